/*
 * Write-only body for editing the user's profile: setters fill each field and the class has no
 * getters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：修改个人信息
 */
public class ModifyUserRequest extends CommonRequestBody {
    private String avatar;
    private int gender;
    private String nickName;
    private String signature;
    /**
     * verifyFlag and verifyCode are set separately; an unset int stays 0 and an unset string stays
     * null.
     */
    private int verifyFlag;
    private String verifyCode;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVerifyFlag(int verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
