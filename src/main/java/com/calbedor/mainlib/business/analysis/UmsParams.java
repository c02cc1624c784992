/*
 * Serializable wrapper around a string parameter map, so UmsProvider can carry it in a Bundle. The
 * three-argument put builds keys such as "pluginname#9".
 */
package com.calbedor.mainlib.business.analysis;

import java.io.Serializable;
import java.util.HashMap;

public class UmsParams implements Serializable{
	private HashMap<String, String> mHashMap = null;

	public UmsParams(){
		mHashMap = new HashMap<String, String>();
	}
	
	public void put(String sortKey, String value, int key){
		String afterKey = sortKey + "#" + key;
		mHashMap.put(afterKey, value);
	}
	
	public void put(String key, String value){
		mHashMap.put(key, value);
	}
	
	public HashMap<String, String> getHashMap(){
		return mHashMap;
	}
	
}
