/*
 * Hosts the main screen: a five-tab bottom bar whose tabs swap fragments in one content container
 * by hiding every other tagged fragment and showing, or first adding, the chosen one. On creation
 * it asks for missing storage and location permissions, checks for an app upgrade, caches the
 * first opening-ad block, and, for a logged-in user, claims a pending coupon and counts new
 * coupons to drive red dots. Red dot, login, city and tab switch requests arrive as EventBus
 * events handled on the main thread; tab switches that arrive while the activity is stopped, and a
 * static notification block, wait for the next onResume. A local broadcast receiver clears the
 * saved token when the login token is reported invalid, and it and the EventBus subscription are
 * released in onDestroy.
 */
package com.fenvolin.busride.launcher.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.common.api.widget.CustomDialog;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.BaseDialog;
import com.fenvolin.busride.launcher.util.AdConfigUpdater;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.fragment.BenefitsFragment;
import com.fenvolin.busride.launcher.fragment.MeFragment;
import com.fenvolin.busride.launcher.fragment.NewHomeFragment;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.FileDownloader;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.NewInfoShowResponse;
import com.fenvolin.busride.launcher.net.model.ReceiveCouponResponse;
import com.fenvolin.busride.launcher.net.model.SecFloorData;
import com.fenvolin.busride.launcher.upgrade.DownloadCallbackImpl;
import com.fenvolin.busride.launcher.upgrade.UpgradeCallbackImpl;
import com.fenvolin.busride.launcher.widget.DialogHelper;
import com.fenvolin.busride.launcher.widget.FeedbackDialog;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the three home guide overlays and as the BaseDialog whose
 * dismissLoadingDialog hides the inherited loading view.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BaseDialog {
    /**
     * Fragment tags double as keys of mTabButtons and entries of mFragmentTags; a fragment added
     * under a tag is found again by that tag, so tabs reuse their instances, including ones the
     * fragment manager restores.
     */
    public static final String HOME_FRAG_TAG = "home";
    public static final String CODE_FRAG_TAG = "code";
    private static final String WAY_FRAG_TAG = "way";
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String BENEFIT_FRAG_TAG = "benefit";
    private static final String ME_FRAG_TAG = "me";
    /**
     * Request code matched in onRequestPermissionsResult; any other code falls to the default
     * branch.
     */
    private static final int PERMISSIONS_REQUEST = 100;
    /**
     * Static, so a block set through setNotifyConfigBlock is kept whichever instance is running;
     * onResume opens it once and clears it.
     */
    private static ConfigBlock sNotifyConfigBlock = null;
    /**
     * Shared by the version check in initUpdateView and by the update started from the upgrade
     * dialog.
     */
    private final MPUpgrade mCheckVersionService = new MPUpgrade();
    /**
     * Time of the back press that last showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    private long lastPressedTime;
    /**
     * Tab order 0 home, 1 way, 2 code, 3 benefit, 4 me, set in initFragment; switch_to_home_tab
     * events index into this list.
     */
    private List<String> mFragmentTags;
    private RelativeLayout mHomeGuide1, mHomeGuide2, mHomeGuide3;
    /**
     * Tab tag to its bottom bar button, filled in initView before initFragment runs, because
     * selectTab walks it.
     */
    private Map<String, ViewGroup> mTabButtons;
    /**
     * Registered with the local broadcast manager, so it only hears broadcasts sent inside this
     * process; it marks the user as not authorised and blanks the stored access token.
     */
    private final BroadcastReceiver insideLoginTokenInvalidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PageRouter.setAlipayAuthed(context, false);
            PageRouter.saveAccessToken(context, "");
        }
    };
    /**
     * Set in onStop and cleared in onResume; while set, tab switch events are parked in
     * mTabNeedToShow instead of running fragment transactions, which commit() rejects once state
     * has been saved.
     */
    private boolean mAsActivityStopped = false;
    /**
     * Tag of a tab waiting to be shown in onResume; an empty string means none.
     */
    private String mTabNeedToShow = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab from a re-delivered intent is only recorded here; onResume, which follows, shows
        // it. A missing or empty extra keeps any tab already pending.
        String tabTag = intent.getStringExtra("fragmentTagToShow");
        if (!TextUtils.isEmpty(tabTag)) {
            mTabNeedToShow = tabTag;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobclickAgent.openActivityDurationTrack(false);

        registerInsideLoginTokenInvalid();

        // Registered before any request starts, so the coupon_red_dot event posted from showRedDot
        // reaches handleEventBusEvent.
        EventBus.getDefault().register(this);
        requestPermissions();
        // initView builds the tab map and then opens the starting tab through initFragment.
        initView();
        initUpdateView();
        getOpenAdInfo();
        // Coupon work needs a logged-in user; a later login_suc event runs the same two calls
        // through dealUserLogin.
        if (LauncherPrefs.isLoggedIn(this)) {
            getNewCouponCount();
            receiveOpenAdCoupon();
        }
        // Runs for every user, using the app key of the currently saved city.
        getRecoveryRetDot(PageRouter.getAppKey(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAsActivityStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAsActivityStopped = false;
        // The parked tab is shown first, then the notification block is opened; each is cleared
        // after use so it fires only once.
        if (!TextUtils.isEmpty(mTabNeedToShow)) {
            showFragment(mTabNeedToShow);
            mTabNeedToShow = "";
        }
        if (null != sNotifyConfigBlock) {
            SchemeRouter.openBlock(this, sNotifyConfigBlock);
            sNotifyConfigBlock = null;
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it; the status bar color is only
     * set on Lollipop and later, older versions stay unchanged, and any exception is printed and
     * ignored.
     */
    private void updataStatusBarColor(int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for new info on tab 1 of the given app key, sending the stored last-modified value; a
     * non-null reply is saved for the next call and its flag shows or hides the benefit dot. An
     * error leaves the dot as it is.
     */
    private void getRecoveryRetDot(final String appKey) {
        String lastModified = LauncherPrefs.getRedDotTabModifyDate(appKey, 1);
        LauncherApi.getInstance().getNewInfoShow(appKey, 1, lastModified, new XiaomaResponseListener() {

            @Override
            public void onSuccess(Object object) {
                handleRedDotInfo((NewInfoShowResponse) object);
            }

            public void handleRedDotInfo(NewInfoShowResponse newInfoShowResponse) {
                if (newInfoShowResponse != null) {
                    LauncherPrefs.saveRedDotTabResponse(appKey, newInfoShowResponse);
                    updateBenefitRedDot(newInfoShowResponse.isFlag());
                }
            }

            @Override
            public void onError(Throwable throwable, String msg) {
            }
        });
    }

    /**
     * INVISIBLE keeps the dot's space in the layout, so the tab content does not shift when the
     * dot toggles.
     */
    private void updateBenefitRedDot(boolean boo) {
        findViewById(R.id.red_dot_benefit).setVisibility(boo ? View.VISIBLE : View.INVISIBLE);
    }

    private void getNewCouponCount() {
        UserApi.getInstance().getNewCouponCount(this, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleCouponCount((Integer) object);
            }

            public void handleCouponCount(Integer newCouponCount) {
                // Only a positive count sets the dot; zero leaves any earlier dot in place rather
                // than clearing it.
                if (newCouponCount > 0) {
                    showRedDot();
                }
            }

            @Override
            public void onError(Throwable throwable, String msg) {
            }
        });
    }

    /**
     * The flag is saved before the event is posted because the event's handler, updateMeRedDot,
     * reads it back from LauncherPrefs.
     */
    private void showRedDot() {
        LauncherPrefs.setHasNewCoupon(this, true);
        EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
    }

    /**
     * Runs on login_suc: claims a coupon whose URL was left pending and refreshes the new coupon
     * count.
     */
    private void dealUserLogin(boolean needCompletePersonInfo) {
        receiveOpenAdCoupon();
        getNewCouponCount();
    }

    /**
     * The pending URL is cleared only after a successful receive, so a failed or errored attempt
     * is tried again on the next login or launch; with no URL no request is made.
     */
    private void receiveOpenAdCoupon() {
        String url = HomeDataHolder.getInstance().getPendingUrl();
        if (!TextUtils.isEmpty(url)) {
            UserApi.getInstance().receiveCoupon(getApplicationContext(), url, new XiaomaResponseListener() {

                @Override
                public void onSuccess(Object object) {
                    handleCouponReceived((ReceiveCouponResponse) object);
                }

                public void handleCouponReceived(ReceiveCouponResponse receiveCouponResponse) {
                    if (null != receiveCouponResponse && receiveCouponResponse.asReceiveSuc()) {
                        HomeDataHolder.getInstance().setPendingUrl(null);
                        showRedDot();
                    }
                }

                @Override
                public void onError(Throwable throwable, String msg) {
                }
            });
        }
    }

    /**
     * Lists only the permissions not yet granted, so the system dialog shows just those and is
     * skipped when all are held; below Marshmallow permissions come with the install and nothing
     * is asked.
     */
    private void requestPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!permissions.isEmpty()) {
                // Copies the list into the array the request API takes; the answer comes back in
                // onRequestPermissionsResult under PERMISSIONS_REQUEST.
                String[] permissionsToRequest = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permissionsToRequest[i] = permissions.get(i);
                }
                ActivityCompat.requestPermissions(this, permissionsToRequest, PERMISSIONS_REQUEST);
            }
        }
    }

    /**
     * Fetches config blocks and uses only the first as the opening ad, caching its media locally
     * and storing the block in LauncherPrefs.
     */
    private void getOpenAdInfo() {
        LauncherApi.getInstance().getConfigBlocks(getApplicationContext(),
                new XiaomaResponseListener() {

                    @Override
                    public void onSuccess(Object object) {
                        handleOpenAdConfigs((List<ConfigBlock>) object);
                    }

                    public void handleOpenAdConfigs(final List<ConfigBlock> banners) {
                        // The reply can arrive after the activity is gone, and Glide.with rejects
                        // a destroyed activity, so the work stops here.
                        if (isDestroyed()) {
                            return;
                        }
                        // The block is used only if the list has a non-null first entry whose
                        // image URL is non-empty and matches the web URL pattern; any other reply
                        // clears the stored ad below.
                        if (null != banners && banners.size() > 0 && null != banners.get(0)
                                && !TextUtils.isEmpty(banners.get(0).getBannerImageUrl())
                                && Patterns.WEB_URL.matcher(banners.get(0).getBannerImageUrl()).matches()) {
                            // A first block that is neither image nor video falls through both
                            // branches and leaves the stored ad as it was.
                            if (banners.get(0).asOpenAdImg()) {
                                // downloadOnly fetches the file sized to the screen into Glide's
                                // cache and returns a Future; waiting on it must happen off the
                                // main thread, hence the executor.
                                final Future<File> future = Glide.with(MainActivity.this)
                                        .load(banners.get(0).getBannerImageUrl())
                                        .downloadOnly(DeviceParams.screenWidth(MainActivity.this),
                                                DeviceParams.screenHeight(MainActivity.this));
                                final ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor
                                        .execute(
                                                () -> {
                                                    try {
                                                        // On success the block's URL is replaced by the
                                                        // cached file path before saving, so the stored ad
                                                        // points at a local file.
                                                        File cacheFile = future.get();
                                                        String fileName = cacheFile.getPath();
                                                        banners.get(0).setBannerImageUrl(fileName);
                                                        LauncherPrefs.saveOpenAdInfo(
                                                                MainActivity.this
                                                                        .getApplicationContext(),
                                                                banners.get(0));
                                                    } catch (InterruptedException | ExecutionException e) {
                                                        e.printStackTrace();
                                                        // On failure the block is still saved, keeping its
                                                        // remote URL.
                                                        LauncherPrefs.saveOpenAdInfo(
                                                                MainActivity.this
                                                                        .getApplicationContext(),
                                                                banners.get(0));
                                                    }
                                                });
                                // shutdown lets the one queued task finish and the thread then
                                // ends; no further tasks are accepted.
                                executor.shutdown();
                            } else if (banners.get(0).asOpenAdVideo()) {
                                // Video ads go through FileDownloader; the block is saved only
                                // when the download succeeds, and on error nothing is stored.
                                FileDownloader.getInstance()
                                        .downloadFile(
                                                MainActivity.this.getApplicationContext(),
                                                banners.get(0).getBannerImageUrl(),
                                                new XiaomaResponseListener() {
                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        handleVideoAdLoaded((String) object);
                                                    }

                                                    public void handleVideoAdLoaded(
                                                            String fileName) {
                                                        LauncherPrefs.saveOpenAdInfo(
                                                                MainActivity.this
                                                                        .getApplicationContext(),
                                                                banners.get(0));
                                                    }

                                                    @Override
                                                    public void onError(Throwable throwable, String msg) {
                                                    }
                                                });
                            }
                        } else {
                            // Saving null clears the stored opening ad.
                            ConfigBlock configBlock = null;
                            LauncherPrefs.saveOpenAdInfo(
                                    MainActivity.this.getApplicationContext(), configBlock);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String msg) {
                    }
                });
    }

    /**
     * Paired with unregisterInsideLoginTokenInvalid in onDestroy; the action string must match the
     * sender's exactly for the receiver to fire.
     */
    private void registerInsideLoginTokenInvalid() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
        lbm.registerReceiver(insideLoginTokenInvalidReceiver, filter);
    }

    private void unregisterInsideLoginTokenInvalid() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(insideLoginTokenInvalidReceiver);
    }

    /**
     * The callback is set before the check so the result has a receiver; this also runs again when
     * the last home guide page is closed, so the check can run twice in one session.
     */
    private void initUpdateView() {
        mCheckVersionService.setUpgradeCallback(new UpgradeCallbackImpl(this));
        mCheckVersionService.checkNewVersion(this);
    }

    /**
     * The me dot shows when either a new coupon tip or a new task flag is stored, and is
     * recomputed from prefs on each coupon_red_dot event.
     */
    private void updateMeRedDot() {
        findViewById(R.id.red_dot_me)
                .setVisibility(
                        (LauncherPrefs.hasNewCouponTip(this) || LauncherPrefs.isTaskNewRed(this))
                                ? View.VISIBLE
                                : View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST:
                // permissions and grantResults are parallel arrays; both are empty when the
                // request was interrupted, and then nothing is shown.
                if (permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Only denials produce a toast; if both storage permissions are denied,
                        // the storage toast appears twice.
                        if (TextUtils.equals(
                                permissions[i], Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                Toast.makeText(this, "用户拒绝了应用的定位权限", Toast.LENGTH_SHORT).show();
                            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            }
                        } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                Toast.makeText(this, "用户拒绝了应用的存储权限", Toast.LENGTH_SHORT).show();
                            }
                        } else if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                Toast.makeText(this, "用户拒绝了应用的存储权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits only if pressed again within 2000 ms of the press that showed the toast.
        // Example: a press at 10000 ms toasts and stores 10000; one at 11500 (gap 1500) exits, one
        // at 12500 (gap 2500) toasts again and restarts the window.
        if ((System.currentTimeMillis() - lastPressedTime) > 2000) {
            lastPressedTime = System.currentTimeMillis();
            ToastUtils.showLongToast("再按一次退出应用");
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        final ImageView guideClose = (ImageView) findViewById(R.id.guide_close);

        // The close button stays visible until the user code guide is marked as seen.
        if(!LauncherPrefs.hasSeenUserCodeGuide(getApplicationContext()) ){
            guideClose.setVisibility(View.VISIBLE);
        }else{
            guideClose.setVisibility(View.GONE);
        }

        guideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two taps are needed: the first only marks the button selected, the second hides
                // it and saves that the guide was seen.
                if (guideClose.isSelected()) {
                    guideClose.setVisibility(View.GONE);
                    LauncherPrefs.setUserCodeGuideSeen(
                            MainActivity.this.getApplicationContext(), true);
                } else {
                    guideClose.setSelected(true);
                }
            }
        });

        LinearLayout tabHome = (LinearLayout) findViewById(R.id.tab_home);
        LinearLayout tabWay = (LinearLayout) findViewById(R.id.tab_way);
        RelativeLayout tabBenefit = (RelativeLayout) findViewById(R.id.tab_benefit);
        RelativeLayout tabMe = (RelativeLayout) findViewById(R.id.tab_me);
        LinearLayout tabCode = (LinearLayout) findViewById(R.id.tab_code);
        mHomeGuide1 = (RelativeLayout) findViewById(R.id.home_guide_rl_1);
        mHomeGuide1.setOnClickListener(this);
        mHomeGuide2 = (RelativeLayout) findViewById(R.id.home_guide_rl_2);
        mHomeGuide2.setOnClickListener(this);
        mHomeGuide3 = (RelativeLayout) findViewById(R.id.home_guide_rl_3);
        mHomeGuide3.setOnClickListener(this);

        mTabButtons = new HashMap<>();
        mTabButtons.put(HOME_FRAG_TAG, tabHome);
        mTabButtons.put(WAY_FRAG_TAG, tabWay);
        mTabButtons.put(BENEFIT_FRAG_TAG, tabBenefit);
        mTabButtons.put(ME_FRAG_TAG, tabMe);
        mTabButtons.put(CODE_FRAG_TAG, tabCode);

        // Each tab click shows its fragment and then logs an analytics event; every listener keeps
        // the tag of its own loop pass.
        for (String tabTag : mTabButtons.keySet()) {
            final ViewGroup tabButton =  mTabButtons.get(tabTag);
            if (tabButton != null) {
                tabButton.setOnClickListener(
                        new MultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                showFragment(tabTag);
                                // 添加统计
                                handleEvent(tabTag);
                            }
                        });
            }
        }


        // Must follow the map setup: initFragment ends in showFragment, whose selectTab walks
        // mTabButtons.
        initFragment();
        updateMeRedDot();
    }

    //处理事件统计
    private void handleEvent(String tabTag) {
        // An unrecognised tag leaves the id empty, and that empty id is still passed to
        // trackEvent.
        String eventId = "";
        if (TextUtils.equals(tabTag, "home")) {
            eventId = "Bottomnavigation_homepage";
        } else if (TextUtils.equals(tabTag, "way")) {
            eventId = "Bottomnavigation_line";
        } else if (TextUtils.equals(tabTag, "benefit")) {
            eventId = "Bottomnavigation_Equity";
        } else if (TextUtils.equals(tabTag, "me")) {
            eventId = "Bottomnavigation_PersonalCenter";
        } else if (TextUtils.equals(tabTag, "code")) {
            eventId = "Bottomnavigation_ride";
        }
        PageRouter.trackEvent(eventId);
    }

    private void initViewToCloseSecFloor() {

    }

    /**
     * The list order defines the indices used by switch_to_home_tab. The code tab is opened first;
     * when a QR H5 URL is set, showFragment instead asks for login and opens that page, and no
     * fragment is added or tab selected yet.
     */
    private void initFragment() {
        mFragmentTags = new ArrayList<>();
        mFragmentTags.add(HOME_FRAG_TAG);
        mFragmentTags.add(WAY_FRAG_TAG);
        mFragmentTags.add(CODE_FRAG_TAG);
        mFragmentTags.add(BENEFIT_FRAG_TAG);
        mFragmentTags.add(ME_FRAG_TAG);
        showFragment(CODE_FRAG_TAG);
    }

    /**
     * Reuses a fragment already registered under the way tag; otherwise builds the class named by
     * the string through reflection, so this module needs no compile-time reference to it. If the
     * class cannot be found or built, a blank Fragment is added so the tab still has content.
     */
    private Fragment initWayFragment() {
        Fragment waybillFragment = getSupportFragmentManager().findFragmentByTag(WAY_FRAG_TAG);
        if (waybillFragment == null) {
            try {
                Class fragmentClazz =
                        Class.forName(
                                "com.fenvolin.busride.busline.trafficplan.fragment.TrafficPlanFragment");
                Object obj = fragmentClazz.newInstance();
                waybillFragment = (Fragment) obj;
            } catch (InstantiationException
                    | IllegalAccessException
                    | ClassNotFoundException e) {
                e.printStackTrace();
                waybillFragment = new Fragment();
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_layout, waybillFragment, WAY_FRAG_TAG)
                    .commit();
        }
        return waybillFragment;
    }

    private void showFragment(String tag) {

        // With a QR H5 URL set, the code tab does not switch fragments: the page opens once login
        // is confirmed, and the early return leaves the current fragments and tab selection
        // unchanged.
        if(tag.equals(CODE_FRAG_TAG)){
            String url =  HomeDataHolder.getInstance().getQrCodeH5Url();
            if(!TextUtils.isEmpty(url)) {
                PageRouter.checkLogin(this, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        PageRouter.openUrl(url, false);
                    }
                });
                return;
            }
        }

        // Hides every other tab first; this step may also show the one-time feedback dialog.
        hideShownFragment(tag);
        switch (tag) {
            case HOME_FRAG_TAG:
            // Unknown tags fall to the home fragment, while selectTab below then selects no button
            // because no key matches.
            default:
                NewHomeFragment homeFragment =
                        (NewHomeFragment)
                                getSupportFragmentManager().findFragmentByTag(HOME_FRAG_TAG);
                if (homeFragment == null) {
                    homeFragment = new NewHomeFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_layout, homeFragment, HOME_FRAG_TAG)
                            .commit();
                }if (homeFragment.isHidden()) {
                    // Only an existing hidden fragment needs showing; one just added is not
                    // hidden.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .show(homeFragment)
                            .commit();
                }
                break;
            case WAY_FRAG_TAG:
                Fragment otherFragment = initWayFragment();
                if (otherFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(otherFragment).commit();
                }
                break;
            case CODE_FRAG_TAG:
                Fragment codeFragment =
                        getSupportFragmentManager().findFragmentByTag(CODE_FRAG_TAG);
                if (codeFragment == null) {
                    // The code fragment comes from a service looked up by interface name in the
                    // micro application context rather than being built here.
                    codeFragment = ((ICodeFragmentService) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext()
                            .findServiceByInterface(ICodeFragmentService.class.getName())).getCodeFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_layout, codeFragment, CODE_FRAG_TAG)
                            .commit();
                }
                if (codeFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(codeFragment).commit();
                }

                break;
            case BENEFIT_FRAG_TAG:
                Fragment benefitFragment =
                        getSupportFragmentManager().findFragmentByTag(BENEFIT_FRAG_TAG);
                if (null == benefitFragment) {
                    benefitFragment = BenefitsFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_layout, benefitFragment, BENEFIT_FRAG_TAG)
                            .commit();
                }
                if (benefitFragment.isHidden()) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .show(benefitFragment)
                            .commit();
                }
                // Opening the benefit tab hides its red dot on screen; the stored red dot response
                // is not changed.
                updateBenefitRedDot(false);
                break;
            case ME_FRAG_TAG:
                MeFragment meFragment =
                        (MeFragment) getSupportFragmentManager().findFragmentByTag(ME_FRAG_TAG);
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_layout, meFragment, ME_FRAG_TAG)
                            .commit();
                }
                if (meFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(meFragment).commit();
                }
                break;
        }
        // Reached by every case of the switch, including the default.
        selectTab(tag);
    }

    /**
     * Marks only the button for tag as selected; if a button's second child is a TextView it turns
     * blue when selected and grey otherwise, and other buttons only change their selected state.
     */
    private void selectTab(String tag) {
        for (String mTabTag : mTabButtons.keySet()) {
            final ViewGroup tabButton =  mTabButtons.get(mTabTag);
            if (tabButton != null) {
                if (TextUtils.equals(mTabTag, tag)) {
                    tabButton.setSelected(true);
                } else {
                    tabButton.setSelected(false);
                }

                if (tabButton.getChildAt(1) instanceof TextView) {
                    TextView tabText = (TextView) tabButton.getChildAt(1);
                    if (TextUtils.equals(mTabTag, tag)) {
                        tabText.setTextColor(Color.parseColor("#15AFF7"));
                    } else {
                        tabText.setTextColor(Color.parseColor("#939393"));
                    }
                }
            }
        }
    }


    /**
     * Hides every existing fragment except the target with commitAllowingStateLoss, so hiding does
     * not throw once state was saved; tags with no fragment yet are skipped.
     */
    private void hideShownFragment(String tag) {
        for (String fragTag : mFragmentTags) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragTag);
            if (fragment != null && !TextUtils.equals(tag, fragTag)) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }
        }
        checkNeedFeedBackShow(tag);
    }

    private void checkNeedFeedBackShow(String tag) {
        // Shows the feedback dialog once when the stored old version code is below 265 and the
        // target is not the code tab; saving 265 afterwards stops it returning. Example: stored
        // 250 and switching to me shows it and saves 265; the next check sees 265 and skips. Since
        // startup opens the code tab, the dialog first appears on the first switch to another tab.
        if (265 > LauncherPrefs.getOldVersionCode(this)) {
            if (!tag.equals(CODE_FRAG_TAG)) {
                final FeedbackDialog dialog = new FeedbackDialog(this);
                dialog.setFeedbackListener(new FeedbackDialog.FeedbackListener() {
                    @Override
                    public void onMarketClick() {
                        openApplicationMarket();
                    }

                    @Override
                    public void onSchemeClick() {
                        PageRouter.openSchemeWithAppKey(MainActivity.this);
                    }
                });
                dialog.show();
                LauncherPrefs.setOldVersionCode(this, 265);
            }
        }
    }

    private void openApplicationMarket() {
        try {
            this.getPackageName();
            // Opens this app's own store page through a market URI; if no app can handle it, the
            // exception is caught and a short toast is shown.
            String str = "market://details?id=" + this.getPackageName();
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void showDownloadDialog(final ClientUpgradeRes response, final boolean hasToast) {
        boolean isForce = false;
        // Result status 206 makes the upgrade forced; every other status gives an optional one.
        switch (response.resultStatus) {
            case 206:
                isForce = true;
                break;
            default:
                break;
        }

        buildUpdateDialog(response, isForce, hasToast);
    }


    private void buildUpdateDialog(
            final ClientUpgradeRes response,
            final boolean isForce,
            final boolean hasToast) {
        // A forced dialog cannot be cancelled by back or outside taps, hides its close button and
        // stays open after the update button is pressed; an optional one closes on either button.
        final CustomDialog updateDialog =
                new CustomDialog.Builder(this)
                        .contentView(R.layout.dialog_update)
                        .theme(R.style.commdialog)
                        .width(270)
                        .height(390)
                        .cancelOnTouchOutside(false)
                        .build();
        updateDialog.setCancelable(!isForce);
        Button updateButton = (Button) updateDialog.getContentView().findViewById(R.id.update_button);
        updateButton.setOnClickListener(
                v -> {
                    // The hint toast is shown only when the caller has not already shown one.
                    if (!hasToast) {
                        ToastUtils.showShortToast(R.string.update_hint);
                    }
                    // Download progress is reported to a DownloadCallbackImpl bound to this
                    // activity.
                    mCheckVersionService.update(
                            response, new DownloadCallbackImpl(MainActivity.this));
                    if (!isForce) {
                        DialogHelper.dismiss(updateDialog);
                    }
                });
        ImageView closeButton = (ImageView) updateDialog.getContentView().findViewById(R.id.close_button);
        TextView mUpdateDescription =
                (TextView) updateDialog.getContentView().findViewById(R.id.update_description);
        // The release notes from the upgrade response fill the dialog.
        mUpdateDescription.setText(response.guideMemo);

        closeButton.setOnClickListener(v -> DialogHelper.dismiss(updateDialog));
        if (isForce) {
            closeButton.setVisibility(View.GONE);
        }
        DialogHelper.show(updateDialog);
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are released before super.onDestroy; the EventBus unregister runs
        // only while this activity is registered.
        unregisterInsideLoginTokenInvalid();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void dismissLoadingDialog() {
        // BaseDialog callback; delegates to the inherited hideLoading.
        hideLoading();
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the view and fragment changes below
     * are allowed whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals(event.getAction(), "coupon_red_dot")) {
            updateMeRedDot();
        } else if (TextUtils.equals(event.getAction(), "login_suc")) {
            // A Boolean payload is passed through; any other or missing payload counts as false.
            if (event.getObj() instanceof Boolean) {
                dealUserLogin((boolean) event.getObj());
            } else {
                dealUserLogin(false);
            }
        } else if (TextUtils.equals(event.getAction(), "switch_to_home_tab")) {
            Object obj = event.getObj();
            if (obj instanceof Integer) {
                int index = (int) obj;
                // Indices outside 0 to 4 are ignored. Example: index 3 shows the benefit tab now,
                // or is parked and shown on the next onResume if the activity is stopped.
                if (index < mFragmentTags.size() && index >= 0) {
                    if (mAsActivityStopped) {
                        mTabNeedToShow = mFragmentTags.get(index);
                    } else {
                        showFragment(mFragmentTags.get(index));
                    }
                }
            }
        } else if (TextUtils.equals(event.getAction(), "switch_city")) {
            // "switch_city" events carry the previous city's app key as obj. The red dots are
            // fetched for the new city, which is already saved.
            getRecoveryRetDot(PageRouter.getAppKey(this));
        } else if (TextUtils.equals(event.getAction(), "mTopY")) {
            // The payload must be an Integer; both layouts get a height of top minus 70 pixels, so
            // top 270 gives 200.
            int top = (Integer) event.getObj();
            View view = findViewById(R.id.fake_benefit_image_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = top - 70;
            view.setLayoutParams(layoutParams);
            View topLayout = findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            topLayoutParams.height = top - 70;
            topLayout.setLayoutParams(topLayoutParams);
        } else if (TextUtils.equals(event.getAction(), "switch_city_by_app_key")) {
            // The payload is the app key of the city to switch to.
            changeCity((String) event.getObj());
        }

    }

    public void onHeaderMoving(boolean inTransition, float factor, int top, int marginTop, int topLayoutMarginTop, int topLayoutHeight) {

    }

    public void initSecFloorView() {

    }

    private void resetSecFloorData() {

    }

    public void updateSecFloorData(List<SecFloorData> secFloorList) {

    }

    private void makeDataDefinite() {

    }

    public static void setNotifyConfigBlock(ConfigBlock configBlock) {
        // Stored statically and opened by the next onResume of this activity, then cleared.
        sNotifyConfigBlock = configBlock;
    }

    @Override
    public void onClick(View v) {
        // The guide advances one overlay per tap, 1 to 2 to 3; tapping the third hides all three,
        // sets the status bar to the primary color, records that the app has been opened and runs
        // the upgrade check again.
        switch (v.getId()) {
            case R.id.home_guide_rl_1:
                mHomeGuide1.setVisibility(View.GONE);
                mHomeGuide2.setVisibility(View.VISIBLE);
                mHomeGuide3.setVisibility(View.GONE);
                break;
            case R.id.home_guide_rl_2:
                mHomeGuide1.setVisibility(View.GONE);
                mHomeGuide2.setVisibility(View.GONE);
                mHomeGuide3.setVisibility(View.VISIBLE);
                break;
            case R.id.home_guide_rl_3:
                mHomeGuide1.setVisibility(View.GONE);
                mHomeGuide2.setVisibility(View.GONE);
                mHomeGuide3.setVisibility(View.GONE);
                updataStatusBarColor(R.color.colorPrimary);
                LauncherPrefs.setFirstOpenApp(this,false);
                initUpdateView();
                break;

            default:break;
        }

    }

    private void changeCity(String appKey) {
        // Switches only to a city present in the stored list; a null list or an unknown key does
        // nothing. The match is saved as JSON, then switch_city is posted with the old key or
        // null, which this activity also receives to refresh the benefit dot.
        List<CityInfo> cityInfoList = LauncherPrefs.getCityList(this);
        if(cityInfoList != null) {
            for (CityInfo cityInfo : cityInfoList) {
                if (TextUtils.equals(appKey, cityInfo.getAppKey())) {
                    CityInfo oldCityInfo = LauncherPrefs.getCityInfo(this);
                    LauncherPrefs.setCityInfo(this, new Gson().toJson(cityInfo));
                    EventBus.getDefault().post(new EventBusNotifyEvent("switch_city", oldCityInfo == null ? null : oldCityInfo.getAppKey()));

                    // The ad config is refreshed here only when the home fragment has not been
                    // created and the city really changed; listeners get notify_ad_config_update
                    // with the benefit banner key, or with no payload if loading failed.
                    if (getSupportFragmentManager().findFragmentByTag(HOME_FRAG_TAG) == null
                            && oldCityInfo != null && !TextUtils.equals(cityInfo.getAppKey(), oldCityInfo.getAppKey())) {
                        AdConfigUpdater.updateYunQingAdConfig(new AdConfigUpdater.UpdateCallback() {
                            @Override
                            public void onConfigLoaded(GetYunQingAdConfig yunQingAdConfig) {
                                String benefitKey = yunQingAdConfig.getBenefitBannerAdKey();
                                EventBus.getDefault().post(new EventBusNotifyEvent("notify_ad_config_update", benefitKey));
                            }

                            @Override
                            public void onConfigFailed(Throwable throwable) {
                                EventBus.getDefault().post(new EventBusNotifyEvent("notify_ad_config_update"));
                            }
                        });
                    }
                    // Stops at the first match, so later entries with the same key are never used.
                    return;
                }
            }
        }
    }

}
