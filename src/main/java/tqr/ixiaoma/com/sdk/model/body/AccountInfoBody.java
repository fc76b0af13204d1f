/*
 * Read-only holder for four account text fields; with no setters, the fields can be filled only by
 * reflection or from inside the class.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class AccountInfoBody {

    private String balance;
    private String payConf;
    private String paymentStat;
    private String agentChannel;

    public String getBalance() {
        return balance;
    }

    public String getPayConf() {
        return payConf;
    }

    public String getPaymentStat() {
        return paymentStat;
    }

    public String getAgentChannel() {
        return agentChannel;
    }

}
