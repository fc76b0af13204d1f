/*
 * Fills a list of candidate trip plans, each row showing duration, walking distance, a fastest
 * tag, a summary line and a strip of step chips in a FlexboxLayout. Step chips come from a queue
 * shared by all rows: onViewRecycled moves a row's chips into the queue, and getStepView reuses
 * them before inflating new ones. Clicks report the row position to an optional listener.
 * Detaching from the RecyclerView empties the data and the chip queue and drops the context.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.TaxiItem;
import com.google.android.flexbox.FlexboxLayout;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.util.TimeFormatUtils;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.roundcornor.RCRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.LinePlanViewHolder> {

    private Context mContext;
    private ArrayList<LinePlanInfo> mData;
    /**
     * Spare step chip views, filled on recycle and drained by getStepView.
     */
    private Queue<View> mStepViewCache = new LinkedList<>();
    private OnLinePlanItemClickListener onItemClickListner;


    public PlanListAdapter(Context context) {
        mContext = context;
    }

    public PlanListAdapter(Context context, ArrayList<LinePlanInfo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListner(OnLinePlanItemClickListener onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setData(ArrayList<LinePlanInfo> data) {
        mData = data;
    }

    @Override
    public LinePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(TrafficPlanResources.layout.line_plan_list_item, parent, false);
        return new LinePlanViewHolder(root);
    }

    @Override
    public void onBindViewHolder(LinePlanViewHolder holder, final int position) {
        LinePlanInfo info = mData.get(position);
        // The plan is stored as the row's tag so click handlers can read it from the view.
        holder.itemView.setTag(info);
        holder.costTimeView.setText(TimeFormatUtils.formatDuration(info.getDuration()));
        // Walk distance is shown as the raw number followed by a fixed suffix.
        holder.walkDistanceView.setText(info.getWalkDistance() + "\u7c73");
        holder.tagView.setVisibility(info.isFastest() ? View.VISIBLE : View.GONE);

        StringBuilder desc = new StringBuilder();
        // The stop count and its separator are left out when the plan has no bus stops; e.g. 12
        // stops and cost 3 give the count, a separator, then the cost, while 0 stops give the cost
        // alone.
        if (info.getTotalBusStopCount() != 0) {
            desc.append(info.getTotalBusStopCount()).append("\u7ad9").append(" \u2022 ");
        }
        desc.append(info.getCost()).append("\u5143");
        List<LinePlanInfo.LinePlanStepInfo> steps = info.getSteps();
        // The boarding part is added only when there is at least one step, and it always uses the
        // first step's departure name, even when that step is of type 5.
        if (steps != null && !steps.isEmpty()) {
            LinePlanInfo.LinePlanStepInfo stepInfo = steps.get(0);
            String firstStepName = stepInfo.getDepName();

            desc.append(" \u2022 ").append(firstStepName).append("\u4e0a\u8f66");

        }
        holder.descView.setText(desc.toString());
        // Chips are appended to whatever the layout already holds; onViewRecycled is what empties
        // it between uses.
        handleStepView(holder.stepsLayout, steps);

        // The position is captured at bind; the listener is checked at click time, so it may be
        // set or cleared after binding.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClick(view, position);
            }
        });

    }

    @Override
    public void onViewRecycled(LinePlanViewHolder holder) {
        super.onViewRecycled(holder);
        int childCount = holder.stepsLayout.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Children are queued before removeAllViews; the removal detaches them from this layout so
        // another row's layout can take them later.
        for (int i = 0; i < childCount; i++) {
            View view = holder.stepsLayout.getChildAt(i);
            mStepViewCache.offer(view);
        }
        holder.stepsLayout.removeAllViews();
    }

    private void handleStepView(FlexboxLayout stepsLayout, List<LinePlanInfo.LinePlanStepInfo> steps) {
        if (steps == null || steps.isEmpty()) {
            return;
        }
        int totalCount = steps.size();

        // Index i counts all steps, including type 5 ones that add no chip.
        for (int i = 0; i < totalCount; i++) {
            LinePlanInfo.LinePlanStepInfo stepInfo = steps.get(i);
            int stepType = stepInfo.getStepType();
            // steps of type 5 get no step view
            if (stepType != 5) {
                View stepView = getStepView(stepsLayout);
                TextView descView = stepView.findViewById(TrafficPlanResources.id.tv_content);
                ImageView arrowIconView = stepView.findViewById(TrafficPlanResources.id.iv_arrow);
                ImageView busLogoView = stepView.findViewById(TrafficPlanResources.id.iv_icon);
                View bottomBgView = stepView.findViewById(TrafficPlanResources.id.v_bottom_bg);
                RCRelativeLayout rcContainer = stepView.findViewById(TrafficPlanResources.id.rc_container);
                // A 4 dp corner radius converted to pixels with the adapter's context; set on each
                // use because the chip may come from the pool.
                rcContainer.setRadius(DensityUtil.dp2px(mContext, 4));
                rcContainer.setClipBackground(true);

                // The arrow is set both ways because a pooled chip may keep the visibility from
                // its earlier row; only the step at index 0 hides it.
                if (i == 0) {
                    arrowIconView.setVisibility(View.GONE);
                } else {
                    arrowIconView.setVisibility(View.VISIBLE);
                }

                descView.setText(stepInfo.getStepName());
                // Each branch sets both icon visibility and bar color, so a reused chip's old look
                // is overwritten; type 1 and unknown types share the same look without an icon.
                switch (stepType) {
                    case 1:
                        busLogoView.setVisibility(View.GONE);
                        bottomBgView.setBackgroundColor(Color.parseColor("#15AFF7"));
                        break;
                    case 2:
                        busLogoView.setVisibility(View.VISIBLE);
                        busLogoView.setImageResource(TrafficPlanResources.drawable.icon_subway);
                        bottomBgView.setBackgroundColor(Color.parseColor("#32CAA6"));
                        break;
                    case 3:
                        busLogoView.setVisibility(View.VISIBLE);
                        busLogoView.setImageResource(TrafficPlanResources.drawable.icon_railway_gray);
                        bottomBgView.setBackgroundColor(Color.parseColor("#4F679C"));
                        break;
                    case 4:
                        busLogoView.setVisibility(View.VISIBLE);
                        busLogoView.setImageResource(TrafficPlanResources.drawable.icon_taxi_new);
                        // For a taxi step the step name is replaced by the taxi trip's duration,
                        // cast to long before formatting; with no taxi item the step name stays.
                        TaxiItem taxiItem = stepInfo.getOriginalData().getTaxi();
                        if (taxiItem != null) {
                            descView.setText(TimeFormatUtils.formatDuration((long) taxiItem.getDuration()));
                        }
                        bottomBgView.setBackgroundColor(Color.parseColor("#F67E32"));
                        break;
                    default:
                        busLogoView.setVisibility(View.GONE);
                        bottomBgView.setBackgroundColor(Color.parseColor("#15AFF7"));
                        break;
                }

                stepsLayout.addView(stepView);
            }
        }
    }

    private View getStepView(ViewGroup parent) {
        // Reuses a pooled chip when one exists, otherwise inflates a new one without attaching it,
        // since handleStepView attaches it.
        View stepView = mStepViewCache.poll();
        if (stepView == null) {
            stepView = LayoutInflater.from(mContext).inflate(TrafficPlanResources.layout.line_plan_item_step_view, parent, false);
        }
        return stepView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Context, chip pool and list are all emptied once detached; mData is the caller's list
        // object, so the caller sees it emptied too.
        if (mContext != null) {
            mContext = null;
        }
        if (mStepViewCache != null) {
            mStepViewCache.clear();
        }
        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class LinePlanViewHolder extends RecyclerView.ViewHolder {
        TextView costTimeView;
        TextView walkDistanceView;
        TextView tagView;
        TextView descView;
        FlexboxLayout stepsLayout;

        public LinePlanViewHolder(View itemView) {
            super(itemView);
            costTimeView = itemView.findViewById(TrafficPlanResources.id.tv_cost_time);
            walkDistanceView = itemView.findViewById(TrafficPlanResources.id.tv_walk_distance);
            tagView = itemView.findViewById(TrafficPlanResources.id.tv_tag);
            descView = itemView.findViewById(TrafficPlanResources.id.tv_desc);
            stepsLayout = itemView.findViewById(TrafficPlanResources.id.fl_step);
        }
    }

    public interface OnLinePlanItemClickListener {
        void onItemClick(View view, int position);
    }

}
