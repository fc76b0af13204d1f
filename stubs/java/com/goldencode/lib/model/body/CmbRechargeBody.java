/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): the CMB pay
 * parameters a recharge returns (page address and page data).
 */
package com.goldencode.lib.model.body;

public class CmbRechargeBody {

    private String h5url;
    private String pageInfo;

    public CmbRechargeBody(String h5url, String pageInfo) {
        this.h5url = h5url;
        this.pageInfo = pageInfo;
    }

    public String getH5url() {
        return h5url;
    }

    public String getPageInfo() {
        return pageInfo;
    }
}
