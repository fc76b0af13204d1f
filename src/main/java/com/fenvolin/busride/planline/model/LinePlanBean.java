/*
 * Plain data holder for one line plan summary: the title, subtitle and right-hand tag texts, the
 * cost, the walk distance, a step count and a time in minutes. Each field has a getter and a
 * setter with no checks. Numeric fields stay zero and strings stay null until they are set.
 */
package com.fenvolin.busride.planline.model;

public class LinePlanBean {
    private String title;
    private String subTitle;
    private String rightTag;
    private float cost;
    private float walkDistance;
    private int steps;
    private long timeMinutes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRightTag() {
        return rightTag;
    }

    public void setRightTag(String rightTag) {
        this.rightTag = rightTag;
    }

    public long getTimeMinutes() {
        return timeMinutes;
    }

    public void setTimeMinutes(long timeMinutes) {
        this.timeMinutes = timeMinutes;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }
}
