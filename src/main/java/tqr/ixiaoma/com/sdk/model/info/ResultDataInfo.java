/*
 * Mutable result holder with four text fields, each with a getter and setter: a code and a
 * message, plus signParamData and signBodyData. Nothing here checks or links the fields; the
 * caller decides which are filled and how the two sign fields relate.
 */
package tqr.ixiaoma.com.sdk.model.info;

public class ResultDataInfo {

    private String resultCode;
    private String resultMsg;
    private String signParamData;
    private String signBodyData;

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

    public String getSignParamData() {
        return signParamData;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }

    public String getSignBodyData() {
        return signBodyData;
    }

    public void setSignBodyData(String signBodyData) {
        this.signBodyData = signBodyData;
    }

}
