/*
 * Wraps the list of RechargeAndWithdrawDetailInfo entries; with no setter the list stays null
 * unless filled reflectively, and the getter hands back that same list.
 */
package tqr.ixiaoma.com.sdk.model.body;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.info.RechargeAndWithdrawDetailInfo;

public class RechargeAndWithdrawBody {

    private List<RechargeAndWithdrawDetailInfo> rechargeInfos;

    public List<RechargeAndWithdrawDetailInfo> getRechargeInfos() {
        return rechargeInfos;
    }
}
