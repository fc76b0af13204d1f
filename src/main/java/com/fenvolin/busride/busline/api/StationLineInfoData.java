/*
 * Describes one bus line as seen from a station in two directions, positive and negative. Each
 * direction has its own line id, next station, end station, stop count and list of bus times,
 * while the line name and first and last service hours are shared by both. The nested BusTime
 * holds one bus and is Comparable by predicted time, so a list of them can be sorted with null
 * predictions last. hasPositiveDir and hasNegativeDir decide whether a direction exists by
 * checking only its line id.
 */
package com.fenvolin.busride.busline.api;

import android.text.TextUtils;

import java.util.List;

/**
 * 站点线路信息
 * positiveLineId：正向的 ID
 * positiveNextStationName：正向的下一站站名
 * positiveStopsFromCurrentStation：正向到当前站还有几站
 * positiveEndStationName：正向的终点站名称
 * positiveBusList：正向有的公交列表
 * negativeLineId：反向的 ID
 * negativeNextStationName：反向的下一站站名
 * negativeStopsFromCurrentStation：反向到当前站还有几站
 * negativeEndStationName：反向的终点站名称
 * negativeBusList：反向有的公交列表
 * lineName：线路名称
 * earlyHour：首班车时间
 * lastHour：末班车时间
 * busOrder：公交牌
 * rate：公交拥挤程度
 * preTime：到站预测时间
 * busId：公交的 ID
 * arrived：是否到站
 * longitude：经度
 * latitude：纬度
 * busType：公交类型
 */
public class StationLineInfoData {

    private String lineName;
    private String earlyHour;
    private String lastHour;
    /**
     * The lists are stored as given, and they are ordered by predicted time only if a caller sorts
     * them with BusTime's natural order.
     */
    private List<BusTime> positiveBusList;
    private List<BusTime> negativeBusList;
    private String positiveLineId;
    private String positiveNextStationName;
    private String positiveEndStationName;
    /**
     * This is an Integer, so null means the count was not set, and unboxing it into an int while
     * it is null throws NullPointerException.
     */
    private Integer positiveStopsFromCurrentStation;
    private String negativeLineId;
    private String negativeNextStationName;
    private String negativeEndStationName;
    /**
     * The same null rule applies as for the positive stop count.
     */
    private Integer negativeStopsFromCurrentStation;

    /**
     * Because BusTime is static, an instance needs no enclosing StationLineInfoData. Its fields
     * are package-private, so classes in this package can also read them directly.
     */
    public static class BusTime implements Comparable<BusTime> {
        /**
         *   busOrder : string
         *   rate : string
         *   preTime : 0
         *   busId : string
         *   arrived : string
         *   longitude : string
         *   latitude : string
         *   busType : string
         * */
        String busOrder;
        String rate;

        /**
         * These accessors come before the field declarations but use the arrived field, which is a
         * string, not a boolean.
         */
        public String getArrived() {
            return arrived;
        }

        public void setArrived(String arrived) {
            this.arrived = arrived;
        }

        /**
         * Integer, so it can be null; compareTo sorts a null preTime after every non-null one.
         */
        Integer preTime;
        String busId;
        String arrived;
        String longitude;
        String latitude;
        String busType;

        public String getBusOrder() {
            return busOrder;
        }

        public void setBusOrder(String busOrder) {
            this.busOrder = busOrder;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * This may return null, and unboxing the result for arithmetic would then throw.
         */
        public Integer getPreTime() {
            return preTime;
        }

        public void setPreTime(Integer preTime) {
            this.preTime = preTime;
        }

        public String getBusId() {
            return busId;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        @Override
        public int compareTo(BusTime o) {
            // A null preTime sorts after every non-null one. If o is null, the catch below turns
            // the exception into 0.
            try {
                /**preTime 可能为 null，处理一下*/
                if (preTime == null || o.preTime == null) {
                    // At least one side is null here: null against 3 gives 1, 3 against null gives
                    // -1, and null against null gives 0.
                    return preTime == null ? (o.preTime == null ? 0 : 1) : -1;
                }
                // Both values are non-null here, so 2 against 5 gives -1 and 5 against 2 gives 1.
                // Comparing with branches instead of subtracting avoids int overflow at extreme
                // values.
                if (preTime < o.preTime) {
                    return -1;
                } else if (preTime > o.preTime) {
                    return 1;
                } else {
                    // Equal times give 0, so a stable sort keeps such buses in their original
                    // order.
                    return 0;
                }
            } catch (Exception e) {
                // Reached only through an exception, typically from a null argument.
                return 0;
            }
        }
    }

    /**
     * The value is returned as stored, and no time format is parsed or checked.
     */
    public String getEarlyHour() {
        return earlyHour;
    }

    public void setEarlyHour(String earlyHour) {
        this.earlyHour = earlyHour;
    }

    public String getLastHour() {
        return lastHour;
    }

    public void setLastHour(String lastHour) {
        this.lastHour = lastHour;
    }

    public List<BusTime> getNegativeBusList() {
        return negativeBusList;
    }

    public void setNegativeBusList(List<BusTime> negativeBusList) {
        this.negativeBusList = negativeBusList;
    }

    /**
     * This returns the stored list itself, which may be null, and changes made through it affect
     * this object.
     */
    public List<BusTime> getPositiveBusList() {
        return positiveBusList;
    }

    public void setPositiveBusList(List<BusTime> positiveBusList) {
        this.positiveBusList = positiveBusList;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Whether the positive direction exists is judged from this id alone, by hasPositiveDir.
     */
    public String getPositiveLineId() {
        return positiveLineId;
    }

    public void setPositiveLineId(String positiveLineId) {
        this.positiveLineId = positiveLineId;
    }

    public String getPositiveNextStationName() {
        return positiveNextStationName;
    }

    public void setPositiveNextStationName(String positiveNextStationName) {
        this.positiveNextStationName = positiveNextStationName;
    }

    public String getPositiveEndStationName() {
        return positiveEndStationName;
    }

    public void setPositiveEndStationName(String positiveEndStationName) {
        this.positiveEndStationName = positiveEndStationName;
    }

    public Integer getPositiveStopsFromCurrentStation() {
        return positiveStopsFromCurrentStation;
    }

    public void setPositiveStopsFromCurrentStation(Integer positiveStopsFromCurrentStation) {
        this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
    }

    public String getNegativeLineId() {
        return negativeLineId;
    }

    public void setNegativeLineId(String negativeLineId) {
        this.negativeLineId = negativeLineId;
    }

    public String getNegativeNextStationName() {
        return negativeNextStationName;
    }

    public void setNegativeNextStationName(String negativeNextStationName) {
        this.negativeNextStationName = negativeNextStationName;
    }

    public String getNegativeEndStationName() {
        return negativeEndStationName;
    }

    public void setNegativeEndStationName(String negativeEndStationName) {
        this.negativeEndStationName = negativeEndStationName;
    }

    public Integer getNegativeStopsFromCurrentStation() {
        return negativeStopsFromCurrentStation;
    }

    public void setNegativeStopsFromCurrentStation(Integer negativeStopsFromCurrentStation) {
        this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
    }

    /**
     * 是否有反向方向线路
     */
    public boolean hasNegativeDir() {
        // TextUtils.isEmpty is true for null or zero length, so either one counts as no negative
        // direction. The other negative fields are not checked.
        return !TextUtils.isEmpty(negativeLineId);
    }

    /**
     * 是否有正向方向线路
     */
    public boolean hasPositiveDir() {
        // The same rule holds for the positive direction: only positiveLineId decides.
        return !TextUtils.isEmpty(positiveLineId);
    }
}
