// Stand-in for Alipay Inside (com.alipay.android.phone.inside): operation model BusCardListModel.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

public class BusCardListModel extends BaseOpenAuthModel {
}
