/*
 * Re-exposes the common module's channel type codes under launcher names, and holds a default
 * channel code that is mutable because it is not final.
 */
package com.fenvolin.busride.launcher.constants;

import com.fenvolin.busride.common.api.CommonConstant;

public class ChannelConstants {
    public static final int channelTypeOther = CommonConstant.CHANEL_TYPE_OTHER;
    public static final int channelTypeAlipay = CommonConstant.CHANEL_TYPE_ALIPAY;
    public static String defaultChannelCode = "140";
}
