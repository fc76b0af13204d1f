/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.body;

public class AccountInfoBody {

    private String balance;
    private String payConf;
    private String refundStatus;

    public String getBalance() {
        return balance;
    }

    public String getPayConf() {
        return payConf;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

}
