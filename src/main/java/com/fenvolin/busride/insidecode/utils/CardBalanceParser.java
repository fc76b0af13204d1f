/*
 * Reads a card balance from a hex record: a first byte other than card type 1 or 2 gives 0.
 * Otherwise the parser skips data[3] bytes after index 3, then a field whose length is the next
 * byte plus one more byte, and reads four bytes big-endian. For example, data[3]=2 puts the length
 * byte at 6, and data[6]=3 starts the balance at 7+3+1=11.
 */
package com.fenvolin.busride.insidecode.utils;

public class CardBalanceParser {

    public static long parseBalance(String hex) {
        byte[] data = hexToBytes(hex);
        return parseBalanceBytes(data);
    }

    private static long parseBalanceBytes(byte[] data) {
        int cardMainType = data[0] & 0xff;
        if (!isValidCardType(cardMainType))
            return 0;

        int fileFlag = data[3] & 0xff;
        int balanceOffset = 4+fileFlag;
        int balanceLen = data[balanceOffset & 0xffff]&0xff;
        int tmpOffset = balanceOffset+1;

        int balanceStartOffset = tmpOffset+balanceLen+1;
        long temp1 = data[balanceStartOffset+3]&0xff;
        long temp2 = ((long)(data[balanceStartOffset+2]<<8))&0xff00;
        long temp3 = ((long)(data[balanceStartOffset+1]<<16))&0xff0000;
        long temp4 = ((long)(data[balanceStartOffset]<<24))&0xFFFFFF00;
        return temp1|temp2|temp3|temp4;
    }

    private static boolean isValidCardType(int cardType) {
        return 1 == cardType || 2 == cardType;
    }


    /**
     * Null or blank input gives an empty array, so parseBalanceBytes then throws
     * ArrayIndexOutOfBoundsException on data[0]. A trailing odd hex digit is dropped.
     */
    private static byte[] hexToBytes(String inHex) {
        byte[] result;
        if (inHex == null || "".equals(inHex.trim()))
            return new byte[0];
        result = new byte[inHex.length() / 2];
        for (int i = 0; i < (inHex.length() / 2); i++) {
            result[i] = (byte) Integer.parseInt(inHex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

}
