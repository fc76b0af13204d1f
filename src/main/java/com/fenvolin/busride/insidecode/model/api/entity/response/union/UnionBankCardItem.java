/*
 * Holds one bank card row: an account number, an icon URL and a bank name, as plain Strings with
 * accessors.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.union;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class UnionBankCardItem implements Serializable {

    private String accNo;

    private String iconUrl;

    private String bankName;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
