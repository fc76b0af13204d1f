/*
 * Binds one taxi leg of a route plan into a step row: the constructor looks up the row's views
 * once, and bindData fills them each time the row is bound. The upper part shows either the walk
 * lead-in of the first step or a transfer description built from this step and the next. The lower
 * part shows the taxi's start name, duration and end name, with fallbacks when a name is empty.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.util.LinePlanUtils;
import com.fenvolin.busride.busline.trafficplan.util.TimeFormatUtils;

public class TaxiViewHolder extends PlanDetailStepListAdapter.BaseStepViewHolder {
    LinearLayout llEntrance;
    View vEntrancePoint;
    TextView tvEntranceName;
    View transView;
    TextView tvTransDesc;
    View vLine;
    TextView tvDepname;
    TextView tvTimeDesc;
    TextView tvArrName;
    ImageView ivDep;
    ImageView ivArr;

    public TaxiViewHolder(View view) {
        super(view);
        llEntrance = (LinearLayout) view.findViewById(TrafficPlanResources.Ids.ll_entrance);
        vEntrancePoint = view.findViewById(TrafficPlanResources.Ids.v_entrance_point);
        tvEntranceName = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_entrance_name);
        transView = view.findViewById(TrafficPlanResources.Ids.trans_view);
        // The transfer text is searched for inside transView rather than the whole row, so
        // tv_trans_desc has to sit within trans_view in the layout.
        tvTransDesc = (TextView) transView.findViewById(TrafficPlanResources.Ids.tv_trans_desc);
        vLine = view.findViewById(TrafficPlanResources.Ids.v_line);
        tvDepname = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_depname);
        tvTimeDesc = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_time_desc);
        tvArrName = (TextView) view.findViewById(TrafficPlanResources.Ids.tv_arrname);
        ivDep = (ImageView) view.findViewById(TrafficPlanResources.Ids.iv_dep);
        ivArr = (ImageView) view.findViewById(TrafficPlanResources.Ids.iv_arr);
    }

    @Override
    public void bindData(LinePlanInfo.LinePlanStepInfo crtStep, LinePlanInfo.LinePlanStepInfo nextStep, int position) {
        RouteBusWalkItem walk = crtStep.getWalk();
        // On the first step the transfer area and the entrance block appear only when a walk
        // exists, and the walk text is set even when they are hidden.
        if (crtStep.isFirst()) {
            transView.setVisibility(walk != null ? View.VISIBLE : View.GONE);
            llEntrance.setVisibility(walk != null ? View.VISIBLE : View.GONE);
            tvTransDesc.setText(LinePlanUtils.getWalkDescription(walk));
        } else {
            transView.setVisibility(View.VISIBLE);
            String desc = LinePlanUtils.getTransferDescription(crtStep, nextStep);
            tvTransDesc.setText(desc);
            llEntrance.setVisibility(View.GONE);
        }
        tvEntranceName.setText(mDepName);

        // With no taxi item the three taxi texts are left untouched, so a reused row keeps
        // whatever it showed before.
        TaxiItem taxi = crtStep.getOriginalData().getTaxi();
        if (taxi != null) {
            tvDepname.setText(TextUtils.isEmpty(taxi.getmSname()) ? "上车" : taxi.getmSname());
            // The duration is cast to long, so any fractional part is dropped before formatting.
            tvTimeDesc.setText(TimeFormatUtils.formatDuration((long) taxi.getDuration()));
            // An empty end name falls back to mArrName on the last step and to the literal 下车 on
            // every other step.
            tvArrName.setText(TextUtils.isEmpty(taxi.getmTname()) ? crtStep.isLast() ? mArrName : "下车" : taxi.getmTname());
        }
    }
}
