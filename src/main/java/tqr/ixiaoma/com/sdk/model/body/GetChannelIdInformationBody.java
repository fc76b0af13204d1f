/*
 * Carries one channelId text value with a plain getter and setter, nothing else.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class GetChannelIdInformationBody {

    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
