/*
 * Mutable holder for one result: resultCode and resultMsg describe the outcome, and ridingCode
 * carries the code text. Every field has a getter and setter and starts out null.
 */
package tqr.ixiaoma.com.sdk.model.info;

public class ResultRidingCode {

    private String resultCode;
    private String resultMsg;
    private String ridingCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getRidingCode() {
        return ridingCode;
    }

    public void setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
    }

}
