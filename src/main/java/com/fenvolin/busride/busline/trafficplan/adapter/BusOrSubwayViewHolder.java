/*
 * Renders one bus or subway leg of a route plan in the step list from the step's first bus line.
 * bindData fills the walk or transfer banner, the entrance row, the ride summary, the first and
 * last bus times, the live-bus badge and the foldable list of passed stations. Expand state keyed
 * by adapter position, live-bus maps keyed by bus line id, the context and a pool of stop row
 * views are fields used here but not declared in this class. handleStopView only appends rows
 * taken from that pool, and onViewRecycled returns them to it and empties the container.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.busride.busline.trafficplan.R;
import com.fenvolin.busride.busline.trafficplan.model.ForecastBusInfo;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.util.LinePlanUtils;
import com.fenvolin.busride.busline.trafficplan.util.TimeFormatUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * View holder for steps whose detail layout has departure and arrival stops, a line badge and
 * intermediate stations; setLineInfo gives step type 1 bus icons and step type 2 subway icons.
 */
public class BusOrSubwayViewHolder extends PlanDetailStepListAdapter.BaseStepViewHolder {
    LinearLayout llEntrance;
    View vEntrancePoint;
    TextView tvEntranceName;
    View vLine;
    TextView tvDepname;
    LinearLayout llLineInfo;
    ImageView ivLine;
    TextView tvLineContent;
    View vBottomBg;
    TextView tvLineEndStop;
    LinearLayout llBusLive;
    ImageView ivBusLive;
    TextView tvBusLive;
    TextView tvTotalStopDesc;
    TextView tvLineTimeInfo;
    LinearLayout llStopContainer;
    TextView tvArrName;
    View transView;
    TextView tvTransDesc;
    ImageView ivDep;
    ImageView ivArr;

    /**
     * Looks up every child once. tvTransDesc is searched inside transView rather than the whole
     * item.
     */
    public BusOrSubwayViewHolder(View itemView) {
        super(itemView);
        llEntrance = itemView.findViewById(R.id.ll_entrance);
        vEntrancePoint = itemView.findViewById(R.id.v_entrance_point);
        tvEntranceName = itemView.findViewById(R.id.tv_entrance_name);

        vLine = itemView.findViewById(R.id.v_line);
        tvDepname = itemView.findViewById(R.id.tv_depname);
        llLineInfo = itemView.findViewById(R.id.ll_line_info);
        ivLine = itemView.findViewById(R.id.iv_line);
        tvLineContent = itemView.findViewById(R.id.tv_line_content);
        vBottomBg = itemView.findViewById(R.id.v_bottom_bg);
        tvLineEndStop = itemView.findViewById(R.id.tv_line_end_stop);
        llBusLive = itemView.findViewById(R.id.ll_bus_live);
        ivBusLive = itemView.findViewById(R.id.iv_bus_live);
        tvBusLive = itemView.findViewById(R.id.tv_bus_live);

        tvTotalStopDesc = itemView.findViewById(R.id.tv_total_stop_desc);
        tvLineTimeInfo = itemView.findViewById(R.id.tv_line_time_info);
        llStopContainer = itemView.findViewById(R.id.ll_stop_container);

        tvArrName = itemView.findViewById(R.id.tv_arrname);

        ivDep = itemView.findViewById(R.id.iv_dep);
        ivArr = itemView.findViewById(R.id.iv_arr);

        transView = itemView.findViewById(R.id.trans_view);
        tvTransDesc = transView.findViewById(R.id.tv_trans_desc);
    }


