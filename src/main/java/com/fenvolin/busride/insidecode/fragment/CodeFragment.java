/*
 * Hosts the ride code screen: it picks one child card fragment from the login state and the stored
 * used card's channel, and swaps it into the card container. Around that it loads a bottom slide
 * banner, a floating ad and a tip bubble, fades the screen brightness up while the screen shows,
 * and keeps the bottom ad clear of the navigation bar. A long-link sync business is registered in
 * onCreate and unregistered in onDestroy; its messages open a payment result screen. The presenter
 * drives card selection and receiving, and answers through the view methods here. EventBus events
 * for login, logout, ad config and bubble updates re-run parts of the setup.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DataHelper;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.utils.SyncUtils;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.utils.YdUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.roundcornor.RCRelativeLayout;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.ScanQrCodeResultActivity;
import com.fenvolin.busride.insidecode.contract3.CardRidingContract;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.mvp.CardListPresenter;
import com.fenvolin.busride.insidecode.model.face.LivenessConfig;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.ConfigBlock;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.DateFormatUtils;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.LocalRechargeListUtils;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mss.adapter.api.MPSync;
import com.umeng.analytics.MobclickAgent;
import com.yd.empty.banner.YdImageLoader;
import com.yd.empty.banner.YdSlideBanner;
import com.yd.empty.banner.YdSlideBannerListener;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeFragment extends AnalyticsStayTimeFragment implements CardRidingContract.CardRidingListView {
    private static String TAG = CodeFragment.class.getSimpleName();
    /**
     * Every child fragment is created in initCardFragment during initView, and initCardView picks
     * one of them; each must be both a Fragment and a FragmentDataCallback because it is cast to
     * both.
     */
    EmptyCardFragment mEmptyCardFragment;
    InsideCardFragment mInsideCardFragment;
    GoldenCodeFragment mGoldenCodeFragment;
    TqrCodeFragment mTqrCodeFragment;
    NanningCodeFragment mNanningCodeFragment;

    private NoLoginCardFragment mNoLoginCardFragment;
    /**
     * The child currently shown; initCardView compares it with the new choice to decide whether to
     * reload that child's data.
     */
    FragmentDataCallback mCardFragment;
    private ActionSheetDialog actionSheetDialog;
    private boolean isFromCardList;
    private CardRidingContract.CardRidingView mCodePresenter;
    private ValueAnimator toLightValueAnimator;
    private YdSlideBanner ydBanner;
    private RCRelativeLayout mRCBottomAd;
    /**
     * City app key the ads were last loaded for, so initAd only reloads when the city changes;
     * null until the first load.
     */
    private String mLastCityAppKeyForAd;
    private ImageView mIvFloatAd;
    private boolean mIsInitSuccess;
    /**
     * Business type registered with MPSync in onCreate and unregistered in onDestroy; sync
     * messages for it arrive in mSyncCallback.
     */
    private final String bizType = "U_RIDING";
    private LivenessConfig mConsoleConfig;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The brightness animation starts before super.onCreate, so the fade-in runs while the
        // view is still being built.
        setSmoothBrightNess();
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);

        SyncUtils.initSync(getContext());

        // Registration runs on the RPC executor from the task schedule service; if none is
        // available, only an error is logged and the ride business is never registered, so no sync
        // messages arrive.
        ThreadPoolExecutor executor = ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                findServiceByInterface(TaskScheduleService.class.getName())).
                acquireExecutor(TaskScheduleService.ScheduleType.RPC);
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 设置长链接同步SDK支持的业务类型
                    MPSync.updateUserInfo(MPLogger.getUserId());
                    MPSync.registerBiz(bizType, mSyncCallback);
                    MPSync.appToForeground();
                }
            });
        } else {
            Log.e("registerBizfail", "执行前获取线程池失败");
        }
    }

    /**
     * Height of the window's visible display frame, which leaves out areas covered by system
     * decorations; the layout listener subtracts it from the content view height.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Each call builds and starts a new 500 ms linear animator from 0 to 1, passing every frame's
     * value as the screen brightness, and replaces the field, so the hide path and onDestroy
     * cancel only the latest one.
     */
    private void setSmoothBrightNess() {
        toLightValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        toLightValueAnimator.setDuration(500);
        toLightValueAnimator.setInterpolator(new LinearInterpolator());
        toLightValueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            Log.d("tester", "alpha=" + alpha);
            BusRideHelper.setScreenBrightness(getActivity(), alpha);
        });
        toLightValueAnimator.start();
    }

    @Override
    protected Detachable bindPresenter() {
        // The presenter gets this view and is kept in mCodePresenter, which the click handlers and
        // initCardView call.
        mCodePresenter = new CardListPresenter(this);
        return mCodePresenter;
    }

    @Override
    protected void initData() {
        // Saves the recharge list built from the stored used card, which may be null when no card
        // has been chosen.
        LocalRechargeListUtils.saveRechargeList(BusRideHelper.getUsedCard(mContext));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because EventBus throws if the same subscriber registers twice, and
        // the view can be created again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The layout listener sits on the activity's content view, which outlives this fragment's
        // view, so it must be removed here or it would keep firing into a destroyed fragment.
        if (contentView != null && mGlobalLayoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        super.onDestroyView();
    }

    private FrameLayout fl_bubble_bg;
    private TextView tv_bubble;

    @Override
    protected void initView(View mParentView) {
        // contentView is the activity's root content view, not this fragment's view; the layout
        // listener measures it.
        contentView = getActivity().findViewById(android.R.id.content);
        fl_bubble_bg = mParentView.findViewById(R.id.fl_bubble_bg);
        tv_bubble = mParentView.findViewById(R.id.tv_bubble);
        mRCBottomAd = mParentView.findViewById(R.id.rc_ad_layout_new);
        mRCBottomAd.setClipBackground(true);
        mRCBottomAd.setRadius(DensityUtil.dp2px(getActivity(), 6));
        mIvFloatAd = mParentView.findViewById(R.id.iv_float_ad);
        // Keeps the bottom ad's margins at 12 dp on the left, top and right, and sets the bottom
        // margin from whether the gap under the visible frame equals the status bar height.
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }
                // Gap between the content view's height and the visible frame; comparing it with
                // the status bar height chooses which bottom margin to use.
                int heightDifference = contentView.getHeight() - computeUsableHeight();
                int navigationBarHeight = BusRideHelper.getStatusBarHeight(getActivity().getApplicationContext());
                if (heightDifference == navigationBarHeight) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRCBottomAd.getLayoutParams();
                    int leftMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 12);
                    int topMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 12);
                    int rightMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 12);
                    // Without extra space the bottom margin is 20 dp; on a density of 3 that is 60
                    // px.
                    int bottomMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 20);
                    // setLayoutParams triggers another layout pass and so this listener again;
                    // applying margins only when the bottom margin differs stops that loop.
                    if (params.bottomMargin != bottomMarg) {
                        params.setMargins(leftMarg, topMarg, rightMarg, bottomMarg);
                        mRCBottomAd.setLayoutParams(params);
                    }

                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRCBottomAd.getLayoutParams();
                    int leftMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 12);
                    int topMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 12);
                    int rightMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 12);
                    // In the other case the navigation bar height is added; with 20 dp = 60 px and
                    // a 126 px bar the bottom margin becomes 186 px.
                    int bottomMarg = DensityUtil.dp2px(getActivity().getApplicationContext(), 20)
                            + BusRideHelper.getNavigationBarHeight(getActivity().getApplicationContext());
                    if (params.bottomMargin != bottomMarg) {
                        params.setMargins(leftMarg, topMarg, rightMarg, bottomMarg);
                        mRCBottomAd.setLayoutParams(params);
                    }

                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // FLAG_SECURE stops screenshots and screen recording of the ride code in non-debug builds.
        if (!BuildConfig.IS_DEBUG) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Defaults to false when the extra is missing; it is passed on to the child fragments.
        isFromCardList = getActivity().getIntent().getBooleanExtra("from_card_list", false);
        // Order matters: the card fragments must exist before initCardView picks one, and the
        // dialog must exist before the presenter can ask for it.
        initTitleView(mParentView);
        initActionSheetDialog();
        initCardFragment();
        initCardView();
        initAd();
        initSeniorCard();

    }

    /**
     * Does nothing without city info or when the city's app key matches the last load; the first
     * call loads because mLastCityAppKeyForAd starts as null.
     */
    private void initAd() {
        CityInfo cityInfo = BusRideHelper.getCityInfo(mContext);
        if (cityInfo != null && !TextUtils.equals(mLastCityAppKeyForAd, cityInfo.getAppKey())) {
            GetYunQingAdConfig content = BusRideHelper.getYunQingAdConfig(getActivity().getApplicationContext());
            if (content != null && !TextUtils.isEmpty(content.getCodePageAdKey())) {
                loadYunqingAd(content.getCodePageAdKey());
            } else {
                // An empty key makes loadYunqingAd only tear down any previous banner, so the slot
                // stays empty.
                loadYunqingAd("");
            }
            initFloatAd(cityInfo.getAppKey());
            mLastCityAppKeyForAd = cityInfo.getAppKey();
        }
    }

    /**
     * Requests MODE60 config blocks for the city and uses only the first block; an empty list or
     * an error hides the floating image.
     */
    private void initFloatAd(String appKey) {
        InsideApiClient.getInstance()
                .getConfigByModel(appKey, null, "MODE60",
                        new ViewResponseListener<List<ConfigBlock>>(getContext(), this) {
                            @Override
                            public void onSuccess(List<ConfigBlock> response) {
                                handleBlocks(response);
                            }

                            public void handleBlocks(List<ConfigBlock> response) {
                                if (response != null && !response.isEmpty()) {
                                    ConfigBlock block = response.get(0);
                                    Glide.with(CodeFragment.this).load(block.getBannerImageUrl()).centerCrop().into(mIvFloatAd);
                                    mIvFloatAd.setVisibility(View.VISIBLE);
                                    // The click builds a scheme from the block's detail URL,
                                    // required version, login flag and share flag, and opens it.
                                    mIvFloatAd.setOnClickListener(new MultiClickListener() {
                                        @Override
                                        public void onMultiClick(View v) {
                                            BusRideHelper.trackEvent("Ride_Floatingwindow");
                                            XiaomaScheme xiaomaScheme = new XiaomaScheme(block.getDetailUrl(), block.getNeedVersion());
                                            xiaomaScheme.setIsNeedLogin(block.getIsNeedLogin());
                                            xiaomaScheme.setShareFlag(block.getShareFlag());
                                            BusRideHelper.openScheme(xiaomaScheme);
                                        }
                                    });
                                } else {
                                    mIvFloatAd.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, String errorInfo) {
                                super.onError(throwable, errorInfo);
                                mIvFloatAd.setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Runs only when a used card is stored; it requests MODE72 config blocks for that card's app
     * key and uses the first block to decide the tip bubble.
     */
    private void initSeniorCard() {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(mContext);
        if (usedCard != null) {
            String appKey = usedCard.getAppKey();
            InsideApiClient.getInstance().getConfigByModel(appKey, null, "MODE72",
                    new ViewResponseListener<List<ConfigBlock>>(getContext(), this) {
                        @Override
                        public void onSuccess(List<ConfigBlock> response) {
                            handleBlocks(response);
                        }

                        public void handleBlocks(List<ConfigBlock> response) {

                            if (response != null && !response.isEmpty()) {
                                ConfigBlock block = response.get(0);
                                String title = block.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    // The block's update time is parsed to seconds; the bubble
                                    // shows only when the value stored under the card's app key (0
                                    // when absent) is older, so with nothing stored any parsed
                                    // time above 0 shows the title.
                                    long updateTime = DateFormatUtils.parseDateToSeconds(block.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                                    if (DataHelper.getLongSF(CodeFragment.this.getContext(), appKey, 0) < updateTime) {
                                        tv_bubble.setText(title);
                                        fl_bubble_bg.setVisibility(View.VISIBLE);
                                        // Every branch writes is_bubble_show, so the flag always
                                        // matches the bubble's last visibility; an error leaves
                                        // both as they were.
                                        DataHelper.setBooleanSF(CodeFragment.this.getContext(), "is_bubble_show", true);
                                    } else {
                                        fl_bubble_bg.setVisibility(View.GONE);
                                        DataHelper.setBooleanSF(CodeFragment.this.getContext(), "is_bubble_show", false);
                                    }
                                } else {
                                    fl_bubble_bg.setVisibility(View.GONE);
                                    DataHelper.setBooleanSF(CodeFragment.this.getContext(), "is_bubble_show", false);
                                }
                            } else {
                                fl_bubble_bg.setVisibility(View.GONE);
                                DataHelper.setBooleanSF(CodeFragment.this.getContext(), "is_bubble_show", false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, String errorInfo) {
                            super.onError(throwable, errorInfo);
                        }
                    });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.scode_fm_code;
    }

    private void initCardFragment() {
        // New instances are built on each initView; the three created with newInstance and the
        // Nanning fragment all receive isFromCardList.
        mEmptyCardFragment = new EmptyCardFragment();
        mNoLoginCardFragment = new NoLoginCardFragment();
        mInsideCardFragment = InsideCardFragment.newInstance(isFromCardList);
        mGoldenCodeFragment = GoldenCodeFragment.newInstance(isFromCardList);
        mTqrCodeFragment = TqrCodeFragment.newInstance(isFromCardList);
        mNanningCodeFragment = new NanningCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_list", isFromCardList);
        mNanningCodeFragment.setArguments(bundle);

    }

    private void initActionSheetDialog() {
        actionSheetDialog = new ActionSheetDialog(getActivity(), 805568548);
    }

    private void initTitleView(View rootView) {
        ImageView ivBack = rootView.findViewById(R.id.icon_more);
        ivBack.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.trackEvent("Ride_Seemore");
                // With no used card the presenter takes onActionClick; otherwise it takes onBackClick.
                if (BusRideHelper.getUsedCard(mContext) == null) {
                    mCodePresenter.onActionClick(rootView);
                } else {
                    mCodePresenter.onBackClick(rootView);

                }
            }
        });

    }

    /**
     * Asks the presenter to select a card for the current city's app key and area code; without
     * city info nothing happens.
     */
    public void changeCard() {
        CityInfo cityInfo = getCurrentCityInfo();
        if (cityInfo != null) {
            mCodePresenter.onSelectCard(cityInfo.getAppKey(), cityInfo.getAreaCode());
        }
    }

    /**
     * Chooses the child: the no-login fragment when logged out, the empty fragment when no used
     * card is stored or the channel is not handled, otherwise the fragment for the card's channel.
     */
    private void initCardView() {
        FragmentDataCallback lastFragment = mCardFragment;
        if (BusRideHelper.isLoggedIn(getContext())) {
            CardInfoItem usedCard = BusRideHelper.getUsedCard(getContext());
            if (usedCard == null) {
                mCardFragment = mEmptyCardFragment;
            } else {
                if (usedCard.getChannelId() == CodeConfig.CHANNEL_ALI) {
                    mCardFragment = mInsideCardFragment;
                } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_GOLDEN) {
                    // An invalid golden card shows no golden fragment; the presenter is asked to
                    // look up cards for its app key and the method returns before any transaction,
                    // so the current child stays.
                    if (GoldenCardPrefs.isGoldenCardInvalid(getContext())) {
                        String appKey = usedCard.getAppKey();
                        mCodePresenter.onSelectCardAppKey(appKey);
                        return;
                    } else {
                        mCardFragment = mGoldenCodeFragment;
                    }
                } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_TQR) {
                    mCardFragment = mTqrCodeFragment;
                } else if (usedCard.getChannelId() == CodeConfig.CHANNEL_THIRD_PARTY) {
                    // Only third-party cards of type OPEN_CARD_NANNING get their own fragment;
                    // other third-party cards fall back to the empty fragment.
                    if (TextUtils.equals(usedCard.getCardType(), "OPEN_CARD_NANNING")) {
                        mCardFragment = mNanningCodeFragment;
                    } else {
                        mCardFragment = mEmptyCardFragment;
                    }
                } else {
                    mCardFragment = mEmptyCardFragment;

                }
            }
        } else {
            mCardFragment = mNoLoginCardFragment;
        }

        boolean cardSame = (lastFragment == mCardFragment);

        // commitAllowingStateLoss lets this run from onResume, events and presenter callbacks even
        // after state has been saved, where a plain commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_card_content, (Fragment) mCardFragment)
                .commitAllowingStateLoss();
        // When the same instance is chosen again it is told directly to reload its card data, but
        // only if it is already added.
        if (cardSame && (mCardFragment instanceof BaseFragment)) {
            BaseFragment mBaseCardFragment = (BaseFragment) this.mCardFragment;
            if (mBaseCardFragment.isAdded()) {
                mBaseCardFragment.loadCardData();
            }
        }
    }


    /**
     * True until the first onResume, which initView has already covered by building the card view.
     */
    private boolean mAsFirResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; later resumes of a visible fragment bring sync to the
        // foreground and rebuild the card view, so card changes made on other screens show up.
        if (mAsFirResume) {
            mAsFirResume = false;
        } else {
            if (isVisible()) {
                MPSync.appToForeground();
                initCardView();
            }

        }
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        return AnalyticsPageType.P5_STAY;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of startActivityForResult calls made here, such as request 2000 from the receive
        // card list, are passed on to the current child when it is a BaseFragment.
        if (mCardFragment instanceof BaseFragment) {
            ((BaseFragment) mCardFragment).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroy() {
        // Cancels the fade first, so no later animation frame sets the brightness again after the
        // -1 reset.
        if (toLightValueAnimator != null) {
            toLightValueAnimator.cancel();
        }
        if (ydBanner != null) {
            ydBanner.destroy();
        }
        BusRideHelper.setScreenBrightness(getActivity(), -1);
        // Pairs with the registerBiz call made in onCreate.
        MPSync.unregisterBiz(bizType);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing again foregrounds sync, re-chooses the card, restarts the fade-in and sets the
        // status bar text mode; hiding backgrounds sync, stops the fade and resets brightness with
        // -1.
        if (!hidden) {
            MPSync.appToForeground();
            refreshCard();
            setSmoothBrightNess();
            StatusBarUtils.setStatusBarDarkTextMode(getActivity(), false);
        } else {
            MPSync.appToBackground();
            if (toLightValueAnimator != null) {
                toLightValueAnimator.cancel();
            }
            BusRideHelper.setScreenBrightness(getActivity(), -1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        StatusBarUtils.setStatusBarDarkTextMode(getActivity(), false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sync is sent to the background only while this fragment is visible, matching the
        // onResume path that brings it to the foreground.
        if (isVisible()) {
            MPSync.appToBackground();
        }
    }

    private CityInfo getCurrentCityInfo() {
        return BusRideHelper.getCityInfo(getActivity());
    }

    public void refreshCard() {
        initCardView();
    }

    @Override
    public void showActionSheetDialog(List<CardInfoItem> list) {

        // The dialog is reused, so its card list is cleared and rebuilt on each call and null
        // items are skipped; the cancel and receive buttons get fresh listeners each time.
        LinearLayout ll_card_list = actionSheetDialog.getContentView().findViewById(R.id.ll_card_list);
        TextView tv_action_sheet_dialog_title = actionSheetDialog.getContentView().findViewById(R.id.tv_action_sheet_dialog_title);
        CityInfo cityInfo = getCurrentCityInfo();
        if (cityInfo != null)
            tv_action_sheet_dialog_title.setText(cityInfo.getCity());
        ll_card_list.removeAllViews();
        for (CardInfoItem item : list) {
            if (item == null) {
                continue;
            }
            addSheetItem(ll_card_list, item);
        }
        actionSheetDialog.getContentView().findViewById(R.id.iv_action_sheet_dialog_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
            }
        });

        actionSheetDialog.getContentView().findViewById(R.id.tv_action_sheet_dialog_receive_card).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View arg) {
                actionSheetDialog.dismiss();
                gotoReceiveCardListActivity();
            }
        });

        actionSheetDialog.show();
    }

    private void gotoReceiveCardListActivity() {
        // Request code 2000; its result comes back through onActivityResult and goes on to the
        // current child.
        startActivityForResult(new Intent(getActivity(), ReceiveCardListActivity.class), 2000);
    }

    @Override
    public void receiveCardSuccess() {
        // refreshCard may swap the child, but the transaction is only scheduled, so a newly chosen
        // child may not be added yet; in that case setData is skipped.
        refreshCard();
        mCardFragment.resetIsFirstTimeResume();
        if (((Fragment) mCardFragment).isAdded())
            mCardFragment.setData();
    }

    @Override
    public void receiveCardFail() {
        ToastHelper.showShortMessage(getActivity(), "领卡失败,请重新领卡");
    }

    @Override
    public void showErrorActionSheetDialog() {
        // Same dialog as showActionSheetDialog, but the card list holds a single inflated error
        // layout instead of card rows.
        LinearLayout ll_card_list = actionSheetDialog.getContentView().findViewById(R.id.ll_card_list);
        ll_card_list.removeAllViews();
        TextView tv_action_sheet_dialog_title = actionSheetDialog.getContentView().findViewById(R.id.tv_action_sheet_dialog_title);
        CityInfo cityInfo = getCurrentCityInfo();
        if (cityInfo != null)
            tv_action_sheet_dialog_title.setText(cityInfo.getCity());
        LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.scode_fm_card_error, null);
        ll_card_list.addView(linearLayout);
        actionSheetDialog.getContentView().findViewById(R.id.iv_action_sheet_dialog_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
            }
        });

        actionSheetDialog.getContentView().findViewById(R.id.tv_action_sheet_dialog_receive_card).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                gotoReceiveCardListActivity();
            }
        });

        actionSheetDialog.show();
    }

    public void showNotSupportToast() {
        ToastHelper.showShortMessage(getActivity(), "当前客户端不支持该功能，请升级客户端");
    }

    /**
     * Any earlier banner is destroyed and its views removed from the container before a new one is
     * built; with an empty key nothing new is built.
     */
    private void loadYunqingAd(String key) {
        if (ydBanner != null) {
            ydBanner.destroy();
            mRCBottomAd.removeAllViews();
        }
        if (!TextUtils.isEmpty(key)) {
            // The user id passed to the banner is the MD5 form from YdUtils, and the city code
            // comes from BusRideHelper.getCityAppKey.
            ydBanner = new YdSlideBanner.Builder(getActivity()).setUserId(YdUtils.getMD5UserIdForYdAd(getContext()))
                    .setKey(key).setCityCode(BusRideHelper.getCityAppKey()).setWidth(351).setHeight(69)
                    .setContainer(mRCBottomAd).setOnlyImage(false).setSlideBannerListener(new YdSlideBannerListener() {
                        @Override
                        public void onViewClicked(int index, String link) {
                            // Clicks on empty links or links VerifyUtil does not accept as a
                            // scheme are ignored; for accepted links, the login and share flags
                            // become 1 or 0 from the link itself.
                            if (!TextUtils.isEmpty(link)) {
                                if (VerifyUtil.asXiaomaScheme(link)) {
                                    XiaomaScheme xiaomaScheme = new XiaomaScheme(link, VerifyUtil.getSupportVersion(link));
                                    if (VerifyUtil.onAdClickNeedLogin(link)) {
                                        xiaomaScheme.setIsNeedLogin(1);
                                    } else {
                                        xiaomaScheme.setIsNeedLogin(0);
                                    }
                                    if (VerifyUtil.asAdNeedShare(link)) {
                                        xiaomaScheme.setShareFlag(1);
                                    } else {
                                        xiaomaScheme.setShareFlag(0);
                                    }
                                    BusRideHelper.openScheme(xiaomaScheme);
                                }
                            }
                        }
                    }).build();
            ydBanner.requestSlideBanner(new YdImageLoader() {
                @Override
                public void load(ImageView imageView, String thumbNail) {
                    // Glide loads each banner image, with the default ad drawable shown while
                    // loading and on error.
                    Glide.with(CodeFragment.this).load(thumbNail).placeholder(R.drawable.ic_code_ad_default).error(R.drawable.ic_code_ad_default).into(imageView);
                }
            });
        }
    }

    public void updateAdsList(List<ConfigBlock> response) {

    }

    @Override
    public void handleCardTypeListByCardAppKey(List<CardInfoItem> mList) {
        // The stored used card is removed first; the first TQR card in the list becomes the new
        // used card, and if none is found the card view falls back to the empty fragment.
        PrefUtils.removeSF(getContext(), "used_card_info");
        if (mList != null && !mList.isEmpty()) {
            for (CardInfoItem item : mList) {
                if (item.asTqrCard()) {
                    BusRideHelper.saveUsedCard(getContext(), item);
                    break;
                }
            }
        }
        initCardView();
    }


    private void addSheetItem(LinearLayout ll_card_list, CardInfoItem item) {
        LinearLayout ll_item = (LinearLayout) View.inflate(getActivity(), R.layout.scode_item_action_sheet, null);
        RoundedImageView iv_action_sheet_dialog_card_logo = ll_item.findViewById(R.id.iv_action_sheet_dialog_card_logo);
        Glide.with(CodeFragment.this).load(item.getIconUrl()).placeholder(R.drawable.default_card).error(R.drawable.default_card).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(getActivity())).into(iv_action_sheet_dialog_card_logo);
        TextView tv_action_sheet_dialog_card_name = ll_item.findViewById(R.id.tv_action_sheet_dialog_card_name);
        tv_action_sheet_dialog_card_name.setText(item.getCardName());
        TextView tv_action_sheet_dialog_card_action = ll_item.findViewById(R.id.tv_action_sheet_dialog_card_action);
        // Cards with status 1 or 2 get the select label; any other status gets the receive label.
        if (item.getCardStatus() == 1 || item.getCardStatus() == 2) {
            tv_action_sheet_dialog_card_action.setText("选择");
        } else {
            tv_action_sheet_dialog_card_action.setText("领取");
        }
        // Tapping a row dismisses the dialog and does nothing further without city info; otherwise
        // cards where isReceiveCard is true go to onCardItemDelete and the rest to
        // onCardItemSelected.
        ll_item.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                actionSheetDialog.dismiss();
                CityInfo cityInfo = getCurrentCityInfo();
                if (cityInfo != null) {
                    if (item.isReceiveCard()) {
                        mCodePresenter.onCardItemDelete(item);
                    } else {
                        mCodePresenter.onCardItemSelected(item);
                    }

                }
            }
        });

        ll_card_list.addView(ll_item);
    }


    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }


    /**
     * Handles sync messages: it acknowledges the message at once, then reads the first element of
     * the JSON array in msgData.
     */
    private ISyncCallback mSyncCallback = new ISyncCallback() {
        @Override
        public void onReceiveMessage(SyncMessage message) {
            Log.d("syncReceive", message.toString());
            //回执立即执行
            MPSync.reportMsgReceived(message);

            String messageData = message.msgData;
            // Stops without a live activity or message data; the receipt has already been reported
            // by then.
            if (getActivity() == null || getActivity().isDestroyed() || TextUtils.isEmpty(messageData)) {
                return;
            }

            JSONArray messageDataArr = JSONObject.parseArray(messageData);
            if (messageDataArr.isEmpty()) {
                return;
            }

            JSONObject data = messageDataArr.getJSONObject(0);

            try{
                String pl = data.getString("pl");
                // The pl field is Base64-decoded into a JSON object whose p is an amount in
                // hundredths and k is a key; a p of 250 becomes 2.5 before formatting.
                JSONObject dataObject = JSONObject.parseObject(new String(Base64.decode(pl)));
                int price = dataObject.getInteger("p");
                String formattedPrice = MoneyFormatUtils.formatPrice(String.valueOf(MoneyFormatUtils.formatAmount(Double.valueOf(price).doubleValue() / 100 + "")));
                String key = dataObject.getString("k");
                // The result screen is started on the UI thread whichever thread delivered the
                // message, and only if the activity is still attached by then.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ScanQrCodeResultActivity.startActivityWithParam(getActivity(), formattedPrice, key);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Runs on the main thread, so the fragment transaction and view work below are safe to do
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals("logout_suc", event.getAction())) {
            // Logout shows the no-login fragment directly, without re-reading the card state, and
            // adds the transaction to the back stack, then clears the sync user.
            if (mNoLoginCardFragment != null) {
                mCardFragment = mNoLoginCardFragment;
                getChildFragmentManager().beginTransaction().replace(R.id.fl_card_content, (Fragment) mCardFragment)
                        .addToBackStack(null).commitAllowingStateLoss();
            }
            MPSync.clearUserInfo();
        } else if (TextUtils.equals("login_suc", event.getAction())) {
            MPSync.updateUserInfo(MPLogger.getUserId());
        } else if (TextUtils.equals("notify_ad_config_update", event.getAction())) {
            // initAd reloads ads only if the city app key changed since the last load.
            initAd();
        } else if (TextUtils.equals("update_bubble", event.getAction())) {
            initSeniorCard();
        }

    }
}
