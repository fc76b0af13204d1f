/*
 * Pairs a settable channelId with agentFlg, which has only a getter and stays null unless set
 * reflectively.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class ChannelInfoBody {

    private String channelId;
    private String agentFlg;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAgentFlg() {
        return agentFlg;
    }

}
