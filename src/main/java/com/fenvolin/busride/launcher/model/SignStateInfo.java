/*
 * Gson-mapped, serializable holder for a user's sign-in day count and a list of per-week sign-in
 * states; the SerializedName annotations decide which JSON keys fill each field.
 */
package com.fenvolin.busride.launcher.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签到状态和签到天数信息
 */

public class SignStateInfo implements Serializable {

    private static final long serialVersionUID = 3507843772945234447L;

    /**
     * Filled from the JSON key monthSignInCount, not from a key named signedDays.
     */
    @SerializedName("monthSignInCount")
    private int signedDays;

    /**
     * Filled from the JSON key signInWeekDtoList; stays null until parsing or the setter assigns
     * it.
     */
    @SerializedName("signInWeekDtoList")
    private List<WeekSignState> weekSignStateList;

    public int getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    public List<WeekSignState> getWeekSignStateList() {
        return weekSignStateList;
    }

    public void setWeekSignStateList(List<WeekSignState> weekSignStateList) {
        this.weekSignStateList = weekSignStateList;
    }
}
