/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.vo;

import java.util.List;

import com.goldencode.lib.model.body.RefundChannelListBody;

public class RefundChannelListVo {

    private List<RefundChannelListBody> body;

    public List<RefundChannelListBody> getBody() {
        return body;
    }

    public void setBody(List<RefundChannelListBody> body) {
        this.body = body;
    }
}
