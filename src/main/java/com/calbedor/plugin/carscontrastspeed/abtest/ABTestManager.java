/*
 * Lazily created singleton that answers A/B version queries. obtainVersion reads the version from
 * the SDK, but in debug builds a non-empty version stored with setTestABVersion under the same key
 * takes priority. An empty key returns an empty string.
 */
package com.calbedor.plugin.carscontrastspeed.abtest;

import android.text.TextUtils;

import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.util.HashMap;

public class ABTestManager {

    private static volatile ABTestManager mInstance;

    private HashMap<String, String> mTestABVersionMap;

    private ABTestManager() {
        mTestABVersionMap = new HashMap<>();
    }

    public static ABTestManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if(null == mInstance) {
            synchronized (ABTestManager.class) {
                if(null == mInstance) {
                    mInstance = new ABTestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取sdk里的ab投放数据，debug下优先使用测试设置的版本
     */
    public String obtainVersion(String key) {
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        if(AHClientConfig.getInstance().isDebug()) {
            String argsVersion = mTestABVersionMap.get(key);
            // An unset or empty override falls through to the SDK value.
            if(TextUtils.isEmpty(argsVersion)) {
                return SdkUtil.getSdkABVersionSync(key);
            } else {
                return argsVersion;
            }
        }

        return SdkUtil.getSdkABVersionSync(key);
    }

    public void setTestABVersion(String key, String version) {
        mTestABVersionMap.put(key, version);
    }
}
