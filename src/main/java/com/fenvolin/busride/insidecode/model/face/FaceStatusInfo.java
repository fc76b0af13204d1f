package com.fenvolin.busride.insidecode.model.face;

/**
 * 人脸参数实体类
 */
public class FaceStatusInfo {
    private String name;
    /**
     * level stays 0 and code stays null until their setters are called.
     */
    private int level;
    private String code;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
