/*
 * Turns one transit plan into an ordered list of rows and draws them in a list view. The
 * constructor splits each BusStep into walk, bus, railway and taxi rows in the `steps` list. It
 * then adds start and end walk rows and puts transfer rows between back-to-back bus rows.
 * getItemViewType and getView read one flag per row to pick a layout and fill it, building station
 * lines in a container. A bus row's click switches between showing only its end stations and
 * showing every stop. A tap on its title looks up a real line id and opens the line detail screen.
 */
package com.fenvolin.busride.planline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.planline.R;
import com.fenvolin.busride.planline.api.OftenUseLocationClient;
import com.fenvolin.busride.planline.model.response.BusLineIdRes;
import com.fenvolin.busride.planline.utils.RouteUtils;
import com.fenvolin.busride.planline.utils.SchemeBusStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are told apart by flags on SchemeBusStep. Selected marks a walk or transfer row,
 * highlighted a bus row, checked a railway row and locked a taxi row. Expanded marks the start row
 * and visible marks the end row. getView tests expanded, visible, selected, highlighted, checked
 * and locked in that order, so the first flag set on a row picks how it is drawn.
 */
public class BusSchemeAdapter extends BaseAdapter {
    /**
     * Used to inflate every row and station view and to start the line detail activity, so it must
     * stay valid while the adapter is alive.
     */
    private Context context;
    /**
     * Filled only by the constructor and the add helpers it calls; after that it is only read by
     * position.
     */
    private List<SchemeBusStep> steps = new ArrayList<>();
    /**
     * Text for the end row's subtitle, and the fallback target name for a taxi row whose target
     * name is empty.
     */
    private String endLabel;
    /**
     * Shown in the start row's title; assigned at the very end of the constructor, which reads the
     * startName parameter directly instead.
     */
    private String startName;

