package tqr.ixiaoma.com.sdk.model.info;

public class RechargeAndWithdrawDetailInfo {

    private String createTime;
    private String orderStat;
    private String refundFlag;
    private String tranAmtYuan;
    private String tranAmtYuanApply;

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

    public String getTranAmtYuanApply() {
        return tranAmtYuanApply;
    }

    public void setTranAmtYuanApply(String tranAmtYuanApply) {
        this.tranAmtYuanApply = tranAmtYuanApply;
    }

}
