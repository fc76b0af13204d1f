/*
 * Holds one buyerLogonId text field, readable but with no setter.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class GetCustAlipayAcct {

    private String buyerLogonId;

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

}