    /**
     * The walk or transfer text and the expand arrow are set first. The ride summary and live data
     * come from the first bus line only when the step has one, and the click listeners read the
     * tags set here at click time.
     */
    @Override
    public void bindData(LinePlanInfo.LinePlanStepInfo stepInfo, LinePlanInfo.LinePlanStepInfo nextStepInfo, int position) {
        RouteBusWalkItem walk = stepInfo.getWalk();

        // On the first step the banner and entrance row only show when there is a walk segment.
        // Later steps always show the banner with transfer text built from this step and the next
        // one.
        if (stepInfo.isFirst()) {
            transView.setVisibility(walk == null ? View.GONE : View.VISIBLE);
            llEntrance.setVisibility(walk == null ? View.GONE : View.VISIBLE);
            String walkDescription = LinePlanUtils.getWalkDescription(walk);
            tvTransDesc.setText(walkDescription);
        } else {
            transView.setVisibility(View.VISIBLE);
            String transferDescription = LinePlanUtils.getTransferDescription(stepInfo, nextStepInfo);
            tvTransDesc.setText(transferDescription);
            llEntrance.setVisibility(View.GONE);
        }
        tvEntranceName.setText(mDepName);
        // Expand state for this adapter position; it picks both the arrow icon and whether the
        // stop container is shown.
        Boolean stopIsExpand = mStopListState.get(position);
        Drawable drawable = mContext.getDrawable(stopIsExpand ?
                R.drawable.icon_arrow_fold : R.drawable.icon_arrow_expand);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTotalStopDesc.setCompoundDrawables(null, null, drawable, null);

        llStopContainer.setVisibility(stopIsExpand ? View.VISIBLE : View.GONE);
        // Rows are appended to whatever the container already holds; it is emptied only in
        // onViewRecycled.
        handleStopView(llStopContainer, stepInfo);
        List<RouteBusLineItem> busLines = stepInfo.getOriginalData().getBusLines();
        if (busLines != null && !busLines.isEmpty()) {
            RouteBusLineItem lineItem = busLines.get(0);
            //获取乘坐站数
            int stopCount = lineItem.getPassStationNum();
            //获取乘坐时间
            int duration = (int) lineItem.getDuration();
            Date fistBusTime = lineItem.getFirstBusTime();
            Date lastBusTime = lineItem.getLastBusTime();

            // passStationNum is shown plus one. For example, 4 passed stations give "乘坐5站"
            // followed by the formatted duration.
            tvTotalStopDesc.setText(String.format("乘坐%d站(%s)", stopCount + 1, TimeFormatUtils.formatDuration(duration)));
            tvLineTimeInfo.setText(String.format("首%s 末%s", TimeFormatUtils.formatTime(fistBusTime), TimeFormatUtils.formatTime(lastBusTime)));
            // The time line is always filled but only shown when both first and last bus times are
            // known.
            tvLineTimeInfo.setVisibility(fistBusTime != null && lastBusTime != null ?
                    View.VISIBLE : View.GONE);

            tvLineEndStop.setText(LinePlanUtils.getLineDirection(lineItem));

            //获取实时公交信息

            ForecastBusInfo liveData = getBusLiveData(lineItem.getBusLineId());
            // The badge text compares the user's stop number with the live bus position. Both are
            // looked up by the same bus line id in the live-data map.
            setLiveDataInfo(liveData, tvBusLive, getBusStopOrder(lineItem.getBusLineId()));
            // The live badge only shows for step type 1 with live data present.
            llBusLive.setVisibility(stepInfo.getStepType() == 1 && liveData != null ? View.VISIBLE : View.GONE);
            // Both rows carry the bus line id as a tag, and their click listeners open line
            // details from it. Without a bus line the info tag is cleared, so a click does
            // nothing.
            llLineInfo.setTag(lineItem.getBusLineId());
            llBusLive.setTag(lineItem.getBusLineId());
        } else {
            llLineInfo.setTag(null);
            llBusLive.setVisibility(View.GONE);
        }

        setLineInfo(stepInfo);
        // Toggles the stored state for this position, so the choice survives rebinding, and
        // updates the container and arrow to match.
        tvTotalStopDesc.setOnClickListener(v -> {
            Boolean currentState = mStopListState.get(position);
            boolean newState = !currentState;

            llStopContainer.setVisibility(newState ? View.VISIBLE : View.GONE);
            mStopListState.put(position, newState);
            // 更新箭头方向
            Drawable arrowDrawable = mContext.getDrawable(newState ?
                    R.drawable.icon_arrow_fold : R.drawable.icon_arrow_expand);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            tvTotalStopDesc.setCompoundDrawables(null, null, arrowDrawable, null);
        });

        llLineInfo.setOnClickListener(v -> {
            Object tag = v.getTag();
            if (tag instanceof String) {
                String mBusLineId = (String) tag;
                LinePlanUtils.openLineDetail(mContext, getBusRealLineId(mBusLineId),
                        getBusStopId(mBusLineId), getBusLineName(mBusLineId));
            }
        });

        llBusLive.setOnClickListener(v -> {
            Object tag = v.getTag();
            if (tag instanceof String) {
                String mBusLineId = (String) tag;
                LinePlanUtils.openLineDetail(mContext, getBusRealLineId(mBusLineId),
                        getBusStopId(mBusLineId), getBusLineName(mBusLineId));
            }
        });

        // The live icon's drawable is started as a frame animation here and stopped in
        // onViewRecycled.
        Drawable lineLiveDrawable = Objects.requireNonNull(ivBusLive).getDrawable();

        ((AnimationDrawable) lineLiveDrawable).start();
    }

