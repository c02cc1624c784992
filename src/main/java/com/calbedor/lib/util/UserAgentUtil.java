/*
 * Builds the user-agent string sent by the app. It is a space-led sequence of name/value tokens
 * followed by a parenthesised, semicolon-separated block holding the app version, an encrypted
 * device token, two location fields and the UmsAgent session ID. The device token passes through
 * getSecret, which joins fixed fields with the device ID, and then desEncode. desEncode runs
 * encryptMode, which is Triple DES with a 24-byte key from build3DesKey, and turns the ciphertext
 * into URL-safe Base64.
 */
package com.calbedor.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.ums.UmsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * useragent工具
 */

public class UserAgentUtil {

    private static final String PASSWORD_CRYPT_KEY = "YOUR_3DES_KEY_PLACEHOLDER";
    private static final String Algorithm = "AHWEBSEC";


    /**
     * 获取userAgent
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        String UA = "";

        String geoCoordinate = "";
        String geoLocation = "";
        try {
            geoLocation = URLDecoder.decode("", "UTF-8");
            geoCoordinate = URLDecoder.decode("", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        // Each token starts with a space, so the result begins with a space.
        builder.append(" svideo_android/");
        builder.append(ConfigUtils.getInstance().getAppVersion());
        builder.append(" nettype/");
        builder.append(NetworkUtils.getNormalNetName());

        builder.append(" autohomeapp/1.1");
        builder.append(" (svideo_android;");
        builder.append(ConfigUtils.getInstance().getAppVersion());
        builder.append(";");
        // Inside the parentheses the fields are separated by ';' in this order: app version,
        // encrypted device token, location, coordinate and session ID.
        builder.append(getSecret());
        builder.append(";");
        builder.append(geoLocation)
                .append(";").append(geoCoordinate).append(";")
                .append(UmsAgent.getSessionId(context)).append(")");
        UA = builder.toString();
        return UA;
    }


    private static String getSecret() {
        // Fixed fields plus the value from SystemHelper.getDeviceId() form the plaintext that gets
        // encrypted.
        String secret = "0;0;;;" + SystemHelper.getDeviceId() + ";" + "0";
        return desEncode(secret);
    }


    private static String desEncode(String scretKey) {
        // getBytes() uses the platform default charset; a null from encryptMode leaves result at
        // its initial value.
        byte[] datas = encryptMode(scretKey.getBytes());
        String result = "";
        if (datas != null) {
            result = Base64.encodeToString(datas, Base64.NO_WRAP);
            if (!TextUtils.isEmpty(result)) {
                // Swapping '+' and '/' for '-' and '_' and dropping the '=' padding gives URL-safe
                // Base64 free of those characters.
                result = result.replace("+", "-");
                result = result.replace("/", "_");
                result = result.replace("=", "");
            }
        }
        return result;
    }


    public static byte[] encryptMode(byte[] src) {
        try {
            //生成密钥
            SecretKey deskey = new SecretKeySpec(build3DesKey(PASSWORD_CRYPT_KEY), Algorithm);
            //获取DESede加密器
            Cipher c1 = Cipher.getInstance("DESede");
            //初始化，设置为加密模式
            c1.init(Cipher.ENCRYPT_MODE, deskey);
            // Only the name "DESede" is given, so mode and padding come from the provider's
            // defaults. Any failure is logged and yields null, which desEncode turns into an empty
            // token.
            return c1.doFinal(src);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }


    public static byte[] build3DesKey(String keyStr)
            throws UnsupportedEncodingException {
        byte[] key = new byte[24]; //声明一个24位的字节数组，默认里面都是0
        byte[] temp = keyStr.getBytes();//将字符串转成字节数组
        // Either branch copies min(24, temp.length) bytes, so the key is always 24 bytes. Shorter
        // strings are zero-padded and longer ones cut to their first 24 bytes in the platform
        // default charset.
        if (key.length > temp.length) {
            //如果temp不够24位，则拷贝temp数组整个长度的内容到key数组中
            System.arraycopy(temp, 0, key, 0, temp.length);
        } else {
            //如果temp大于24位，则拷贝temp数组24个长度的内容到key数组中
            System.arraycopy(temp, 0, key, 0, key.length);
        }
        return key;
    }

}
