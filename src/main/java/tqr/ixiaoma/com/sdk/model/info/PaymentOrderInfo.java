/*
 * Read-only record of one transaction in a PaymentOrderBody list; all five fields are text,
 * including the amount tranAmtYuan and the date, and none has a setter.
 */
package tqr.ixiaoma.com.sdk.model.info;

public class PaymentOrderInfo {

    private String tranSno;
    private String tranDate;
    private String tranAmtYuan;
    private String tranStat;
    private String payChannel;

    public String getTranSno() {
        return tranSno;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan;
    }

    public String getTranStat() {
        return tranStat;
    }

    public String getPayChannel() {
        return payChannel;
    }

}
