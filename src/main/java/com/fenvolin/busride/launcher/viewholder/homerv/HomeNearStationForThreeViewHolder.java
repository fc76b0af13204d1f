/*
 * Binds a home-screen list row that shows up to three nearby stations and a set of shortcut tiles.
 * The constructor finds the views and attaches every click handler once, and bindView later swaps
 * the adapter's list and stores the bound data in a static field that getStationData exposes. The
 * station-map tiles read the static sLatitude and sLongitude at click time, so they send whatever
 * values were last written there. The home and company tiles go through gotoLinePlanActivity. It
 * checks login, asks BusPlanService whether that saved position exists, and then opens either the
 * route-planning page or the position-picking page.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.fenvolin.busride.busline.api.BusPlanService;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.NearStationAdapter;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.homerv.HomeNearStationData;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HomeNearStationForThreeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Tags passed to gotoLinePlanActivity to choose the home or company branch. Only their being
     * different matters.
     */
    private static final int TO_HOME = 11;
    private static final int TO_COMPANY = 12;

    private WeakReference<Activity> mActivity;
    /**
     * Public and static, so every holder of this class shares one pair of coordinates. They stay
     * 0.0 until other code writes them, and the click handlers read them when tapped, not when
     * bound.
     */
    public static double sLatitude;
    public static double sLongitude;
    public static boolean sAsLocation;
    /**
     * Static, so it keeps the data from the most recent bindView on any instance, even after that
     * holder is gone.
     */
    private static HomeNearStationData sStationData;

    private RecyclerView mRvNearStation;
    private NearStationAdapter mAdapter;
    private View mVEmpty;

    public HomeNearStationForThreeViewHolder(View view, Activity activity) {
        super(view);
        this.mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mRvNearStation = (RecyclerView) itemView.findViewById(R.id.rv_near_station);
        mRvNearStation.setHasFixedSize(true);
        // Builds the layout manager from the weakly held activity, so the activity must still be
        // alive while the holder is constructed.
        mRvNearStation.setLayoutManager(new LinearLayoutManager(mActivity.get()));
        mAdapter = new NearStationAdapter();
        mRvNearStation.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mVEmpty = itemView.findViewById(R.id.ll_empty_bus_lines);

        // This tile and the shift_list tile below open the same station-map page. Each passes the
        // current static coordinates under the keys the target page reads.
        itemView.findViewById(R.id.ll_bus_new).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "station_map");
                bundle.putDouble("latitude_key", sLatitude);
                bundle.putDouble("longitude_key", sLongitude);
                // The "page" entry in the bundle chooses which screen the started micro app shows.
                PageRouter.startMicroApp("30000001", bundle);
            }
        });

        itemView.findViewById(R.id.shift_list).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "station_map");
                bundle.putDouble("latitude_key", sLatitude);
                bundle.putDouble("longitude_key", sLongitude);
                PageRouter.startMicroApp("30000001", bundle);
            }
        });

        // Opens the collected list. It needs no coordinates, so the bundle carries only the page
        // key.
        itemView.findViewById(R.id.fl_collect).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "collected_list");
                PageRouter.startMicroApp("30000001", bundle);
            }
        });

        itemView.findViewById(R.id.fl_2_home).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoLinePlanActivity(TO_HOME);
            }
        });

        itemView.findViewById(R.id.fl_2_company).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoLinePlanActivity(TO_COMPANY);
            }
        });
    }

    /**
     * The flow has three outcomes. A user who is not logged in is sent to the login flow. If
     * BusPlanService cannot be found, a failure toast is shown. Otherwise the service is asked for
     * the saved positions and the result arrives later in the callback, with type captured as
     * final so the callback can still tell home from company.
     */
    private void gotoLinePlanActivity(final int type) {
        if (LauncherPrefs.isLoggedIn(mActivity.get().getApplicationContext())) {
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            BusPlanService busPlanService = (BusPlanService) microApplicationContext.findServiceByInterface(BusPlanService.class.getName());
            if (busPlanService != null) {
                busPlanService.getHomeAndCompanyLocation(new BusPlanService.CallBack() {
                    @Override
                    public void onSuccess(Map<String, Boolean> data) {
                        // For example, TO_COMPANY with company_location true opens the company
                        // route plan. With false it opens the position picker so the company
                        // position can be set first. The home branch follows the same pattern with
                        // home_location.
                        if (type == TO_COMPANY) {
                            if (data.get("company_location")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("page", "line_plan_activity");
                                bundle.putString("line_plan_activity_type", "line_plan_activity_for_company");
                                PageRouter.startMicroApp("30000001", bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("page", "select_pos_activity");
                                bundle.putString("select_pos_activity_type", "select_pos_activity_for_company");
                                PageRouter.startMicroApp("30000001", bundle);
                            }
                        } else if (type == TO_HOME) {
                            if (data.get("home_location")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("page", "line_plan_activity");
                                bundle.putString("line_plan_activity_type", "line_plan_activity_for_home");
                                PageRouter.startMicroApp("30000001", bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("page", "select_pos_activity");
                                bundle.putString("select_pos_activity_type", "select_pos_activity_for_home");
                                PageRouter.startMicroApp("30000001", bundle);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        // A login error opens the login dialog. Any other failure shows a short
                        // message.
                        if (TextUtils.equals(errorCode, XiaomaResponseListener.LOGIN_ERROR)) {
                            PageRouter.showLoginDialog(mActivity.get());
                        } else if (mActivity.get() != null) {
                            ToastHelper.showShortToast(mActivity.get().getApplicationContext(), "获取位置信息失败");
                        }
                    }
                });

            } else {
                ToastHelper.showShortToast(mActivity.get().getApplicationContext(), "获取位置信息失败");
            }
        } else {
            PageRouter.tryYjyzLogin(mActivity.get());
        }
    }

    /**
     * Updates the row for new data. A null or empty station list shows the empty view. A list
     * longer than three is cut to its first three, so five stations show only indices 0 to 2, and
     * shorter lists are passed through as they are. subList returns a view backed by the original
     * list, not a copy.
     */
    public void bindView(HomeNearStationData data) {
        sStationData = data;
        if (data.getNearStations() == null || data.getNearStations().isEmpty()) {
            mVEmpty.setVisibility(View.VISIBLE);
        } else {
            mVEmpty.setVisibility(View.GONE);
        }
        if (data.getNearStations() != null && data.getNearStations().size() > 3) {
            mAdapter.setData(data.getNearStations().subList(0, 3));
        } else {
            mAdapter.setData(data.getNearStations());
        }
        // The adapter only redraws after this notify, because setData alone does not trigger it
        // here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null until some instance has run bindView.
     */
    public static HomeNearStationData getStationData() {
        return sStationData;
    }
}
