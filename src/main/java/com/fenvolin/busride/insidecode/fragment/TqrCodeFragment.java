/*
 * Shows the riding QR code for the card in use, or an exception panel with an action button, and
 * opens the related card, payment and feedback screens. initView, onResume, setData and
 * refreshData reload the card through showData, then updateViewAndGenCode either asks the
 * presenter for a ride code or shows a locally detected exception. The presenter answers through
 * showQrCode or showException. showQrCode blocks manual refresh for 3000 ms and, when
 * mShouldStartRefresh is set, starts a repeating 60000 ms QrRefreshTask on the shared
 * DynamicTaskManager; showException stops that task. The payment icon is drawn only once both the
 * account body and the card config have arrived.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.DynamicTaskManager;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.inside.ReturnCardActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceWithdrawActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceWithdrawResultActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDepositActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeModeSettingActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeTransactionListActivity;
import com.fenvolin.busride.insidecode.contract2.QrCodeContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.RidingCodePresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.QrCodeBitmaps;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

/**
 * Acts as the QrCodeView of QrCodeContract and as the FragmentDataCallback of its parent, so the
 * parent can call setData and resetIsFirstTimeResume on it.
 */
@SuppressLint("ValidFragment")
public class TqrCodeFragment extends BaseFragment implements QrCodeContract.QrCodeView, FragmentDataCallback {

    /**
     * Period in milliseconds (60 * 1000 = 60000) that showQrCode passes to
     * dynamicTaskManager.start for the timed code refresh.
     */
    private static final int AUTO_REFRESH_INTERVAL =  60 * 1000;
    /**
     * Delay in milliseconds after a code is shown before refreshRunnable makes the refresh text
     * and the code image clickable again.
     */
    private static final int MANUAL_REFRESH_INTERVAL = 3000;
    /**
     * mViewState is STATE_READY after showQrCode and STATE_NOT_READY after showException;
     * updateViewAndGenCode uses it to decide which panel to reveal again.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_NOT_READY = 1;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_pay_mode)
    ImageView tvPayMode;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.tv_refresh_qrcode)
    TextView tvRefreshQrcode;
    @BindView(R.id.iv_logo)
    RoundedImageView ivLogo;
    @BindView(R.id.iv_exception)
    ImageView ivException;
    @BindView(R.id.tv_using)
    TextView tvUsing;
    @BindView(R.id.iv_card_bg)
    RoundedImageView ivCardBg;
    @BindView(R.id.tv_exception)
    TextView tvException;
    @BindView(R.id.btn_exception)
    Button btnException;
    @BindView(R.id.cl_card_exception)
    ConstraintLayout clCardException;
    @BindView(R.id.tv_exception_tip)
    TextView tvExceptionTip;
    Unbinder unbinder;
    /**
     * Read once in initView and passed to every queryRideCode call, including the ones made by
     * QrRefreshTask.
     */
    private String mUserId;
    /**
     * Shared instance fetched in onCreate; showQrCode, showException, resetIsFirstTimeResume and
     * onDestroy all stop it.
     */
    private DynamicTaskManager dynamicTaskManager = null;
    /**
     * App key of the card in use. showData compares the stored value with the newly read card
     * before overwriting it, which is what sets isCardChanged.
     */
    private String mAppKey;
    private int mViewState = STATE_READY;
    private boolean mIsFirstTimeResume = true;
    private boolean mShouldStartRefresh = true; //true: 自启动，手动刷新，切换城市,
    // false: 自动刷新
    private AccountInfoBody mAccountInfoBody;
    private CardConfigInfoResponse mCardConfigInfoResponse;
    /**
     * Reloaded from BusRideHelper on every showData. codeDisable dereferences it without a check,
     * so updateViewAndGenCode is only reached after a non-null test.
     */
    private CardInfoItem mUsedCardInfo;
    /**
     * Created in initView before the views are bound and before loadCardData, which already calls
     * into it.
     */
    private QrCodeContract.QrCodePresenter mPresenter;

