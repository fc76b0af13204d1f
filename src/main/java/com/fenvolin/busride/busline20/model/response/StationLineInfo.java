/*
 * Holds one bus line's data at a station as Gson parses it from JSON. The data is split into a
 * positive and a negative direction, and each has its own line id, next and end station names,
 * stop count from the current station and list of approaching buses. A direction counts as present
 * only when its line id is non-empty, which hasPositiveDir and hasNegativeDir check. BusTime
 * entries order themselves by preTime, so a bus list can be sorted by that value.
 * getInternalStationsParams turns a stop count or a negative status code into the text, color and
 * signal flag that a view renders.
 */
package com.fenvolin.busride.busline20.model.response;

import com.fenvolin.busride.busline20.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationLineInfo implements Serializable {


    /**
     * Each field below maps to the JSON key in its SerializedName. Expose marks it for inclusion
     * when the Gson instance is built to skip fields that lack that annotation.
     */
    @SerializedName("earlyHour")
    @Expose
    private String earlyHour;
    @SerializedName("lastHour")
    @Expose
    private String lastHour;
    @SerializedName("lineName")
    @Expose
    private String lineName;
    @SerializedName("negativeBusList")
    @Expose
    private List<BusTime> negativeBusList;
    @SerializedName("negativeEndStationName")
    @Expose
    private String negativeEndStationName;
    @SerializedName("negativeLineId")
    @Expose
    private String negativeLineId;
    @SerializedName("negativeNextStationName")
    @Expose
    private String negativeNextStationName;
    /**
     * This is a boxed Integer, so a missing key leaves it null rather than 0, and callers that
     * unbox it must check for null first.
     */
    @SerializedName("negativeStopsFromCurrentStation")
    @Expose
    private Integer negativeStopsFromCurrentStation;
    @SerializedName("positiveBusList")
    @Expose
    private List<BusTime> positiveBusList;
    @SerializedName("positiveEndStationName")
    @Expose
    private String positiveEndStationName;
    @SerializedName("positiveLineId")
    @Expose
    private String positiveLineId;
    @SerializedName("positiveNextStationName")
    @Expose
    private String positiveNextStationName;
    @SerializedName("positiveStopsFromCurrentStation")
    @Expose
    private Integer positiveStopsFromCurrentStation;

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
     * Describes one approaching bus. Its fields carry no SerializedName, so by default Gson
     * matches JSON keys to the field names exactly as written.
     */
    public static class BusTime implements Comparable<BusTime>, Serializable {
        String busId, arrived, latitude, longitude, rate, busType,
                busOrder;
        Integer preTime;

        /**
         * Orders buses by preTime ascending, so a bus with 2 sorts before one with 5. If either
         * preTime is null, the unboxing throws inside the try, the catch prints the stack trace,
         * and the pair compares as equal (0).
         */
        @Override
        public int compareTo(@NonNull BusTime busTime) {
            int result = 0;
            try {
                if (preTime < busTime.preTime) {
                    result = -1;
                } else if (preTime > busTime.preTime) {
                    result = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        public String getArrived() {
            return arrived;
        }

        public void setArrived(String arrived) {
            this.arrived = arrived;
        }

        public String getBusId() {
            return busId;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }

        public String getBusOrder() {
            return busOrder;
        }

        public void setBusOrder(String busOrder) {
            this.busOrder = busOrder;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public Integer getPreTime() {
            return preTime;
        }

        public void setPreTime(Integer preTime) {
            this.preTime = preTime;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a direction exists only when its line
     * id has at least one character.
     */
    public boolean hasNegativeDir() {
        return !TextUtils.isEmpty(negativeLineId);
    }

    public boolean hasPositiveDir() {
        return !TextUtils.isEmpty(positiveLineId);
    }

    /**
     * Maps a stop count or status code to display parameters. Any count above 0 gives the
     * internal_stations_info string formatted with that count (3 fills in 3), the highlight color
     * and signal "1". A count of 0 gives the the_bus text with the same color and signal. The
     * codes -1, -2 and -3 each pick their own string but keep the default color and signal "0".
     * Any other negative value leaves the empty text, the default color and "0".
     */
    public Map<String, String> getInternalStationsParams(int stationsNum) {
        String internalStationsInfo = "";
        String internalStationsInfoTextColorHex = "#999999";
        String showInternalStationsSignal = "0";
        // Strings come from the application context reached through the launcher agent, so no
        // Activity is needed to call this.
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (stationsNum > 0) {
            internalStationsInfo = context.getString(R.string.internal_stations_info, stationsNum);
            internalStationsInfoTextColorHex = "#32CAA6";
            showInternalStationsSignal = "1";
        } else if (stationsNum == 0) {
            internalStationsInfo = context.getString(R.string.the_bus);
            internalStationsInfoTextColorHex = "#32CAA6";
            showInternalStationsSignal = "1";
        } else if (stationsNum == -1) {
            internalStationsInfo = context.getString(R.string.not_send);
        } else if (stationsNum == -2) {
            internalStationsInfo = context.getString(R.string.out_of_service);
        } else if (stationsNum == -3) {
            internalStationsInfo = context.getString(R.string.station_over);
        }
        // Each call builds a new map with exactly three keys, and the caller reads them back by
        // these names.
        Map<String, String> params = new HashMap<>();
        params.put("internal_stations_info", internalStationsInfo);
        params.put("text_color", internalStationsInfoTextColorHex);
        params.put("show_signal", showInternalStationsSignal);
        return params;
    }
}
