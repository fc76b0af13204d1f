/*
 * Pins VerifyUtil's input rules and its parsing of in-app scheme links, with cases on both sides
 * of each rule. They cover a phone prefix, an 18-digit ID with a right and a wrong check
 * character, a 15-digit ID, a 14-digit number, and names that are too short or hold a digit.
 */
package com.fenvolin.busride.common.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyUtilTest {

    @Test
    public void phoneIdAndNameRules() {
        assertTrue(VerifyUtil.isPhoneNoLegal("13812345678"));
        assertFalse(VerifyUtil.isPhoneNoLegal("12812345678"));
        assertFalse(VerifyUtil.isPhoneNoLegal(null));

        // The final X is the check character, so the same number ending in 1 must fail.
        assertTrue(VerifyUtil.isIdNoLegal("11010519491231002X"));
        assertFalse(VerifyUtil.isIdNoLegal("110105194912310021")); // wrong check digit
        // The 15-digit form has no check character and is accepted; 14 digits are rejected.
        assertTrue(VerifyUtil.isIdNoLegal("110105491231002"));
        assertFalse(VerifyUtil.isIdNoLegal("11010519491231"));

        assertTrue(VerifyUtil.isLegalName("张三"));
        // A name whose parts are joined by a middle dot is accepted.
        assertTrue(VerifyUtil.isLegalName("阿依古丽·买买提"));
        assertFalse(VerifyUtil.isLegalName("张"));
        assertFalse(VerifyUtil.isLegalName("张3"));
    }

    @Test
    public void schemeFlagsComeFromTheLinksParameters() {
        // Upper-case scheme and host, with isLogin, isShare and appVersion as query parameters.
        String link = "XMPAGE://XMMiniApp?appId=1&isLogin=1&isShare=0&appVersion=230";
        assertTrue(VerifyUtil.asXiaomaScheme(link));
        assertFalse(VerifyUtil.asXiaomaScheme("https://share.example/a?isLogin=1"));
        assertTrue(VerifyUtil.onAdClickNeedLogin(link));
        assertFalse(VerifyUtil.asAdNeedShare(link));
        // A lower-case scheme still counts, and isShare=1 turns sharing on.
        assertTrue(VerifyUtil.asAdNeedShare("xmpage://CardPackage?isShare=1"));
        assertEquals(230, VerifyUtil.getSupportVersion(link));
        // A link with no appVersion parameter yields 0.
        assertEquals(0, VerifyUtil.getSupportVersion("XMPAGE://CardPackage"));
    }
}
