package com.fenvolin.busride.common.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilsTest {

    @Test
    public void qrImageKeepsItsQuietZoneAndFinder() {
        Bitmap qr = QRCodeUtils.createImage("hello", 250, 250, null);
        assertEquals(250, qr.getWidth());
        // 21 modules + 2 x 2 margin -> 10 px a module, centred: the finder starts at 20 px
        assertEquals(Color.WHITE, qr.getPixel(19, 19));
        assertEquals(Color.BLACK, qr.getPixel(20, 20));
        assertEquals(Color.WHITE, qr.getPixel(35, 35)); // the finder's light ring
        assertEquals(Color.BLACK, qr.getPixel(45, 45)); // its dark centre
        assertNull(QRCodeUtils.createImage("", 250, 250, null));
    }
}
