/*
 * Converts bytes to upper-case hexadecimal text and back, with two digits per byte and the high
 * half first. A null input gives a null result, and an empty array gives an empty string.
 */
package com.miravex.autohome.logsystem.utils;

/** Hexadecimal text of bytes (two upper-case digits a byte) and back. */
public class HEXUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift copies the sign bit into the top of negative bytes, so the mask keeps only
            // the high four bits. For example, 0xA5 (-91) shifts to -6, masks to 0xA and gives
            // 'A'; the low half gives '5'.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** Either case is read; an odd length or a non-hex digit throws IllegalArgumentException. */
    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for any character that is not a base-16 digit, and the
            // check below turns that into an exception.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            // For "7f", hi is 7 and lo is 15, so (7<<4)|15 is 127. The cast stores values from 128
            // to 255 as negative bytes.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
