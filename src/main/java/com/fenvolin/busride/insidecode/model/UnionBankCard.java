/*
 * Serializable bank card record filled through setters. It offers two display helpers: a card type
 * label read from app resources, and the account number shortened to its last four characters.
 */
package com.fenvolin.busride.insidecode.model;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.Serializable;

public class UnionBankCard implements Serializable {
    private String accNo;
    private String backUrl;
    private String bankName;
    private String cardAttr;
    private int cardSeq;
    private String iconUrl;

    public String getAccNo() {
        return accNo;
    }

    public String getCardTypeName() {
        // Strings come from the launcher's application context, so callers do not need to pass a
        // Context.
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Default label, replaced when cardAttr is exactly "02" or "01"; null or any other value
        // keeps the default.
        String cardType = context.getString(805830711);
        if (TextUtils.equals(cardAttr, "02")) {
            cardType = context.getString(805830719);
        } else if (TextUtils.equals(cardAttr, "01")) {
            cardType = context.getString(805830720);
        }
        return cardType;
    }

    public String getMaskedAccNo() {
        // Keeps only the last four characters, e.g. "6222021234567890" becomes "7890". A number of
        // four characters or fewer, such as "1234", is returned unchanged.
        String maskedAccNo = accNo;
        if (accNo.length() > 4) maskedAccNo = accNo.substring(accNo.length() - 4, accNo.length());
        return maskedAccNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardAttr(String cardAttr) {
        this.cardAttr = cardAttr;
    }

    public void setCardSeq(int cardSeq) {
        this.cardSeq = cardSeq;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
