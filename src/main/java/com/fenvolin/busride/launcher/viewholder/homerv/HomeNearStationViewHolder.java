/*
 * Binds a home-screen row, marked deprecated, that shows a single nearest station with its name,
 * distance and lines, plus shortcut tiles. The constructor looks up the views and attaches the
 * click handlers, and bindView fills them from a HomeNearStationData and saves that data in a
 * static field that getStationData returns. Three tiles open the station-map page using the static
 * sLatitude, sLongitude and sAsLocation as they are at click time. The home and company tiles run
 * gotoLinePlanActivity, which checks login, asks BusPlanService for the saved positions, and
 * routes to either route planning or position picking.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.fenvolin.busride.busline.api.BusPlanService;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.homerv.HomeNearStationData;

import java.lang.ref.WeakReference;
import java.util.Map;

@Deprecated
public class HomeNearStationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Branch tags for gotoLinePlanActivity. Only their inequality matters.
     */
    private static final int TO_HOME = 11;
    private static final int TO_COMPANY = 12;

    private WeakReference<Activity> mActivity;
    /**
     * Public static state shared by all instances. It is read when a tile is clicked, so it must
     * be written before the user taps for the page to get real values.
     */
    public static double sLatitude;
    public static double sLongitude;
    /**
     * Besides being sent to the map page, this flag hides the distance text in bindView when true.
     */
    public static boolean sAsLocation;

    private ImageView mIvTitle;
    private TextView mTvStationName;
    private TextView mTvDistance;
    private TextView mTvBusLine;
    private LinearLayout mLlBusLines;
    private LinearLayout mLlEmptyBusLines;
    /**
     * Static: keeps the last data bound by any instance of this class, independent of the one in
     * the three-station holder.
     */
    private static HomeNearStationData sStationData;

    public HomeNearStationViewHolder(View view, Activity activity) {
        super(view);
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mIvTitle = (ImageView) itemView.findViewById(R.id.iv_title);
        mTvStationName = (TextView) itemView.findViewById(R.id.tv_near_station_name);
        mTvDistance = (TextView) itemView.findViewById(R.id.tv_near_station_distance);
        mTvBusLine = (TextView) itemView.findViewById(R.id.tv_near_station_lines);
        mLlBusLines = (LinearLayout) itemView.findViewById(R.id.ll_bus_lines);
        mLlEmptyBusLines = (LinearLayout) itemView.findViewById(R.id.ll_empty_bus_lines);
        // The bus-lines area, shift_list and see_more all open the same station-map page with the
        // current coordinates and location flag. A change to that page's arguments has to be made
        // in all three handlers.
        mLlBusLines.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "station_map");
                bundle.putDouble("latitude_key", sLatitude);
                bundle.putDouble("longitude_key", sLongitude);
                bundle.putBoolean("as_location_key", sAsLocation);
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
                bundle.putBoolean("as_location_key", sAsLocation);
                PageRouter.startMicroApp("30000001", bundle);
            }
        });

        itemView.findViewById(R.id.see_more).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "station_map");
                bundle.putDouble("latitude_key", sLatitude);
                bundle.putDouble("longitude_key", sLongitude);
                bundle.putBoolean("as_location_key", sAsLocation);
                PageRouter.startMicroApp("30000001", bundle);
            }
        });

        // Opens the collected list. Only the page key is needed.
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
     * Login is checked first, and a logged-out user goes to the login flow. A missing
     * BusPlanService gives a failure toast. Otherwise the positions are fetched asynchronously and
     * the captured type selects the branch in onSuccess.
     */
    private void gotoLinePlanActivity(final int type) {
        if (LauncherPrefs.isLoggedIn(mActivity.get().getApplicationContext())) {
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            BusPlanService busPlanService = (BusPlanService) microApplicationContext.findServiceByInterface(BusPlanService.class.getName());
            if (busPlanService != null) {
                busPlanService.getHomeAndCompanyLocation(new BusPlanService.CallBack() {
                    @Override
                    public void onSuccess(Map<String, Boolean> data) {
                        if (type == TO_COMPANY) {
                            // For example, a company tap where company_location is false opens the
                            // picker page tagged for company, so the user sets that position
                            // before a route can be planned.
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
                        // A login error shows the login dialog; other failures show a toast.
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
     * Fills the single-station card. The title image depends on whether the data is for the city
     * centre. When asEmpty is true, the bus-lines block is hidden and the empty block is shown
     * instead. Otherwise the station name, distance and lines come from the near-station map under
     * station_name, station_distance and station_lines.
     */
    public void bindView(HomeNearStationData data) {
        sStationData = data;
        mIvTitle.setImageResource(data.asCityCenter() ? R.mipmap.common_common_img_center : R.mipmap.common_common_img_around);
        if (data.asEmpty()) {
            mLlBusLines.setVisibility(View.GONE);
            mLlEmptyBusLines.setVisibility(View.VISIBLE);
        } else {
            mLlBusLines.setVisibility(View.VISIBLE);
            mLlEmptyBusLines.setVisibility(View.GONE);
            // Reads the static sAsLocation at bind time, so a later change to it only takes effect
            // on the next bind.
            mTvDistance.setVisibility(sAsLocation ? View.GONE : View.VISIBLE);
            Map<String, String> nearStation = data.getNearStation();
            // A null map leaves the text views showing whatever an earlier bind put there.
            if (nearStation != null) {
                mTvStationName.setText(nearStation.get("station_name"));
                mTvDistance.setText(nearStation.get("station_distance"));
                mTvBusLine.setText(nearStation.get("station_lines"));
            }
        }
    }

    /**
     * Null until the first bindView on any instance.
     */
    public static HomeNearStationData getStationData() {
        return sStationData;
    }
}
