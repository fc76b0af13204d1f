/*
 * Binds one railway step in the trip plan detail list: a walk or transfer header, then the train
 * name, direction, travel time and the names of its departure and arrival stations. The header
 * depends on whether the step is the first. A first step shows the walk to the station only when
 * walk data exists. Later steps always show a transfer text built from this step and the one
 * before.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.util.LinePlanUtils;

public class RailwayViewHolder extends PlanDetailStepListAdapter.BaseStepViewHolder {

    LinearLayout llEntrance;
    View vEntrancePoint;
    TextView tvEntranceName;
    View transView;
    TextView tvTransDesc;
    View vLine;
    TextView tvDepname;
    LinearLayout llLineInfo;
    ImageView ivLine;
    TextView tvLineContent;
    View vBottomBg;
    TextView tvLineEndStop;
    TextView tvTimeDesc;
    TextView tvArrName;
    ImageView ivDep;
    ImageView ivArr;

    public RailwayViewHolder(View itemView) {
        super(itemView);
        llEntrance = (LinearLayout) itemView.findViewById(TrafficPlanResources.id.ll_entrance);
        vEntrancePoint = itemView.findViewById(TrafficPlanResources.id.v_entrance_point);
        tvEntranceName = (TextView) itemView.findViewById(TrafficPlanResources.id.tv_entrance_name);
        transView = itemView.findViewById(TrafficPlanResources.id.trans_view);
        // Looked up inside the transfer view rather than the whole row.
        tvTransDesc = transView.findViewById(TrafficPlanResources.id.tv_trans_desc);
        vLine = itemView.findViewById(TrafficPlanResources.id.v_line);
        tvDepname = itemView.findViewById(TrafficPlanResources.id.tv_depname);
        llLineInfo = itemView.findViewById(TrafficPlanResources.id.ll_line_info);
        ivLine = (ImageView) itemView.findViewById(TrafficPlanResources.id.iv_line);
        tvLineContent = (TextView) itemView.findViewById(TrafficPlanResources.id.tv_line_content);
        vBottomBg = itemView.findViewById(TrafficPlanResources.id.v_bottom_bg);
        tvLineEndStop = (TextView) itemView.findViewById(TrafficPlanResources.id.tv_line_end_stop);
        tvTimeDesc = (TextView) itemView.findViewById(TrafficPlanResources.id.tv_time_desc);
        tvArrName = itemView.findViewById(TrafficPlanResources.id.tv_arrname);
        ivDep = itemView.findViewById(TrafficPlanResources.id.iv_dep);
        ivArr = itemView.findViewById(TrafficPlanResources.id.iv_arr);
    }

    @Override
    public void bindData(LinePlanInfo.LinePlanStepInfo stepInfo, LinePlanInfo.LinePlanStepInfo lastInfo, int position) {
        RouteBusWalkItem walkItem = stepInfo.getWalk();
        // For the first step both the entrance row and the transfer view follow the presence of
        // walk data, and the walk description is set even when they are hidden.
        if (stepInfo.isFirst()) {
            transView.setVisibility(walkItem != null ? View.VISIBLE : View.GONE);
            llEntrance.setVisibility(walkItem != null ? View.VISIBLE : View.GONE);
            tvTransDesc.setText(LinePlanUtils.getWalkDescription(walkItem));
        } else {
            transView.setVisibility(View.VISIBLE);
            String description = LinePlanUtils.getTransferDescription(stepInfo, lastInfo);
            tvTransDesc.setText(description);
            llEntrance.setVisibility(View.GONE);
        }
        // Set on every bind, even when the entrance row is hidden; the name is the one the adapter
        // handed over when this holder was created.
        tvEntranceName.setText(mDepName);

        RouteRailwayItem railwayItem = stepInfo.getOriginalData().getRailway();
        String time = railwayItem.getTime();
        ivLine.setImageResource(TrafficPlanResources.drawable.icon_railway_gray);
        tvTimeDesc.setText(LinePlanUtils.formatDurationString(time));
        String name = railwayItem.getName();
        // Keeps only the text before the first opening parenthesis, e.g. "K12(A-B)" becomes "K12";
        // names without one are shown whole.
        if (name.contains("(")) {
            name = name.substring(0, name.indexOf("("));
        }
        tvLineContent.setText(name);
        tvLineEndStop.setText(LinePlanUtils.getRailwayDirection(railwayItem));

        RailwayStationItem departureStop = railwayItem.getDeparturestop();
        RailwayStationItem arrivalStop = railwayItem.getArrivalstop();
        // A missing station shows as empty text rather than keeping the previous row's value.
        tvDepname.setText(departureStop != null ? departureStop.getName() : "");
        tvArrName.setText(arrivalStop != null ? arrivalStop.getName() : "");
    }
}
