/*
 * Shows the bus transfer plans from one route search as swipeable tabbed pages over a map, and
 * switches between a list view and a map view of the selected plan. onCreate reads the stop names
 * and starting page from the intent and the search result from StaticHolder. It then draws the
 * selected path with setMap and builds one TransPlanFragment page per usable path in setData. The
 * title bar's right button toggles isMapShow, and hideMap then slides rlTransContent down so only
 * its top strip stays above the map; page changes and the global layout listener keep the panel in
 * that spot. Location results from getMyLocation center the map on the user only while isMapShow
 * is true.
 */
package com.fenvolin.busride.planline.ui;

import com.fenvolin.busride.planline.R;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.fenvolin.busride.util.AppRouter;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;
import com.fenvolin.busride.util.ViewAnimator;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.overlay.BusRouteOverlay;
import com.fenvolin.busride.planline.StaticHolder;
import com.fenvolin.busride.planline.fragment.TransPlanFragment;
import com.fenvolin.busride.planline.utils.ChineseNumberUtils;
import com.fenvolin.busride.planline.widget.tabsindicator.TabsIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TransPlanNewActivity extends BaseActivity implements TransPlanFragment.OnShowMapClickListener {

    /**
     * Index of the selected plan. It starts from the intent's position extra, follows page
     * selections, and is used both as a path index and as a fragment index.
     */
    private int currentItem = 0;

    private ViewPager mViewPager;
    private TabsIndicator mTabsIndicator;
    private RelativeLayout rlTransContent;
    private ImageView mIvLocation;
    /**
     * Must receive each lifecycle callback forwarded below, as the AMap MapView requires.
     */
    private MapView mMapView = null;
    private BusRouteResult busRouteResult;
    /**
     * True while the map view is shown; false means the list panel covers the map.
     */
    private boolean isMapShow = false;
    private String startStopName;
    private String destStopName;

    /**
     * Pages for the ViewPager, rebuilt by setData, in the same order as the tab titles.
     */
    final List<Fragment> listFragment = new ArrayList<Fragment>();

    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_plan_new1,false,true);
        contentView = findViewById(android.R.id.content);
        // Registered here and removed in onDestroy; while the map is shown, it repositions the
        // panel on each layout pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        setTitleAndRightBtn(R.drawable.dh_bus_common_header_bg_back_map);
        // Turns off Umeng's automatic activity duration tracking for this screen.
        MobclickAgent.openActivityDurationTrack(false);

        mIvLocation = findViewById(R.id.iv_icon_location);
        // The locate icon only appears once the map view is opened.
        mIvLocation.setVisibility(View.GONE);
        initView();
        startStopName = getIntent().getStringExtra("startStopName");
        destStopName = getIntent().getStringExtra("destStopName");
        currentItem = getIntent().getIntExtra("position", 0);

        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // The route result arrives through StaticHolder rather than the intent, so it is cast from
        // the stored value.
        busRouteResult = (BusRouteResult) StaticHolder.getValue();
        // With no result or no paths there is nothing to show, so the screen closes after a toast.
        if (busRouteResult != null && busRouteResult.getPaths() != null && busRouteResult.getPaths().size() > 0) {
            setMap(busRouteResult.getPaths().get(currentItem));
            setData();
        } else {
            ToastHelper.showToast(this, "暂无换乘方案");
            finish();
        }

        mIvLocation.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Taps are ignored while the list covers the map.
                if (isMapShow)
                    getMyLocation();
            }
        });


        mMapView.getMap().setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Each marker's info window shows only the marker's title.
                View v = LayoutInflater.from(TransPlanNewActivity.this).inflate(R.layout.yz_trans_bus_infowindow, null);
                TextView infoTitle = v.findViewById(R.id.tv_infowindow_title);
                infoTitle.setText(marker.getTitle());
                return v;
            }
        });

        // Starts a location request right away; the result moves the camera only if the map is
        // already open, but the city code is stored either way.
        getMyLocation();
    }

    /**
     * Builds one page per path that is non-null and has non-null steps; other paths get no page.
     * Tab titles are Chinese numerals of the path's 1-based index in the result.
     */
    private void setData() {
        List<String> titles = new ArrayList<>();
        listFragment.clear();
        for (int i = 0; i < busRouteResult.getPaths().size(); i++) {

            if (busRouteResult.getPaths().get(i) != null && busRouteResult.getPaths().get(i).getSteps() != null) {
                titles.add("" + ChineseNumberUtils.toChineseNumber(i + 1));
                TransPlanFragment busRouteDetailFragment = new TransPlanFragment(this,busRouteResult.getPaths().get(i), startStopName, destStopName);
                busRouteDetailFragment.setShowMapClickListener(this);
                listFragment.add(busRouteDetailFragment);
            }
        }


        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listFragment.get(position);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps every page alive so switching tabs never recreates a fragment.
        mViewPager.setOffscreenPageLimit(titles.size());
        mTabsIndicator.setAnimationWithTabChange(true);
        // Opens on the plan chosen in the intent.
        mTabsIndicator.setViewPager(currentItem, mViewPager);
        mTabsIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the map for the newly selected plan and, if the map is open, moves the
                // panel to match that page's getTitleHeight.
                currentItem = position;
                TransPlanNewActivity.this.setMap(busRouteResult.getPaths().get(position));
                if (isMapShow){
                    int dh = DensityUtil.dp2px(getApplicationContext(), 68);
                    int titleHeight = dh;
                    // Falls back to 68dp when no fragment exists at currentItem.
                    if (listFragment.size() > currentItem) {
                        TransPlanFragment fragment = (TransPlanFragment) listFragment.get(currentItem);
                        titleHeight = fragment.getTitleHeight();
                    }
                    // Panel top = visible height - title height - 104dp; for example, at density 3
                    // with a 1920px visible height and a 200px title, 1920 - 200 - 312 = 1408.
                    rlTransContent.setY(getVisibleHeight() - titleHeight - DensityUtil.dp2px(getApplicationContext(), 104));
                    mIvLocation.setVisibility(View.VISIBLE);
                    // The locate icon sits 76dp above the panel: 1408 - 228 = 1180 in the same
                    // example.
                    mIvLocation.setY(rlTransContent.getY() - DensityUtil.dp2px(getApplicationContext(), 76));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Same placement as onPageSelected, rerun on layout passes so the panel follows changes in the
     * visible height while the map is open.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =()->{
        if (isMapShow){
            int dh = DensityUtil.dp2px(getApplicationContext(), 68);
            int titleHeight = dh;
            if (listFragment.size() > currentItem) {
                TransPlanFragment fragment = (TransPlanFragment) listFragment.get(currentItem);
                titleHeight = fragment.getTitleHeight();
            }

            rlTransContent.setY(getVisibleHeight() - titleHeight - DensityUtil.dp2px(getApplicationContext(), 104));
            mIvLocation.setVisibility(View.VISIBLE);
            mIvLocation.setY(rlTransContent.getY() - DensityUtil.dp2px(getApplicationContext(), 76));
        }
    };




    /**
     * With a navigation bar, the visible window frame height plus 10px is used; otherwise the full
     * display height in pixels.
     */
    private int getVisibleHeight() {
        if (AppRouter.hasNavigationBar(TransPlanNewActivity.this) ){
            return computeUsableHeight() + 10;
        } else {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Height of the window area left visible by system decor, taken from the content view's
     * visible display frame.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        findViewById(android.R.id.content).getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }


    private void initView() {
        rlTransContent = findViewById(R.id.rl_trans_content);
        mTabsIndicator = findViewById(R.id.tabs_indicator);
        mViewPager = findViewById(R.id.pager);
        // Starts in list mode, with the panel at translation 0 and the locate icon hidden.
        hideMap(true, 0);
    }

    /**
     * When hide is true, the list is restored: the panel slides back to 0 and the title bar shows
     * the map button. When false, the panel slides down so only titleHeight plus 104dp stays above
     * the bottom, the locate icon is shown, and the map centers on the last known location if
     * there is one.
     */
    private void hideMap(boolean hide, int titleHeight) {
        if (hide) {
            setTitleAndRightBtn(R.drawable.dh_bus_common_header_bg_back_map);
            ViewAnimator.animateTranslationY(rlTransContent, (int) rlTransContent.getY(), 0);
            mIvLocation.setVisibility(View.GONE);
        } else {
            setTitleAndRightBtn(R.drawable.dh_bus_common_header_bg_back_list);
            ViewAnimator.animateTranslationY(rlTransContent, 0,
                    getVisibleHeight() - titleHeight - DensityUtil.dp2px(TransPlanNewActivity.this, 104));
            mIvLocation.setVisibility(View.VISIBLE);
            mIvLocation.setY(rlTransContent.getY() - DensityUtil.dp2px(getApplicationContext(), 76));

            // Recenters on the last cached fix without waiting for a new location request.
            if(LBSLocationManagerProxy.getInstance().getLastKnownLocation(this)!=null){
                LBSLocation loc = new LBSLocation();
                loc.setLatitude(LBSLocationManagerProxy.getInstance().getLastKnownLocation(this).getLatitude());
                loc.setLongitude(LBSLocationManagerProxy.getInstance().getLastKnownLocation(this).getLongitude());
                loc.setStreet("");
                moveToPos(loc);
            }
        }
    }

    private void setTitleAndRightBtn(int mapRes) {
        setTitle("", mapRes);
    }

    /**
     * 点击默认右上角按钮的回调方法
     */
    @Override
    protected void handleTitleBarRightButtonEvent() {
        // Flips the mode first, so hideMap receives the negation of the new state; the title
        // height comes from the current page and defaults to 68dp.
        isMapShow = !isMapShow;
        int dh = DensityUtil.dp2px(this, 68);
        int titleHeight = dh;
        if (listFragment.size() > currentItem) {
            TransPlanFragment fragment = (TransPlanFragment) listFragment.get(currentItem);
            titleHeight = fragment.getTitleHeight();
        }
        hideMap(!isMapShow, titleHeight);
        // When the map opens, the camera centers on the last cached location.
        if (isMapShow && LBSLocationManagerProxy.getInstance().getLastKnownLocation(this) != null) {
            LBSLocation loc = new LBSLocation();
            loc.setLatitude(LBSLocationManagerProxy.getInstance().getLastKnownLocation(this).getLatitude());
            loc.setLongitude(LBSLocationManagerProxy.getInstance().getLastKnownLocation(this).getLongitude());
            loc.setStreet("");
            moveToPos(loc);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before destruction so the listener, which touches this activity's views, stops
        // firing.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mMapView.onSaveInstanceState(bundle);
    }

    private void setMap(BusPath path) {
        // Clearing first removes the previous plan's route and any location markers added by
        // moveToPos.
        mMapView.getMap().clear();// 清理地图上的所有覆盖物

        // Draws the path between the search's start and target positions, labelled with the stop
        // names from the intent.
        BusRouteOverlay lineDrawer = new BusRouteOverlay(this, mMapView.getMap(), path, busRouteResult.getStartPos(),
                busRouteResult.getTargetPos());

        lineDrawer.initRoute();
        lineDrawer.setStopNames(startStopName, destStopName);
        lineDrawer.showRoute();
    }

    @Override
    public void onShowMap(int titleHeight) {
        isMapShow = false;
        hideMap(true, titleHeight);
        rlTransContent.invalidate();
    }

    public void getMyLocation() {
        // On success, moves the camera only in map mode and always saves the city code; on
        // failure, logs the error code and shows a toast.
        LocationManager.doLbsLocation(LauncherApplicationAgent.getInstance().getApplicationContext(), new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation loc) {
                if (isMapShow) moveToPos(loc);
                CityPrefs.setLocCityCode(TransPlanNewActivity.this, loc.getCityCode());
            }

            @Override
            public void onLocationFailed(int errCode) {
                Log.e("stationMap", "errcode:" + errCode);
                ToastHelper.showToastRes(LauncherApplicationAgent.getInstance().getApplicationContext(), R.string.location_failed);
            }
        });
    }

    /**
     * Adds a new centered marker on each call rather than moving an existing one, so markers build
     * up until setMap clears the map; the camera then jumps without animation to zoom level 16.
     */
    public void moveToPos(LBSLocation location) {
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        Marker marker = mMapView.getMap().addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .title(location.getStreet()).icon(BitmapDescriptorFactory.fromResource(R.drawable.main_icon_location)));
        marker.setPosition(ll);
        marker.setZIndex(1);
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
    }

}
