/*
 * Checks that PrefUtils stores values in shared preferences as JSON text and reads them back. A
 * LoginInfo with a nested account and one third-party user is read back by its class, and a list
 * by a Gson TypeToken. A key saved as null, or holding text that is not valid JSON, reads back as
 * null.
 */
package com.fenvolin.busride.common.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    /**
     * Robolectric's application context; Robolectric gives each test fresh preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void objectsAndValuesRoundTripThroughSharedPreferences() {
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(new LoginInfo.LoginAccountEntity());
        info.getLoginAccount().setLoginAccountId("acc-1");
        LoginInfo.ThridUserListEntity alipay = new LoginInfo.ThridUserListEntity();
        // The read-back check compares the channel id with 1, so this constant is expected to
        // equal 1.
        alipay.setChannelId(CommonConstant.CHANEL_TYPE_ALIPAY);
        alipay.setUserId("2088");
        info.setThridUserList(Collections.singletonList(alipay));
        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, info);

        LoginInfo back = PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        assertEquals("acc-1", back.getLoginAccount().getLoginAccountId());
        assertEquals(1, back.getThridUserList().get(0).getChannelId());
        assertEquals("2088", back.getThridUserList().get(0).getUserId());

        // The key is derived from the city id passed in.
        String key = CommonConstant.getRechargeAmountListSPKey("city-1");
        PrefUtils.saveDeviceData(context, key, Collections.singletonList(new RechargeAmountList()));
        // The TypeToken keeps the element type, which a bare List.class would lose, so the items
        // come back as RechargeAmountList instead of Gson's generic maps.
        List<RechargeAmountList> list = PrefUtils.getDeviceData(context, key, new TypeToken<List<RechargeAmountList>>() {
        }.getType());
        assertEquals(1, list.size());

        // Saving null is expected to clear the key, so the read returns null instead of the
        // earlier LoginInfo.
        PrefUtils.saveDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, null);
        assertNull(PrefUtils.getDeviceData(context, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class));
        // Malformed JSON written straight to the string store must read back as null instead of
        // throwing.
        PrefUtils.setStringSF(context, "bad", "{not json");
        assertNull(PrefUtils.getDeviceData(context, "bad", LoginInfo.class));
    }
}
