// Stand-in for the maker's crash-analysis SDK (com.calbedor.ahcrashanalysis, not in the tree, served by no
// registry): its Md5Util, the one member UnBindRequest calls: md5(text) as lowercase hex.
package com.calbedor.ahcrashanalysis.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
