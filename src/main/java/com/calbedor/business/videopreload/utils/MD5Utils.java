/*
 * Computes MD5 digests as lowercase 32-character hex strings, either from a string's bytes or from
 * a file's contents read in 1 KB chunks. Any exception is printed and gives an empty string
 * instead of being thrown. Both paths write two hex digits per byte; the file path does this
 * through bufferToHex and appendHexPair.
 */
package com.calbedor.business.videopreload.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * Lookup table indexed by a 4-bit nibble value from 0 to 15.
     */
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public MD5Utils() {
        // Rejects instantiation, since every member is static.
        throw new AssertionError();
    }

    public static String md5(String string) {
    	String resultString = "";
        // A null input returns "" without hashing anything.
        if(string == null) return resultString;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the string's bytes in the platform default charset.
            md.update(string.getBytes());
            byte[] bytes = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                // Java bytes are signed, so adding 256 maps, for example, -1 to 255; toHexString
                // then gives "ff" instead of "ffffffff".
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 get a leading zero, so 10 becomes "0a" and every byte stays two
                // characters long.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            resultString = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }
    
    public static String getFileMD5String(File file) throws IOException {
    	String md5String = "";
    	InputStream is = null;
    	try {
    		MessageDigest digest = MessageDigest.getInstance("MD5");
    	    is = new FileInputStream(file);
    	    byte[] buffer = new byte[1024];
    	    int read = 0;
    	    // read returns -1 at end of stream, which ends the loop.
    	    while ((read = is.read(buffer)) > 0) {
    	    	digest.update(buffer, 0, read);
    	    }
    	    is.close();
    	    byte[] md5 = digest.digest();
    	    md5String = bufferToHex(md5);
    	} catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    	return md5String;
    }
    
    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * m is the start offset and n is the byte count; m + n must not exceed the array length.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for(int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }

        return stringbuffer.toString();
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Masking before the shift drops the sign extension. For byte 0xAB (-85), & 0xf0 gives
        // 0xA0, and >> 4 gives 10, which is 'a'.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }
}
