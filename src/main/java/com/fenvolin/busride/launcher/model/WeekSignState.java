/*
 * Mutable bean for one day of sign-ins: the date and day index as strings, the score for that day,
 * and whether the user signed in.
 */
package com.fenvolin.busride.launcher.model;

/**
 * 一周签到中的一天
 */
public class WeekSignState {
    private String date;
    private String dayIndex;
    private int score;
    private boolean signIn;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(String dayIndex) {
        this.dayIndex = dayIndex;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }
}
