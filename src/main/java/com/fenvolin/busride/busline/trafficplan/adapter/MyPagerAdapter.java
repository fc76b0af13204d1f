/*
 * Pages through alternative route plans, one page per LinePlanInfo, with a duration line, a
 * summary line and a flex row of step chips. Each page is inflated in instantiateItem, added to
 * the container and cached by position in viewList. destroyItem removes it again, so
 * getCurrentView only finds pages the pager currently holds.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.TaxiItem;
import com.google.android.flexbox.FlexboxLayout;
import com.fenvolin.busride.busline.trafficplan.R;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.util.TimeFormatUtils;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.roundcornor.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private ArrayList<LinePlanInfo> data;
    private LayoutInflater mInflater;
    /**
     * Holds only the pages that are currently instantiated, keyed by position.
     */
    private SparseArray<ViewGroup> viewList;
    private View currentView;
    private Context context;

    public MyPagerAdapter(Context context, ArrayList<LinePlanInfo> data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        viewList = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinePlanInfo linePlanInfo = data.get(position);
        // Inflated without a parent; it is attached to the pager container further below.
        ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.layout_plan_selected, null, false);

        TextView tvTravelTime = viewGroup.findViewById(R.id.travel_time);
        TextView tvTravelInfo = viewGroup.findViewById(R.id.travel_info);
        FlexboxLayout flStep = viewGroup.findViewById(R.id.fl_step);

        tvTravelTime.setText(String.format("全程约%s", TimeFormatUtils.formatDuration(linePlanInfo.getDuration())));
        StringBuilder sb = new StringBuilder();
        // The stop count is left out when it is 0. For example, 12 stops, cost 4 and first
        // departure X give "12站 • 4元 • X上车".
        if (linePlanInfo.getTotalBusStopCount() != 0) {
            sb.append(linePlanInfo.getTotalBusStopCount())
                    .append("站")
                    .append(" • ");
        }
        sb.append(linePlanInfo.getCost())
                .append("元");
        List<LinePlanInfo.LinePlanStepInfo> stepList = linePlanInfo.getSteps();
        if (stepList != null && !stepList.isEmpty()) {
            String depName = stepList.get(0).getDepName();
            sb.append(" • ").append(depName).append("上车");
        }
        tvTravelInfo.setText(sb);
        handleStepView(flStep, stepList);
        container.addView(viewGroup);

        viewList.put(position, viewGroup);

        return viewGroup;
    }

    /**
     * Adds one chip per step, inflated fresh each time. The chip's colour and icon follow the step
     * type: 1 has no icon, 2 subway, 3 railway, 4 taxi, and 5 hides the coloured box and walk
     * arrow.
     */
    private void handleStepView(FlexboxLayout fl, List<LinePlanInfo.LinePlanStepInfo> stepInfoList) {
        if (stepInfoList == null || stepInfoList.isEmpty()) return;
        int size = stepInfoList.size();
        for (int i = 0; i < size; i++) {
            LinePlanInfo.LinePlanStepInfo stepInfo = stepInfoList.get(i);
            int stepType = stepInfo.getStepType();
            View view = LayoutInflater.from(context).inflate(R.layout.line_plan_item_step_detail_view, fl, false);

            TextView tvContent = view.findViewById(R.id.tv_content);
            ImageView ivArrow = view.findViewById(R.id.iv_arrow);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            View vBottom = view.findViewById(R.id.v_bottom_bg);
            View llWalk = view.findViewById(R.id.ll_walk);
            View ivWalkArrow = view.findViewById(R.id.iv_walk_arrow);
            RCRelativeLayout rlContainer = view.findViewById(R.id.rc_container);
            rlContainer.setRadius(DensityUtil.dp2px(context, 4.0f));
            rlContainer.setClipBackground(true);
            // The leading arrow is hidden on the first chip only, so the arrows sit between
            // consecutive steps.
            ivArrow.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tvContent.setText(stepInfo.getStepName());
            RouteBusWalkItem walk = stepInfo.getOriginalData().getWalk();

            switch (stepType) {
                case 1:
                    llWalk.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    vBottom.setBackgroundColor(Color.parseColor("#15AFF7"));
                    break;
                case 2:
                    llWalk.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.icon_subway);
                    vBottom.setBackgroundColor(Color.parseColor("#32CAA6"));
                    break;
                case 3:
                    llWalk.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.icon_railway_gray);
                    vBottom.setBackgroundColor(Color.parseColor("#4F679C"));
                    break;
                case 4:
                    llWalk.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.icon_taxi_new);
                    TaxiItem taxi = stepInfo.getOriginalData().getTaxi();
                    if (taxi != null) {
                        // For taxi steps the step name is replaced by the taxi duration when taxi
                        // data is present.
                        tvContent.setText(TimeFormatUtils.formatDuration(((long) taxi.getDuration())));
                    }
                    vBottom.setBackgroundColor(Color.parseColor("#F67E32"));
                    break;
                case 5:
                    rlContainer.setVisibility(View.GONE);
                    ivWalkArrow.setVisibility(View.GONE);
                    break;
                default:
                    ivIcon.setVisibility(View.GONE);
                    vBottom.setBackgroundColor(Color.parseColor("#15AFF7"));

            }
            // This overrides whatever the switch set: the walk marker shows exactly when the step
            // has a walk segment.
            llWalk.setVisibility(walk == null ? View.GONE : View.VISIBLE);
            fl.addView(view);
        }
    }

    /**
     * Returns null for a position whose page is not currently instantiated.
     */
    public View getCurrentView(int position) {
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The cache entry is dropped along with the view, so getCurrentView stops returning
        // detached pages.
        viewList.remove(position);
    }
}
