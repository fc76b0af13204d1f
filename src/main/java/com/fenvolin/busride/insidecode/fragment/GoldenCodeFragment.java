/*
 * Shows a riding QR code for the card in use, along with its card face, logo, name and pay-mode
 * icon, or shows an error panel whose message and button depend on a result code. initView binds
 * the views, creates a RidingCodePresenter and calls loadCardData. That call, later resumes and
 * setData all go through updateViewAndGenCode, which reads the used card, asks the presenter for
 * card config and code status, and then either reports a city mismatch or requests a code. The
 * presenter answers through showQrCode, handleRiseCodeFrequentFail, showException,
 * updateAccountInfoBody and updateCardConfigInfo. Each shown code starts a 3000 ms cooldown on
 * manual refresh, and a GoldenCodeRefreshTask started through DynamicTaskManager with a 60000 ms
 * interval reloads the code while the fragment is resumed. mShouldStartRefresh, mViewState,
 * mResultCode and the clickability of ivQrcode tie these steps together.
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
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.DynamicTaskManager;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponCenterActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceWithdrawResultActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeModeSettingActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeTransactionListActivity;
import com.fenvolin.busride.insidecode.activity.golden.RealNameActivity;
import com.fenvolin.busride.insidecode.contract.RidingCodeContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.RidingCodePresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.QrCodeBitmaps;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 乘车码碎片，主要用于生成支付码
 */