    /**
     * Created at field initialisation, so refreshRunnable runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * When true, cityChange always returns false. It comes from the arguments and is reset to
     * false after a card switch and in resetIsFirstTimeResume.
     */
    private boolean isFromCardList;
    /**
     * Read by QrRefreshTask so that timed refreshes are skipped while the fragment is paused.
     */
    public boolean mResume = false;
    /**
     * "00000" after a code is shown, otherwise the last error code given to showException;
     * handleException, gotoRecharge and gotoPaymentSetting branch on it.
     */
    private String mResultCode = "";
    /**
     * True when the card read by showData has a different app key from the previous mAppKey, for
     * example "A" followed by "B".
     */
    private boolean isCardChanged = false;
    /**
     * Lets the first onResume skip reloading, because initView has just loaded the card.
     */
    private boolean mHasResume = false;

    /**
     * Stores the flag in the arguments bundle so that initView can read it back.
     */
    public static TqrCodeFragment newInstance(boolean isFromCardList) {
        TqrCodeFragment fragment = new TqrCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromCardList", isFromCardList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }

    /**
     * Posted by showQrCode with MANUAL_REFRESH_INTERVAL to end the 3000 ms lockout on manual
     * refresh.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            enableClickGenCode();
        }
    };

    /**
     * Restores the clickable refresh text, its enabled icon and the clickable code image.
     * showException also calls it, so a retry is possible at once after an error. It uses
     * getActivity() and must run while the fragment is attached.
     */
    private void enableClickGenCode() {
        tvRefreshQrcode.setClickable(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.ic_gen_code);
        // A compound drawable needs explicit bounds to be drawn; its intrinsic size is used.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRefreshQrcode.setCompoundDrawables(drawable, null, null, null);
        tvRefreshQrcode.setText(R.string.inside_gen_new_qrcode);
        ivQrcode.setClickable(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicTaskManager = DynamicTaskManager.getInstance();
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads the card in use and, if there is one, draws its background, logo and name and asks
     * the presenter for the QR code data and the market version for its app key. With a null card
     * nothing is redrawn and the views keep their previous content.
     */
    private void showData() {
        mUsedCardInfo = BusRideHelper.getUsedCard(getActivity());
        if (mUsedCardInfo != null) {
            if (!TextUtils.equals(mAppKey, mUsedCardInfo.getAppKey())) {
                isCardChanged = true;
            } else {
                isCardChanged = false;
            }
            // Must follow the comparison above, or isCardChanged would always be false.
            mAppKey = mUsedCardInfo.getAppKey();
            // A card image URL is loaded with card_bg as placeholder and error image,
            // centre-cropped with rounded top corners; with no URL, the local card_bg is stretched
            // with FIT_XY because no transformation applies to it.
            if (!TextUtils.isEmpty(mUsedCardInfo.getCardImage())) {
                Glide.with(this).load(mUsedCardInfo.getCardImage()).error(R.mipmap.card_bg).placeholder(R.mipmap.card_bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(ivCardBg);
            } else {
                ivCardBg.setScaleType(ImageView.ScaleType.FIT_XY);
                ivCardBg.setImageResource(R.mipmap.card_bg);
            }
            // The logo always goes through Glide and is cropped to a circle, with ic_card_default
            // shown while loading or on failure.
            Glide.with(this).load(mUsedCardInfo.getIconUrl()).error(R.mipmap.ic_card_default)
                    .placeholder(R.mipmap.ic_card_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(ivLogo);
            // A null or empty name becomes "", so setText never receives null.
            String cardName = TextUtils.isEmpty(mUsedCardInfo.getCardName()) ? "" : mUsedCardInfo.getCardName();
            tvCardName.setText(cardName);
            mPresenter.queryQrCode(mUsedCardInfo.getAppKey(), mUsedCardInfo.getChannelId(), mUsedCardInfo.getCardType());
            mPresenter.queryMarketVersion(BusRideHelper.getLoginAccountId(mContext), mUsedCardInfo.getAppKey());
        }
    }

    /**
     * Steps run in order: arguments, user id, card and app key, then the presenter, then view
     * binding. loadCardData must come last because it touches the bound views and the presenter.
     */
    @Override
    protected void initView(View rootView) {
        if (getArguments() != null) {
            isFromCardList = getArguments().getBoolean("isFromCardList");
        } else {
            isFromCardList = false;
        }
        mUserId = BusRideHelper.getLoginAccountId(getActivity());
        mUsedCardInfo = BusRideHelper.getUsedCard(getActivity());
        if (mUsedCardInfo != null) {
            mAppKey = mUsedCardInfo.getAppKey();
        }
        mPresenter = new RidingCodePresenter(this);
        unbinder = ButterKnife.bind(this, rootView);
        loadCardData();
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.inside_qr_code_fragment;
    }

    /**
     * Returns true only when the card status equals 2; updateViewAndGenCode then shows code
     * "888889" instead of requesting a code. It needs a non-null mUsedCardInfo.
     */
    private boolean codeDisable() {
        if (mUsedCardInfo.getCardStatus() == 2) {
            return true;
        }
        return false;
    }

    /**
     * True when the card's app key differs from the selected city's app key, for example card "A"
     * with city "B". Then updateViewAndGenCode shows "888888" and manual refresh is ignored. It
     * returns false when opened from the card list or when either value is null.
     */
    private boolean cityChange() {
        if (!isFromCardList) {
            CityInfo cityInfo = BusRideHelper.getCityInfo(getContext());
            if (mUsedCardInfo != null && cityInfo != null)
                if (!TextUtils.equals(mUsedCardInfo.getAppKey(), cityInfo.getAppKey())) {
                    return true;
                }
        }
        return false;
    }


    /**
     * A resume reloads the card only from the second time on, and only when a parent fragment
     * exists and is visible; the first resume just records that it happened.
     */
    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
        if (mHasResume) {
            if (getParentFragment() != null) {
                if (getParentFragment().isVisible()) {
                    loadCardData();
                }
            }
        } else {
            mHasResume = true;
        }
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }


    @Override
    protected void loadCardData() {
        super.loadCardData();
        showData();
        if (mUsedCardInfo != null) {
            updateViewAndGenCode();
        }
    }

    private void updateViewAndGenCode() {
        // Local checks come first and run in order: a disabled card takes priority over a city
        // mismatch. Only when both pass is a code requested from the server.
        showLoading();
        // A non-clickable code means one was shown less than MANUAL_REFRESH_INTERVAL ago, so the
        // existing code is kept: the loading state is cleared and the current panel shown again.
        if (ivQrcode.isClickable()) {
            if (codeDisable()) {
                showException("888889");
            } else if (cityChange()) {
                showException("888888");
            } else {
                mPresenter.queryRideCode(mUserId, mAppKey);
            }
        } else {
            hideLoading();
            if (mViewState == STATE_READY) {
                rlQrcode.setVisibility(View.VISIBLE);
            } else {
                clCardException.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing mResume makes pending QrRefreshTask runs do nothing until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mResume = false;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The timed task is stopped and the pending refreshRunnable removed before the views are
     * unbound, so neither runs against unbound views.
     */
    @Override
    public void onDestroy() {
        if (dynamicTaskManager != null) {
            dynamicTaskManager.stop();
        }

        if (refreshRunnable != null) {
            if (mHandler != null) {
                mHandler.removeCallbacks(refreshRunnable);
            }
            refreshRunnable = null;
        }

        if (mRefreshTask != null) {
            mRefreshTask = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void showQrCode(String qrCode, boolean isSwift) {
        mResultCode = "00000";
        if (getActivity() != null) {
            hideLoading();
            mViewState = STATE_READY;
            if (rlQrcode.getVisibility() == View.GONE) {
                rlQrcode.setVisibility(View.VISIBLE);
                clCardException.setVisibility(View.GONE);
            }
            ivQrcode.setClickable(false);

            // Built with the application context from LauncherApplicationAgent. If the result is
            // null, the previous image stays in place.
            Bitmap bitmap = QrCodeBitmaps.createQrBitmap(LauncherApplicationAgent.getInstance().getApplicationContext(), qrCode, isSwift);
            if (bitmap != null) {
                ivQrcode.setImageBitmap(bitmap);
            }
            // The disabled icon and "refreshing" text stay until refreshRunnable restores them
            // MANUAL_REFRESH_INTERVAL later.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_gen_code_disable);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvRefreshQrcode.setCompoundDrawables(drawable, null, null, null);
            tvRefreshQrcode.setText(R.string.inside_refreshing_code);
            tvRefreshQrcode.setClickable(false);

            mHandler.postDelayed(refreshRunnable, MANUAL_REFRESH_INTERVAL);
            // Only a start, a manual refresh, a city change, an error or a card switch sets this
            // flag. The timed refresh also ends here, and clearing the flag keeps each timed
            // result from restarting the 60000 ms schedule.
            if (mShouldStartRefresh) {
                // The previous task is cancelled, and the manager is stopped before setTask and
                // start, so only the new task runs on the 60000 ms period.
                if (mRefreshTask != null) {
                    mRefreshTask.cancel();
                    mRefreshTask = null;
                }
                mRefreshTask = new QrRefreshTask(this);
                dynamicTaskManager.stop();
                dynamicTaskManager.setTask(mRefreshTask);
                dynamicTaskManager.start(AUTO_REFRESH_INTERVAL);

                mShouldStartRefresh = false;
            }
        }
    }

    @Override
    public void updateCardInfo() {
        showData();
    }

    @Override
    public void updateAccountInfoBody(AccountInfoBody body) {
        mAccountInfoBody = body;
        if (mCardConfigInfoResponse != null) {
            updatePaymentIconView();
        } else {
            tvPayMode.setVisibility(View.GONE);
        }
    }

    public CardInfoItem getUsedCardInfoItem() {
        return mUsedCardInfo;
    }

    @Override
    public void updateCardConfigInfo(CardConfigInfoResponse cardConfigInfoResponse) {
        mCardConfigInfoResponse = cardConfigInfoResponse;
        // must make sure acount info got, then update payment icon
        if (mAccountInfoBody != null) {
            updatePaymentIconView();
        } else {
            tvPayMode.setVisibility(View.GONE);
        }
    }

    /**
     * Maps payConf "1" to 0, which draws the store-pattern icon, and "2" to 1, which draws the
     * after-pay icon. Any other value gives -1, and the view is left visible with whatever image
     * it already had.
     */
    private void updatePaymentIconView() {
        tvPayMode.setVisibility(View.VISIBLE);
        int payConfig = 0;
        String payConf = mAccountInfoBody.getPayConf();
        switch (payConf) {
            case "1":
                payConfig = 0;
                break;
            case "2":
                payConfig = 1;
                break;
            default:
                payConfig = -1;
                break;
        }
        switch (payConfig) {
            case 0:
                Glide.with(this).load(mCardConfigInfoResponse.getStorePatternIcon()).into(tvPayMode);
                break;
            case 1:
                Glide.with(this).load(mCardConfigInfoResponse.getAfterPayPatternIcon()).
                        into(tvPayMode);
                break;
            default:
                break;
        }
    }

    @Override
    public void showException(String errorCode) {
        if (dynamicTaskManager != null)
            dynamicTaskManager.stop();
        mShouldStartRefresh = true;
        mViewState = STATE_NOT_READY;
        this.mResultCode = errorCode;
        hideLoading();
        enableClickGenCode();
        // Hidden for every code except "888888", whose case shows it again as the city-change
        // action.
        tvUsing.setVisibility(View.GONE);
        switch (errorCode) {
            case "00001":
                tvException.setText(R.string.inside_card_anomaly);
                tvExceptionTip.setText(R.string.inside_exception_tip);
                btnException.setText(R.string.inside_what_happened);
                break;
            case "00002":
                tvException.setText(R.string.inside_cant_apply_for);
                tvExceptionTip.setText(R.string.inside_exception_tip);
                btnException.setText(R.string.inside_what_happened);
                break;
            case "30052":
                tvException.setText(R.string.inside_card_info_changed);
                tvExceptionTip.setText(R.string.inside_card_info_change_tip);
                btnException.setText(R.string.inside_without_withdraw_card);
                break;
            case "30054":
                tvException.setText(R.string.inside_negative_balance);
                tvExceptionTip.setText(R.string.inside_negative_balance_tip);
                btnException.setText(R.string.inside_bury_point_recharge);
                break;
            case "30002":
                tvException.setText(R.string.inside_balance_insufficient);
                tvExceptionTip.setText("");
                btnException.setText(R.string.inside_do_recharge);
                break;
            case "888889":
                tvException.setText(R.string.inside_card_disable);
                tvExceptionTip.setText("");
                btnException.setText(R.string.inside_card_return);
                break;
            case "30072":
                tvException.setText(R.string.inside_withdraw_exception);
                tvExceptionTip.setText(R.string.inside_withdraw_exception_tip);
                btnException.setText(R.string.inside_pay_deposit);
                break;
            case "30253":
                tvException.setText(R.string.inside_bury_point_account_be_frozen);
                tvExceptionTip.setText(R.string.inside_bury_point_account_be_frozen_tip);
                btnException.setText(R.string.inside_retry);
                break;
            case "888888":
                tvUsing.setVisibility(View.VISIBLE);
                tvException.setText(R.string.inside_bury_point_city_change);
                CityInfo cityInfo = BusRideHelper.getCityInfo(getContext());
                // The city tip is written only when a city name is known; otherwise the tip view
                // keeps its previous text and visibility.
                if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCity())) {
                    tvExceptionTip.setVisibility(View.VISIBLE);
                    tvExceptionTip.setText(String.format(getString(R.string.inside_bury_point_to_city), cityInfo.getCity()));
                }
                btnException.setText(R.string.inside_change_city);
                break;
            case "30055":
                tvException.setText(R.string.inside_wait_for_payment_config);
                tvExceptionTip.setText(R.string.inside_wait_for_payment_config_tip);
                btnException.setText(R.string.inside_payment_config);
                break;
            case "20001":
            default:
                tvException.setText(R.string.inside_auth_unauthorized);
                tvExceptionTip.setText(R.string.inside_check_account_and_retry);
                btnException.setText(R.string.inside_retry);
                break;
        }
        // The code panel is hidden even if it is showing, so only the exception panel is visible.
        rlQrcode.setVisibility(View.GONE);
        clCardException.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 1001 leads to refreshData in onActivityResult when the result is RESULT_OK.
     */
    private void gotoBalanceWithdraw() {
        Intent intent = new Intent(getActivity(), TqrCodeBalanceWithdrawActivity.class);
        this.startActivityForResult(intent, 1001);
    }


    /**
     * One handler for the card actions, the refresh controls and the exception button, dispatched
     * by view id.
     */
    @OnClick({R.id.tv_switch_card, R.id.iv_recharge, R.id.tv_using, R.id.iv_qrcode,
            R.id.tv_refresh_qrcode, R.id.btn_exception, R.id.iv_card_info, R.id.tv_traffic_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_recharge:
                // Recharge opens only when payConf is "1"; otherwise a toast asks the user to
                // enable payment.
                if (mAccountInfoBody != null && TextUtils.equals(mAccountInfoBody.getPayConf(), "1")) {
                    gotoRecharge();
                } else {
                    ToastHelper.showShortMessage(getContext(), getString(R.string.inside_toast_need_enable_payment));
                }
                break;
            case R.id.tv_switch_card:
                BusRideHelper.trackEvent("Ride_Switchcard");
                changeCard();
                break;
            case R.id.iv_card_info:
                BusRideHelper.trackEvent("Ride_Carddetails");
                gotoCardDetail();
                // When the bubble flag is set, the current time in seconds is stored under the
                // used card's app key (for example 5250 ms becomes 5 s) and an "update_bubble"
                // event with object 2 is posted.
                if (DataHelper.getBooleanSF(getContext(), "is_bubble_show", false)) {
                    String key = BusRideHelper.getUsedCardAppKey();
                    DataHelper.setLongSF(getContext(), key, System.currentTimeMillis() / 1000);
                    EventBusNotifyEvent event = new EventBusNotifyEvent("update_bubble");
                    event.setObj(2);
                    EventBus.getDefault().post(event);
                }

                break;
            case R.id.tv_traffic_record:
                BusRideHelper.trackEvent("Ride_Riderecord");
                BusRideHelper.openTakeBusRecords();
                break;
            case R.id.tv_using:
                // Changes city to the current card's app key, then runs into the code request
                // below.
                changeCity(mAppKey);
                // falls through: regenerate the code after changing city
            case R.id.iv_qrcode:
                // Both controls stay disabled until a response arrives. Setting the flag makes the
                // resulting showQrCode restart the 60000 ms schedule.
                tvRefreshQrcode.setClickable(false);
                ivQrcode.setClickable(false);
                mShouldStartRefresh = true;
                showLoading();
                mPresenter.queryRideCode(mUserId, mAppKey);
                break;
            case R.id.tv_refresh_qrcode:
                if (!cityChange()) { // cannot make code when city changed
                    // Same request as the code-image click, but only when the card and the
                    // selected city agree.
                    tvRefreshQrcode.setClickable(false);
                    ivQrcode.setClickable(false);
                    mShouldStartRefresh = true;
                    showLoading();
                    mPresenter.queryRideCode(mUserId, mAppKey);
                }
                break;
            case R.id.btn_exception:
                // Acts on the code stored by the last showException.
                handleException(mResultCode);
                break;
        }
    }

    /**
     * Request code 2000; onActivityResult reloads the chosen card when the result is RESULT_OK.
     */
    private void changeCard() {
        Intent intent = new Intent(getActivity(), ReceiveCardListActivity.class);
        this.startActivityForResult(intent, 2000);
    }

    private void gotoCardDetail() {
        Intent intent = new Intent(getActivity(), TqrCodeCardDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Maps each error code to its recovery: "00001" and "00002" retry the code request, others
     * open the matching screen, and "20001" or any unknown code opens feedback.
     */
    private void handleException(String errorCode) {
        switch (errorCode) {
            case "00001":
            case "00002":
                showLoading();
                mPresenter.queryRideCode(mUserId, mAppKey);
                break;
            case "30052":
                startActivity(new Intent(getActivity(), TqrCodeTransactionListActivity.class));
                break;
            case "30054":
                gotoRecharge();
                break;
            case "20001":
                gotoFeedBack();
                break;
            case "30002":
                gotoWithdrawResult();
                break;
            case "888889":
                gotoReturnCardResult();
                break;
            case "30072":
                gotoCardDeposit();
                break;
            case "888888":
                BusRideHelper.trackEvent("Ride_Switchcard");
                changeCard();
                break;
            case "30055":
                gotoPaymentSetting();
                break;
            default:
                gotoFeedBack();
                break;
        }
    }

    // 缴押金
    private void gotoCardDeposit() {
        Intent intent = new Intent(getActivity(), TqrCodeCardDepositActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Shares request code 1001 with the balance withdraw screen, so both refresh the card on
     * RESULT_OK.
     */
    private void gotoWithdrawResult() {
        Intent intent = new Intent(getActivity(), TqrCodeBalanceWithdrawResultActivity.class);
        this.startActivityForResult(intent, 1001);
    }

    /**
     * Request code 1000 leads to refreshData on RESULT_OK.
     */
    private void gotoReturnCardResult() {
        Intent intent = new Intent(getActivity(), ReturnCardActivity.class);
        this.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData() {
        rlQrcode.setVisibility(View.GONE);
        clCardException.setVisibility(View.GONE);
        showData();
        if (mUsedCardInfo != null) {
            updateViewAndGenCode();
        }
    }

    @Override
    public void resetIsFirstTimeResume() {
        mIsFirstTimeResume = true;
        if (dynamicTaskManager != null) {
            dynamicTaskManager.stop();
        }
        mShouldStartRefresh = true;
        isFromCardList = false;
    }

    /**
     * Timer task for the 60000 ms refresh. It holds the fragment weakly so that a pending task
     * does not keep the fragment in memory.
     */
    private static class QrRefreshTask extends TimerTask { //定义一个Task的子类
        //弱引用
        WeakReference<TqrCodeFragment> fragmentRef;

        public QrRefreshTask(TqrCodeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef.get() != null) {
                TqrCodeFragment fragment = fragmentRef.get();
                // Requests a new code only while the fragment is resumed and its parent fragment
                // exists and is visible.
                if (fragment.mResume && fragment.getParentFragment() != null
                        && fragment.getParentFragment().isVisible()) {
                    if (fragment.mPresenter != null && !TextUtils.isEmpty(fragment.mUserId)
                            && !TextUtils.isEmpty(fragment.mAppKey)) {// 无用户信息、卡信息时，不再刷新二维码数据
                        fragment.mPresenter.queryRideCode(fragment.mUserId, fragment.mAppKey);
                    }
                }
            }
        }
    }

    /**
     * Task currently given to dynamicTaskManager; showQrCode cancels and replaces it.
     */
    private QrRefreshTask mRefreshTask;

    private void gotoFeedBack() {
        BusRideHelper.openFeedback(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    refreshData();
                    break;
                case 1001:
                    refreshData();
                    break;
                case 1005:
                    if (mPresenter != null) {
                        mPresenter.queryRideCode(mUserId, mAppKey);
                    }
                    break;
                case 2000:
                    // The chosen card is read back from BusRideHelper rather than from the result
                    // intent.
                    CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(mContext);
                    mUsedCardInfo = cardInfoItem;
                    if (mUsedCardInfo != null) {
                        mAppKey = mUsedCardInfo.getAppKey();
                        // Cleared before cityChange below, so the new card is checked against the
                        // selected city.
                        isFromCardList = false;
                        if (mPresenter != null && !cityChange()) {
                            mPresenter.queryAuthStatus(mUserId, mAppKey);
                        }
                    }
                    // Runs even if no card was found, stopping the timed refresh until the next
                    // code restarts it.
                    resetIsFirstTimeResume();
                    break;
            }
        }
    }

    /**
     * Blocks the payment mode screen when there is no network or when the last code was "30253".
     * Otherwise it opens the screen with request code 1005, whose OK result requests a new code.
     */
    private void gotoPaymentSetting() {
        if (!NetStateCheck.isNetworkConnected(getActivity())) {
            ToastHelper.showShortMessage(getActivity(), "网络未连接，请检查后重试");
        } else {
            if (TextUtils.equals("30253", mResultCode)) {
                ToastHelper.showShortMessage(getActivity(), "您的账号暂时被冻结，无法设置支付模式");
            } else {
                Intent intent = new Intent(getActivity(), TqrCodeModeSettingActivity.class);
                this.startActivityForResult(intent, 1005);
            }
        }
    }

    /**
     * Checks run in order: network, then a last code of "30253", then "30002"; for example, with
     * the network up and mResultCode "30002" only a toast is shown.
     */
    private void gotoRecharge() {
        if (!NetStateCheck.isNetworkConnected(getActivity())) {
            ToastHelper.showShortMessage(getActivity(), "网络未连接，请检查后重试");
        } else if (TextUtils.equals("30253", mResultCode)) {
            ToastHelper.showShortMessage(getActivity(), "您的账号暂时被冻结，无法充值");
        } else if (TextUtils.equals("30002", mResultCode)) {
            ToastHelper.showShortMessage(getActivity(), "提现中不能充值");
        } else {
            Intent intent = new Intent(getActivity(), TqrCodeRechargeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the balance detail screen only when the network is connected.
     */
    private void gotoBalanceDetail() {
        if (!NetStateCheck.isNetworkConnected(getActivity())) {
            ToastHelper.showShortMessage(getActivity(), "网络未连接，请检查后重试");
        } else {
            Intent intent = new Intent(getActivity(), TqrCodeBalanceDetailActivity.class);
            startActivity(intent);
        }
    }

    private void gotoCardDesc() {
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(getActivity());
        // The channel id is passed as a string, built with String.valueOf.
        BusRideHelper.openCardExpPage(cardInfoItem.getAppKey(), String.valueOf(cardInfoItem.getChannelId()));
    }

    /**
     * Same reload as loadCardData without calling the base class, used after OK results from the
     * withdraw and return-card screens.
     */
    private void refreshData() {
        showData();
        if (mUsedCardInfo != null) {
            updateViewAndGenCode();
        }
    }

}
