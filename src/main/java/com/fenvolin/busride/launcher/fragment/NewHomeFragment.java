/*
 * Builds and drives the bus app's home screen: a fragment that fills a RecyclerView with blocks
 * taken from HomeDataHolder, animates the title bar as the list scrolls, shows a pop-up ad limited
 * by a per-city frequency, and looks up nearby bus stations. onCreate starts a city location
 * lookup, creates the HomePresenter and registers for EventBus. onViewCreated wires the views,
 * builds the rows through initRvData and fetches pop-up ads. The presenter answers through the
 * HomeContract.HomeView methods, and updateInfo clears the adapter and rebuilds every row.
 * EventBus actions trigger reloads, and nearby-station results go out as sticky events instead of
 * going straight to the adapter.
 */
package com.fenvolin.busride.launcher.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.NewHomeRecyclerViewAdapter;
import com.fenvolin.busride.launcher.contract.HomeContract;
import com.fenvolin.busride.launcher.presenter.HomePresenter;
import com.fenvolin.busride.launcher.util.AdConfigUpdater;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.listener.CityLocationListener;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.model.homerv.ActivityNotificationData;
import com.fenvolin.busride.launcher.model.homerv.BottomLineData;
import com.fenvolin.busride.launcher.model.homerv.ButtonsViewData;
import com.fenvolin.busride.launcher.model.homerv.EmptyNotificationData;
import com.fenvolin.busride.launcher.model.homerv.HeaderViewData;
import com.fenvolin.busride.launcher.model.homerv.HomeLabelViewData;
import com.fenvolin.busride.launcher.model.homerv.HomeNearStationData;
import com.fenvolin.busride.launcher.model.homerv.HomeYdBannerData;
import com.fenvolin.busride.launcher.model.homerv.HuYuNewsViewData;
import com.fenvolin.busride.launcher.model.homerv.MissionLvViewData;
import com.fenvolin.busride.launcher.model.homerv.PayNotificationData;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.HeaderConfigBlock;
import com.fenvolin.busride.launcher.net.model.MainPopUpAdData;
import com.fenvolin.busride.launcher.net.model.SecFloorData;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeHeaderCityViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeNearStationForThreeViewHolder;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeYdBannerViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view half of the home contract; the inherited stay-time tracking gets its page
 * type from getAnalyticsType, which returns P1_STAY.
 */
public class NewHomeFragment extends AnalyticsStayTimeFragment implements HomeContract.HomeView {
    public static final String ACTION_REFRESH = "action_refresh";
    /**
     * Action string of the sticky event that carries nearby-station results: the station list on
     * success, or null on failure.
     */
    public static final String NEARBY_STATION = "nearby_station";
    private static final String TAG = NewHomeFragment.class.getSimpleName();

    /**
     * Created in onCreate; city, mission, message and news loads all go through it, and it reports
     * back through the HomeView methods below.
     */
    private HomeContract.HomeCallback mPresenter;
    private HomeHeaderCityViewHolder homeHeaderCityViewHolder;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NewHomeRecyclerViewAdapter mAdapter;
    private CityLocationListener mLocationListener;
    /**
     * Holds the current nearby-station location listener, so getNearStation can remove the
     * previous one before registering a new one and onDestroy can unregister it.
     */
    private LBSLocationListener mNearStationListener;

    private View titleRightView;
    private View titleLeftView;
    private View titleCenter;
    /**
     * Original margins of the center title, captured once after the first layout; endAnim animates
     * back toward these values.
     */
    private int mMarginLeft;
    private int mMarginRight;
    /**
     * True while the full title bar is shown. The scroll listener flips it so that each animation
     * runs once per crossing of the -50dp threshold, not on every scroll event.
     */
    private boolean isVisibleHear=true;
    private boolean leftAnimStop=true;

    private Dialog mPopAdDialog;
    private ImageView mIvAdImge;
    /**
     * First ad from the latest pop-up response, or null. It is read by the ad click handler,
     * isNeedShowAd and onHiddenChanged.
     */
    private MainPopUpAdData mPopUpAdData;

    private AUProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");

        // Must exist before judgeHasPermission runs, because that call may hand this listener to
        // the location proxy.
        mLocationListener = new CityLocationListener(getActivity());

        // Starts location only when fine location is already granted, or on pre-M devices;
        // otherwise no location request is made from here.
        judgeHasPermission();

        //init AUProgressDialog
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("");
        mProgressDialog.setCanceledOnTouchOutside(false);

        // Must come before onViewCreated, since initRvData and the refresh listener call into the
        // presenter.
        mPresenter = new HomePresenter(this);

