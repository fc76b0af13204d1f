/*
 * Base for face result types, giving each a timestamp and a tag set through its two setters.
 */
package com.fenvolin.busride.insidecode.model.face;

/**
 * 公共 人脸结果 基类
 */
public class FaceBaseInfo {
    private long timestamp;
    private String tag;


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
