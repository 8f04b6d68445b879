/*
 * Static conversions between raw bytes and uppercase hex text, unsigned values and big-endian
 * ints, plus joining two arrays.
 */
package com.vellarex.rn.printet.util;

/**
 * 字节与十六进制文本的转换。
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** 每个字节两个大写十六进制字符；null 或空数组返回 "" */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Shift then mask keeps only the high nibble of a negative byte: 0xAB gives 'A' then
            // 'B'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /** 十六进制文本(大小写均可)转字节；奇数长度时忽略最后半个字节 */
    public static byte[] hexStringToByte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // "1f" gives 1 << 4 | 15 = 0x1F.
            result[i] = (byte) ((Character.digit(hex.charAt(i * 2), 16) << 4) | Character.digit(hex.charAt(i * 2 + 1), 16));
        }
        return result;
    }

    public static byte[] byteMerger(byte[] first, byte[] second) {
        // Both arrays must be non-null; the result is a new array holding first, then second.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** 无符号值 0-255 */
    public static int bytesUInt(byte b) {
        return b & 0xFF;
    }

    /** 4 字节大端序转 int */
    public static int byteToInt(byte[] b) {
        // Reads only b[0] to b[3]: {0, 0, 1, 0} gives 256, and fewer than 4 bytes throws.
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }
}
