/*
 * Holds four text fields; codeUserId and signature have setters, while eCardId and serverTime have
 * only getters. The getter geteCardId keeps the field's lowercase first letter after get.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class ApplyECardBody {

    private String codeUserId;
    private String eCardId;
    private String serverTime;
    private String signature;

    public String getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public String geteCardId() {
        return eCardId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
