/*
 * Result of opening a card by self-service, holding only the card number as a string.
 */
package com.fenvolin.busride.launcher.net.model;

/**
 * 自助开卡结果
 */
public class SelfCardOpenResponse {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }
}
