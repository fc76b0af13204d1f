package com.fenvolin.busride.common.api.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 二维码（QR，字节模式，纠错等级 M）与条形码（Code 128）图片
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
        int scale = Math.max(1, Math.min(width, height) / size);
        int left = (width - matrix.length * scale) / 2;
        int top = (height - matrix.length * scale) / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = (x - left) / scale;
                int my = (y - top) / scale;
                boolean dark = x >= left && y >= top && mx < matrix.length && my < matrix.length && matrix[my][mx];
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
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
        int textHeight = displayCode ? height / 4 : 0;
        int barHeight = height - textHeight;
        int total = bars.length + BAR_MARGIN * 2;
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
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
            paint.setTextSize(textHeight * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(text, width / 2f, height - textHeight * 0.2f, paint);
        }
        return bitmap;
    }

    // ---------------- Code 128 ----------------

    //各符号的条空宽度（条、空交替，共 11 个模块；最后一个是终止符）
    private static final String[] CODE128_PATTERNS = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232", "2331112"};
    private static final int CODE128_START_B = 104;
    private static final int CODE128_START_C = 105;
    private static final int CODE128_STOP = 106;

    /**
     * 偶数位纯数字用 C 字符集，其余用 B 字符集（ASCII 32~127）；不能编码时返回 null
     */
    static boolean[] encodeCode128(String text) {
        int[] codes;
        if (text.length() % 2 == 0 && text.matches("\\d+")) {
            codes = new int[text.length() / 2 + 3];
            codes[0] = CODE128_START_C;
            for (int i = 0; i < text.length() / 2; i++) {
                codes[i + 1] = Integer.parseInt(text.substring(i * 2, i * 2 + 2));
            }
        } else {
            codes = new int[text.length() + 3];
            codes[0] = CODE128_START_B;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c < 32 || c > 127) {
                    return null;
                }
                codes[i + 1] = c - 32;
            }
        }
        int checksum = codes[0];
        for (int i = 1; i < codes.length - 2; i++) {
            checksum += i * codes[i];
        }
        codes[codes.length - 2] = checksum % 103;
        codes[codes.length - 1] = CODE128_STOP;
        StringBuilder widths = new StringBuilder();
        for (int code : codes) {
            widths.append(CODE128_PATTERNS[code]);
        }
        int length = 0;
        for (int i = 0; i < widths.length(); i++) {
            length += widths.charAt(i) - '0';
        }
        boolean[] bars = new boolean[length];
        int pos = 0;
        for (int i = 0; i < widths.length(); i++) {
            int w = widths.charAt(i) - '0';
            for (int j = 0; j < w; j++) {
                bars[pos++] = i % 2 == 0;
            }
        }
        return bars;
    }

    // ---------------- QR ----------------

    //纠错等级 M 下各版本每块的纠错码字数与块数（下标为版本号）
    private static final int[] ECC_CODEWORDS_PER_BLOCK = {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22,
            24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28};
    private static final int[] NUM_ERROR_CORRECTION_BLOCKS = {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10,
            11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49};
    //格式信息中 M 级的两位
    private static final int ECC_FORMAT_BITS = 0;

    /**
     * 编码为模块矩阵（[行][列]，true 为深色），内容过长时返回 null
     */
    static boolean[][] encodeQr(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int version = 1;
        for (; version <= 40; version++) {
            int countBits = version < 10 ? 8 : 16;
            if (4 + countBits + bytes.length * 8 <= numDataCodewords(version) * 8 && bytes.length < (1 << countBits)) {
                break;
            }
        }
        if (version > 40) {
            return null;
        }
        int capacity = numDataCodewords(version);
        BitBuffer bb = new BitBuffer();
        bb.append(0x4, 4);
        bb.append(bytes.length, version < 10 ? 8 : 16);
        for (byte b : bytes) {
            bb.append(b & 0xFF, 8);
        }
        bb.append(0, Math.min(4, capacity * 8 - bb.length));
        bb.append(0, (8 - bb.length % 8) % 8);
        for (int pad = 0xEC; bb.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        byte[] codewords = addEccAndInterleave(bb.toBytes(), version);

        QrMatrix qr = new QrMatrix(version);
        qr.drawFunctionPatterns();
        qr.drawCodewords(codewords);
        int bestMask = 0;
        int minPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < 8; mask++) {
            qr.applyMask(mask);
            qr.drawFormatBits(mask);
            int penalty = qr.penalty();
            if (penalty < minPenalty) {
                bestMask = mask;
                minPenalty = penalty;
            }
            qr.applyMask(mask);
        }
        qr.applyMask(bestMask);
        qr.drawFormatBits(bestMask);
        return qr.modules;
    }

    private static int numRawDataModules(int version) {
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int numAlign = version / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int numDataCodewords(int version) {
        return numRawDataModules(version) / 8 - ECC_CODEWORDS_PER_BLOCK[version] * NUM_ERROR_CORRECTION_BLOCKS[version];
    }

    private static byte[] addEccAndInterleave(byte[] data, int version) {
        int numBlocks = NUM_ERROR_CORRECTION_BLOCKS[version];
        int eccLen = ECC_CODEWORDS_PER_BLOCK[version];
        int rawCodewords = numRawDataModules(version) / 8;
        int numShortBlocks = numBlocks - rawCodewords % numBlocks;
        int shortBlockLen = rawCodewords / numBlocks;
        byte[] divisor = rsDivisor(eccLen);
        byte[][] blocks = new byte[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int dataLen = shortBlockLen - eccLen + (i < numShortBlocks ? 0 : 1);
            byte[] dat = new byte[dataLen];
            System.arraycopy(data, k, dat, 0, dataLen);
            k += dataLen;
            byte[] ecc = rsRemainder(dat, divisor);
            //短块在数据末尾留一个空位，交织时跳过
            byte[] block = new byte[shortBlockLen + 1];
            System.arraycopy(dat, 0, block, 0, dataLen);
            System.arraycopy(ecc, 0, block, shortBlockLen + 1 - eccLen, eccLen);
            blocks[i] = block;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < shortBlockLen + 1; i++) {
            for (int j = 0; j < numBlocks; j++) {
                if (i != shortBlockLen - eccLen || j >= numShortBlocks) {
                    out.write(blocks[j][i]);
                }
            }
        }
        return out.toByteArray();
    }

    private static byte[] rsDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    //GF(2^8) 乘法，本原多项式 0x11D
    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static class BitBuffer {
        private final ByteArrayOutputStream bits = new ByteArrayOutputStream();
        int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                bits.write((value >>> i) & 1);
                length++;
            }
        }

        byte[] toBytes() {
            byte[] b = bits.toByteArray();
            byte[] out = new byte[b.length / 8];
            for (int i = 0; i < b.length; i++) {
                out[i >>> 3] |= b[i] << (7 - (i & 7));
            }
            return out;
        }
    }

    private static class QrMatrix {
        final int version;
        final int size;
        final boolean[][] modules;
        final boolean[][] isFunction;

        QrMatrix(int version) {
            this.version = version;
            size = version * 4 + 17;
            modules = new boolean[size][size];
            isFunction = new boolean[size][size];
        }

        void set(int x, int y, boolean dark) {
            modules[y][x] = dark;
            isFunction[y][x] = true;
        }

        void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] align = alignmentPositions();
            int n = align.length;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (!(i == 0 && j == 0 || i == 0 && j == n - 1 || i == n - 1 && j == 0)) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dx = -2; dx <= 2; dx++) {
                                set(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                            }
                        }
                    }
                }
            }
            drawFormatBits(0);
            if (version >= 7) {
                int rem = version;
                for (int i = 0; i < 12; i++) {
                    rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
                }
                int bits = version << 12 | rem;
                for (int i = 0; i < 18; i++) {
                    boolean bit = ((bits >>> i) & 1) != 0;
                    int a = size - 11 + i % 3;
                    int b = i / 3;
                    set(a, b, bit);
                    set(b, a, bit);
                }
            }
        }

        private void drawFinder(int cx, int cy) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int x = cx + dx;
                    int y = cy + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        set(x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            int step = (version * 8 + numAlign * 3 + 5) / (numAlign * 4 - 4) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = numAlign - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        void drawFormatBits(int mask) {
            int data = ECC_FORMAT_BITS << 3 | mask;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true);
        }

        private static boolean bit(int value, int i) {
            return ((value >>> i) & 1) != 0;
        }

        void drawCodewords(byte[] data) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!isFunction[y][x] && i < data.length * 8) {
                            modules[y][x] = bit(data[i >>> 3], 7 - (i & 7));
                            i++;
                        }
                    }
                }
            }
        }

        void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    if (invert && !isFunction[y][x]) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
        }

        int penalty() {
            int result = 0;
            int dark = 0;
            for (int a = 0; a < size; a++) {
                int runRow = 1;
                int runCol = 1;
                for (int b = 0; b < size; b++) {
                    if (modules[a][b]) {
                        dark++;
                    }
                    if (b > 0) {
                        runRow = modules[a][b] == modules[a][b - 1] ? runRow + 1 : 1;
                        runCol = modules[b][a] == modules[b - 1][a] ? runCol + 1 : 1;
                        if (runRow == 5) {
                            result += 3;
                        } else if (runRow > 5) {
                            result++;
                        }
                        if (runCol == 5) {
                            result += 3;
                        } else if (runCol > 5) {
                            result++;
                        }
                    }
                    if (a + 1 < size && b + 1 < size) {
                        boolean c = modules[a][b];
                        if (c == modules[a][b + 1] && c == modules[a + 1][b] && c == modules[a + 1][b + 1]) {
                            result += 3;
                        }
                    }
                    if (b + 11 <= size) {
                        if (finderLike(a, b, true)) {
                            result += 40;
                        }
                        if (finderLike(a, b, false)) {
                            result += 40;
                        }
                    }
                }
            }
            int total = size * size;
            int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
            result += Math.max(0, k) * 10;
            return result;
        }

        //1:1:3:1:1 的深浅比例，一侧带 4 个浅色模块
        private boolean finderLike(int line, int start, boolean row) {
            boolean[] p = new boolean[11];
            for (int i = 0; i < 11; i++) {
                p[i] = row ? modules[line][start + i] : modules[start + i][line];
            }
            boolean core = p[4] && !p[5] && p[6] && p[7] && p[8] && !p[9] && p[10];
            boolean coreRev = p[0] && !p[1] && p[2] && p[3] && p[4] && !p[5] && p[6];
            return core && !p[0] && !p[1] && !p[2] && !p[3]
                    || coreRev && !p[7] && !p[8] && !p[9] && !p[10];
        }
    }
}
