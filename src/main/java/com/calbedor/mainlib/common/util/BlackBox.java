/*
 * Process-wide singleton around a native library. init loads the library through
 * BlackBoxReTryLoaderSo and reports a load failure through AHBBLogReporter; after that the native
 * signing, encryption and decryption methods can be used. A native method called before its
 * library is loaded throws UnsatisfiedLinkError. Most of the native methods are synchronized on
 * the singleton, so calls into them are serialized; getInterfaceSignRSA is not.
 */
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.util.Log;

import com.calbedor.mainlib.common.location.LocationHelperHook;

import java.util.List;

import org.apache.http.NameValuePair;

public class BlackBox {

    private static BlackBox sInstance;
    private static Context context;

    private static String soName = "blackBox";

    private BlackBox() {
    }

    /**
     * Returns the instance held by BlackBoxInstance, which the JVM creates once, when that class
     * is first used.
     */
    public static synchronized BlackBox getInstance() {
        return BlackBoxInstance.mBlackbox;
    }

    public synchronized void init(Context context) {
        BlackBox.context = context;
        // soName "blackBox" becomes "libblackBox.so" inside the loader; false means every fallback
        // failed.
        boolean loaded = BlackBoxReTryLoaderSo.rtloadLibrary(soName, context);
        if (!loaded) {//so加载失败时上报异常
            Log.d("reTryLoader","blackBox loader失败！");
            // Reported under module 135000 with type 135001.
            AHBBLogReporter.reportPluginContainerLog(AHBBLogReporter.IncrementalUpdateLog.TYPE_BLACKBOX_REPORTERROR_SO_LOADER_FAILED, AHBBLogReporter.IncrementalUpdateLog.MSG_BLACKBOX_REPORTERROR_SO_LOADER_FAILED);
        }
    }

    /**
     * Passes any type and message to the same module-135000 channel that load failures use.
     */
    public void reportNativeErrorCode(int typeCode, String msgCode) {
        AHBBLogReporter.reportPluginContainerLog(typeCode, msgCode);
    }

    public synchronized native String getk();

    public synchronized native String getak();

    public synchronized native String data818Encrypt(String signString, String key);

    public synchronized native String interfaceResponseEnCrypt(String origin);

    public synchronized native String interfaceResponseDeCrypt(String origin);

    public synchronized native String getStringSign(String origin, String key);

    public synchronized native String data2Encrypt(String origin);

    public synchronized native String data2Decrypt(String origin, int type);

    public synchronized native String data2EncryptWithSeed(String origin, String key);

    public synchronized native String data2DecryptWithSeed(String origin, String key, int type);

    public synchronized native String getStringSign(String originString);

    public synchronized native String getInterfaceSign(List<NameValuePair> originString);

    public synchronized native String getInterfaceSign(List<NameValuePair> originString, int index);

    public synchronized native String getInterfaceSign(List<NameValuePair> originString, String postBody);

    public native String getInterfaceSignRSA(List<NameValuePair> param, String postBody);


    public static class BlackBoxInstance {
        public static final BlackBox mBlackbox = new BlackBox();
    }

    public synchronized native LocationHelperHook boom();

    public synchronized native LocationHelperHook cancelBoom();
}
