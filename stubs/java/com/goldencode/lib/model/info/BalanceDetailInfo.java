/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.info;

public class BalanceDetailInfo {

    private String createTime;
    private String orderStat;
    private String refundFlag;
    private String tranAmtYuan;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderStat() {
        return orderStat;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

}
