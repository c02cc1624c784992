/*
 * Keeps a comma-joined list of file keys in the "keep_ad_file_key" preference, with a static array
 * cache that mirrors it. Every writer updates keyStr, the array and the preference together so the
 * three stay in step, and every lookup loads the cache before scanning.
 */
package com.calbedor.advertsdk.common.download;

import com.calbedor.advertsdk.common.storage.AdvertSPHelper;
import com.calbedor.advertsdk.common.util.L;

public class AdvertFixedFileRecorder {
    private static String[] adLoadKeepFileKeys;
    private static String keyStr;

    // 获取所有的key
    public static String[] getKeepLoadFileKeys() {
        // The preference is read only while the cache is null. If nothing is stored, the method
        // returns null and reads the preference again on the next call; a stored "a,b" splits to
        // {"a","b"}.
        if (adLoadKeepFileKeys == null) {
            keyStr = AdvertSPHelper.getString("keep_ad_file_key",null);
            if (keyStr != null) {
                adLoadKeepFileKeys = keyStr.split(",");
            }
        }
        return adLoadKeepFileKeys;
    }

    // 保存一组文件key值，覆盖原有记录
    public static void saveFileKeys(String[] fileKeyArr) {
        if(fileKeyArr==null||fileKeyArr.length==0){
            return;
        }
        StringBuilder stb = new StringBuilder();
        int currentIndex = 0;
        // Null and empty entries are dropped, so {"a", null, "", "b"} is stored as "a,b". The
        // stored list is replaced rather than merged.
        for(String item: fileKeyArr){
            if(item!=null&&!"".equals(item)){
                currentIndex++;
                if(currentIndex==1){
                    stb.append(item);
                }else{
                    stb.append(",");
                    stb.append(item);
                }
            }
        }
        keyStr = stb.toString();
        adLoadKeepFileKeys = keyStr.split(",");
        AdvertSPHelper.setString("keep_ad_file_key", keyStr);
    }


    // 保存文件key值
    public static synchronized void saveFileKey(String key) {
        if (key == null || "".equals(key)) {
            return;
        }
        // Loads keyStr from the preference first so the append below extends the stored list. The
        // key is appended even if it is already present.
        getKeepLoadFileKeys();
        L.d("ad_pv","识别出一个非预加载的文件key:"+key);
        if (adLoadKeepFileKeys != null && adLoadKeepFileKeys.length > 0) {
            keyStr = keyStr + "," + key;
        }else{
            keyStr = key;
        }
        adLoadKeepFileKeys = keyStr.split(",");
        AdvertSPHelper.setString("keep_ad_file_key",keyStr);
    }

    public static boolean contain(String fileKey){
        if(fileKey==null||"".equals(fileKey)){
            return false;
        }
        getKeepLoadFileKeys();
        if(adLoadKeepFileKeys!=null&&adLoadKeepFileKeys.length!=0){
            // Linear scan with an exact string match; empty entries never match.
            for(String key:adLoadKeepFileKeys){
                if(key!=null&&!"".equals(key)&&key.equals(fileKey)){
                    return true;
                }
            }
        }
        return false;
    }
}
