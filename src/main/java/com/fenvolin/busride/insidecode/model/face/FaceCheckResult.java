/*
 * A face check outcome that adds a score, a message and a code to the base timestamp and tag.
 * Unset values read 0.0, null and 0.
 */
package com.fenvolin.busride.insidecode.model.face;

public class FaceCheckResult extends FaceBaseInfo {

    private double score;
    private String message;
    private int code;


    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
