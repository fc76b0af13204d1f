package com.yd.config.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad protocol's payload encryption. */
@RunWith(RobolectricTestRunner.class)
public class AdAESUtilsTest {

    @Test
    public void payloadRoundTripsThroughUrlSafeText() {
        String json = "{\"mid\":\"yd_banner_home\",\"cityCode\":\"4401\",\"title\":\"公交月卡8折\"}";
        String enc = AdAESUtils.getInstance().encryptSafeUrlData(json);
        assertTrue(enc, enc.matches("[A-Za-z0-9_-]+"));
        assertNotEquals(json, enc);
        assertEquals(json, AdAESUtils.getInstance().decryptSafeUrlData(enc));
    }

    @Test
    public void damagedTextDecryptsToNull() {
        String enc = AdAESUtils.getInstance().encryptSafeUrlData("{\"ret\":0}");
        assertNull(AdAESUtils.getInstance().decryptSafeUrlData(enc.substring(0, enc.length() - 3)));
    }
}
