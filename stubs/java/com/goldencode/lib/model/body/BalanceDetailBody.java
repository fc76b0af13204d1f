/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.body;

import java.util.List;

import com.goldencode.lib.model.info.BalanceDetailInfo;

public class BalanceDetailBody {

    private List<BalanceDetailInfo> rechargeInfos;

    public List<BalanceDetailInfo> getRechargeInfos() {
        return rechargeInfos;
    }
}
