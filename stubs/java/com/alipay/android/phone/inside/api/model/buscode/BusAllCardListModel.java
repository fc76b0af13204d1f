// Stand-in for Alipay Inside (com.alipay.android.phone.inside): operation model BusAllCardListModel.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

public class BusAllCardListModel extends BaseOpenAuthModel {

    public void setCityCode(String cityCode) { }
}
