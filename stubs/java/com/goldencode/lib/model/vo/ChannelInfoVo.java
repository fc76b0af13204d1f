/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.vo;

import java.util.List;

import com.goldencode.lib.model.body.ChannelInfoBody;

public class ChannelInfoVo {

    private List<ChannelInfoBody> body;

    public List<ChannelInfoBody> getBody() {
        return body;
    }

    public void setBody(List<ChannelInfoBody> body) {
        this.body = body;
    }
}
