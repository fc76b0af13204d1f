/*
 * Holds UpdateCardIssuerBody records with code, count and message strings; each string getter
 * returns "" in place of null, while getBody can return null.
 */
package tqr.ixiaoma.com.sdk.model.vo;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.UpdateCardIssuerBody;

public class UpdateCardIssuerVo {
    private List<UpdateCardIssuerBody> body;
    /**
     * 返回编码
     */
    private String resultCode;
    /**
     * 返回结果数量
     */
    private String resultCount;
    /**
     * 返回结果信息
     */
    private String resultMsg;

    /**
     * Null until a list is set, since the field has no default.
     */
    public List<UpdateCardIssuerBody> getBody() {
        return body;
    }

    public String getResultCode() {
        return resultCode==null?"":resultCode;
    }

    /**
     * An unset count reads as "", not "0", so guard it before parsing.
     */
    public String getResultCount() {
        return resultCount==null?"":resultCount;
    }

    public String getResultMsg() {
        return resultMsg==null?"":resultMsg;
    }

    /**
     * Stores the given list by reference; null is allowed.
     */
    public void setBody(List<UpdateCardIssuerBody> list) {
        this.body = list;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
