/*
 * Carries a tip text and type for the user, an action link with its button label, a default link
 * with its button label, an error code and a flag named cleanCard. It has no logic: every string
 * reads null until set, and nothing ties each link to its label.
 */
package com.fenvolin.busride.insidecode.model.alipaymodel;

import java.io.Serializable;

public class Indicator implements Serializable {
    private String tips;
    private String type;

    private String actionUrl;
    private String actionButton;

    private String defaultUrl;
    private String defaultButton;

    /**
     * A primitive boolean, so it reads false when never set, unlike the string fields, which read
     * null.
     */
    private boolean cleanCard;

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCleanCard() {
        return cleanCard;
    }

    public void setCleanCard(boolean cleanCard) {
        this.cleanCard = cleanCard;
    }

    public String getDefaultButton() {
        return defaultButton;
    }

    public void setDefaultButton(String defaultButton) {
        this.defaultButton = defaultButton;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getActionButton() {
        return actionButton;
    }

    public void setActionButton(String actionButton) {
        this.actionButton = actionButton;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