        // Paired with unregister in onDestroy, so events keep arriving while the fragment is
        // hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleRightView = view.findViewById(R.id.rl_home_hear);
        titleLeftView = view.findViewById(R.id.llt_hear_title);
        titleCenter = view.findViewById(R.id.rl_home_center_title);
        // Margins are final only after layout, so they are read in a one-shot global layout
        // listener. Because the listener removes itself, later animated margin changes do not
        // overwrite the saved originals.
        titleCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleCenter.getLayoutParams();
                mMarginLeft = layoutParams.leftMargin;
                mMarginRight = layoutParams.rightMargin;
                titleCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        View headerView = view.findViewById(R.id.btn_home_header_city_location);
        homeHeaderCityViewHolder = new HomeHeaderCityViewHolder(headerView,this.getActivity());
        mSwipeRefreshLayout = view.findViewById(R.id.srl_refresh_home);
        // With no saved city there is nothing to reload, so the spinner stops at once. Otherwise
        // the spinner keeps running until the presenter calls updateInfo or cancelSwipeRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CityInfo cityInfo = LauncherPrefs.getCityInfo(getActivity());
                if (cityInfo == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                mPresenter.onCitySelected(cityInfo,cityInfo.getAppKey());
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.rv_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new NewHomeRecyclerViewAdapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);
        // Runs only after the adapter is attached and homeHeaderCityViewHolder exists, because
        // initConfigData uses both.
        initRvData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last top child seen, kept across scroll callbacks so the check below can still use
            // it when the list reports no children.
            View firstChild;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);

                if (null!=recyclerView&&recyclerView.getChildCount()>0){
                    firstChild=recyclerView.getChildAt(0);
                }
                int firstVisibleItemPosition=firstChild==null?0: recyclerView.getChildLayoutPosition(firstChild);
                // Collapses the title once the top of row 0 rises above -50dp, for example at
                // -60dp, which means it has scrolled more than 50dp off screen. Expands it again
                // when that top comes back below -50dp. Both branches apply only while the first
                // child is row 0.
                if (firstVisibleItemPosition==0&&firstChild.getTop()<DensityUtil.dp2px(getActivity(),-50)&&isVisibleHear){
                    isVisibleHear=false;
                    startAnim();
                }else if (firstVisibleItemPosition==0&&firstChild.getTop()>DensityUtil.dp2px(getActivity(),-50)&&!isVisibleHear){
                    isVisibleHear=true;
                    endAnim();
                }



            }
        });

        // The dialog is built before the request so that showPopUpAds can show it as soon as data
        // arrives.
        initPopAdDialog();
        getPopUpAds();
    }

    /**
     * Builds the ad dialog only once; the null check makes repeated calls do nothing. The image is
     * fixed at 270x375dp, and both outside taps and back dismiss the dialog.
     */
    private void initPopAdDialog() {
        if (mPopAdDialog == null) {
            View adView = View.inflate(getContext(), R.layout.layout_ad_pop, null);
            mPopAdDialog = new Dialog(getActivity(), R.style.DialogTransparent);
            mPopAdDialog.setContentView(adView);
            mPopAdDialog.setCanceledOnTouchOutside(true);
            mPopAdDialog.setCancelable(true);
            ImageView ivAdImge = adView.findViewById(R.id.iv_ad_img);
            ImageView ivClose = adView.findViewById(R.id.iv_ad_close);
            mIvAdImge = ivAdImge;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdImge.getLayoutParams();
            params.height = DensityUtil.dp2px(getActivity(), 375);
            params.width = DensityUtil.dp2px(getActivity(), 270);
            ivAdImge.setLayoutParams(params);
            ivAdImge.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // With no ad data a tap only closes the dialog. Otherwise the ad is wrapped in
                    // a ConfigBlock so SchemeRouter opens it like any configured home block. The
                    // login and share flags (1 or 0) come from checks on the detail URL.
                    if (mPopUpAdData == null) {
                        mPopAdDialog.dismiss();
                    } else {
                        String detailUrl = mPopUpAdData.getDetailUrl();
                        ConfigBlock configBlock = new ConfigBlock();
                        configBlock.setDetailUrl(detailUrl);
                        configBlock.setFileType(mPopUpAdData.getFileType());

                        if (VerifyUtil.onAdClickNeedLogin(detailUrl)) {
                            configBlock.setIsNeedLogin(1);
                        } else {
                            configBlock.setIsNeedLogin(0);
                        }
                        if (VerifyUtil.asAdNeedShare(detailUrl)) {
                            configBlock.setShareFlag(1);
                        } else {
                            configBlock.setShareFlag(0);
                        }

                        SchemeRouter.openBlock(getContext(), configBlock);
                        mPopAdDialog.dismiss();
                    }
                }
            });


            ivClose.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPopAdDialog.dismiss();
                }
            });
        }
    }

    /**
     * Collapses the title bar over 500ms: the right part slides 60dp right and the left part 80dp
     * left. Each ValueAnimator update, from 100 down to 1, scales the current margins by value/100
     * with integer division. For example, a 100px margin after updates at 90 and then 70 becomes
     * 90 and then 63.
     */
    public void startAnim(){
        int translate = DensityUtil.dp2px(getActivity(), 60);
        int rightTranslate = DensityUtil.dp2px(getActivity(), -80);

            ObjectAnimator animator = ObjectAnimator.ofFloat(titleRightView,"translationX",0, translate);
            animator.setDuration(500);
            animator.start();
            ObjectAnimator Leftanimator = ObjectAnimator.ofFloat(titleLeftView,"translationX",0, rightTranslate);
            Leftanimator.setDuration(500);
            Leftanimator.start();

        ValueAnimator valueAnimator=ValueAnimator.ofInt(100,1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value=(int)valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleCenter.getLayoutParams();
                layoutParams.rightMargin=value*layoutParams.rightMargin/100;
                layoutParams.leftMargin=value*layoutParams.leftMargin/100;
                titleCenter.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }
    /**
     * Reverses startAnim: slides both side parts back to translation 0 and grows the center
     * margins from 1% to 100% of the saved originals. For example, with a saved margin of 200px,
     * an update value of 50 gives 200*50/100 = 100px.
     */
    public void endAnim(){
        int translate = DensityUtil.dp2px(getActivity(), 60);
        int rightTranslate = DensityUtil.dp2px(getActivity(), -80);

        ObjectAnimator animator = ObjectAnimator.ofFloat(titleRightView,"translationX",translate,0);
        animator.setDuration(500);
        animator.start();
        ObjectAnimator Leftanimator = ObjectAnimator.ofFloat(titleLeftView,"translationX",rightTranslate, 0);
        Leftanimator.setDuration(500);
        Leftanimator.start();

        ValueAnimator valueAnimator=ValueAnimator.ofInt(1,100);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value=(int)valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleCenter.getLayoutParams();
                layoutParams.rightMargin= mMarginRight *value/100;
                layoutParams.leftMargin=value* mMarginLeft /100;
                titleCenter.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Requests pop-up ads; this runs when the view is created and again on every switch_city
     * event. On success it replaces mPopUpAdData, and on error nothing changes.
     */
    private void getPopUpAds() {
        LauncherApi.getInstance().getMainPopUpAds(getActivity(), new XiaomaResponseListener<List<MainPopUpAdData>>() {
            @Override
            public void onSuccess(List<MainPopUpAdData> mainPopUpAdData) {
                showPopUpAds(mainPopUpAdData);
            }

            @Override
            public void onError(Throwable cause, String errMsg) {

            }

            public void showPopUpAds( List<MainPopUpAdData> mainPopUpAdData) {
                Activity activity = getActivity();
                // The response can arrive after the activity has gone, so it returns before Glide
                // or the dialog touch a dead context.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (mainPopUpAdData == null || mainPopUpAdData.isEmpty()) {
                    mPopUpAdData = null;
                } else {
                    // Only the first ad in the list is used.
                    mPopUpAdData = mainPopUpAdData.get(0);
                    if(!TextUtils.isEmpty(mPopUpAdData.getFileUrl())){
                        // The image is preloaded into Glide's disk cache through the application
                        // context even when the frequency check blocks showing it now, so it is
                        // cached for a later show from onHiddenChanged.
                        Glide.with(getActivity().getApplicationContext()).load(mPopUpAdData.getFileUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                    }
                    // isNeedShowAd also records the show time, so it is called only at the point
                    // where the dialog is actually shown.
                    if (isNeedShowAd()) {
                        mPopAdDialog.show();
                        Glide.with(getActivity()).load(mPopUpAdData.getFileUrl()).into(mIvAdImge);
                    }
                }

            }
        });
    }


    /**
     * Builds every row from HomeDataHolder, then starts the async loads that fill them: mission
     * level, news through the presenter, and nearby stations. Returns early without an activity,
     * because the helpers need a context.
     */
    private void initRvData() {
        if(getActivity()==null)
            return;
        // Must run first, because it adds the placeholder rows (mission, near station, news) that
        // the later steps update.
        initConfigData();

        if (HomeDataHolder.getInstance().getMissionEventBlock() != null && !TextUtils.isEmpty(HomeDataHolder.getInstance().getMissionEventBlock().getActivetyId())) {
            if (LauncherPrefs.isLoggedIn(getContext())) {
                getMissionLv();
            } else {
                // Logged-out users get mission status 0 directly, with no network call.
                MissionLvViewData missionItemData = new MissionLvViewData();
                missionItemData.setActivityStatus("0");
                mAdapter.updateMissionItem(missionItemData);
            }
        }

        // News refresh is requested only when a news block is configured, matching initConfigData,
        // which adds the news row under the same condition.
        if(HomeDataHolder.getInstance().getHuyuNewsBlock()!=null)
            mPresenter.onRefreshRequested();

        if (HomeDataHolder.getInstance().isBusQueryEnabled()) {
            getNearStation();
        }
    }

    /**
     * Looks up the bus-line service through the micro-application context; if the service is
     * missing, the near-station row is cleared with null. Otherwise it replaces any earlier
     * listener and requests location. Each fix or failure decides which coordinates go to the
     * service as the city point and which as the user point.
     */
    private void getNearStation() {
        final BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(BusLineService.class.getName());
        if (busLineService != null) {
            if (mNearStationListener != null) {
                LBSLocationManagerProxy.getInstance().removeUpdates(getContext(), mNearStationListener);
            }
            LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(getContext(), true, mNearStationListener = new LBSLocationListener() {
                @Override
                public void onLocationUpdate(LBSLocation location) {
                    // The fix is stored in LocationManager before the saved-city check, so it is
                    // kept even when no city is saved.
                    LocationManager.mLatitude = location.getLatitude();
                    LocationManager.mLongitude = location.getLongitude();
                    final CityInfo localCityInfo = LauncherPrefs.getCityInfo(getContext());

                    if (localCityInfo == null) {
                        return;
                    }
                    String areaCode = location.getAdCode();
                    String citycode = location.getCityCode();
                    // If the fix lies in the saved city, matched by area code or by city code
                    // through PageRouter, the fix serves as both city point and user point and
                    // sAsLocation is true. Otherwise the city point comes from the saved city's
                    // coordinates, or from a district search when those are missing.
                    boolean sameAreaCode = PageRouter.isSameAreaCode(areaCode, localCityInfo);
                    boolean areaShortOnly = PageRouter.isAreaShortOnly(citycode, localCityInfo);
                    if (sameAreaCode || areaShortOnly) {
                        HomeNearStationForThreeViewHolder.sLatitude = location.getLatitude();
                        HomeNearStationForThreeViewHolder.sLongitude = location.getLongitude();
                        HomeNearStationForThreeViewHolder.sAsLocation = true;
                        requestNearStationFromBusService(busLineService, String.valueOf(HomeNearStationForThreeViewHolder.sLongitude),
                                String.valueOf(HomeNearStationForThreeViewHolder.sLatitude), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                    } else {
                        if (!TextUtils.isEmpty(localCityInfo.getLatitudeInfo()) && !TextUtils.isEmpty(localCityInfo.getLongitudeInfo())) {
                            HomeNearStationForThreeViewHolder.sLatitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLatitudeInfo()) ? "0" : localCityInfo.getLatitudeInfo());
                            HomeNearStationForThreeViewHolder.sLongitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLongitudeInfo()) ? "0" : localCityInfo.getLongitudeInfo());
                            HomeNearStationForThreeViewHolder.sAsLocation = false;
                            requestNearStationFromBusService(busLineService, String.valueOf(HomeNearStationForThreeViewHolder.sLongitude),
                                    String.valueOf(HomeNearStationForThreeViewHolder.sLatitude), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                        } else {
                            // With no stored coordinates, the city center is resolved
                            // asynchronously, and the fix is passed along as the user point.
                            searchCityCenter(localCityInfo, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                        }
                    }
                }

                @Override
                public void onLocationFailed(int errorCode) {
                    final CityInfo localCityInfo = LauncherPrefs.getCityInfo(getContext());
                    if (localCityInfo == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(localCityInfo.getLatitudeInfo()) && !TextUtils.isEmpty(localCityInfo.getLongitudeInfo())) {
                        HomeNearStationForThreeViewHolder.sLatitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLatitudeInfo()) ? "0" : localCityInfo.getLatitudeInfo());
                        HomeNearStationForThreeViewHolder.sLongitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLongitudeInfo()) ? "0" : localCityInfo.getLongitudeInfo());
                        HomeNearStationForThreeViewHolder.sAsLocation = false;
                        requestNearStationFromBusService(busLineService, String.valueOf(HomeNearStationForThreeViewHolder.sLongitude),
                                String.valueOf(HomeNearStationForThreeViewHolder.sLatitude), null, null);
                    } else {
                        searchCityCenter(localCityInfo, null, null);
                    }
                }
            }, TimeUnit.SECONDS.toMillis(0), TimeUnit.SECONDS.toMillis(2),
                    true, "test", false, "F");
        } else {
            mAdapter.updateNearStation(null);
        }
    }

    /**
     * Resolves a city center through AMap district search. The search keyword is the area code if
     * present, otherwise the short area code; when both are empty, no keyword is set. Matching,
     * point choice and the bus request all happen in the listener, after the search returns.
     */
    private void searchCityCenter(final CityInfo localCityInfo,final String currentLon,final String currentLat) {

        Log.d("dev_a", "searchCityCenter");
        DistrictSearch districtSearch = new DistrictSearch(LauncherApplicationAgent.getInstance().getApplicationContext());
        DistrictSearchQuery query = new DistrictSearchQuery();
        if (!TextUtils.isEmpty(localCityInfo.getAreaCode())) {
            query.setKeywords(localCityInfo.getAreaCode());
        } else if (!TextUtils.isEmpty(localCityInfo.getAreaShort())) {
            query.setKeywords(localCityInfo.getAreaShort());
        }
        districtSearch.setQuery(query);
        districtSearch.setOnDistrictSearchListener(district -> {

            BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext()
                    .findServiceByInterface(BusLineService.class.getName());
            LatLonPoint point = null;
            if (district != null) {
                List<DistrictItem> districtList = district.getDistrict();
                if (districtList != null) {
                    // With an area code, an item must match both the city code (compared against
                    // areaShort) and the adcode. With only areaShort, the first item with a
                    // matching city code whose adcode ends in 00 is taken; an adcode ending 0100
                    // passes, one ending 0105 does not.
                    for (DistrictItem item : districtList) {
                        if (!TextUtils.isEmpty(localCityInfo.getAreaCode())) {
                            if (TextUtils.equals(item.getCitycode(), localCityInfo.getAreaShort())
                                    && TextUtils.equals(localCityInfo.getAreaCode(), item.getAdcode()
                            )) {
                                point = item.getCenter();
                                break;
                            }
                        } else if (!TextUtils.isEmpty(localCityInfo.getAreaShort())) {
                            if (TextUtils.equals(item.getCitycode(),
                                    localCityInfo.getAreaShort()) && !TextUtils.isEmpty(item.getAdcode()) && item.getAdcode().endsWith("00")
                            ) {
                                point = item.getCenter();
                                break;
                            }
                        }
                    }

                }
            }
            // Stored coordinates still win over the search result; the center only fills whichever
            // of latitude and longitude is empty. Without a match, missing values fall back to 0.
            if (point != null) {
                HomeNearStationForThreeViewHolder.sLatitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLatitudeInfo()) ? String.valueOf(point.getLatitude())
                        : localCityInfo.getLatitudeInfo());
                HomeNearStationForThreeViewHolder.sLongitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLongitudeInfo()) ? String.valueOf(point.getLongitude())
                        : localCityInfo.getLongitudeInfo());
                HomeNearStationForThreeViewHolder.sAsLocation = false;
            } else {
                HomeNearStationForThreeViewHolder.sLatitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLatitudeInfo()) ? "0" : localCityInfo.getLatitudeInfo());
                HomeNearStationForThreeViewHolder.sLongitude = Double.valueOf(TextUtils.isEmpty(localCityInfo.getLongitudeInfo()) ? "0" : localCityInfo.getLongitudeInfo());
                HomeNearStationForThreeViewHolder.sAsLocation = false;
            }
            requestNearStationFromBusService(busLineService, String.valueOf(HomeNearStationForThreeViewHolder.sLongitude),
                    String.valueOf(HomeNearStationForThreeViewHolder.sLatitude), currentLon, currentLat);
        });
        //异步查询行政区
        districtSearch.searchDistrictAsyn();
    }

    /**
     * Sends the city point first and the user point second, each as a longitude and latitude
     * string pair; the user pair is null when location failed.
     */
    private void requestNearStationFromBusService(BusLineService busLineService, String cityLongitude,
                                                  String cityLatitude, String longitude, String latitude) {
        busLineService.getNearestStation(getContext(), cityLongitude, cityLatitude,
                longitude, latitude, new BusLineService.CallBack() {
                    @Override
                    public void onSuccess(List<NearStationData> nearStationDataList) {
                        // Results go out as a sticky NEARBY_STATION event rather than straight to the
                        // adapter (a block made later still gets it). A failure posts null so
                        // listeners can clear the row.
                        EventBus.getDefault().postSticky(new EventBusNotifyEvent(NEARBY_STATION, nearStationDataList));
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Log.d("dev_b", errorMsg);
                        EventBus.getDefault().postSticky(new EventBusNotifyEvent(NEARBY_STATION, null));
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking uses the class's simple name; ending here and starting in onResume
        // keeps each start matched with an end.
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        return AnalyticsPageType.P1_STAY;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    /**
     * Releases what onCreate and getNearStation started: both location listeners, the banner ad,
     * the progress dialog and the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
        LBSLocationManagerProxy.getInstance().removeUpdates(getContext(), mLocationListener);
        mLocationListener = null;
        if (mNearStationListener != null) {
            LBSLocationManagerProxy.getInstance().removeUpdates(getContext(), mNearStationListener);
            mNearStationListener = null;
        }
        HomeYdBannerViewHolder.releaseYdNative();
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
    }

    //EventBus Notify

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        // The Subscribe annotation delivers events on the main thread, so adapter and dialog
        // updates are allowed here. Mission refresh runs only for logged-in users whose mission
        // block has an id; login, logout and message updates all reload state through
        // onUpdateState.
        if (TextUtils.equals(event.getAction(), "join_mission_suc")) {
            if (LauncherPrefs.isLoggedIn(getContext())) {
                if (HomeDataHolder.getInstance().getMissionEventBlock()!= null && !TextUtils.isEmpty(HomeDataHolder.getInstance().getMissionEventBlock().getActivetyId())) {
                    getMissionLv();
                }
            }
        } else if (TextUtils.equals(event.getAction(), "login_suc")|| TextUtils.equals(event.getAction(), "logout_suc")) {
            CityInfo currentCity = LauncherPrefs.getCityInfo(getActivity());
            if (currentCity != null) {
                mPresenter.onUpdateState(currentCity.getAppKey(), false);
            }
        } else if (TextUtils.equals(event.getAction(), "grant_access_location_permission")) {
            //权限授予
            if (HomeDataHolder.getInstance().isBusQueryEnabled()) {
                // Nearby stations are fetched again once permission arrives, but only when bus
                // query is enabled, as in initRvData.
                getNearStation();
            }
        }else if (TextUtils.equals(event.getAction(), "update_home_message")) {
            CityInfo currentCity = LauncherPrefs.getCityInfo(getActivity());
            if (currentCity != null) {
                mPresenter.onUpdateState(currentCity.getAppKey(), false);
            }

        }else if (TextUtils.equals(event.getAction(), "read_message")) {
            CityInfo currentCity = LauncherPrefs.getCityInfo(getActivity());
            if (currentCity != null) {
                mPresenter.onMsgClick(currentCity.getAppKey());
            }
        }else if (TextUtils.equals(event.getAction(), "switch_city")) {
            // The event payload is the new city code string, while currentCity is the stored city.
            // The loading dialog shown here closes in updateInfo or dismissLoadingDialog, and
            // pop-up ads are fetched again for the switch.
            String cityCode = (String) event.getObj();
            CityInfo currentCity = LauncherPrefs.getCityInfo(getContext());
            showLoading();
            mPresenter.onCitySelected(currentCity,cityCode);
            getPopUpAds();
        }
    }

    //api call
    private void getMissionLv() {
        // Falls back to PageRouter's default city when none is stored. Every caller checks that
        // the mission block exists before calling, because it is dereferenced here without a
        // check.
        CityInfo currentCity = LauncherPrefs.getCityInfo(getActivity());
        if (currentCity == null) {
            currentCity = PageRouter.defaultCityInfo();
        }
        mPresenter.onMissionClick(currentCity.getAppKey(), HomeDataHolder.getInstance().getMissionEventBlock().getActivetyId());
    }

    /**
     * Adds rows in this order: banner, top buttons, activity notifications, mission placeholder,
     * near stations and news. When config exists, the banner row is always added, with an empty
     * key if there is no valid ad config. Without config, only the header is bound and no rows are
     * added.
     */
    private void initConfigData() {
        ServiceConfigResponse serviceConfigResponse = HomeDataHolder.getInstance().getServiceConfig();
        if (serviceConfigResponse != null) {
            HeaderConfigBlock headerConfigBlock = serviceConfigResponse.getHeaderConfigBlock();
            if (headerConfigBlock == null) {
                headerConfigBlock = new HeaderConfigBlock();
                serviceConfigResponse.setHeaderConfigBlock(headerConfigBlock);
            }

            // Writes the stored city's name into the shared config's header block, so the header
            // shows the current city.
            headerConfigBlock.setCityName(LauncherPrefs.getCityInfo(getActivity()).getCity());
            HeaderViewData headerViewData = new HeaderViewData(headerConfigBlock);
            homeHeaderCityViewHolder.bindViewHolder(headerViewData);

            GetYunQingAdConfig yunQingAdConfig = LauncherPrefs.getValidYunqingAdConfig(getContext());
            if (yunQingAdConfig != null && !TextUtils.isEmpty(yunQingAdConfig.getHomeBannerAdKey())) {
                HomeYdBannerData ydBannerData = new HomeYdBannerData(yunQingAdConfig.getHomeBannerAdKey());
                mAdapter.addItem(ydBannerData);
            } else {
                HomeYdBannerData ydBannerData = new HomeYdBannerData("");
                mAdapter.addItem(ydBannerData);
            }

            List<ConfigBlock> topButtons = serviceConfigResponse.getTopButtons();
            if (topButtons != null && !topButtons.isEmpty()) {
                ButtonsViewData buttonsViewData = new ButtonsViewData(topButtons);
                mAdapter.addItem(buttonsViewData);
            }

            List<ConfigBlock> activityNotifications = serviceConfigResponse.getActivityNotifications();
            if (activityNotifications != null && !activityNotifications.isEmpty()) {
                ActivityNotificationData data = new ActivityNotificationData(activityNotifications);
                mAdapter.addItem(data);
            }

            if (HomeDataHolder.getInstance().getMissionEventBlock() != null && !TextUtils.isEmpty(HomeDataHolder.getInstance().getMissionEventBlock().getActivetyId())) {
                MissionLvViewData missionItemData = new MissionLvViewData();
                // Placeholder status: initRvData then either sets status 0 for logged-out users or
                // requests the real mission level.
                missionItemData.setActivityStatus("-1000");
                mAdapter.addItem(missionItemData);
            }
            if (HomeDataHolder.getInstance().isBusQueryEnabled()) {
                // Reuses station data held statically by the view holder when present, so a
                // rebuild shows the last result instead of an empty row.
                if(HomeNearStationForThreeViewHolder.getStationData()!=null)
                    mAdapter.addItem(HomeNearStationForThreeViewHolder.getStationData());
                else
                    mAdapter.addItem(new HomeNearStationData());
            }
            if(HomeDataHolder.getInstance().getHuyuNewsBlock()!=null) {
                HuYuNewsViewData huYuNewsViewData = new HuYuNewsViewData();
                mAdapter.addItem(huYuNewsViewData);
            }
        } else {
            Log.e(TAG, "serviceConfigResponse == null");
            HeaderConfigBlock headerConfigBlock = new HeaderConfigBlock();
            CityInfo cityInfo = LauncherPrefs.getCityInfo(getActivity());
            headerConfigBlock.setCityName((cityInfo==null?PageRouter.defaultCityInfo():cityInfo).getCity());
            HeaderViewData headerViewData = new HeaderViewData(headerConfigBlock);
            homeHeaderCityViewHolder.bindViewHolder(headerViewData);
        }
    }

    /**
     * Appends the notification label, then one row per home message; if there are none, an
     * empty-state row follows the label instead. A bottom line row closes the list in either case.
     */
    public void initNotificationData() {
        List<HomeMessage> messages = HomeDataHolder.getInstance().getHomeMessages();

        if (messages != null && messages.size() != 0) {
            mAdapter.addItem(new HomeLabelViewData(getString(R.string.home_notification_label)));

            for (HomeMessage message : messages) {
                PayNotificationData data = new PayNotificationData(message);
                if (data != null) {
                    mAdapter.addItem(data);
                }
            }
        }else{
            mAdapter.addItem(new HomeLabelViewData(getString(R.string.home_notification_label)));
            mAdapter.addItem(new EmptyNotificationData());
        }
        mAdapter.addItem(new BottomLineData());
    }

    public void showLoading(){
        // The check keeps repeated switch_city events from calling show on a dialog that is
        // already open.
        if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }
    @Override
    public void updateInfo(boolean needAdConfigUpdate) {
        dismissLoadingDialog();

        //重置 adapter
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.clearData();
        // Notifying right after clearing makes the RecyclerView drop its stale views before the
        // new rows are added.
        mAdapter.notifyDataSetChanged();

        initRvData();
        if (needAdConfigUpdate) {
            // Fetches fresh ad config, updates the banner key in place and broadcasts the benefit
            // banner key to other screens. On failure it posts the same action with no key.
            AdConfigUpdater.updateYunQingAdConfig(new AdConfigUpdater.UpdateCallback() {
                @Override
                public void onConfigLoaded(GetYunQingAdConfig getYunQingAdConfig) {
                    String homeBannerAdKey = getYunQingAdConfig.getHomeBannerAdKey();
                    mAdapter.updateYdBanner(homeBannerAdKey);

                    String benefitBannerAdKey = getYunQingAdConfig.getBenefitBannerAdKey();
                    EventBus.getDefault().post(new EventBusNotifyEvent("notify_ad_config_update", benefitBannerAdKey));
                }

                @Override
                public void onConfigFailed(Throwable cause) {
                    EventBus.getDefault().post(new EventBusNotifyEvent("notify_ad_config_update"));
                }
            });
        }

    }

    @Override
    public void cancelSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateMsgCount(){
        // Rebinds only the header, the same way initConfigData does, without touching the list.
        ServiceConfigResponse serviceConfigResponse = HomeDataHolder.getInstance().getServiceConfig();
        if (serviceConfigResponse != null) {
            HeaderConfigBlock headerConfigBlock = serviceConfigResponse.getHeaderConfigBlock();
            if (headerConfigBlock == null) {
                headerConfigBlock = new HeaderConfigBlock();
                serviceConfigResponse.setHeaderConfigBlock(headerConfigBlock);
            }

            headerConfigBlock.setCityName(LauncherPrefs.getCityInfo(getActivity()).getCity());
            HeaderViewData headerViewData = new HeaderViewData(headerConfigBlock);
            homeHeaderCityViewHolder.bindViewHolder(headerViewData);
        }
    }

    @Override
    public void addOrUpdateMissionItem(MissionLvViewData missionView) {
        // A mission result flagged as an exception removes the mission row instead of showing it.
        if (!missionView.asException()) {
            mAdapter.updateMissionItem(missionView);
        } else {
            mAdapter.removeMissionItem();
        }
    }

    @Override
    public void addOrUpdateHuYuNewsItem(HuYuNewsViewData huYuNewsViewData){
        // An empty or missing news list leaves the existing news row unchanged.
        if(huYuNewsViewData.getNewsList()!=null&&!huYuNewsViewData.getNewsList().isEmpty())
            mAdapter.updateHuYuNewsItem(huYuNewsViewData);
    }

    public void updateSecFloorData(List<SecFloorData> secFloorDataList){

    }

    @Override
    public void dismissLoadingDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dark status bar text is set on attach and set again each time onHiddenChanged shows the
        // fragment.
        StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the pop-up ad can reappear, subject to the frequency
        // limit in isNeedShowAd.
        if (!hidden) {
            StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
            if (isNeedShowAd()) {
                mPopAdDialog.show();
                Glide.with(getActivity().getApplicationContext()).load(mPopUpAdData.getFileUrl()).into(mIvAdImge);
            }
        }
    }

    /**
     * 弹窗广告频次判断
     */
    private boolean isNeedShowAd() {
        // Allows a show at most once per rate hours for each city. The last show time is stored
        // under the city code, and the method returns true only when more than rate hours have
        // passed, rewriting that time as it does so. It returns false while the fragment is hidden
        // or the activity is ending.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || isHidden()) {
            return false;
        }
        Context context = activity.getApplicationContext();
        if (mPopUpAdData == null || TextUtils.isEmpty(mPopUpAdData.getFileUrl())) {
            return false;
        }

        int rate = mPopUpAdData.getRate();
        long currentTime = System.currentTimeMillis();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        if (cityInfo == null) {
            return false;
        }

        // rate * 60L promotes the product to long, so it does not overflow int. For example, rate
        // 24 gives a window of 24*3600000 = 86,400,000 ms, and rate 0 allows a show after any
        // positive elapsed time.
        long spareTime = currentTime - PrefUtils.getLongSF(context, cityInfo.getCitycode());
        if (spareTime > rate * 60L * 60 * 1000) {
            PrefUtils.setLongSF(context, cityInfo.getCitycode(), System.currentTimeMillis());
            return true;
        }
        return false;
    }


    /****************go to location to get city info (start)****************/
    private void getLocationForShowSwitchCityDialog() {
        // Feeds updates into mLocationListener, which onDestroy removes.
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(getContext(),
                true, mLocationListener, TimeUnit.SECONDS.toMillis(0), TimeUnit.SECONDS.toMillis(2), true, "test", false, "F");
    }

    private void judgeHasPermission() {
        // Before Android M, location permission is granted at install, so location starts
        // unconditionally. On M and later it starts only if fine location is already granted, and
        // no permission request is made here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getLocationForShowSwitchCityDialog();
            }
        } else {
            getLocationForShowSwitchCityDialog();
        }
    }

}
