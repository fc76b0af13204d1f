/*
 * Converts route-search bus paths into LinePlanInfo models and builds display strings for them.
 * queryLinePlans runs toLinePlanInfo on every path on an I/O thread, flags the plan with the
 * smallest duration as fastest, and hands the list back on the main thread. The other helpers
 * format line directions, transfer and walk text, and durations, and open the line-detail screen.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.common.api.widget.ToastUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LinePlanUtils {

    /**
     * Each BusStep becomes one step info, typed by the first of these that is present: bus lines,
     * railway, taxi. The types are 1 bus, 2 subway, 3 railway, 4 taxi and 5 anything else. Steps
     * keep their order, the first and last are flagged, and the source objects are kept as
     * original data.
     */
    public static LinePlanInfo toLinePlanInfo(@NonNull BusPath busPath) {
        LinePlanInfo linePlanInfo = new LinePlanInfo();
        linePlanInfo.setOriginalData(busPath);

        List<BusStep> busSteps = busPath.getSteps();
        List<LinePlanInfo.LinePlanStepInfo> linePlanStepInfos = new ArrayList<>();
        // A null step list leaves the steps empty and the total stop count unset.
        if (busSteps != null) {
            //总的乘车站数
            int busStopCount = 0;
            for (int i = 0; i < busSteps.size(); i++) {
                BusStep busStep = busSteps.get(i);

                LinePlanInfo.LinePlanStepInfo linePlanStepInfo = new LinePlanInfo.LinePlanStepInfo();
                linePlanStepInfo.setFirst(i == 0);
                linePlanStepInfo.setLast(i == busSteps.size() - 1);
                linePlanStepInfo.setOriginalData(busStep);

                //按理 List 不会为空, 以防万一
                if (busStep.getBusLines() != null && !busStep.getBusLines().isEmpty()) {
                    // Departure, arrival, type and stop count come only from the first line; the
                    // other lines only add to the step name.
                    RouteBusLineItem busLineItem = busStep.getBusLines().get(0);
                    linePlanStepInfo.setDepName(busLineItem.getDepartureBusStation().getBusStationName());
                    linePlanStepInfo.setArrName(busLineItem.getArrivalBusStation().getBusStationName());
                    boolean isSubwayLine = isSubwayLine(busLineItem);
                    // 2: 地铁, 1: 公交
                    linePlanStepInfo.setStepType(isSubwayLine ? 2 : 1);
                    // A line with passStationNum 4 adds 5 to the total stop count.
                    int busStopCountTemp = busLineItem.getPassStationNum() + 1;
                    busStopCount += busStopCountTemp;
                    // 可能有多条路线
                    StringBuilder lineNames = new StringBuilder();
                    for (int j = 0; j < busStep.getBusLines().size(); j++) {
                        String lineName = busStep.getBusLines().get(j).getBusLineName();
                        // Name text from the first '(' onward is dropped, so lines "1路(A--B)" and
                        // "2路(C--D)" give "1路/2路"; a slash goes only between names.
                        if (lineName.contains("(")) {
                            lineName = lineName.substring(0, lineName.indexOf("("));
                        }
                        lineNames.append(lineName);
                        if (j!=(busStep.getBusLines().size()-1)){
                            lineNames.append("/");
                        }
                    }
                    linePlanStepInfo.setStepName(lineNames.toString());
                } else if (busStep.getRailway() != null) {
                    RouteRailwayItem railway = busStep.getRailway();
                    linePlanStepInfo.setDepName(railway.getDeparturestop().getName());
                    linePlanStepInfo.setArrName(railway.getArrivalstop().getName());
                    linePlanStepInfo.setStepType(3);
                    // Shows the trip plus the number of alternatives plus one, so trip "G1" with
                    // two alternatives gives "G1( 3个车次)".
                    linePlanStepInfo.setStepName(railway.getTrip() + "( " + (1 + railway.getAlters().size()) + "个车次)");
                } else if (busStep.getTaxi() != null) {
                    TaxiItem taxi = busStep.getTaxi();
                    linePlanStepInfo.setStepType(4);
                    linePlanStepInfo.setStepName("出租车");
                    linePlanStepInfo.setDepName(taxi.getmSname());
                    linePlanStepInfo.setArrName(taxi.getmTname());
                } else {
                    linePlanStepInfo.setStepType(5);
                }

                linePlanStepInfos.add(linePlanStepInfo);
            }

            linePlanInfo.setTotalBusStopCount(busStopCount);
        }
        linePlanInfo.setSteps(linePlanStepInfos);

        return linePlanInfo;
    }

    /**
     * Work is subscribed on the I/O scheduler and observed on the Android main thread, so the
     * callback's methods run on the main thread; with a null callback the result is dropped.
     */
    public static void queryLinePlans(@NonNull final List<BusPath> busPaths, final DisposableSingleObserver<ArrayList<LinePlanInfo>> callback) {
        Single.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return buildPlans();
            }

            public ArrayList<LinePlanInfo> buildPlans() {
                ArrayList<LinePlanInfo> linePlans = new ArrayList<>();
                LinePlanInfo fastestPlan = new LinePlanInfo();
                // The placeholder starts at Integer.MAX_VALUE, so any plan with a smaller duration
                // replaces it. With an empty path list the placeholder itself is flagged and never
                // added, so no returned plan is marked fastest. Because the comparison is strict,
                // the earlier plan wins a tie.
                fastestPlan.setDuration(Integer.MAX_VALUE);
                for (int i = 0; i < busPaths.size(); i++) {
                    LinePlanInfo linePlan = toLinePlanInfo(busPaths.get(i));
                    if (linePlan.getDuration() < fastestPlan.getDuration()) {
                        fastestPlan = linePlan;
                    }
                    linePlans.add(linePlan);
                }
                fastestPlan.setFastest(true);
                return linePlans;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ArrayList<LinePlanInfo>>() {
            @Override
            public void onSuccess(@NonNull ArrayList<LinePlanInfo> linePlanInfos) {
                handleResult(linePlanInfos);
            }

            public void handleResult(ArrayList<LinePlanInfo> linePlanInfos) {
                if (callback != null) {
                    callback.onSuccess(linePlanInfos);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    // Any exception thrown while converting the paths in buildPlans arrives here.
                    callback.onError(throwable);
                }
            }
        });
    }

    /**
     * Checks the line's type text for subway, light rail, tram or maglev; any other type counts as
     * a bus.
     */
    public static boolean isSubwayLine(@NonNull RouteBusLineItem busLineItem) {
        String busLineType = busLineItem.getBusLineType();
        return busLineType.contains("地铁") || busLineType.contains("轻轨")
                || busLineType.contains("有轨电车") || busLineType.contains("磁悬浮列车");
    }

    public static String getLineDirection(@NonNull RouteBusLineItem busLineItem) {
        String direction = "";
        String lineName = busLineItem.getBusLineName();
        // Takes the text between the first '(' and the first ')', splits it on "--" and returns
        // the second part, so "1路(A--B)" gives "B". If there is no "--", or ')' comes before '(',
        // the index exception is caught and "" is returned.
        if (!TextUtils.isEmpty(lineName) && lineName.contains("(") && lineName.contains(")")) {
            try {
                String lineDetail = lineName.substring(lineName.indexOf("(") + 1, lineName.indexOf(")"));
                String[] strings = lineDetail.split("--");
                direction = strings[1];
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return direction;
    }

    public static String getRailwayDirection(@NonNull RouteRailwayItem railwayItem) {
        String direction = "";
        String railWayName = railwayItem.getName();
        if (!TextUtils.isEmpty(railWayName) && railWayName.contains("(") && railWayName.contains(")")) {
            try {
                String detail = railWayName.substring(railWayName.indexOf("(") + 1, railWayName.indexOf(")"));
                // Works like the bus case but splits on a single '-', so "T1(A-B)" gives "B".
                direction = detail.split("-")[1];
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return direction;
    }

    /**
     * @param linePlanStepInfoFrom 前一段
     * @param linePlanStepInfoTo   后一段
     */
    public static String getTransferDescription(LinePlanInfo.LinePlanStepInfo linePlanStepInfoFrom, LinePlanInfo.LinePlanStepInfo linePlanStepInfoTo) {
        String result = "";
        if (null != linePlanStepInfoFrom && null != linePlanStepInfoTo) {
            int fromType = linePlanStepInfoFrom.getStepType();
            int toType = linePlanStepInfoTo.getStepType();
            // sameStop holds when the earlier step's departure name equals the later step's
            // arrival name; two null names also count as equal under TextUtils.equals.
            boolean sameStop = TextUtils.equals(linePlanStepInfoFrom.getDepName(), linePlanStepInfoTo.getArrName());

            RouteBusWalkItem walkItem = linePlanStepInfoFrom.getWalk();
            boolean hasWalk = walkItem != null;
            // The walk is taken from the earlier step; a walk of 320.6 m over 300 s formats as
            // "320米(5分钟)".
            String walkDescription = hasWalk ? String.format("%d米(%s)", (int) walkItem.getDistance(), TimeFormatUtils.formatDuration(walkItem.getDuration())) : "";
            // Only bus–bus and subway–subway pairs have a same-stop case; every other pair,
            // including railway or taxi steps, falls to the last branch and reports either walking
            // or a plain transfer.
            if (fromType == 1 && toType == 1) {
                if (sameStop) { //同站换乘
                    result = "同站换乘";
                } else {
                    if (hasWalk) { //公交换乘, 但有步行
                        result = String.format("步行%s", walkDescription);
                    } else { //公交换乘, 无步行
                        result = "换乘";
                    }
                }
            } else if (fromType == 2 && toType == 2) { //地铁--地铁换乘
                if (sameStop) { //站内换乘
                    // Unlike the bus case, the in-station text includes the walk, which is empty
                    // when there is none.
                    result = String.format("站内换乘%s", walkDescription);
                } else {
                    if (hasWalk) { //地铁换乘, 但有步行
                        result = String.format("步行%s", walkDescription);
                    } else { //地铁换乘, 无步行
                        result = "换乘";
                    }
                }
            } else { //地铁-公交 或 公交-地铁换乘
                if (hasWalk) {
                    result = String.format("步行%s", walkDescription);
                } else {
                    result = "换乘";
                }
            }
        }
        return result;
    }

    public static String getWalkDescription(RouteBusWalkItem routeBusWalkItem) {
        if (routeBusWalkItem == null) {
            return "";
        }
        // Distance is truncated, not rounded, to whole metres.
        return String.format("步行%d米(%s)", (int) routeBusWalkItem.getDistance(), TimeFormatUtils.formatDuration(routeBusWalkItem.getDuration()));
    }

    public static String formatDurationString(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String result = "";
        try {
            // Non-numeric text is caught and yields ""; the number is passed to
            // MapUtils.formatSeconds, so "90" gives "1分钟".
            result = MapUtils.formatSeconds(Integer.parseInt(duration));
        }
        catch (NumberFormatException e){
            e.printStackTrace();
        }
        return result;
    }

    public static void openLineDetail(Context context, String lineId, String stationId, String lineName) {
        // Without a line id nothing opens; the station id and line name are added only when they
        // are non-empty.
        if (TextUtils.isEmpty(lineId)) {
            return;
        }
        try {
            // The activity class is looked up by name at runtime; if it is not present, a short
            // toast is shown instead of crashing.
            Class launchActClass = Class.forName("com.fenvolin.busride.busline20.linedetail.LineDetailActivity");
            Intent intent = new Intent(context, launchActClass);
            intent.putExtra("line_id", lineId);
            if (!TextUtils.isEmpty(lineName)) {
                intent.putExtra("line_name", lineName);
            }
            if (!TextUtils.isEmpty(stationId)) {
                intent.putExtra("station_id", stationId);
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("未知错误");
        }
    }
}