@SuppressLint("ValidFragment")
public class GoldenCodeFragment extends BaseFragment implements RidingCodeContract.View2, FragmentDataCallback {
    /**
     * 页面状态0：乘车码正常显示
     */
    private static final int STATE_READY = 0;
    /**
     * 页面状态1：显示异常界面
     */
    private static final int STATE_NOT_READY = 1;
    /**
     * Interval in milliseconds handed to DynamicTaskManager.start when beginAutoRefresh schedules
     * the periodic code reload.
     */
    private static final int AUTO_REFRESH_INTERVAL = 60000;
    /**
     * Delay in milliseconds after a code is shown before refreshRunnable makes the refresh text
     * and the QR image clickable again.
     */
    private static final int MANUAL_REFRESH_INTERVAL = 3000;
    @BindView(R.id.tv_refresh_qrcode)
    TextView tvRefreshQrcode;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.tv_exception_tip)
    TextView tvExceptionTip;
    @BindView(R.id.btn_exception)
    Button btnException;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.cl_card_exception)
    ConstraintLayout clCardException;
    @BindView(R.id.goldencode_iv_card_logo)
    RoundedImageView goldencodeIvCardLogo;
    @BindView(R.id.goldencode_tv_card_name)
    TextView goldencodeTvCardName;
    @BindView(R.id.goldencode_paymode_icon)
    ImageView goldencodePaymodeIcon;
    @BindView(R.id.iv_card_bg)
    RoundedImageView ivCardBg;
    @BindView(R.id.tv_using)
    TextView tvUsing;
    @BindView(R.id.iv_exception)
    ImageView ivException;
    @BindView(R.id.tv_exception)
    TextView tvException;
    /**
     * Created in initView and returned by bindPresenter; GoldenCodeRefreshTask skips its reload
     * while this is null.
     */
    public RidingCodeContract.Presenter mPresenter;
    Unbinder unbinder;
    /**
     * showQrCode sets this to STATE_READY and showException sets it to STATE_NOT_READY; during the
     * cooldown, updateViewAndGenCode uses it to pick which panel to show again.
     */
    private int mViewState = STATE_READY;
    private boolean mIsFirstTimeResume = true;
    /**
     * 用于处理自动刷新时的task
     */
    private GoldenCodeRefreshTask mRefreshTask;
    /**
     * 是否应该定时自动刷新
     */
    private boolean mShouldStartRefresh = true;
    /**
     * 当前点击的城市卡的公交公司编码
     */
    public String mOrgCode;
    /**
     * Login account id, read once in initView; the refresh task does nothing while it is empty.
     */
    public String mUserId;
    /**
     * Holds the last code passed to showException, or "00000" after a successful showQrCode; the
     * exception button's handler switches on it.
     */
    private String mResultCode;//错误码
    /**
     * Handler bound to the looper of the thread that constructs the fragment; used only to post
     * and remove refreshRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * 当前fragment是否处于激活状态
     */
    public boolean mResume = false;
    /**
     * Shared instance obtained in onCreate; it is stopped on reset, on every error, on destroy,
     * and before beginAutoRefresh installs a new task.
     */
    private DynamicTaskManager dynamicTaskManager = null;
    private boolean onlyStorePayment = false;

    /**
     * The account body and the card config arrive in separate presenter callbacks; the pay-mode
     * icon is only filled once both fields are non-null.
     */
    private AccountInfoBody mAccountInfoBody;
    private CardConfigInfoResponse mCardConfigInfoResponse;
    private CardInfoItem mUsedCardInfo;
    /**
     * Read from the arguments in initView; while true, cityChange never reports a mismatch. A card
     * switch or resetIsFirstTimeResume clears it.
     */
    private boolean isFromCardList;

    /**
     * Stores the flag in the arguments bundle so it survives re-creation of the fragment; initView
     * reads it back and defaults to false when there are no arguments.
     */
    public static GoldenCodeFragment newInstance(boolean isFromCardList) {
        GoldenCodeFragment fragment = new GoldenCodeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromCardList", isFromCardList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showOtherLoginDialog() {
        super.showOtherLoginDialog();
    }

    /**
     * Hides both the code panel and the error panel first, so that only the outcome of
     * updateViewAndGenCode makes one of them visible.
     */
    @Override
    public void setData() {
        rlQrcode.setVisibility(View.GONE);
        clCardException.setVisibility(View.GONE);
        updateViewAndGenCode();
    }

    /**
     * Stops the current auto-refresh timer and raises mShouldStartRefresh, so the next successful
     * showQrCode starts a fresh 60000 ms cycle; it also clears isFromCardList so the city check
     * applies again.
     */
    @Override
    public void resetIsFirstTimeResume() {
        mIsFirstTimeResume = true;
        mShouldStartRefresh = true;
        if (dynamicTaskManager != null) {
            dynamicTaskManager.stop();
        }
        isFromCardList = false;
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any view exists, because the refresh and reset paths call stop on it.
        dynamicTaskManager = DynamicTaskManager.getInstance();
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the used card again on each call, updates the card face, logo and name, and then asks
     * the presenter for the card config and the riding code status. With no used card it changes
     * nothing and makes no presenter call. Integer.valueOf throws NumberFormatException when the
     * channel id is null or not a decimal integer.
     */
    private void showData() {
        mUsedCardInfo = BusRideHelper.getUsedCard(getActivity());
        if (null != mUsedCardInfo) {
            mOrgCode = mUsedCardInfo.getCompanyNum();
            if (!TextUtils.isEmpty(mUsedCardInfo.getCardImage())) {
                // A remote card image is center-cropped and then given rounded top corners (radius
                // 10, margin 0); the same local resource serves as placeholder and as error image.
                Glide.with(this)
                        .load(mUsedCardInfo.getCardImage())
                        .error(805437608)
                        .placeholder(805437608)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(
                                new CenterCrop(getContext()),
                                new RoundedCornersTransformation(getContext(),
                                        10, 0,
                                        RoundedCornersTransformation.CornerType.TOP))
                        .into(ivCardBg);
            } else {
                // With no remote image, the local card face is stretched to fill the view.
                ivCardBg.setScaleType(ImageView.ScaleType.FIT_XY);
                ivCardBg.setImageResource(805437608);

            }
            // The logo is cropped to a circle; the same drawable is used while loading and on
            // failure.
            Glide.with(this)
                    .load(mUsedCardInfo.getIconUrl())
                    .error(805437615)
                    .placeholder(805437615)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(goldencodeIvCardLogo);
            // A null or empty card name is shown as empty text.
            String cardName = TextUtils.isEmpty(mUsedCardInfo.getCardName()) ? "" : mUsedCardInfo.getCardName();
            goldencodeTvCardName.setText(cardName);
            mPresenter.submitCardConfig(mUsedCardInfo.getAppKey(), Integer.valueOf(mUsedCardInfo.getChannelId()),
                    mUsedCardInfo.getCardType());
            // Uses the org code taken from the card a few lines above, so the status check matches
            // the card just drawn.
            mPresenter.checkRidingCode(BusRideHelper.getLoginAccountId(mContext), mOrgCode);
        }
    }

    /**
     * Arguments and ids are read before the presenter exists, and ButterKnife binds the views
     * before loadCardData, because updateViewAndGenCode touches those views at once.
     */
    @Override
    protected void initView(View rootView) {
        if (null != getArguments()) {
            isFromCardList = getArguments().getBoolean("isFromCardList");
        } else {
            isFromCardList = false;
        }
        mUserId = BusRideHelper.getLoginAccountId(getContext());
        mUsedCardInfo = BusRideHelper.getUsedCard(getActivity());
        if (null != mUsedCardInfo) {
            mOrgCode = mUsedCardInfo.getCompanyNum();
        }
        mPresenter = new RidingCodePresenter(this);
        unbinder = ButterKnife.bind(this, rootView);
        loadCardData();
    }

    @Override
    protected Detachable bindPresenter() {
        // Hands the presenter to the base class as a Detachable.
        return mPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return 805568641;
    }

    /**
     * The first resume only sets mHasResume, because initView has already loaded the card. Later
     * resumes reload only when a parent fragment exists and is visible, so a fragment without a
     * parent is never reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
        if (mHasResume) {
            if (null != getParentFragment()) {
                if (getParentFragment().isVisible()) {
                    loadCardData();
                }
            }
        } else {
            mHasResume = true;
        }
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    /**
     * Stays false until the first onResume; that first resume is skipped for reloading.
     */
    private boolean mHasResume = false;

    /**
     * Runs the base class step first and then redraws the card and requests a code.
     */
    @Override
    protected void loadCardData() {
        super.loadCardData();
        updateViewAndGenCode();
    }

    /**
     * Shows the loading view, then redraws the card through showData. If refresh is allowed, a
     * city mismatch becomes the local error "888888"; otherwise a new code is requested. For
     * example, a card with app key "A" in a city with app key "B" shows the switch-card error
     * instead of asking for a code.
     */
    private void updateViewAndGenCode() {
        showLoading();
        showData();
        // ivQrcode is unclickable during the 3000 ms cooldown after a code is shown, so a reload
        // in that window hides the loading view and shows the current code again.
        if (ivQrcode.isClickable()) {
            if (cityChange()) {
                showException("888888");
            } else {
                mPresenter.loadQrCode(mUserId, mOrgCode);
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
     * True only when the fragment was not opened from the card list, both the used card and the
     * city info exist, and their app keys differ. TextUtils.equals treats two null keys as equal,
     * so those count as no change.
     */
    private boolean cityChange() {
        boolean cityChange = false;
        if (!isFromCardList) {
            CityInfo info = BusRideHelper.getCityInfo(getContext());
            if (null != mUsedCardInfo && null != info && !TextUtils.equals(mUsedCardInfo.getAppKey(), info.getAppKey())) {
                cityChange = true;
            }
        }
        return cityChange;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With this false, any refresh task run that fires while paused skips loading a code.
        mResume = false;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Stops the timer and drops the pending cooldown callback before unbinding, so neither
        // touches views after ButterKnife releases them.
        if (dynamicTaskManager != null) {
            dynamicTaskManager.stop();
        }
        if (null != refreshRunnable) {
            if (null != mHandler) {
                mHandler.removeCallbacks(refreshRunnable);
            }
            refreshRunnable = null;
        }
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    //生成码倒计时
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the 3000 ms cooldown started in showQrCode.
            enableClickGenCode();
        }
    };

    /**
     * 显示正常状态的乘车码
     */
    @Override
    public void showQrCode(String qrCode) {
        // Marks success, so a later exception-button action never sees a stale error code.
        mResultCode = "00000";
        // Caches the code, or empty text when it is null, even if the fragment is detached;
        // handleRiseCodeFrequentFail redraws from this cache.
        GoldenCardPrefs.setGoldenRiseCode(getActivity(), TextUtils.isEmpty(qrCode) ? "" : qrCode);
        // Presenter callbacks can arrive after detach; without an activity, no view is touched.
        if (getActivity() != null) {
            hideLoading();
            mViewState = STATE_READY;
            rlQrcode.setVisibility(View.VISIBLE);
            clCardException.setVisibility(View.GONE);
            // 3s内不能重复点击刷新码
            ivQrcode.setClickable(false);
            // When the bitmap comes back null, the previous image stays in ivQrcode.
            Bitmap qrCodeBitmap = QrCodeBitmaps.createQrBitmap(LauncherApplicationAgent.getInstance()
                    .getApplicationContext(), qrCode);
            if (null != qrCodeBitmap) {
                ivQrcode.setImageBitmap(qrCodeBitmap);
            }
            // 倒计时控件
            final Drawable drawableSec = getResources().getDrawable(805437777);
            drawableSec.setBounds(0, 0, drawableSec.getIntrinsicWidth()
                    , drawableSec.getIntrinsicHeight());
            tvRefreshQrcode.setCompoundDrawables(drawableSec, null, null, null);
            tvRefreshQrcode.setText(805830938);
            tvRefreshQrcode.setClickable(false);
            // refreshRunnable restores clickability after MANUAL_REFRESH_INTERVAL, which ends the
            // cooldown that updateViewAndGenCode checks.
            mHandler.postDelayed(refreshRunnable, MANUAL_REFRESH_INTERVAL);
            // mShouldStartRefresh is true at start, after a manual refresh, an error or a card
            // switch, and beginAutoRefresh sets it false. Codes loaded by the timer itself
            // therefore do not restart the 60000 ms cycle; each manual refresh restarts it from
            // zero.
            if (mShouldStartRefresh) {
                beginAutoRefresh();
            }
        }
    }

    /**
     * Cancels any earlier TimerTask and installs a new one that holds the fragment only weakly. It
     * stops the manager before setting the task so that only one schedule runs, then starts it at
     * AUTO_REFRESH_INTERVAL and clears mShouldStartRefresh.
     */
    private void beginAutoRefresh() {
        if (null != mRefreshTask) {
            mRefreshTask.cancel();
            mRefreshTask = null;
        }
        // 每隔1min刷新一次
        mRefreshTask = new GoldenCodeRefreshTask(this);
        dynamicTaskManager.stop();
        dynamicTaskManager.setTask(mRefreshTask);
        dynamicTaskManager.start(AUTO_REFRESH_INTERVAL);
        mShouldStartRefresh = false;//表明已启动定时自动刷新，若被置为false,则不会触发自动刷新
    }

    //恢复刷新按钮，允许点击重新生成码
    private void enableClickGenCode() {
        // Restores the refresh label and icon and makes both the text and the QR image clickable;
        // it needs an attached activity for resources.
        tvRefreshQrcode.setClickable(true);
        tvRefreshQrcode.setText(805830942);
        Drawable drawableRefresh = getActivity().getResources().getDrawable(805437707);
        drawableRefresh.setBounds(0, 0, drawableRefresh.getIntrinsicWidth()
                , drawableRefresh.getIntrinsicHeight());
        tvRefreshQrcode.setCompoundDrawables(drawableRefresh, null, null, null);
        ivQrcode.setClickable(true);
    }

    /**
     * 乘车码频繁生成失败时的处理
     *
     * @param failReason 失败原因
     */
    @Override
    public void handleRiseCodeFrequentFail(String failReason) {
        // On repeated generation failures, the cached code is redrawn and made clickable at once,
        // with no cooldown, and mViewState and the timer are left unchanged. With no cached code,
        // showException("") takes the default branch. The failure reason is shown as a toast in
        // both cases.
        if (this.getActivity() != null) {
            hideLoading();
            String riseCode = GoldenCardPrefs.getGoldenRiseCode(getActivity());
            // 缓存中的乘车码是否有效
            if (!TextUtils.isEmpty(riseCode)) {
                Bitmap qrCodeBitmap = QrCodeBitmaps.createQrBitmap(LauncherApplicationAgent.getInstance()
                        .getApplicationContext(), riseCode);
                rlQrcode.setVisibility(View.VISIBLE);
                clCardException.setVisibility(View.GONE);
                if (null != qrCodeBitmap) {
                    ivQrcode.setImageBitmap(qrCodeBitmap);
                }
                // 可以重新点击生成码
                enableClickGenCode();
            } else {
                // 加载失败
                showException("");
            }
            // 提示失败原因
            ToastHelper.showShortMessage(getActivity(), failReason);
        }
    }

    /**
     * 异常处理
     *
     * @param resultCode 错误码
     */
    @Override
    public void showException(String resultCode) {
        // Any error stops auto refresh and raises mShouldStartRefresh, so the next successful
        // showQrCode starts a new cycle. Refresh is re-enabled right away.
        hideLoading();
        // Any error stops auto refresh and sets mShouldStartRefresh, so the next showQrCode
        // restarts it.
        if (dynamicTaskManager != null) {
            dynamicTaskManager.stop();
        }
        mShouldStartRefresh = true;
        mViewState = STATE_NOT_READY;
        mResultCode = resultCode;
        // 点击生成码
        enableClickGenCode();
        tvUsing.setVisibility(View.GONE);
        // Each code selects a title, a tip and a button text, and handleException runs the
        // matching action. A code not listed, including "" and "00000", takes the default. A null
        // code throws NullPointerException at this switch.
        switch (resultCode) {
            case "00001":
                tvException.setText(805830898);
                tvExceptionTip.setText(805830929);
                btnException.setText(805830946);
                break;
            case "00002":
                tvException.setText(805830891);
                tvExceptionTip.setText(805830929);
                btnException.setText(805830946);
                break;
            case "30052":
                tvException.setText(805830806);
                tvExceptionTip.setText(805830930);
                btnException.setText(805830931);
                break;
            case "30054":
                tvException.setText(805830706);
                tvExceptionTip.setText(805830707);
                btnException.setText(805830836);
                break;
            case "30013":
            case "00020":
                tvException.setText(805831015);
                tvExceptionTip.setText(805830933);
                btnException.setText(805830835);
                break;
            case "30055":
                tvException.setText(805831024);
                tvExceptionTip.setText(805831025);
                btnException.setText(805830934);
                break;
            case "30056":
                tvException.setText(805830697);
                tvExceptionTip.setText("");
                btnException.setText(805830840);
                break;
            case "888888":
                // "888888" comes from cityChange in this fragment; it is the only branch that
                // shows tvUsing and formats the current city name into the tip.
                tvUsing.setVisibility(View.VISIBLE);
                tvException.setText(805830847);
                CityInfo info = BusRideHelper.getCityInfo(getContext());
                if (null != info && !TextUtils.isEmpty(info.getCity())) {
                    tvExceptionTip.setVisibility(View.VISIBLE);
                    tvExceptionTip.setText(String.format(getString(805830848), info.getCity()));
                }
                btnException.setText(805830846);
                break;
            case "cust_err_special_card_unable":
                tvException.setText(805830803);
                tvExceptionTip.setText(805830804);
                btnException.setText(805830799);
                break;
            default:
                tvException.setText(805830743);
                tvExceptionTip.setText(805830932);
                btnException.setText(805830753);
                break;
        }
        rlQrcode.setVisibility(View.GONE);
        clCardException.setVisibility(View.VISIBLE);
    }


    @Override
    public void updateAccountInfoBody(AccountInfoBody accountInfoBody) {
        // Whichever of this and updateCardConfigInfo arrives second shows the icon; until both are
        // present, the icon stays hidden.
        mAccountInfoBody = accountInfoBody;
        //处理支付方式图标
        if (null != mCardConfigInfoResponse) {
            updatePaymentIconView();
        } else {
            goldencodePaymodeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCardConfigInfo(CardConfigInfoResponse cardConfigInfoResponse) {
        // Mirrors updateAccountInfoBody, so the arrival order of the two callbacks does not
        // matter.
        mCardConfigInfoResponse = cardConfigInfoResponse;
        //处理支付方式图标
        if (null != mAccountInfoBody) {
            updatePaymentIconView();
        } else {
            goldencodePaymodeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
    }

    //根据支付配置payConf来判断用哪个图标
    private void updatePaymentIconView() {
        // A payConf of "0" means prepaid and loads the store-pattern icon; any other value loads
        // the after-pay icon. A null payConf throws NullPointerException at the switch.
        goldencodePaymodeIcon.setVisibility(View.VISIBLE);
        // payConf：支付配置，0 预充值，其它为后付费
        String payConf = mAccountInfoBody.getPayConf();
        switch (payConf) {
            case "0":
                goldencodePaymodeIcon.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(mCardConfigInfoResponse.getStorePatternIcon())
                        .into(goldencodePaymodeIcon);
                break;
            default:
                goldencodePaymodeIcon.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(mCardConfigInfoResponse.getAfterPayPatternIcon())
                        .into(goldencodePaymodeIcon);
        }
    }

    @OnClick({806289905, R.id.iv_qrcode, R.id.tv_refresh_qrcode, R.id.btn_exception
            , 806289903, R.id.tv_using, 806289974, 806289904})
    public void onViewClicked(View view) {
        // The view id decides the action. The first case opens card details only for prepaid
        // accounts (payConf "0") and otherwise shows a toast.
        switch (view.getId()) {
            case 806289905:
                if (null != mAccountInfoBody && TextUtils.equals(mAccountInfoBody.getPayConf(), "0")) {
                    gotoCardDetail();
                } else {
                    ToastHelper.showShortMessage(getContext(), getString(805831002));
                }
                break;
            case 806289903:
                BusRideHelper.trackEvent("Ride_Switchcard");
                changeCard();
                break;
            case 806289904:
                BusRideHelper.trackEvent("Ride_Riderecord");
                BusRideHelper.openTakeBusRecords();
                break;
            // After changeCity with the card's app key, no break follows, so control falls into
            // the manual refresh below.
            case R.id.tv_using:
                // 切换城市后继续刷新乘车码
                changeCity(mUsedCardInfo.getAppKey());
            case R.id.iv_qrcode://点击二维码刷新
            case R.id.tv_refresh_qrcode:
                // Disables both refresh targets until showQrCode's cooldown or an error re-enables
                // them. mShouldStartRefresh makes a success restart the 60000 ms cycle from zero.
                tvRefreshQrcode.setClickable(false);
                ivQrcode.setClickable(false);
                mShouldStartRefresh = true;
                showLoading();
                mPresenter.loadQrCode(mUserId, mOrgCode);
                break;
            case R.id.btn_exception://异常处理
                handleException(mResultCode);
                break;
            case 806289974:
                BusRideHelper.trackEvent("Ride_Carddetails");
                gotoCardDetail();
                // When the bubble flag is set, stores the current time in seconds under the used
                // card's app key and posts "update_bubble" with object 2.
                if (DataHelper.getBooleanSF(getContext(), "is_bubble_show", false)) {
                    String appKey = BusRideHelper.getUsedCardAppKey();
                    DataHelper.setLongSF(getContext(), appKey, System.currentTimeMillis() / 1000);
                    EventBusNotifyEvent event = new EventBusNotifyEvent("update_bubble");
                    event.setObj(2);
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    //去充值界面
    private void gotoRecharge() {
        //首先判断是否有网
        if (!NetStateCheck.isNetworkConnected(getActivity())) {
            ToastHelper.showShortMessage(getActivity(), "网络未连接，请检查后重试");
        } else {
            // Reached from the "30054" action in handleException, and only when a network is
            // connected.
            Intent goRecharge = new Intent(getActivity(), GoldenCodeRechargeActivity.class);
            startActivity(goRecharge);
        }
    }

    //去设置默认支付方式界面
    private void gotoPaymentSetting() {
        //首先判断是否有网
        if (!NetStateCheck.isNetworkConnected(getActivity())) {
            ToastHelper.showShortMessage(getActivity(), "网络未连接，请检查后重试");
        } else {
            // Request code 1004 is matched in onActivityResult, which then requests a new code.
            startActivityForResult(new Intent(getActivity(), GoldenCodeModeSettingActivity.class)
                    , 1004);
        }
    }

    /**
     * 错误码异常处理
     *
     * @param resultCode 错误码
     */
    private void handleException(String resultCode) {
        // Runs the action for the button text chosen in showException for the same code. "00001"
        // and "00002" retry directly. The special-card code opens the coupon center and finishes
        // the host activity, and unknown codes open feedback.
        switch (resultCode) {
            case "00001":
            case "00002":
                showLoading();
                mPresenter.loadQrCode(mUserId, mOrgCode);
                break;
            case "30052":
                Intent payNegelectedIntent = new Intent(getActivity(), GoldenCodeTransactionListActivity.class);
                startActivity(payNegelectedIntent);
                break;
            case "30054":
                gotoRecharge();
                break;
            case "30013":
            case "00020":
                Intent realNameIntent = new Intent(getActivity(), RealNameActivity.class);
                startActivity(realNameIntent);
                break;
            case "30055":
                gotoPaymentSetting();
                break;
            case "30056":
                gotoWithDrawResult();
                break;
            case "888888":
                BusRideHelper.trackEvent("Ride_Switchcard");
                changeCard();
                break;
            case "cust_err_special_card_unable"://进入券中心并关闭当前页面
                Intent couponCenterIntent = new Intent(getActivity(), CouponCenterActivity.class);
                startActivity(couponCenterIntent);
                getActivity().finish();
                break;
            default:
                BusRideHelper.openFeedback(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled card switch or settings screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2000://切卡回调
                    // Rereads the used card after a switch; isFromCardList is cleared first so
                    // cityChange compares app keys.
                    CardInfoItem cardInfo = BusRideHelper.getUsedCard(this.mContext);
                    if (null != cardInfo) {
                        this.mOrgCode = cardInfo.getCompanyNum();
                        this.mUsedCardInfo = cardInfo;
                        isFromCardList = false;
                        if (null != mPresenter && !cityChange()) {
                            // The code cache is cleared only when the new card matches the current
                            // city. No new code is requested in this branch.
                            RidingCode.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).cleanCache();
                        }
                    }
                    // Stops the old timer so that the next shown code restarts auto refresh for
                    // the new card.
                    resetIsFirstTimeResume();
                    break;
                case 1004:
                    if (null != mPresenter) {
                        mPresenter.loadQrCode(mUserId, mOrgCode);
                    }
                    break;
            }
        }
    }

    //切换卡
    private void changeCard() {
        Intent intent = new Intent(getActivity(), ReceiveCardListActivity.class);
        // Request code 2000 is handled in onActivityResult as the card-switch result.
        startActivityForResult(intent, 2000);
    }

    //去卡详情界面
    private void gotoCardDetail() {
        startActivity(new Intent(getActivity(), GoldenCodeCardDetailActivity.class));
    }

    //去提现结果页面
    private void gotoWithDrawResult() {
        //首先判断是否有网
        if (!NetStateCheck.isNetworkConnected(mContext)) {
            ToastHelper.showShortMessage(mContext, "网络未连接，请检查后重试");
        } else {
            startActivity(new Intent(getActivity(), GoldenCodeBalanceWithdrawResultActivity.class));
        }
    }

    /**
     * Periodic reload task. It holds the fragment through a WeakReference, so a scheduled task
     * does not keep it alive, and it reads the fragment's fields directly on each run.
     */
    private static class GoldenCodeRefreshTask extends TimerTask {
        WeakReference<GoldenCodeFragment> fragmentRef;

        public GoldenCodeRefreshTask(GoldenCodeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (null != fragmentRef.get()) {
                GoldenCodeFragment fragment = fragmentRef.get();
                // Reloads only when the fragment is resumed, has a presenter, and has both a user
                // id and an org code; otherwise the run does nothing.
                if (fragment.mResume && null != fragment.mPresenter
                        && !TextUtils.isEmpty(fragment.mUserId)
                        && !TextUtils.isEmpty(fragment.mOrgCode)) {
                    fragment.mPresenter.loadQrCode(fragment.mUserId, fragment.mOrgCode);
                }
            }
        }
    }

}
