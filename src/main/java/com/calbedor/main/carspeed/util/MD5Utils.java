/*
 * Computes MD5 digests as lowercase hex, either from a string's bytes or from a file's contents.
 * The two paths format the 16-byte digest differently: md5 uses Integer.toHexString with zero
 * padding, and the file path uses bufferToHex with the hexDigits table. Both produce 32 lowercase
 * characters. Both return an empty string when hashing fails.
 */
package com.calbedor.main.carspeed.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * MD5操作
 */
public class MD5Utils {
    /**
     * Any attempt to create an instance throws.
     */
    public MD5Utils() {
        throw new AssertionError();
    }

    /**
     * 计算字符串的MD5值，返回32位小写十六进制字符串
     */
    public static String md5(String plainText) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text is hashed by that
            // charset's encoding.
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so byte -1 becomes 255 and prints as ff, while byte 10 is
                // padded to 0a.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            result = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取文件的 MD5 值
     */
    public static String getFileMD5String(File file) throws IOException {
        String ret = "";
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len;
            // Reads 1 KB at a time; read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            in.close();
            return bufferToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static String bufferToHex(byte[] bytes) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Encodes n bytes starting at index m, two characters per byte, into a buffer sized to fit
     * exactly.
     */
    private static String bufferToHex(byte[] bytes, int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Masking keeps only the wanted nibble of the sign-extended byte. For 0xAB (-85), (bt &
        // 0xf0) >> 4 is 10, giving 'a', and bt & 0xf is 11, giving 'b'.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    protected static char[] hexDigits =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
