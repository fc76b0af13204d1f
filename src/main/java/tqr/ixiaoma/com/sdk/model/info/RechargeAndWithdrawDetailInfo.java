/*
 * One entry of a RechargeAndWithdrawBody list, held entirely as text. Only createTime has a
 * setter; orderStat, refundFlag and the two amounts, tranAmtYuan and tranAmtYuanApply, are
 * read-only and stay null unless filled reflectively.
 */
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

    public String getRefundFlag() {
        return refundFlag;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan;
    }

    public String getTranAmtYuanApply() {
        return tranAmtYuanApply;
    }

}
