// Stand-in for Alipay Inside (com.alipay.android.phone.inside): operation model BusAuthModel.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

/**
 * Keeps authBizData; setPushDeviceId discards its argument.
 */
public class BusAuthModel extends BaseOpenAuthModel {
    private String authBizData;

    public void setAuthBizData(String authBizData) { this.authBizData = authBizData; }
    public String getAuthBizData() { return authBizData; }
    public void setPushDeviceId(String pushDeviceId) { }
}
