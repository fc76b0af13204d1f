/*
 * Binds a walking leg into a step row. The entrance block with the departure name appears only on
 * the first step, and the exit block with the arrival name only on the last. The middle text gives
 * the walk distance and formatted duration.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.util.TimeFormatUtils;

public class WalkViewHolder extends PlanDetailStepListAdapter.BaseStepViewHolder {
    LinearLayout llEntrance;
    View vEntrancePoint;
    TextView tvEntranceName;
    View transView;
    TextView tvTransDesc;
    LinearLayout llExit;
    View vExitPoint;
    TextView tvExitName;

    public WalkViewHolder(View view) {
        super(view);
        llEntrance = (LinearLayout) view.findViewById(TrafficPlanResources.Ids.ll_entrance);
        vEntrancePoint = view.findViewById(TrafficPlanResources.Ids.v_entrance_point);
        tvEntranceName = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_entrance_name);
        transView = view.findViewById(TrafficPlanResources.Ids.trans_view);
        tvTransDesc = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_trans_desc);
        llExit = (LinearLayout) view.findViewById(TrafficPlanResources.Ids.ll_exit);
        vExitPoint = view.findViewById(TrafficPlanResources.Ids.v_exit_point);
        tvExitName = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_exit_name);
    }

    @Override
    public void bindData(LinePlanInfo.LinePlanStepInfo crtStep, LinePlanInfo.LinePlanStepInfo nextStep, int position) {
        RouteBusWalkItem walk = crtStep.getWalk();
        // Both names are set whatever the visibility, so a recycled row already has the right text
        // when it becomes the first or last step.
        llEntrance.setVisibility(crtStep.isFirst() ? View.VISIBLE : View.GONE);
        tvEntranceName.setText(mDepName);
        tvExitName.setText(mArrName);
        llExit.setVisibility(crtStep.isLast() ? View.VISIBLE : View.GONE);
        if (walk != null){
            // The distance is cast to int, so 352.7 becomes 352 and the text reads 步行352米 followed
            // by the formatted duration in brackets; with no walk item the text keeps its earlier
            // value.
            tvTransDesc.setText(String.format("步行%d米(%s)", (int)walk.getDistance(),
                    TimeFormatUtils.formatDuration(walk.getDuration())));
        }
    }
}
