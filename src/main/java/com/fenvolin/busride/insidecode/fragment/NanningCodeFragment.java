/*
 * Shows a QR payment code for the card currently in use and keeps it fresh. On resume under a
 * visible parent fragment, it shows loading and asks the presenter for a pay string, but only if
 * the card came from the list or matches the current city's app key; otherwise it goes straight to
 * the "20001" exception state. A successful answer arrives in showCode, which draws the QR bitmap,
 * locks manual refresh for three seconds and starts a sixty-second timer. A failure arrives in
 * showException, which shows an error panel whose button action depends on the stored result code.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velroria.increatorpay.VelroriaPaySdk;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.DynamicTaskManager;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.config.EnvConfig;
import com.fenvolin.busride.insidecode.account.UserRechargeContract;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.nanning.NanningCardDetailActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.card.UserInfoPresenterImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;
import com.fenvolin.busride.insidecode.utils.QrCodeBitmaps;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NanningCodeFragment extends BaseFragment implements UserRechargeContract.UserRechargeView, FragmentDataCallback {
    private static final String TAG = NanningCodeFragment.class.getSimpleName();
    public static final String EXTRA_IS_FROM_LIST = "is_from_list";

    /**
     * The presenter is built with this fragment as its view, so its results come back through
     * showCode, showException and gotoRecharge.
     */
    private UserRechargeContract.UserRechargePresenter mPresenter = new UserInfoPresenterImpl(this);

    /**
     * Delay in milliseconds before the refresh text and QR image become tappable again after a
     * code is shown; a code drawn at time t can be refreshed by hand from t + 3000 ms.
     */
    private static final int MANUAL_REFRESH_INTERVAL = 3000;
    /**
     * Period in milliseconds given to DynamicTaskManager for AutoRefreshTask, so a shown code is
     * requested again about once a minute while the fragment is resumed.
     */
    private static final int AUTO_REFRESH_INTERVAL = 60000;

    @BindView(806289748)
    RoundedImageView ivCardBg;
    @BindView(806289907)
    RelativeLayout rlQrcode;
    @BindView(806289568)
    TextView tvCardName;
    @BindView(806289899)
    RoundedImageView ivCardLogo;
    @BindView(806289957)
    ConstraintLayout clCardException;
    @BindView(806289960)
    ImageView ivException;
    @BindView(806289861)
    Button btnException;
    @BindView(806289852)
    ImageView ivQrcode;
    @BindView(806289908)
    TextView tvRefreshQrcode;
    @BindView(806289961)
    TextView tvUsing;
    @BindView(806289860)
    TextView tvExceptionTip;
    @BindView(806289959)
    TextView tvException;

    Unbinder unbinder;

    private CardInfoItem mCardInfo;
    private boolean mIsFromList;
    private Handler mHandler = new Handler();
    private String mLoginAccountId;
    private String mAppKey;
    /**
     * Set true in onResume and false in onPause; AutoRefreshTask checks it so that timer ticks
     * while paused send no request.
     */
    private boolean mResume = false;
    /**
     * Last outcome shown: "20000" after showCode, otherwise the code passed to showException;
     * handleException switches on it to choose what the exception button does.
     */
    private String mResultCode;

    /**
     * Posted with MANUAL_REFRESH_INTERVAL from showCode, and removed in onDestroyView so it cannot
     * run against the view fields after they are unbound.
     */
    private Runnable refreshRunnable = () -> enableClickGenCode();

    /**
     * Lets startAutoRefresh restart the timer only after a manual request. It starts true so the
     * first shown code starts the timer, and each manual refresh tap sets it true again.
     */
    private boolean mShouldStartAutoRefresh = true;


    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return 805568642;
    }

    @Override
    protected void initView(final View rootView) {
        // Binding must come first because initCardHeader writes to the bound views. With no card
        // in use, the host activity is closed and neither the header nor the buttons are set up.
        unbinder = ButterKnife.bind(NanningCodeFragment.this, rootView);
        mCardInfo = BusRideHelper.getUsedCard(getActivity());
        if (mCardInfo == null) {
            getActivity().finish();
            return;
        }
        initCardHeader();
        Button btnCardDetail = rootView.findViewById(R.id.btn_card_detail);
        Button btnChangeCard = rootView.findViewById(R.id.btn_change_card);
        btnChangeCard.setOnClickListener(v -> {
            // The card-switch button and the "20001" exception button both open the card list with
            // request code 2000.
            startActivityForResult(new Intent(getActivity(), ReceiveCardListActivity.class), 2000);
            BusRideHelper.trackEvent("Ride_Cardselection");
        });
        btnCardDetail.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NanningCardDetailActivity.class));
            BusRideHelper.trackEvent("Ride_Carddetails");
        });
    }

    @OnClick({R.id.iv_qrcode, R.id.btn_exception, R.id.tv_using, R.id.tv_refresh_qrcode, R.id.iv_card_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qrcode:
            case R.id.tv_refresh_qrcode:
            case R.id.tv_using:
                // A manual request re-arms auto refresh, so the next showCode restarts the
                // sixty-second timer from that moment. These taps call the presenter directly and
                // skip the city check in generateCodeIfNeeded. Tapping tvUsing, which is visible
                // only in the "20001" state, therefore requests a code for a card outside the
                // current city.
                mShouldStartAutoRefresh = true;
                showLoading();
                mPresenter.requestPayResult(mLoginAccountId, mAppKey);
                break;
            case R.id.btn_exception:
                handleException();
                break;
            case R.id.iv_card_detail:
                BusRideHelper.trackEvent("Ride_Carddetails");
                startActivity(new Intent(getActivity(), NanningCardDetailActivity.class));
                // When the bubble flag is set, the current time in whole seconds is stored under
                // the app key of the card in use (12,345,678 ms stores 12345). An "update_bubble"
                // event carrying 2 is then posted on the default EventBus.
                if (DataHelper.getBooleanSF(getContext(), "is_bubble_show", false)) {
                    String appKey = BusRideHelper.getUsedCardAppKey();
                    DataHelper.setLongSF(getContext(), appKey, (System.currentTimeMillis() / 1000));
                    EventBusNotifyEvent event = new EventBusNotifyEvent("update_bubble");
                    event.setObj(2);
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    /**
     * 自动刷新
     */
    private void startAutoRefresh() {
        // Any running task is stopped before the new one is installed, so only one refresh timer
        // is active. Clearing the flag means codes that arrive from timer ticks do not restart the
        // timer and push its next tick further out.
        if (mShouldStartAutoRefresh) {
            AutoRefreshTask task = new AutoRefreshTask();
            DynamicTaskManager.getInstance().stop();
            DynamicTaskManager.getInstance().setTask(task);
            DynamicTaskManager.getInstance().startTask(AUTO_REFRESH_INTERVAL);
            mShouldStartAutoRefresh = false;
        }
    }

    private class AutoRefreshTask extends TimerTask {
        @Override
        public void run() {
            // Ticks that come while paused do nothing. After resuming, the next request comes from
            // onResume or from a later tick.
            if (mResume) {
                mPresenter.requestPayResult(mLoginAccountId, mAppKey);
            }
        }
    }

    private void initCardHeader() {
        // The card image is center-cropped and given rounded top corners (radius 10, margin 0).
        // With no URL, the fallback image is stretched to fill the view instead.
        if (!TextUtils.isEmpty(mCardInfo.getCardImage())) {
            Glide.with(getActivity())
                    .load(mCardInfo
                            .getCardImage())
                    .error(805437608)
                    .placeholder(805437608)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CenterCrop(getContext()),
                            new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(ivCardBg);
        } else {
            ivCardBg.setScaleType(ImageView.ScaleType.FIT_XY);
            ivCardBg.setImageResource(805437608);
        }
        // With no icon URL, the logo view keeps what the layout gives it. A null or empty card
        // name is shown as an empty string.
        if (!TextUtils.isEmpty(mCardInfo.getIconUrl())) {
            Glide.with(this)
                    .load(mCardInfo.getIconUrl())
                    .error(805437615)
                    .placeholder(805437615)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(ivCardLogo);
        }
        String cardName = TextUtils.isEmpty(mCardInfo.getCardName()) ? "" : mCardInfo.getCardName();
        tvCardName.setText(cardName);
    }

    @Override
    protected void initData() {
        // The pay SDK is initialised here so that gotoRecharge can call it. mAppKey is read from
        // mCardInfo, which initView sets; if mCardInfo is still null, pay requests go out with a
        // null app key. A missing EXTRA_IS_FROM_LIST argument reads as false.
        VelroriaPaySdk.init(getActivity().getApplication());
        mLoginAccountId = BusRideHelper.getLoginAccountId(getContext());
        mAppKey = mCardInfo == null ? null : mCardInfo.getAppKey();
        mIsFromList = getArguments().getBoolean(EXTRA_IS_FROM_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
        // A code is requested on resume only when there is a visible parent fragment. On its own,
        // or under a hidden parent, this fragment requests nothing on resume.
        if (getParentFragment() != null && getParentFragment().isVisible()) {
            loadCardData();
        }
    }

    @Override
    protected void loadCardData() {
        super.loadCardData();
        // Loading is shown before either path; showCode or showException hides it, including on
        // the local "20001" path.
        showLoading();
        generateCodeIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResume = false;
    }

    private void generateCodeIfNeeded() {
        // A card opened from the list is always allowed. Otherwise its app key must equal the
        // current city's: card key "A" with city key "B", or with no city info, gives the "20001"
        // exception without a request.
        if (mIsFromList || isInCardCity()) {
            mPresenter.requestPayResult(mLoginAccountId, mAppKey);
        } else {
            showException("20001");
        }
    }

    private boolean isInCardCity() {
        CityInfo cityInfo = BusRideHelper.getCityInfo(getContext());
        return mCardInfo != null && cityInfo != null && TextUtils.equals(mCardInfo.getAppKey(), cityInfo.getAppKey());
    }

    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }

    @Override
    public void resetIsFirstTimeResume() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void onDestroyView() {
        // The delayed runnable is removed and the timer stopped after unbinding. This keeps a
        // pending enableClickGenCode or a timer tick from acting on this destroyed view.
        super.onDestroyView();
        unbinder.unbind();
        mHandler.removeCallbacks(refreshRunnable);
        DynamicTaskManager.getInstance().stop();
    }

    @Override
    public void showCode(String payString) {
        hideLoading();
        // Records success and puts the QR panel in place of the exception panel.
        mResultCode = "20000";
        rlQrcode.setVisibility(View.VISIBLE);
        clCardException.setVisibility(View.GONE);
        ivQrcode.setImageBitmap(QrCodeBitmaps.createQrBitmap(getActivity(), payString));
        Drawable drawable = getResources().getDrawable(805437777);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRefreshQrcode.setCompoundDrawables(drawable, null, null, null);
        tvRefreshQrcode.setText(805830938);
        // Manual refresh is locked here and unlocked by refreshRunnable 3000 ms later, so a tap
        // one second after the code appears does nothing.
        tvRefreshQrcode.setClickable(false);
        ivQrcode.setClickable(false);
        mHandler.postDelayed(refreshRunnable, MANUAL_REFRESH_INTERVAL);
        startAutoRefresh();
    }

    /**
     * Restores the refresh text and icon and makes both the text and the QR image tappable again,
     * so either one sends a new request through onViewClicked.
     */
    private void enableClickGenCode() {
        tvRefreshQrcode.setClickable(true);
        tvRefreshQrcode.setText(805830942);
        Drawable drawable = getActivity().getResources().getDrawable(805437707);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRefreshQrcode.setCompoundDrawables(drawable, null, null, null);
        ivQrcode.setClickable(true);
    }

    @Override
    public void showException(String resultCode) {
        hideLoading();
        mResultCode = resultCode;
        // tvUsing is hidden for every code and shown again only for "20001". In that case the tip
        // gets the city name only when one is known; otherwise it keeps its earlier text. Unknown
        // codes get fixed retry texts.
        tvUsing.setVisibility(View.GONE);
        switch (resultCode) {
            case "20001":
                tvUsing.setVisibility(View.VISIBLE);
                tvException.setText(805830847);
                CityInfo cityInfo = BusRideHelper.getCityInfo(getContext());
                if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCity())) {
                    tvExceptionTip.setText(String.format(getString(805830848), cityInfo.getCity()));
                }
                btnException.setText(805830846);
                break;
            case "20002":
                tvException.setText(805830898);
                tvExceptionTip.setText(805830929);
                btnException.setText(805830946);
                break;
            case "120017":
                tvException.setText(805830706);
                tvExceptionTip.setText(805830707);
                btnException.setText(805830836);
                break;
            default:
                tvException.setText("生成二维码失败");
                tvExceptionTip.setText("生成二维码失败，请重试");
                btnException.setText("重试");
                break;
        }
        rlQrcode.setVisibility(View.GONE);
        clCardException.setVisibility(View.VISIBLE);
    }

    private void handleException() {
        // The action follows the last code. "120017" starts recharge with cached user info, or
        // asks the presenter for it when nothing is cached. "20001" opens the card list. Any other
        // code, including "20000", retries the pay request.
        switch (mResultCode) {
            case "120017":
                UserInfoResponse response = NanningCacheUtils.getUserInfo(getContext());
                if (response == null) {
                    showLoading();
                    mPresenter.requestRechargeCode(mLoginAccountId);
                } else {
                    gotoRecharge(response);
                }
                break;
            case "20001":
                BusRideHelper.trackEvent("Ride_Switchcard");
                startActivityForResult(new Intent(getActivity(), ReceiveCardListActivity.class), 2000);
                break;
            default:
                showLoading();
                mPresenter.requestPayResult(mLoginAccountId, mAppKey);
                break;
        }
    }

    @Override
    public void gotoRecharge(UserInfoResponse body) {
        hideLoading();
        // The user's identity card number and name, from the cache or the presenter, go to the pay
        // SDK with fixed arguments and the environment flag.
        VelroriaPaySdk.incratorPay(getActivity(), body.getIdentityCard(), body.getName(), "00", EnvConfig.ENV_FLAG, "17");
    }

}
