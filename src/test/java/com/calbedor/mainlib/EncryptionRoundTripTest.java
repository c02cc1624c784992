package com.calbedor.mainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt.RSAUtil;
import com.calbedor.mainlib.common.util.PlatformEncryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * The JS bridge's RSA (Base64 keys, hex cipher text) and the platform AES (Base64 key, hex cipher text)
 * give back what they were given; the JS bridge reads a token segment signed with the private key
 * through the public key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptionRoundTripTest {

    @Test
    public void rsaHexRoundTripAndPublicKeyDecrypt() {
        String[] keys = RSAUtil.genKeys();
        String cipher = RSAUtil.encode(keys[0], "c=share;h=example");
        assertTrue(cipher.matches("[0-9A-F]{512}"));
        assertEquals("c=share;h=example", RSAUtil.decode(keys[1], cipher));
        assertNull(RSAUtil.decode(keys[1], "zz"));

        byte[] signed = RSAUtil.encryptByPrivateKey(keys[1], "a=1;t=2");
        assertEquals("a=1;t=2", new String(RSAUtil.decryptByPublicKey(signed, keys[0])));
    }

    @Test
    public void platformAesRoundTrip() throws Exception {
        String key = Base64.encodeToString(new byte[32], Base64.NO_WRAP);
        Method encode = PlatformEncryption.class.getDeclaredMethod("encode", String.class, String.class, byte[].class);
        encode.setAccessible(true);
        String hex = (String) encode.invoke(null, key, "uid=42", null);
        assertNotNull(hex);
        assertTrue(hex.matches("[0-9A-F]+"));
        assertEquals("uid=42", PlatformEncryption.decode(key, hex));
        assertEquals("uid=42", PlatformEncryption.decode(key, hex.toLowerCase()));
    }
}