    /**
     * @param context  上下文
     * @param busSteps 当前方案的所有换乘 详情
     */
    public BusSchemeAdapter(Context context, List<BusStep> busSteps, String startName, String endLabel) {
        // Steps are handled in the order given, and within one BusStep the rows are appended as
        // walk, then bus, then the taxi and railway pair in the order chosen below.
        this.context = context;
        for (int i = 0; i < busSteps.size(); i++) {
            BusStep busStep = busSteps.get(i);
            // The walk row is added only when its distance is above zero, so a zero-length walk
            // leaves no row.
            addWalkStep(busStep); //添加步行
            addBusStep(busStep);  //添加公交
            // Row count before the taxi and railway rows, kept so a later check can tell whether
            // the name matching added anything.
            int count = steps.size();
            // When a step has both a taxi and a railway leg, their order is taken from station
            // names. For example, taxi source "North Station Square" contains railway arrival
            // "North Station", so the train comes first and the taxi after.
            if (busStep.getTaxi() != null && busStep.getRailway() != null) { //添加打车和高铁的顺序
                // A non-empty taxi source name is tested first; if it overlaps the railway arrival
                // stop, the taxi starts where the train ends.
                if (busStep.getTaxi().getmSname() != null
                        && !TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    // The match counts either way round, so "North Station" matches "North Station
                    // East" in both directions of containment.
                    if (busStep.getTaxi().getmSname().contains(busStep.getRailway().getArrivalstop().getName())
                            || busStep.getRailway().getArrivalstop().getName().contains(busStep.getTaxi().getmSname())) { //终点的起点
                        addRailwayStep(busStep);
                        addTaxiStep(busStep);
                    } else if (busStep.getTaxi().getmTname() != null
                            && !TextUtils.isEmpty(busStep.getTaxi().getmTname())) {
                        // When the source does not match, a taxi target that overlaps the railway
                        // departure stop means the taxi runs to the station, so the taxi goes
                        // first.
                        if (busStep.getTaxi().getmTname().contains(busStep.getRailway().getDeparturestop().getName())
                                || busStep.getRailway().getDeparturestop().getName().contains(busStep.getTaxi().getmTname())) { //起点的终点
                            addTaxiStep(busStep);
                            addRailwayStep(busStep);
                        }

                    }
                } else if (busStep.getTaxi().getmTname() != null
                        && !TextUtils.isEmpty(busStep.getTaxi().getmTname())) {
                    // Same target test as above, reached when the taxi has no source name at all.
                    if (busStep.getTaxi().getmTname().contains(busStep.getRailway().getDeparturestop().getName())
                            || busStep.getRailway().getDeparturestop().getName().contains(busStep.getTaxi().getmTname())) { //起点的终点
                        addTaxiStep(busStep);
                        addRailwayStep(busStep);
                    }
                }
                // If no name matched, the count is unchanged and a fallback order is used. A taxi
                // with no source goes before the railway; one with a source goes after it. Each
                // pair is thus added exactly once.
                if (steps.size() == count) { //站名对不上时同下：无起点的打车在铁路之前，有起点的在其后
                    // An empty source name is taken to mean the taxi starts at the journey start,
                    // hence taxi first.
                    if (TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                        addTaxiStep(busStep);
                        addRailwayStep(busStep);
                    } else {
                        addRailwayStep(busStep);
                        addTaxiStep(busStep);
                    }
                }
                // After the rows are added, an empty taxi source name on the BusStep is filled
                // with the start name. This is what addTaxiSource later shows for that taxi.
                if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    busStep.getTaxi().setSname(startName);
                }
            } else {
                // With at most one of taxi or railway present, a taxi without a source name goes
                // before the railway slot and one with a source goes after it. addRailwayStep and
                // addTaxiStep add nothing when their leg is null.
                if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    addTaxiStep(busStep);
                }
                // Adds nothing when this BusStep has no railway leg.
                addRailwayStep(busStep); //添加铁路
                // Reached only for a taxi with a source name, so one taxi never gets two rows.
                if (busStep.getTaxi() != null && !TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    addTaxiStep(busStep);
                }
                // Fills the empty source with the start name for the same reason as in the branch
                // above.
                if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    busStep.getTaxi().setSname(startName);
                }
            }
        }

        //首尾特殊处理
        if (steps.size() > 0) {
            // The first and last rows are treated specially only when at least one row exists; an
            // empty step list stays empty.
            SchemeBusStep currentStep = steps.get(0);
            // When the plan does not open with a real walk, a synthetic 20 m, 60 s walk is put in
            // front. It is flagged both expanded and selected, and getView draws it as the start
            // row because expanded is tested first.
            if (currentStep.getWalk() == null || currentStep.getWalk().getDistance() <= 0) {
                SchemeBusStep firstWalk = new SchemeBusStep(new BusStep());
                firstWalk.setWalk(new RouteBusWalkItem());
                firstWalk.getWalk().setDistance(20);
                firstWalk.getWalk().setDuration(60);
                firstWalk.setExpanded(true);
                firstWalk.setSelected(true);
                steps.add(0, firstWalk); //添加首段步行
            } else {
                // A real opening walk is turned into the start row itself rather than getting an
                // extra row.
                currentStep.setExpanded(true);
            }
            // The last row is ended with a walk too. It gets a synthetic 20 m, 60 s row flagged
            // visible when the plan ends on no walk, a zero walk or a row carrying a bus line.
            currentStep = steps.get(steps.size() - 1);
            if (currentStep.getWalk() == null || currentStep.getWalk().getDistance() <= 0 || currentStep.getBusLine() != null) {
                SchemeBusStep lastWalk = new SchemeBusStep(new BusStep());
                lastWalk.setWalk(new RouteBusWalkItem());
                lastWalk.getWalk().setDistance(20);
                lastWalk.getWalk().setDuration(60);
                lastWalk.setVisible(true);
                lastWalk.setSelected(true);
                steps.add(lastWalk); //添加尾段步行
            } else {
                // A real closing walk becomes the end row and shows endLabel as its subtitle.
                currentStep.setVisible(true); //标记显示
            }
        }

        //处理换乘问题
        for (int i = 1; i < steps.size(); i++) {
            // The loop runs over the growing list. After a transfer row is inserted at i, the next
            // pass sees that new row as its previous row, and since it is selected, the pair is
            // skipped. So each pair of bus rows gets at most one transfer row.
            SchemeBusStep last = steps.get(i - 1);
            // Walk and transfer rows are selected, so only two non-walk rows next to each other
            // can need a transfer row.
            if (last.isSelected()) { //步行不处理
                continue;
            }
            SchemeBusStep current = steps.get(i);
            if (current.isSelected()) { //步行不处理
                continue;
            }

            if (last != null && current != null) {
                RouteBusLineItem lPath = last.getBusLine();
                RouteBusLineItem cPath = current.getBusLine();
                // Both rows must carry a bus line whose arrival and departure stations have names
                // before a transfer row is inserted.
                if (lPath != null && cPath != null) {
                    BusStationItem arrivalStation = lPath.getArrivalBusStation();
                    if (arrivalStation != null && arrivalStation.getBusStationName() != null) {
                        BusStationItem departureStation = cPath.getDepartureBusStation();
                        if (departureStation != null && departureStation.getBusStationName() != null) {
                            // The transfer row is a selected walk with a new, empty
                            // RouteBusWalkItem, so it is drawn by the walk branch of getView.
                            SchemeBusStep changeBus = new SchemeBusStep(new BusStep());
                            changeBus.setWalk(new RouteBusWalkItem());
                            changeBus.setSelected(true);
                            // The transfer row carries the next bus line so getView can compare
                            // the previous row's arrival station with this line's departure
                            // station.
                            changeBus.setBusLine(cPath);
                            // Inserting at i puts the transfer row between last and current,
                            // shifting current to i + 1.
                            steps.add(i, changeBus);  //添加换乘节点
                        }
                    }
                }
            }
        }

        // These fields are set only after the row list is built; the taxi fill-in above already
        // used the startName parameter.
        this.startName = startName;
        this.endLabel = endLabel;
    }

    /**
     * Adds a bus row flagged highlighted, only when the step has a bus line.
     */
    private void addBusStep(BusStep busStep) {
        if (busStep.getBusLine() != null) {
            SchemeBusStep bus = new SchemeBusStep(busStep);
            bus.setHighlighted(true);
            steps.add(bus); //添加公交
        }
    }

    /**
     * Adds a walk row flagged selected, only when a walk with a positive distance exists.
     */
    private void addWalkStep(BusStep busStep) {
        if (busStep.getWalk() != null && busStep.getWalk().getDistance() > 0) {
            SchemeBusStep currentStep = new SchemeBusStep(busStep);
            currentStep.setSelected(true);
            steps.add(currentStep); //添加步行
        }
    }

    /**
     * Adds a railway row flagged checked; a null railway adds nothing, so callers may call it
     * freely.
     */
    private void addRailwayStep(BusStep busStep) {
        if (busStep.getRailway() != null) {
            SchemeBusStep currentStep = new SchemeBusStep(busStep);
            currentStep.setChecked(true);
            steps.add(currentStep); //添加铁路
        }
    }

    /**
     * Adds a taxi row flagged locked; a null taxi adds nothing.
     */
    private void addTaxiStep(BusStep busStep) {
        if (busStep.getTaxi() != null) {
            SchemeBusStep currentStep = new SchemeBusStep(busStep);
            currentStep.setLocked(true);
            steps.add(currentStep); //添加打车
        }
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the start or end row, 1 a walk or transfer row, and 2 a bus, railway or taxi row.
     * The synthetic start walk is both expanded and selected, and it returns 0 because expanded is
     * tested first.
     */
    @Override
    public int getItemViewType(int position) {
        SchemeBusStep currentStep = steps.get(position);
        if (currentStep.isExpanded() || currentStep.isVisible())
            return 0;
        if (currentStep.isSelected())
            return 1;
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and a freshly inflated view are made on every call, and convertView is not
        // reused. So any state in an earlier holder, such as expanded, does not carry over to the
        // new view.
        final ViewHolder holder = new ViewHolder();
        // The layout resource is chosen by row type; the views looked up below are read from
        // whichever layout was inflated.
        switch (getItemViewType(position)) {
            case 0: // start / end row
                convertView = View.inflate(context, 839123041, null);
                break;
            case 1: // walk row
                convertView = View.inflate(context, 839123043, null);
                break;
            case 2: // bus, railway and taxi row
                convertView = View.inflate(context, 839123027, null);
                break;
        }
        // The same ids are looked up in all three layouts. rowA and rowB are null-checked wherever
        // they are used, so layouts without them are tolerated.
        holder.root = (RelativeLayout) convertView.findViewById(R.id.root);

        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
        holder.stopCount = (TextView) convertView.findViewById(R.id.stopCount);
        holder.expandIcon = (ImageView) convertView.findViewById(R.id.expandIcon);
        holder.divider = convertView.findViewById(R.id.divider);
        holder.stopsContainer = (LinearLayout) convertView.findViewById(R.id.stops_container);
        holder.durationText = (TextView) convertView.findViewById(R.id.duration);
        holder.durationIcon = (ImageView) convertView.findViewById(R.id.icon_time);

        holder.subtitle = (TextView) convertView.findViewById(R.id.sub_title);
        holder.rowA = (RelativeLayout) convertView.findViewById(R.id.row_a);
        holder.rowB = (RelativeLayout) convertView.findViewById(R.id.row_b);
        // The holder is stored as the view tag, but getView builds a new holder each time instead
        // of reading the tag back.
        convertView.setTag(holder);
        // Every part is hidden first, so each branch below only has to show what its row type
        // needs.
        resetRow(holder);
        SchemeBusStep currentStep = steps.get(position);
        // Start row: the start name in the title with a gray departure tag, plus the walk distance
        // and duration. For example, a 20 m, 60 s synthetic walk shows "步行20米 • " followed by what
        // RouteUtils.formatDuration returns for 60.
        if (currentStep.isExpanded()) {
            holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            String titleText = startName + " <font color=#9E9E9E>（出发）</font>";
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(Html.fromHtml(titleText));
            holder.subtitle.setVisibility(View.GONE);
            holder.stopCount.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.VISIBLE);
            // The walk distance is cast to int, so 35.8 m is shown as 35 m.
            String time = "步行" + (int) currentStep.getWalk().getDistance() + "米 • " + RouteUtils.formatDuration(currentStep.getWalk().getDuration());
            holder.durationText.setText(time);
            holder.durationIcon.setVisibility(View.VISIBLE);

            holder.icon.setVisibility(View.GONE);
            if (holder.rowA != null)
                holder.rowA.setVisibility(View.VISIBLE);
            if (holder.rowB != null)
                holder.rowB.setVisibility(View.GONE);
            holder.stopsContainer.removeAllViews();
            holder.stopsContainer.setVisibility(View.GONE);
        } else if (currentStep.isVisible()) {
            holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.title.setVisibility(View.GONE);
            holder.subtitle.setText(endLabel);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.stopCount.setVisibility(View.INVISIBLE);
            holder.expandIcon.setVisibility(View.INVISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);
            String time = "步行" + (int) currentStep.getWalk().getDistance() + "米 • " + RouteUtils.formatDuration(currentStep.getWalk().getDuration());
            holder.durationText.setText(time);
            holder.durationIcon.setVisibility(View.VISIBLE);

            holder.icon.setVisibility(View.GONE);
            if (holder.rowA != null)
                holder.rowA.setVisibility(View.GONE);
            if (holder.rowB != null)
                holder.rowB.setVisibility(View.VISIBLE);
            holder.stopsContainer.removeAllViews();
            holder.stopsContainer.setVisibility(View.GONE);
        } else if (currentStep.isSelected()) { //绘制步行
            holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.icon.setVisibility(View.GONE);
            holder.icon.setImageResource(838991959);
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.durationIcon.setVisibility(View.VISIBLE);
            String title = "步行" + (int) currentStep.getWalk().getDistance() + "米 • " + RouteUtils.formatDuration(currentStep.getWalk().getDuration());
            holder.title.setText(title);
            holder.stopCount.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            // The previous row is read for transfer detection; for position 0 the range check
            // skips this.
            if (position - 1 >= 0 && position - 1 < steps.size()) {
                SchemeBusStep totalPreStep = steps.get(position - 1);
                if (totalPreStep != null && currentStep != null) {
                    if (totalPreStep.getBusLine() != null && currentStep.getBusLine() != null) {
                        // When both lines match isSpecialLine, a different transfer icon is chosen
                        // than for an ordinary bus transfer; the test is otherwise the same.
                        if (isSpecialLine(totalPreStep.getBusLine().getBusLineType()) && isSpecialLine(currentStep.getBusLine().getBusLineType())) { //特殊处理类型
                            if (totalPreStep.getBusLine().getArrivalBusStation() != null && totalPreStep.getBusLine().getDepartureBusStation() != null) { //到达
                                // The transfer icon replaces the text only when the earlier line's
                                // arrival station name equals the next line's departure station
                                // name. A transfer row from the constructor has an empty walk
                                // item, so when the names differ its title shows that empty walk's
                                // text.
                                if (totalPreStep.getBusLine().getArrivalBusStation().getBusStationName() != null && totalPreStep.getBusLine().getArrivalBusStation().getBusStationName().equals(currentStep.getBusLine().getDepartureBusStation().getBusStationName())) {
                                    holder.icon.setVisibility(View.VISIBLE);
                                    holder.icon.setImageResource(838992205);
                                    holder.title.setText("");
                                    holder.durationIcon.setVisibility(View.GONE);
                                }
                            }
                        } else { //普通换乘
                            // Ordinary transfer: same station name test, different icon.
                            if (totalPreStep.getBusLine().getArrivalBusStation() != null && totalPreStep.getBusLine().getDepartureBusStation() != null) { //到达
                                if (totalPreStep.getBusLine().getArrivalBusStation().getBusStationName() != null && totalPreStep.getBusLine().getArrivalBusStation().getBusStationName().equals(currentStep.getBusLine().getDepartureBusStation().getBusStationName())) {
                                    holder.icon.setVisibility(View.VISIBLE);
                                    holder.icon.setImageResource(838992013);
                                    holder.title.setText("");
                                    holder.durationIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            holder.stopsContainer.removeAllViews();
            holder.stopsContainer.setVisibility(View.GONE);
            if (holder.rowA != null)
                holder.rowA.setVisibility(View.GONE);
            if (holder.rowB != null)
                holder.rowB.setVisibility(View.GONE);
        } else if (currentStep.isHighlighted()) { //绘制公交
            holder.icon.setVisibility(View.VISIBLE);
            holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.stopsContainer.setBackgroundColor(Color.parseColor("#F7F8FA"));
            holder.icon.setImageResource(838992106);
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            // The title and stop count come from the first entry of getBusLines, while the
            // stations drawn below come from getBusLine.
            String title = currentStep.getBusLines().get(0).getBusLineName();
            // formatLineTitle turns the line name into the short name plus a gray direction; it
            // falls back to the raw title when either part is empty.
            holder.title.setText(Html.fromHtml(formatLineTitle(title)));
            holder.stopCount.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.GONE);
            holder.durationIcon.setVisibility(View.GONE);
            // The sum is worked out before the string is joined. Five passed stations give 5 + 1 =
            // 6, shown as "6站", counting the arrival station as well.
            String stopCount = currentStep.getBusLines().get(0).getPassStationNum() + 1 + "站";
            holder.stopCount.setText(stopCount);
            holder.expandIcon.setVisibility(View.VISIBLE);
            // The listener keeps this holder and position so a click can rebuild this row's stops
            // list without rebinding the whole list.
            StepClickListener stepClickListener = new StepClickListener(holder, currentStep, position);
            holder.root.setOnClickListener(stepClickListener);
            // MultiClickListener wraps the title tap; a tap starts a network lookup for the line
            // id before any screen opens.
            holder.title.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    openLineDetail(currentStep.getBusLines().get(0).getBusLineId(), currentStep.getBusLines().get(0).getBusLineName());
                }
            });
            // Lines that match isSpecialLine swap in a different icon; the background colors set
            // here equal the ones already set above.
            if (isSpecialLine(currentStep.getBusLine().getBusLineType())) {
                holder.icon.setImageResource(838992156); //交通工具切换
                holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.stopsContainer.setBackgroundColor(Color.parseColor("#F7F8FA"));
            }

            // A fresh holder starts with expanded false, so a newly bound bus row shows the
            // collapsed form: departure and arrival only. The full stop list appears only through
            // StepClickListener.
            if (holder.expanded) { //展示过程
                holder.stopsContainer.removeAllViews();

                holder.expandIcon.setImageResource(838992266);
				/*
				 *  出发站
				 */
                addBusDeparture(holder, currentStep.getBusLine().getBusLineType(), currentStep.getBusLine().getDepartureBusStation(),
                        currentStep.getEntrance() != null ? currentStep.getEntrance().getName() : "");

                /*
                 *  经过N个站点
                 */
                for (BusStationItem stationItem : currentStep.getBusLine().getPassStations()) {
                    addPassStation(holder, currentStep.getBusLine().getBusLineType(), stationItem);
                }

				/*
				 *  到达站
				 */
                addBusArrival(holder, currentStep.getBusLine().getBusLineType(), currentStep.getBusLine().getArrivalBusStation(),
                        currentStep.getExit() != null ? currentStep.getExit().getName() : "");

            } else { //收起
                // Collapsed form: only the departure and arrival stations, with the entrance and
                // exit names in gray parentheses.
                holder.expandIcon.setImageResource(838992025);
                holder.stopsContainer.removeAllViews();
                /*
                 *  出发站
                 */
                addBusDeparture(holder, currentStep.getBusLine().getBusLineType(), currentStep.getBusLine().getDepartureBusStation(),
                        currentStep.getEntrance() != null ? currentStep.getEntrance().getName() : "");

                /*
                 *  到达站
                 */
                addBusArrival(holder, currentStep.getBusLine().getBusLineType(), currentStep.getBusLine().getArrivalBusStation(),
                        currentStep.getExit() != null ? currentStep.getExit().getName() : "");
            }

            // The stops container is shown only after it has been filled, so the row never shows a
            // half-built list.
            holder.stopsContainer.setVisibility(View.VISIBLE);
            if (holder.rowA != null)
                holder.rowA.setVisibility(View.GONE);
            if (holder.rowB != null)
                holder.rowB.setVisibility(View.GONE);
        } else if (currentStep.isChecked()) { //绘制铁路
            holder.icon.setVisibility(View.VISIBLE);
            holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.stopsContainer.setBackgroundColor(Color.parseColor("#F7F8FA"));
            holder.icon.setImageResource(838992166);
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            // The train count is the alternates plus one. Two alternates give "3个车次" after the
            // trip text.
            String titleText = currentStep.getRailway().getTrip() + "" + (currentStep.getRailway().getAlters().size() + 1) + "个车次";
            titleText += "<font color=#9E9E9E>" + "  ( " + currentStep.getRailway().getDeparturestop().getName() + "-" + currentStep.getRailway().getArrivalstop().getName() + ")</font>";
            holder.title.setText(Html.fromHtml(titleText));

            holder.stopCount.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.GONE);
            holder.durationIcon.setVisibility(View.GONE);
            holder.stopCount.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            // Railway rows never expand, so the flag is cleared to keep a stray toggle from acting
            // on this holder.
            holder.expanded = false;
            holder.stopsContainer.removeAllViews();
            holder.stopsContainer.setVisibility(View.VISIBLE);
            // The departure stop is drawn first through addRailwayArrival and the arrival stop
            // last through addRailwayDeparture. Read from top to bottom, the list goes from
            // boarding to getting off, with the travel time between.
            addRailwayArrival(holder, currentStep.getRailway().getDeparturestop(), "");
            addRailwayTime(holder, currentStep);
            addRailwayDeparture(holder, currentStep.getRailway().getArrivalstop(), "");
        } else if (currentStep.isLocked()) { //绘制打车
            holder.icon.setVisibility(View.VISIBLE);
            holder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.stopsContainer.setBackgroundColor(Color.parseColor("#F7F8FA"));
            holder.icon.setImageResource(838992189);
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            String titleText = "";
            holder.title.setText(titleText);

            holder.stopCount.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.GONE);
            holder.durationIcon.setVisibility(View.GONE);
            holder.stopCount.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.expanded = false;
            holder.stopsContainer.removeAllViews();
            holder.stopsContainer.setVisibility(View.VISIBLE);
            // The source name may have been filled with the start name by the constructor when the
            // route gave none.
            addTaxiSource(holder, currentStep.getTaxi().getmSname());
            // The duration is a float, and addTaxiDuration casts it to long, dropping any
            // fraction.
            addTaxiDuration(holder, currentStep.getTaxi().getDuration());
            addTaxiTarget(holder, currentStep.getTaxi().getmTname());
        } else {
            convertView = null;
        }
        return convertView;
    }

    /**
     * Builds the taxi's final station row. When the target name is null or empty, endLabel is
     * shown instead.
     */
    private void addTaxiTarget(ViewHolder holder, String position) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        View line = ll.findViewById(R.id.line);
        View line2 = ll.findViewById(R.id.line_solid);
        ImageView imageView = (ImageView) ll.findViewById(839778706);
        line2.setBackgroundResource(839712803);
        line.setBackgroundResource(838992017);
        imageView.setImageResource(838992008);
        name.setTextSize(14);
        name.setTextColor(Color.parseColor("#333333"));
        // TextUtils.isEmpty treats null and "" alike, so both fall back to endLabel.
        position = TextUtils.isEmpty(position) ? endLabel : position;
        name.setText(position);
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds the gray middle row with the taxi time. The float is truncated, so 125.7 is formatted
     * as 125.
     */
    private void addTaxiDuration(ViewHolder holder, float duration) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        name.setTextSize(12);
        View line = ll.findViewById(R.id.line_solid);
        line.setBackgroundResource(839712803);
        ImageView imageView = (ImageView) ll.findViewById(839778706);
        imageView.setImageResource(838992009);
        View line2 = ll.findViewById(R.id.line);
        line2.setBackgroundResource(839712803);
        name.setTextColor(Color.parseColor("#999999"));
        String str = RouteUtils.formatDuration((long) (duration));
        name.setText(str + "");
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds the taxi's first station row. The name is shown as given, and unlike the target it
     * has no fallback here; the constructor supplies the start name beforehand.
     */
    private void addTaxiSource(ViewHolder holder, String position) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        View line = ll.findViewById(R.id.line_solid);
        line.setBackgroundResource(838992017);
        ImageView imageView = (ImageView) ll.findViewById(839778706);
        imageView.setImageResource(838992008);
        View line2 = ll.findViewById(R.id.line);
        line2.setBackgroundResource(839712803);
        name.setTextSize(14);
        name.setTextColor(Color.parseColor("#333333"));
        name.setText(position);
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds the gray middle row with the railway travel time. The time string is parsed with
     * Long.parseLong, so a non-numeric or null value throws and stops getView for that row.
     */
    private void addRailwayTime(ViewHolder holder, SchemeBusStep currentStep) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        name.setTextSize(12);
        View line = ll.findViewById(R.id.line_solid);
        line.setBackgroundResource(839712805);
        ImageView imageView = (ImageView) ll.findViewById(839778706);
        imageView.setImageResource(838992240);
        View line2 = ll.findViewById(R.id.line);
        line2.setBackgroundResource(839712805);
        name.setTextColor(Color.parseColor("#999999"));
        String str = RouteUtils.formatDuration(Long.parseLong(currentStep.getRailway().getTime()));
        name.setText(str + "");
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds the last railway station row as the station name plus the given text in gray
     * parentheses. Callers pass "", giving for example "North  ()".
     */
    private void addRailwayDeparture(ViewHolder holder, RailwayStationItem nearestStation, String exitStr) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        View line = ll.findViewById(R.id.line);
        line.setBackgroundResource(838992017);
        View line2 = ll.findViewById(R.id.line_solid);
        line2.setBackgroundResource(839712805);
        ImageView imageView = (ImageView) ll.findViewById(839778706);
        imageView.setImageResource(838992240);
        name.setTextSize(14);
        name.setTextColor(Color.parseColor("#333333"));
        // Null becomes "", so the parentheses are always printed, even when empty.
        exitStr = TextUtils.isEmpty(exitStr) ? "" : exitStr;
        String str = nearestStation.getName() + "<font color=#9E9E9E>" + "  (" + exitStr + ")</font>";
        name.setText(Html.fromHtml(str));
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds the first railway station row. It differs from addRailwayDeparture only in which line
     * view gets which background.
     */
    private void addRailwayArrival(ViewHolder holder, RailwayStationItem nearestStation, String exitStr) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        View line = ll.findViewById(R.id.line_solid);
        line.setBackgroundResource(838992017);
        ImageView imageView = (ImageView) ll.findViewById(839778706);
        imageView.setImageResource(838992240);
        View line2 = ll.findViewById(R.id.line);
        line2.setBackgroundResource(839712805);
        name.setTextSize(14);
        name.setTextColor(Color.parseColor("#333333"));
        exitStr = TextUtils.isEmpty(exitStr) ? "" : exitStr;
        String str = nearestStation.getName() + "<font color=#9E9E9E>" + "  (" + exitStr + ")</font>";
        name.setText(Html.fromHtml(str));
        holder.stopsContainer.addView(ll);
    }

    /**
     * Hides every part of a row so each getView branch starts from a blank state; rowA and rowB
     * are skipped when the layout lacks them.
     */
    private void resetRow(ViewHolder holder) {
        holder.title.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);
        holder.stopCount.setVisibility(View.GONE);
        holder.expandIcon.setVisibility(View.GONE);
        holder.durationText.setVisibility(View.GONE);
        holder.durationIcon.setVisibility(View.GONE);
        holder.subtitle.setVisibility(View.GONE);
        holder.subtitle.setVisibility(View.GONE);
        holder.stopsContainer.setVisibility(View.GONE);
        if (holder.rowA != null)
            holder.rowA.setVisibility(View.GONE);
        if (holder.rowB != null)
            holder.rowB.setVisibility(View.GONE);
    }

    /**
     * True when the type is non-null and contains any of the three listed markers. A null type
     * counts as an ordinary line.
     */
    private boolean isSpecialLine(String busLineType) {
        return busLineType != null && (busLineType.contains("")
                || busLineType.contains("")
                || busLineType.contains(""));
    }

    /**
     * Reduces a line name such as "K1(A--B)" to "K1" plus a gray "(往B方向)". The part after the last
     * "--" is cut at the first ")", and the part before the first "(" is the line name.
     */
    private String formatLineTitle(String title) {
        // With no "--" in the title, the whole title is the last part. An empty title splits into
        // one empty part, so lastStation stays empty and the raw title is returned.
        int length = title.split("--").length;
        String end = title.split("--")[length - 1];
        String lastStation = "";
        if (end != null) {
            // Only the text before the first ")" is kept, so "B)" gives "B".
            lastStation = end.split("\\)")[0];
        }
        // A title without "(" keeps its whole text as the line name.
        String lineName = title.split("\\(")[0];
        // Either part being empty means the title did not fit the pattern, so it is shown
        // unchanged.
        if (TextUtils.isEmpty(lastStation) || TextUtils.isEmpty(lineName)) {
            return title;
        }
        return String.format("%s<font color=#9E9E9E>(往%s方向)</font>", lineName, lastStation);
    }

    /**
     * Builds the bus departure row: the station name plus the entrance name in gray parentheses.
     * Lines that match isSpecialLine get their own icon and line background. An empty entrance
     * prints as "  ( )".
     */
    private void addBusDeparture(ViewHolder holder, String busLineType, BusStationItem departureBusStation, String entrance) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        if (isSpecialLine(busLineType)) {
            View line2 = ll.findViewById(R.id.line_solid);
            line2.setBackgroundResource(838992017);
            ImageView imageView = (ImageView) ll.findViewById(839778706);
            imageView.setImageResource(838992030);
            View line = ll.findViewById(R.id.line);
            line.setBackgroundResource(839712804);
        } else {
            View line2 = ll.findViewById(R.id.line_solid);
            line2.setBackgroundResource(838992017);
            ImageView imageView = (ImageView) ll.findViewById(839778706);
            imageView.setImageResource(838992008);
            View line = ll.findViewById(R.id.line);
            line.setBackgroundResource(839712803);
        }
        name.setTextSize(14);
        name.setTextColor(Color.parseColor("#333333"));
        // Null or empty entrances become "", so the parentheses are always shown.
        entrance = TextUtils.isEmpty(entrance) ? "" : entrance;
        // departureBusStation is not null-checked here, so a missing station throws.
        String str = departureBusStation.getBusStationName() + "<font color=#9E9E9E>" + "  ( " + entrance + ")</font>";
        name.setText(Html.fromHtml(str));
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds the bus arrival row. It mirrors addBusDeparture, but the same two backgrounds go on
     * the swapped line views, and the exit name is shown in gray.
     */
    private void addBusArrival(ViewHolder holder, String busLineType, BusStationItem arrivalBusStation, String exitStr) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        if (isSpecialLine(busLineType)) {
            View line2 = ll.findViewById(R.id.line);
            line2.setBackgroundResource(838992017);
            View line = ll.findViewById(R.id.line_solid);
            line.setBackgroundResource(839712804);
            ImageView imageView = (ImageView) ll.findViewById(839778706);
            imageView.setImageResource(838992030);
        } else {
            View line2 = ll.findViewById(R.id.line);
            line2.setBackgroundResource(838992017);
            View line = ll.findViewById(R.id.line_solid);
            line.setBackgroundResource(839712803);
            ImageView imageView = (ImageView) ll.findViewById(839778706);
            imageView.setImageResource(838992008);
        }

        name.setTextSize(14);
        name.setTextColor(Color.parseColor("#333333"));
        exitStr = TextUtils.isEmpty(exitStr) ? "" : exitStr;
        String str = arrivalBusStation.getBusStationName() + "<font color=#9E9E9E>" + "  (" + exitStr + ")</font>";
        name.setText(Html.fromHtml(str));
        holder.stopsContainer.addView(ll);
    }

    /**
     * Builds one smaller gray row for a passed station, with icon and line backgrounds chosen by
     * isSpecialLine; it is called once per station in order.
     */
    private void addPassStation(ViewHolder holder, String busLineType, BusStationItem stationItem) {
        LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
        TextView name = (TextView) ll.findViewById(R.id.name);
        name.setTextSize(12);
        name.setTextColor(Color.parseColor("#999999"));
        name.setText(stationItem.getBusStationName());
        if (isSpecialLine(busLineType)) {
            View line = ll.findViewById(R.id.line_solid);
            line.setBackgroundResource(839712804);
            ImageView imageView = (ImageView) ll.findViewById(839778706);
            imageView.setImageResource(838992031);
            View line2 = ll.findViewById(R.id.line);
            line2.setBackgroundResource(839712804);
        } else {
            View line = ll.findViewById(R.id.line_solid);
            line.setBackgroundResource(839712803);
            ImageView imageView = (ImageView) ll.findViewById(839778706);
            imageView.setImageResource(838992009);
            View line2 = ll.findViewById(R.id.line);
            line2.setBackgroundResource(839712803);
        }

        holder.stopsContainer.addView(ll);
    }

    /**
     * 点击步骤展示详情
     */
    private class StepClickListener implements View.OnClickListener {
        /**
         * This is a fresh holder made by getView, so toggling here changes only the views of this
         * bound row.
         */
        private ViewHolder holder;
        private SchemeBusStep step;
        private int position;
        /**
         * Start value for the debounce, so the first click is compared against -1.
         */
        private long lastClickTime = -1;

        /**
         * The step passed in is replaced on each click by a fresh read of steps at this position.
         */
        public StepClickListener(ViewHolder holder, SchemeBusStep step, int position) {
            this.holder = holder;
            this.step = step;
            this.position = position;
        }

        /**
         * Only bus rows react. Each accepted click flips holder.expanded, then clears and rebuilds
         * the stops list from the bus line, either with every passed station or with only the two
         * end stations.
         */
        @Override
        public void onClick(View v) {
            long currentTimeMillis = System.currentTimeMillis();
            // The click is handled only when ViewUtils.isMultClick rejects it as a repeat. The
            // time is saved only for accepted clicks, so repeats keep being compared against the
            // last accepted one.
            if (!ViewUtils.isMultClick(lastClickTime, currentTimeMillis)) {
                lastClickTime = currentTimeMillis;
                // Reads the current row at the saved position. This relies on steps not changing
                // after construction, which holds because only the constructor adds to it.
                step = steps.get(position);
                // Railway, taxi and walk rows also share the root layout, but only highlighted
                // rows get this listener in getView.
                if (step.isHighlighted()) { //公交
                    // Expanding: departure, then each passed station in the route's order, then
                    // arrival, which matches the getView expanded layout.
                    if (!holder.expanded) {
                        holder.expanded = true;
                        holder.stopsContainer.removeAllViews();
                        holder.expandIcon.setImageResource(838992266);
                        addBusDepartureRow(step.getBusLine().getBusLineType(), step.getBusLine().getDepartureBusStation(),
                                step.getEntrance() != null ? step.getEntrance().getName() : "");
                        for (BusStationItem stationItem : step.getBusLine().getPassStations()) {
                            //经过N个站点
                            addPassStationRow(step.getBusLine().getBusLineType(), stationItem);
                        }

                        addBusArrivalRow(step.getBusLine().getBusLineType(), step.getBusLine().getArrivalBusStation(),
                                step.getExit() != null ? step.getExit().getName() : "");
                    } else {
                        // Collapsing: only departure and arrival, as in the default getView
                        // layout.
                        holder.expanded = false;
                        holder.expandIcon.setImageResource(838992025);
                        holder.stopsContainer.removeAllViews();

                        addBusDepartureRow(step.getBusLine().getBusLineType(), step.getBusLine().getDepartureBusStation(),
                                step.getEntrance() != null ? step.getEntrance().getName() : "");

                        addBusArrivalRow(step.getBusLine().getBusLineType(), step.getBusLine().getArrivalBusStation(),
                                step.getExit() != null ? step.getExit().getName() : "");
                    }
                }

            }
        }

        /**
         * Same output as the adapter's addPassStation, but it writes into the holder this listener
         * keeps.
         */
        private void addPassStationRow(String busLineType, BusStationItem stationItem) {
            LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
            TextView name = (TextView) ll.findViewById(R.id.name);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#999999"));
            name.setText(stationItem.getBusStationName());
            if (isSpecialLine(busLineType)) {
                View line = ll.findViewById(R.id.line_solid);
                line.setBackgroundResource(839712804);
                ImageView imageView = (ImageView) ll.findViewById(839778706);
                imageView.setImageResource(838992031);
                View line2 = ll.findViewById(R.id.line);
                line2.setBackgroundResource(839712804);
            } else {
                View line = ll.findViewById(R.id.line_solid);
                line.setBackgroundResource(839712803);
                ImageView imageView = (ImageView) ll.findViewById(839778706);
                imageView.setImageResource(838992009);
                View line2 = ll.findViewById(R.id.line);
                line2.setBackgroundResource(839712803);
            }

            holder.stopsContainer.addView(ll);
        }

        /**
         * Same output as addBusDeparture, aimed at this listener's holder.
         */
        private void addBusDepartureRow(String busLineType, BusStationItem departureBusStation, String entrance) {
            LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
            TextView name = (TextView) ll.findViewById(R.id.name);
            if (isSpecialLine(busLineType)) {
                View line2 = ll.findViewById(R.id.line_solid);
                line2.setBackgroundResource(838992017);
                ImageView imageView = (ImageView) ll.findViewById(839778706);
                imageView.setImageResource(838992030);
                View line = ll.findViewById(R.id.line);
                line.setBackgroundResource(839712804);
            } else {
                View line2 = ll.findViewById(R.id.line_solid);
                line2.setBackgroundResource(838992017);
                ImageView imageView = (ImageView) ll.findViewById(839778706);
                imageView.setImageResource(838992008);
                View line = ll.findViewById(R.id.line);
                line.setBackgroundResource(839712803);
            }
            name.setTextSize(14);
            name.setTextColor(Color.parseColor("#333333"));
            entrance = TextUtils.isEmpty(entrance) ? "" : entrance;
            String str = departureBusStation.getBusStationName() + "<font color=#9E9E9E>" + "  ( " + entrance + ")</font>";
            name.setText(Html.fromHtml(str));
            holder.stopsContainer.addView(ll);
        }

        /**
         * Same output as addBusArrival, aimed at this listener's holder.
         */
        private void addBusArrivalRow(String busLineType, BusStationItem arrivalBusStation, String exitStr) {
            LinearLayout ll = (LinearLayout) View.inflate(context, 839123028, null);
            TextView name = (TextView) ll.findViewById(R.id.name);
            if (isSpecialLine(busLineType)) {
                View line2 = ll.findViewById(R.id.line);
                line2.setBackgroundResource(838992017);
                View line = ll.findViewById(R.id.line_solid);
                line.setBackgroundResource(839712804);
                ImageView imageView = (ImageView) ll.findViewById(839778706);
                imageView.setImageResource(838992030);
            } else {
                View line2 = ll.findViewById(R.id.line);
                line2.setBackgroundResource(838992017);
                View line = ll.findViewById(R.id.line_solid);
                line.setBackgroundResource(839712803);
                ImageView imageView = (ImageView) ll.findViewById(839778706);
                imageView.setImageResource(838992008);
            }

            name.setTextSize(14);
            name.setTextColor(Color.parseColor("#333333"));
            exitStr = TextUtils.isEmpty(exitStr) ? "" : exitStr;
            String str = arrivalBusStation.getBusStationName() + "<font color=#9E9E9E>" + "  (" + exitStr + ")</font>";
            name.setText(Html.fromHtml(str));
            holder.stopsContainer.addView(ll);
        }
    }

    /**
     * Views looked up from the row layout. Any of them may be null if the inflated layout lacks
     * the id; only rowA and rowB are guarded.
     */
    private class ViewHolder {
        public RelativeLayout root;
        TextView title;
        ImageView icon;
        TextView stopCount;
        ImageView expandIcon;
        TextView durationText;
        ImageView durationIcon;
        TextView subtitle;
        View divider;
        RelativeLayout rowA;
        RelativeLayout rowB;
        LinearLayout stopsContainer;
        /**
         * Set only by StepClickListener and by the railway and taxi branches. Each getView call
         * makes a new holder, so this starts false on every bind.
         */
        boolean expanded = false;
    }

    /**
     * The id passed in is sent to OftenUseLocationClient to be swapped for a real line id, and
     * only a non-null result opens LineDetailActivity. Callers pass the first bus line's id and
     * name; lineName is not used in the shown body.
     */
    private void openLineDetail(String fakeId, final String lineName) {
        // The lookup runs through the listener callbacks; nothing opens until onSuccess or onError
        // runs.
        OftenUseLocationClient.getInstance().fetchBusLineId(context, fakeId, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to BusLineIdRes, so any other type throws
                // ClassCastException here.
                handleLineId((BusLineIdRes) response);
            }

            public void handleLineId(BusLineIdRes response) {
                // A null response or a null real id shows a "no real-time line data" toast instead
                // of opening the screen.
                if ((response != null) && (response.getRealLineId() != null)) {
                    Intent intent = new Intent(context, LineDetailActivity.class);
                    intent.putExtra("line_id", response.getRealLineId());
                    context.startActivity(intent);
                } else {
                    ToastUtils.showLongToast("暂无实时公交线路数据");
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                ToastUtils.showLongToast(msg);
            }

            @Override
            public void onOtherLogin() {
                super.onOtherLogin();
            }
        });

    }
}
