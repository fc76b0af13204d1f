/*
 * Holds a page type with timestamps in a bean extending CommonRequestBody. Two constants supply
 * page type strings. The two-argument constructor fills the code generation time, the
 * three-argument one fills entry and exit times, and the no-argument one leaves everything for the
 * setters.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class UploadPVInfoRequestBody extends CommonRequestBody {
    public static final String QRCODE_GEN_STATISTICS="QRcodeGenStatistics";
    public static final String QRCODE_PAGE_STATISTICS="QRcodePageWebStatistics";

    /**
     * Leaves pageType null and every timestamp at 0 until setters run.
     */
    public UploadPVInfoRequestBody(){

    }

    /**
     * Sets only pageType and codeGenTimestamp; inTimestamp and outTimestamp stay 0.
     */
    public UploadPVInfoRequestBody(String pageType,long codeGenTimestamp){
        this.pageType=pageType;
        this.codeGenTimestamp=codeGenTimestamp;
    }

    /**
     * Sets pageType, inTimestamp and outTimestamp; codeGenTimestamp stays 0.
     */
    public UploadPVInfoRequestBody(String pageType,long inTimestamp,long outTimestamp){
        this.pageType=pageType;
        this.inTimestamp=inTimestamp;
        this.outTimestamp=outTimestamp;
    }

    private long codeGenTimestamp;
    private String pageType;
    private long inTimestamp;
    private long outTimestamp;

    public long getCodeGenTimestamp() {
        return codeGenTimestamp;
    }

    public void setCodeGenTimestamp(long codeGenTimestamp) {
        this.codeGenTimestamp = codeGenTimestamp;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public long getInTimestamp() {
        return inTimestamp;
    }

    public void setInTimestamp(long inTimestamp) {
        this.inTimestamp = inTimestamp;
    }

    public long getOutTimestamp() {
        return outTimestamp;
    }

    public void setOutTimestamp(long outTimestamp) {
        this.outTimestamp = outTimestamp;
    }
}
