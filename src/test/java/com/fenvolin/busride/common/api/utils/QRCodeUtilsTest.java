package com.fenvolin.busride.common.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilsTest {

    @Test
    public void qrSizeGrowsWithTheTextAndTheImageKeepsItsQuietZone() {
        assertEquals(21, QRCodeUtils.encodeQr("hello").length); // version 1
        assertEquals(33, QRCodeUtils.encodeQr("https://share.example/allapp/share.html?x=1").length); // version 4

        Bitmap qr = QRCodeUtils.createImage("hello", 250, 250, null);
        assertEquals(250, qr.getWidth());
        // 21 modules + 2 x 2 margin -> 10 px a module, centred: the finder starts at 20 px
        assertEquals(Color.WHITE, qr.getPixel(19, 19));
        assertEquals(Color.BLACK, qr.getPixel(20, 20));
        assertEquals(Color.WHITE, qr.getPixel(35, 35)); // the finder's light ring
        assertEquals(Color.BLACK, qr.getPixel(45, 45)); // its dark centre
        assertNull(QRCodeUtils.createImage("", 250, 250, null));
    }

    @Test
    public void code128UsesSetCForEvenDigitsAndEndsWithTheStopPattern() {
        // start C + 8 pairs + check + stop(13) = 10 x 11 + 13 modules
        assertEquals(123, QRCodeUtils.encodeCode128("6225880212345678").length);
        // start B + 7 characters + check + stop
        boolean[] odd = QRCodeUtils.encodeCode128("1234567");
        assertEquals(9 * 11 + 13, odd.length);
        assertTrue(odd[0] && odd[odd.length - 1]);
        assertNull(QRCodeUtils.encodeCode128("乘车码"));
    }
}
