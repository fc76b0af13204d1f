/*
 * Holds four text fields for one reply; codeUserId and signature can be set, while qrCodeData and
 * serverTime have only getters and stay null unless filled reflectively.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class ApplyCodeUserBody {

    private String codeUserId;
    private String qrCodeData;
    private String serverTime;
    private String signature;

    public String getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public String getQrCodeData() {
        return qrCodeData;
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
