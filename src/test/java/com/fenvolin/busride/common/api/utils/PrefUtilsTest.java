package com.fenvolin.busride.common.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void objectsAndValuesRoundTripThroughSharedPreferences() {
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(new LoginInfo.LoginAccountEntity());
        info.getLoginAccount().setLoginAccountId("acc-1");
        LoginInfo.ThridUserListEntity alipay = new LoginInfo.ThridUserListEntity();
        alipay.setChannelId(CommonConstant.CHANEL_TYPE_ALIPAY);
        alipay.setUserId("2088");
        info.setThridUserList(Collections.singletonList(alipay));
        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, info);

        LoginInfo back = PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        assertEquals("acc-1", back.getLoginAccount().getLoginAccountId());
        assertEquals(1, back.getThridUserList().get(0).getChannelId());
        assertEquals("2088", back.getThridUserList().get(0).getUserId());

        String key = CommonConstant.getRechargeAmountListSPKey("city-1");
        PrefUtils.saveDeviceData(context, key, Collections.singletonList(new RechargeAmountList()));
        List<RechargeAmountList> list = PrefUtils.getDeviceData(context, key, new TypeToken<List<RechargeAmountList>>() {
        }.getType());
        assertEquals(1, list.size());

        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, null);
        assertNull(PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class));
        PrefUtils.setStringSF(context, "bad", "{not json");
        assertNull(PrefUtils.getDeviceData(context, "bad", LoginInfo.class));

        assertEquals("", PrefUtils.getStringSF(context, "none"));
        assertNull(PrefUtils.getStringSF(context, "none", null));
        PrefUtils.setIntergerSF(context, CommonConstant.USERCENTER_REMIND, 3);
        assertEquals(3, PrefUtils.getIntergerSF(context, CommonConstant.USERCENTER_REMIND, 0));
        PrefUtils.setBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG, true);
        assertTrue(PrefUtils.getBooleanSF(context, CommonConstant.USERCENTER_LOGIN_FLAG));
        PrefUtils.setLongSF(context, "current_time", 42L);
        PrefUtils.removeSF(context, "current_time");
        assertEquals(-1L, PrefUtils.getLongSF(context, "current_time", -1));

        DataHelper.setBooleanSF(context, "is_bubble_show", true);
        DataHelper.setLongSF(context, "city-1", 1700000000L);
        assertTrue(DataHelper.getBooleanSF(context, "is_bubble_show", false));
        assertEquals(1700000000L, DataHelper.getLongSF(context, "city-1", 0));
        assertFalse(DataHelper.getBooleanSF(context, "LAUNCHER_CAN_YJYZ_FLAG", false));
    }
}
