/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.info;

public class PaymentOrderInfo {

    private String tranSno;
    private String tranDate;
    private String tranAmtYuan;
    private String tranStat;
    private String payChannel;

    public String getTranSno() {
        return tranSno;
    }

    public void setTranSno(String tranSno) {
        this.tranSno = tranSno;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

    public String getTranStat() {
        return tranStat;
    }

    public void setTranStat(String tranStat) {
        this.tranStat = tranStat;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

}
