/*
 * Extends SearchedLine with the two extra values that a line-detail reply carries.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LineDetailLine extends SearchedLine {
    /**
     * Filled from JSON key direction, even though the field is named reverseId.
     */
    @Expose
    @SerializedName("direction")
    private String reverseId;
    /**
     * Kept as the server's text. It is not parsed into a time.
     */
    @Expose
    @SerializedName("currentTime")
    private String currentTime;

    public String getReverseId() {
        return reverseId;
    }

    public void setReverseId(String reverseId) {
        this.reverseId = reverseId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
