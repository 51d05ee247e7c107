/*
 * A single pass over the array fills a StringBuilder sized at two characters per byte.
 */
package com.dalritor.deliver.pickerimage.utils;

/**
 * 字节数组转十六进制字符串（小写，每字节两位）
 */
public class HexDump {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops the sign bits that Java adds to negative bytes; for
            // example, 0xAB (-85) gives 0xA and then 0xB, producing "ab". An empty array returns
            // an empty string.
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
