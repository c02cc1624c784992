/*
 * Keeps one BaiduLocation per string key in a lazily created static map, creating instances on
 * demand and dropping them when an instance releases itself.
 */
package com.calbedor.mainlib.common.map;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图定位服务工厂
 * 
 */
public class BaiduLocationFactory {
    private static final String TAG = "BaiduLocationFactory";
    private BaiduLocationFactory(){

    }

	private static Map<String, BaiduLocation> sBaiduLocations;
	
	/**
	 * 获取地图定位服务实例
	 * @return 地图定位服务实例
	 */
    synchronized static BaiduLocation getLocationInstance(String key, boolean createIfNotExists, final Context context){
		if (sBaiduLocations == null){
            sBaiduLocations = new HashMap<String, BaiduLocation>();
        }
		BaiduLocation baiduLocation = sBaiduLocations.get(key);
		// With createIfNotExists false, an unknown key returns null and nothing is stored; a new
		// instance learns its key so locationRelease can remove it later.
		if (baiduLocation == null && createIfNotExists){
            baiduLocation = new BaiduLocation(context);
            baiduLocation.setKey(key);
            sBaiduLocations.put(key, baiduLocation);
        }
		return baiduLocation;
	}

	/**移除key对应的BaiduLocation实例*/
	synchronized static void releaseLocation(String key){
        // Called from BaiduLocation.locationRelease with the instance's own key; a later lookup
        // for that key builds a fresh instance.
        sBaiduLocations.remove(key);
	}



}
