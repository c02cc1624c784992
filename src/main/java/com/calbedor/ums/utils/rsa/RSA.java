/*
 * Encrypts UTF-8 text with an RSA public key. It splits the text into chunks of at most 245 bytes,
 * encrypts each chunk on its own, and Base64-encodes the joined cipher blocks as one line.
 */
package com.calbedor.ums.utils.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption of a text with a Base64 X.509 public key; the result is Base64. */
public class RSA {
    public static String encrypt(String text, String publicKeyBase64) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int block = 245;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // For example, 500 bytes go as chunks of 245, 245 and 10; empty text yields an empty
        // string.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
