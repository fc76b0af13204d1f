/*
 * Carries a name, a certificate number, a phone number and a sign-data string as plain text on top
 * of CommonRequestBody; the setters store values as given, so any check on them must happen before
 * they are set.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.nanning;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class CertificationRequest extends CommonRequestBody {

    private String name;

    private String certNo;

    private String phone;

    /**
     * Stored exactly as passed in; nothing in this class builds, checks or encodes the sign data.
     */
    private String signData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
