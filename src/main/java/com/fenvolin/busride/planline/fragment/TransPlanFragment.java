/*
 * Shows one public transit plan: a title that sums up the plan's vehicles and its time, distance,
 * walk and fare, with a list of the plan's steps below it. The BusPath and both station names come
 * from the fragment arguments in onCreateView, which also sets mContext before the title is built,
 * because the inline image getter reads it. Tapping the title calls the registered
 * OnShowMapClickListener with the title's height. getTitleHeight lets the host read that height at
 * any time, with a 68 dp floor.
 */
package com.fenvolin.busride.planline.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.planline.R;
import com.fenvolin.busride.planline.adapter.BusSchemeAdapter;
import com.fenvolin.busride.planline.utils.RouteUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransPlanFragment extends BaseFragment {

    private BusPath mBuspath;
    private ListView mBusSegmentList;
    private BusSchemeAdapter mBusSegmentListAdapter;
    private Context mContext;
    private String mStartStationName;
    private String mEndStationName;
    private LinearLayout llLinePlanTitle;

    public OnShowMapClickListener getShowMapClickListener() {
        return mShowMapClickListener;
    }

    public void setShowMapClickListener(OnShowMapClickListener showMapClickListener) {
        this.mShowMapClickListener = showMapClickListener;
    }

    /**
     * Set by the host through the setter; it may stay null, and then title taps do nothing.
     */
    private OnShowMapClickListener mShowMapClickListener;

    /**
     * Html.fromHtml calls this for each img tag in the plan tag, and each tag gets the same
     * plan_bus_detail_next_ico drawable whatever its src.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.plan_bus_detail_next_ico);
            //设置图片实际宽高 第一个参数距左 第二个参数距上
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    public TransPlanFragment() {

    }

    @SuppressLint("ValidFragment")
    public TransPlanFragment(Context context, BusPath busPath, String startStationName, String endStationName) {
        mContext = context;
        mBuspath = busPath;
        mStartStationName = startStationName;
        mEndStationName = endStationName;
        Bundle args = new Bundle(); //系统重建时经空构造取回
        args.putParcelable("busPath", busPath);
        args.putString("startStationName", startStationName);
        args.putString("endStationName", endStationName);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and the arguments are read again on each view creation, so a fragment
        // rebuilt through the empty constructor gets the same state; this has to come before
        // configureTitleData because imageGetter and getDefaultTitleHeight use mContext.
        mContext = getActivity();
        if (getArguments() != null) {
            mBuspath = getArguments().getParcelable("busPath");
            mStartStationName = getArguments().getString("startStationName");
            mEndStationName = getArguments().getString("endStationName");
        }
        View view = getViews(inflater, R.layout.planline_bus_scheme, container, false);
        configureTitleData(view);
        configureListView(view);
        return view;
    }


    private void configureListView(View view) {
        mBusSegmentList = (ListView) view.findViewById(R.id.bus_segment_list);

        mBusSegmentListAdapter = new BusSchemeAdapter(mContext,
                mBuspath == null ? new ArrayList<>() : mBuspath.getSteps(), mStartStationName, mEndStationName);
        mBusSegmentList.setAdapter(mBusSegmentListAdapter);
    }

    private void configureTitleData(View view) {
        // Without a BusPath the title views keep their layout defaults and no click listener is
        // set, so llLinePlanTitle stays null.
        if (mBuspath != null) {
            // planTag is HTML: each piece is an img marker followed by a label, and fromHtml turns
            // the pieces into icon-separated segments.
            String planTag = "";
            int busSize = 0;
            int route = mBuspath.getSteps().size();
            for (int i = 0; i < route; i++) {
                BusStep step = mBuspath.getSteps().get(i);

                // A taxi step with an empty getmSname adds its taxi label here, before the bus and
                // railway parts; one with a non-empty getmSname adds it at the end of the loop
                // body instead.
                if (null != step.getTaxi() && (TextUtils.isEmpty(step.getTaxi().getmSname()))) {
                    if (null != step.getTaxi()) {
                        planTag = planTag + " <img src=''></img>  出租车";
                    }
                }

                List<RouteBusLineItem> routeList = step.getBusLines();
                if (routeList != null && routeList.size() > 0) {
                    String line = "";
                    for (RouteBusLineItem item : routeList) {
                        if (item != null) {
                            String lineName = item.getBusLineName();
                            if (!TextUtils.isEmpty(lineName)) {
                                // Everything from the first '(' on is dropped, e.g. 'K5(A--B)'
                                // becomes 'K5'.
                                if (lineName.contains("(")) {
                                    lineName = lineName.substring(0, lineName.indexOf("("));
                                }
                                // Names are joined with a leading '/', so lines K5 and K6 give
                                // '/K5/K6'.
                                line = line + "/" + lineName;
                                busSize++;
                            }
                        }
                    }

                    // Every step after the first loses its leading '/'; step 0 keeps it, and the
                    // trim below cuts it off together with the first marker.
                    if (i > 0) {
                        if (line.indexOf("/") == 0) {
                            line = line.substring(1, line.length());
                        }
                    }
                    planTag = planTag + " <img src=''></img> " + line;
                }

                RouteRailwayItem railway = step.getRailway();

                if (railway != null && railway.getName() != null) {
                    planTag = planTag + " <img src=''></img>  " + railway.getTrip() + "( " + (railway.getAlters().size() + 1) + "";
                }

                TaxiItem taxiItem = step.getTaxi();
                if (taxiItem != null && !TextUtils.isEmpty(taxiItem.getmSname())) {
                    planTag = planTag + " <img src=''></img>  出租车";
                }
            }
            // prStr is two characters longer than the marker because of its quote marks. The cut
            // therefore removes the first marker plus the next two characters: ' /' for step 0's
            // bus lines, or the two spaces before a taxi or railway label. For example, " <img
            // src=''></img> /K5/K6" becomes 'K5/K6'.
            if (planTag.indexOf(" <img src=''></img>") == 0) {
                String prStr = "\" <img src=''></img>\"";
                planTag = planTag.substring(prStr.length(), planTag.length());
            }

            TextView planTipTv = (TextView) view.findViewById(R.id.planline_segment_info_tag);
            planTipTv.setText(Html.fromHtml(planTag, imageGetter, null));

            TextView routeTv = (TextView) view.findViewById(R.id.route_tv);
            // The distance in metres is shown as kilometres with two decimals, so 8500 becomes
            // 8.50, and the walk distance is cut to whole metres, so 320.7 becomes 320.
            String des = "约" + RouteUtils.formatDuration(mBuspath.getDuration()) + " • " + (new DecimalFormat("0.00")).format(mBuspath.getDistance() / 1000.0) + "公里 • 步行" + (int) mBuspath.getWalkDistance() + "米 • 票价  " + mBuspath.getCost() + "  元";
            routeTv.setText(des);
            llLinePlanTitle = (LinearLayout) view.findViewById(R.id.ll_line_plan_title);
            llLinePlanTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mShowMapClickListener) {
                        // This passes the clicked layout's own height, so the 68 dp floor of
                        // getTitleHeight does not apply here.
                        mShowMapClickListener.onShowMap(view.getHeight());
                    }
                }
            });
        }
    }

    /**
     * Returns the larger of the measured title height and 68 dp; before layout (height 0), or when
     * no title was set up, it returns the 68 dp default alone.
     */
    public int getTitleHeight() {
        return llLinePlanTitle != null ? (llLinePlanTitle.getHeight() > getDefaultTitleHeight() ? llLinePlanTitle.getHeight() : getDefaultTitleHeight()) : getDefaultTitleHeight();
    }

    private int getDefaultTitleHeight() {
        return DensityUtil.dp2px(mContext, 68.0F);
    }


    public interface OnShowMapClickListener {
        void onShowMap(int titleHeight);
    }
}
