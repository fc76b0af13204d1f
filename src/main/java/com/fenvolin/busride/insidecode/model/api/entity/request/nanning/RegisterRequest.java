/*
 * Carries a name, a client type, a certificate number and type, and a mobile number for a request
 * built on CommonRequestBody; all but the client type are text, and the setters store values
 * without checks.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.nanning;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class RegisterRequest extends CommonRequestBody {

    private String name;

    /**
     * A primitive int, so a request where it is never set still sends 0, which cannot be told
     * apart from a real client type of 0.
     */
    private int clientType;

    private String certNo;

    /**
     * certType is text like certNo, not a numeric code.
     */
    private String certType;

    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
