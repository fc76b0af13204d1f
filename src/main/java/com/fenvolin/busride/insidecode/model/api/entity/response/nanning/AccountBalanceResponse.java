/*
 * Holds a balance as text, not as a number, so arithmetic or reformatting requires parsing it
 * first.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.nanning;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class AccountBalanceResponse implements Serializable {

    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
