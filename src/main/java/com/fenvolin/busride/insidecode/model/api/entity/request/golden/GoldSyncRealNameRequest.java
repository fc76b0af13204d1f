/*
 * Adds four string fields to CommonRequestBody: name, id card number, phone and codeUserId. Each
 * is null until its setter is called.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.golden;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class GoldSyncRealNameRequest extends CommonRequestBody {

    /**
     * Nothing is checked here, so any string, including an empty one, is stored as given.
     */
    private String name;

    private String idCardNo;

    private String phone;

    private String codeUserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }
}
