/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.body;

public class RefundChannelListBody {

    private String channelId;
    private String acctNo;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAcctNo() {
        return acctNo;
    }

}
