/*
 * Turns text into QR or Code 128 bitmaps: zxing produces a module matrix or a bar array with no
 * margins, and each public method scales it onto a pixel array of the requested size, leaves white
 * space around it and may draw a centered logo or the text. Both return null for null or empty
 * text, a non-positive size, or text the encoder rejects.
 */
package com.fenvolin.busride.common.api.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码（QR，纠错等级 M）与条形码（Code 128）图片，编码由 zxing 完成
 */
public class QRCodeUtils {

    //二维码四周留白（模块数）
    private static final int QR_MARGIN = 2;
    //条形码两侧留白（模块数）
    private static final int BAR_MARGIN = 10;

    /**
     * 生成 width x height 的二维码，logo 不为空时画在中间（边长约为二维码的 1/5）
     */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        boolean[][] matrix = encodeQr(text);
        if (matrix == null) {
            return null;
        }
        int size = matrix.length + QR_MARGIN * 2;
        // Whole pixels per module keep every module the same size: a 25-module matrix plus 4
        // margin modules is 29, and 300 px gives scale 10. When the area is smaller than the
        // modules, scale stays 1 and the code is clipped at the edges.
        int scale = Math.max(1, Math.min(width, height) / size);
        // Centers the modules and leaves the rest as margin: 25 × 10 = 250 px in 300 gives left =
        // 25.
        int left = (width - matrix.length * scale) / 2;
        int top = (height - matrix.length * scale) / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = (x - left) / scale;
                int my = (y - top) / scale;
                // The x >= left and y >= top checks are needed because integer division rounds
                // toward zero, so x = left - 1 would give mx = 0 and draw a dark column outside
                // the code.
                boolean dark = x >= left && y >= top && mx < matrix.length && my < matrix.length && matrix[my][mx];
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo covers about 1/25 of the area; the code stays readable because error
            // correction level M can recover roughly 15% of the data.
            int logoSize = Math.min(width, height) / 5;
            int lx = (width - logoSize) / 2;
            int ly = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(lx, ly, lx + logoSize, ly + logoSize), null);
        }
        return bitmap;
    }

    /**
     * 生成 width x height 的 Code 128 条形码；displayCode 为 true 时在下方显示内容
     */
    public static Bitmap createBarcode(String text, int width, int height, boolean displayCode) {
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        boolean[] bars = encodeCode128(text);
        if (bars == null) {
            return null;
        }
        // Displaying the code takes the bottom quarter of the height; the bars fill the rest.
        int textHeight = displayCode ? height / 4 : 0;
        int barHeight = height - textHeight;
        int total = bars.length + BAR_MARGIN * 2;
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            // Maps each pixel column proportionally onto margin plus bars, using long so x * total
            // cannot overflow: total 120 and width 240 give x = 20 → 10 - 10 = 0, the first bar
            // module. When width is not a multiple of total, bars come out unevenly wide.
            int module = (int) ((long) x * total / width) - BAR_MARGIN;
            boolean dark = module >= 0 && module < bars.length && bars[module];
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = dark && y < barHeight ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (displayCode) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // Text is 80% of the strip height, and its baseline sits 20% of the strip above the
            // bottom edge.
            paint.setTextSize(textHeight * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(text, width / 2f, height - textHeight * 0.2f, paint);
        }
        return bitmap;
    }

    /**
     * QR 模块矩阵（不含留白），true 为深色；text 无法编码时为 null
     */
    private static boolean[][] encodeQr(String text) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Margin is zero here because the callers add their own, and the 0 × 0 size asks zxing
            // for its smallest output, one cell per module.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
            boolean[][] matrix = new boolean[m.getHeight()][m.getWidth()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    // BitMatrix.get takes x then y, while the array is stored row first as [y][x].
                    matrix[y][x] = m.get(x, y);
                }
            }
            return matrix;
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Code 128 条空序列（不含留白），true 为条；text 无法编码时为 null
     */
    private static boolean[] encodeCode128(String text) {
        try {
            // Code128Writer rejects characters outside Code 128 with IllegalArgumentException,
            // which turns into null here.
            return new Code128Writer().encode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
