/*
 * Request body for collecting a line at a station, sent together with the CommonRequestBody
 * fields. Every field has @Expose and @SerializedName, so Gson writes each one under its listed
 * key even when it excludes unexposed fields. The keys match the JSON keys of both CollectedLine
 * models.
 */
package com.fenvolin.busride.busline20.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CollectLineRequest extends CommonRequestBody {

    @Expose
    @SerializedName("startBusStation")
    private String startBusStation;
    @Expose
    @SerializedName("endBusStation")
    private String endBusStation;
    @Expose
    @SerializedName("lineName")
    private String lineName;
    @Expose
    @SerializedName("lineNo")
    private String lineNo;
    @Expose
    @SerializedName("collectionStation")
    private String collectionStation;
    /**
     * With lineNo, this names the pair that forms the Room entity's primary key.
     */
    @Expose
    @SerializedName("collectionStationId")
    private String collectionStationId;
    /**
     * Coordinates are kept and sent as text. This class does no numeric formatting or range check.
     */
    @Expose
    @SerializedName("longitudeInfo")
    private String longitudeInfo;
    @Expose
    @SerializedName("latitudeInfo")
    private String latitudeInfo;
    /**
     * A String here, while the Room entity holds remind as int and the response model as Integer.
     * Values moving between these classes need converting; for example, Integer.parseInt("1")
     * gives 1.
     */
    @Expose
    @SerializedName("remind")
    private String remind;

    /**
     * Each accessor reads or writes its field directly, with no null check or trimming.
     */
    public String getStartBusStation() {
        return startBusStation;
    }

    public void setStartBusStation(String startBusStation) {
        this.startBusStation = startBusStation;
    }

    public String getEndBusStation() {
        return endBusStation;
    }

    public void setEndBusStation(String endBusStation) {
        this.endBusStation = endBusStation;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getCollectionStation() {
        return collectionStation;
    }

    public void setCollectionStation(String collectionStation) {
        this.collectionStation = collectionStation;
    }

    public String getCollectionStationId() {
        return collectionStationId;
    }

    public void setCollectionStationId(String collectionStationId) {
        this.collectionStationId = collectionStationId;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
