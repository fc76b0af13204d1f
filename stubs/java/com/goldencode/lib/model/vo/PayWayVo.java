/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.vo;

import java.util.List;

import com.goldencode.lib.model.body.PayWayBody;

public class PayWayVo {

    private List<PayWayBody> body;

    public List<PayWayBody> getBody() {
        return body;
    }

    public void setBody(List<PayWayBody> body) {
        this.body = body;
    }
}
