package com.zalletia.qianshuiapplication.utils;

public class HexUtil {

    /**
     * Lower-case hex, two characters per byte, no separators: {0xf1, 0x0b} gives "f10b".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return sb.toString();
    }
}