    /**
     * Leaves the text unchanged when there is no forecast or when either stop order does not parse
     * as an integer. For example, stop order "8" with bus order "5" gives diff 3 and "3站后·即将到站". A
     * diff of 0 or less shows only the status, which is "已到站" when getArrived is "1".
     */
    private void setLiveDataInfo(ForecastBusInfo forecastBusInfo, TextView tvLive, String stopOrder) {
        if (forecastBusInfo != null) {
            try {
                Integer currentBusStopOrder = Integer.valueOf(forecastBusInfo.getBusOrder());
                int diff = Integer.valueOf(stopOrder) - currentBusStopOrder;
                String desc = TextUtils.equals(forecastBusInfo.getArrived(), "1") ? "已到站" : "即将到站";
                if (diff < 1) {
                    tvLive.setText(desc);
                } else {
                    tvLive.setText(String.format(String.format("%d站后·%s",diff,desc)));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads "stopNo" from the live-data entry for this line. It returns an empty string when the
     * map, id or value is missing, and setLiveDataInfo then cannot parse it.
     */
    private String getBusStopOrder(String busLineId) {
        String stopNo = "";
        if (mBusLiveData != null && !TextUtils.isEmpty(busLineId) ) {
            Map<String, Object> map = mBusLiveData.get(busLineId);
            if (map != null && map.get("stopNo") != null) {
                stopNo = (String) map.get("stopNo");
            }
        }
        return stopNo;
    }

    /**
     * Returns the ForecastBusInfo stored under "busLiveData" for this line, or null when there is
     * none.
     */
    private ForecastBusInfo getBusLiveData(String busLineId) {
        ForecastBusInfo forecastBusInfo = null;
        if (mBusLiveData != null && !TextUtils.isEmpty(busLineId)) {
            Map<String, Object> map = mBusLiveData.get(busLineId);
            if (map != null && map.get("busLiveData") != null) {
                forecastBusInfo = (ForecastBusInfo) map.get("busLiveData");
            }
        }
        return forecastBusInfo;
    }

    /**
     * These three lookups read "realLineId", "lineName" and "stopId" from the same per-line map
     * and return an empty string when missing. They feed openLineDetail.
     */
    private String getBusRealLineId(String busLineId) {
        String realLineId = "";
        if (mBusLiveData != null && !TextUtils.isEmpty(busLineId) ) {
            Map<String, Object> map = mBusLiveData.get(busLineId);
            if (map != null && map.get("realLineId") != null) {
                realLineId = (String) map.get("realLineId");
            }
        }
        return realLineId;
    }

    private String getBusLineName(String busLineId) {
        String lineName = "";
        if (mBusLiveData != null && !TextUtils.isEmpty(busLineId)) {
            Map<String, Object> map = mBusLiveData.get(busLineId);
            if (map != null && map.get("lineName") != null) {
                lineName = (String) map.get("lineName");
            }
        }
        return lineName;
    }

    private String getBusStopId(String busLineId) {
        String stopId = "";
        if (mBusLiveData != null && !TextUtils.isEmpty(busLineId)) {
            Map<String, Object> map = mBusLiveData.get(busLineId);
            if (map != null && map.get("stopId") != null) {
                stopId = (String) map.get("stopId");
            }
        }
        return stopId;
    }


    /**
     * Stops the live animation and moves every stop row back into the pool before emptying the
     * container, so the next bind can reuse those rows.
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        Drawable drawable = ivBusLive.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // Rows are queued before removeAllViews because getChildAt no longer finds them once they
        // are removed.
        int childCount = llStopContainer.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View view = llStopContainer.getChildAt(i);
                mStopViewPool.offer(view);
            }
            llStopContainer.removeAllViews();
        }
    }

    /**
     * Sets the stop names, icons and colours per step type. Other types keep the default bottom
     * colour, hide the line icon and leave the stop names and icons unchanged.
     */
    private void setLineInfo(LinePlanInfo.LinePlanStepInfo stepInfo) {
        int color = Color.parseColor("#32CAA6");
        boolean lineIconVisible = false;
        switch (stepInfo.getStepType()) {
            case 1:
                color = Color.parseColor("#32CAA6");
                vLine.setBackgroundColor(Color.parseColor("#15AFF7"));
                ivDep.setImageResource(R.drawable.icon_bus_dep);
                ivArr.setImageResource(R.drawable.icon_bus_arr);
                tvDepname.setText(String.format("%s 公交站", stepInfo.getDepName()));
                tvArrName.setText(String.format("%s 公交站", stepInfo.getArrName()));
                break;
            case 2:
                lineIconVisible = true;
                ivLine.setImageResource(R.drawable.icon_subway);
                color = Color.parseColor("#32CAA6");
                vLine.setBackgroundColor(Color.parseColor("#32CAA6"));
                ivDep.setImageResource(R.drawable.icon_subway_dep);
                ivArr.setImageResource(R.drawable.icon_subway_arr);


                Doorway entrance = stepInfo.getEntrance();
                Doorway exit = stepInfo.getExit();


                StringBuilder sbDep = new StringBuilder();
                StringBuilder sbArr = new StringBuilder();

                sbDep.append(stepInfo.getDepName()).append(" 地铁站");
                sbArr.append(stepInfo.getArrName()).append(" 地铁站");
                // Subway stop names get the entrance or exit name in brackets when known, e.g. "X
                // 地铁站(A口)".
                if (entrance != null) {
                    sbDep.append("(").append(entrance.getName()).append(")");
                }

                if (exit != null) {
                    sbArr.append("(").append(exit.getName()).append(")");
                }
                tvDepname.setText(sbDep.toString());
                tvArrName.setText(sbArr.toString());
                break;

        }

        vBottomBg.setBackgroundColor(color);
        ivLine.setVisibility(lineIconVisible ? View.VISIBLE : View.GONE);

        String lineContent = "";
        List<RouteBusLineItem> busLines = stepInfo.getOriginalData().getBusLines();
        if (busLines != null && !busLines.isEmpty()) {
            RouteBusLineItem busLineItem = busLines.get(0);

            lineContent = busLineItem.getBusLineName();
            // The line name is cut at the first "(", so "12路(A--B)" shows as "12路".
            if (lineContent.contains("(")) {
                lineContent = lineContent.substring(0, lineContent.indexOf("("));
            }
        }
        tvLineContent.setText(lineContent);

    }

    /**
     * Adds one row per passed station of the first bus line, with a green dot for subway lines and
     * a blue dot otherwise. It adds nothing when there is no line or no stations.
     */
    private void handleStopView(LinearLayout container, LinePlanInfo.LinePlanStepInfo stepInfo) {
        List<RouteBusLineItem> busLines = stepInfo.getOriginalData().getBusLines();
        if (busLines == null || busLines.isEmpty()) {
            return;
        }
        RouteBusLineItem busLineItem = busLines.get(0);
        List<BusStationItem> passStations = busLineItem.getPassStations();
        if (passStations == null || passStations.isEmpty()) {
            return;
        }
        boolean subwayLine = LinePlanUtils.isSubwayLine(busLineItem);


        for (int i = 0; i < passStations.size(); i++) {
            BusStationItem busStationItem = passStations.get(i);
            View view = getStopView(container);
            View vPoint = view.findViewById(R.id.v_point);
            TextView tvStopName = view.findViewById(R.id.tv_stop_name);
            tvStopName.setText(busStationItem.getBusStationName());
            vPoint.setBackgroundResource(subwayLine ?
                    R.drawable.point_light_green : R.drawable.point_light_blue);
            container.addView(view);
        }

    }

    /**
     * Reuses a pooled row when one is available and otherwise inflates a new one. Inflating with
     * attachToRoot false keeps the parent's layout params without adding the row twice.
     */
    private View getStopView(ViewGroup parent) {
        View view = mStopViewPool.poll();
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.line_plan_detail_stop_view, parent, false);
        }
        return view;
    }
}
