/*
 * Converts bytes to lowercase hex text, two characters per byte with the high nibble first, and
 * converts such text back to bytes.
 */
package com.calbedor.mediaplayer.net.dns.util;

/** Hexadecimal text of bytes and back. */
public final class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private Hex() {
    }

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0xf drops the sign extension of the shift: byte -1 shifted right stays -1, and
            // after masking it is 15, so 0xff prints as ff.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) {
        // Odd-length input and any non-hex character throw IllegalArgumentException; upper and
        // lower case both decode, because Character.digit accepts either.
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("odd number of characters");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(data[2 * i], 16);
            int lo = Character.digit(data[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("illegal hex character");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
