/*
 * Base64 helpers. They convert strings and byte arrays with Android's Base64 using NO_WRAP, encode
 * a Bitmap as JPEG Base64, and turn Base64 text into a Bitmap or a file in the DiskUtil save
 * directory. Both image decoders accept plain Base64 or a "data:image...;base64," prefix, which
 * getBase64DataHeadOffset skips. Null input gives null, and caught failures are printed and end in
 * a null result.
 */
package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.mainlib.utils.DiskUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于做base64加密或解密的工具类
 */
public class Base64Util {

    private static final String CHARSET = "UTF-8";
    /**
     * Marker between a data URI header and its payload; for example, "data:image/png;base64," ends
     * with it.
     */
    private static final String SEPARATE = ";base64,";

    /**
     * base64加密
     *
     * @param message 要加密的字符串
     * @return 加密后的字符串
     */
    public static String encode(String message) {
        if (message == null) {
            return null;
        }
        String base64Message = null;
        try {
            // Text is encoded as UTF-8 bytes first; any exception is printed and null is returned.
            base64Message = encode(message.getBytes(CHARSET));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64Message;
    }

    /**
     * base64加密
     *
     * @param message 要加密的字节数组
     * @return 加密后的字符串
     */
    public static String encode(byte[] message) {
        if(message == null) {
            return null;
        }

        // NO_WRAP keeps the output on one line with no newline characters.
        return Base64.encodeToString(message, Base64.NO_WRAP);
    }

    /**
     * base64解密
     *
     * @param message 要解密的字符串
     * @return 解密后的字节数组
     */
    public static byte[] decode(String message) {
        if (message == null) {
            return null;
        }

        byte[] base64message = null;
        try {
            // Malformed Base64 makes Android's decoder throw IllegalArgumentException, which the
            // catch here turns into null; the byte[] overload lets it propagate.
            base64message = decode(message.getBytes(CHARSET));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64message;
    }

    /**
     * base64解密
     *
     * @param message 要解密的字节数组
     * @return 解密后的字节数组
     */
    public static byte[] decode(byte[] message) {
        if(message == null) {
            return null;
        }

        return Base64.decode(message, Base64.NO_WRAP);
    }

    /**
     * 将bitmap以base64格式输出
     */

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100; JPEG stores no alpha channel, so transparent pixels are not
                // kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT inserts line breaks, unlike the NO_WRAP output of encode.
                result = Base64.encodeToString(bitmapBytes,
                        Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // baos is closed a second time here; closing a ByteArrayOutputStream again has no
                // effect.
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 将Base64代码的图片转换为Bitmap
     *
     * @param base64data Base64位编码的图片
     * @return bitmap
     */
    public static synchronized Bitmap base64ToBitmap(String base64data) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64data)) {
            try {
                // Only the first 50 characters are searched for a data URI header. A string
                // shorter than 50 characters makes substring throw, and the catch returns null.
                // getBytes uses the platform charset.
                byte[] bytes = android.util.Base64.decode(base64data.substring(getBase64DataHeadOffset(base64data.substring(0, 50))).getBytes(), android.util.Base64.DEFAULT);
                bitmap = AHBitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * For "data:image/png;base64,..." indexOf gives 14, plus the 8-character marker, so the
     * payload starts at 22. Text without the "data:image" prefix gives 0 and is decoded whole. A
     * "data:image" header without the marker leaves -1, which makes the caller's substring throw
     * into its catch.
     */
    private static int getBase64DataHeadOffset(String dataHead) {
        int offset = 0;
        if(!TextUtils.isEmpty(dataHead) && dataHead.startsWith("data:image")) {
            offset = dataHead.indexOf(SEPARATE);
            if(offset > 0) {
                offset += SEPARATE.length();
            }
        }
        return offset;
    }


    public static synchronized File decodeBase64ToImage(String base64, String name) {
        File destFile = null;
        ByteArrayInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Math.min allows inputs shorter than 50 characters. A null base64 throws here and the
            // catch returns null.
            byte[] bytes = android.util.Base64.decode(base64.substring(getBase64DataHeadOffset(base64.substring(0, Math.min(50, base64.length())))), android.util.Base64.DEFAULT);
            // An existing file with this name is overwritten, since FileOutputStream truncates it.
            destFile = new File(DiskUtil.SaveDir.getSDCARD(), name);
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            inputStream = new ByteArrayInputStream(bytes);
            // Copies the decoded bytes in 1024-byte chunks.
            byte[] buf =new byte[1024];
            int len=-1;
            outputStream = new FileOutputStream(destFile);
            while((len=inputStream.read(buf)) != -1){
                outputStream.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure after the file was named deletes that file, even one that existed
            // before, and returns null.
            if (destFile != null) {
                destFile.delete();
            }
            destFile = null;
        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return destFile;
    }

}
