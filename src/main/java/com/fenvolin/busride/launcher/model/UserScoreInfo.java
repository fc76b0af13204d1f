/*
 * Gson-mapped, serializable holder for a user's total score and a sign-day level, read from the
 * JSON keys score and signDate.
 */
package com.fenvolin.busride.launcher.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户积分信息
 */

public class UserScoreInfo implements Serializable {

    private static final long serialVersionUID = -6985264258247726036L;
    /**
     * Filled from the JSON key score.
     */
    @SerializedName("score")
    private int totalScores;

    /**
     * Filled from the JSON key signDate and parsed as an int, not as a date.
     */
    @SerializedName("signDate")
    private int scoreSignDayLevel;

    public int getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(int totalScores) {
        this.totalScores = totalScores;
    }

    public int getScoreSignDayLevel() {
        return scoreSignDayLevel;
    }

    public void setScoreSignDayLevel(int scoreSignDayLevel) {
        this.scoreSignDayLevel = scoreSignDayLevel;
    }
}
