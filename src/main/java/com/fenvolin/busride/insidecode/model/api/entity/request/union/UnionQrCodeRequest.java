/*
 * Holds a bank card number and a public network IP string in a bean extending CommonRequestBody.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.union;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class UnionQrCodeRequest extends CommonRequestBody {
    private String bankCardNo;
    private String publicNetworkIP;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPublicNetworkIP() {
        return publicNetworkIP;
    }

    /**
     * The IP is stored as given, with no format check; it stays null until set.
     */
    public void setPublicNetworkIP(String publicNetworkIP) {
        this.publicNetworkIP = publicNetworkIP;
    }
}
