/*
 * Holds five text fields for a card issuer update. codeUserId, signData and signature can be set;
 * serverTime and signEffectiveCount have only getters and stay null unless filled reflectively.
 * signEffectiveCount is kept as text, so a reader that needs a number must parse it.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class UpdateCardIssuerBody {

    private String codeUserId;
    private String signData;
    private String serverTime;
    private String signEffectiveCount;
    private String signature;

    public String getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getSignEffectiveCount() {
        return signEffectiveCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
