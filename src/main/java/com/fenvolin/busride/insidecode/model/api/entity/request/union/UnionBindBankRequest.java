/*
 * Carries the details needed for a bank card binding request on top of CommonRequestBody: card
 * type and number, the holder's identity card, identity type, real name and phone number, plus a
 * front URL and a public network IP. Every field is a String stored as given, with no format or
 * length checks here.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.union;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class UnionBindBankRequest extends CommonRequestBody {

    /**
     * bankCardType is held as text, not as an enum or number, so the allowed values are not
     * enforced by this class.
     */
    private String bankCardType;

    private String bankNo;

    private String identityCard;

    private String realName;

    /**
     * identityType is a separate text field from identityCard; nothing here ties the number's form
     * to this type.
     */
    private String identityType;

    private String phoneNumber;

    /**
     * frontUrl is plain text; no URL parsing happens here.
     */
    private String frontUrl;

    /**
     * A String, so the address is sent in whatever form the caller sets.
     */
    private String publicNetworkIP;

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getPublicNetworkIP() {
        return publicNetworkIP;
    }

    public void setPublicNetworkIP(String publicNetworkIP) {
        this.publicNetworkIP = publicNetworkIP;
    }
}
