package com.calbedor.ums.common.network;

import com.calbedor.ums.common.UmsConstants;

import org.json.JSONObject;

/** Flags the collection server hands out (A/B flag, gray flag); "1" when they cannot be read. */
public class NetworkUtils {

    public static String getABFlag() throws Exception {
        return readFlag("abflag");
    }

    public static String getGrayFlag() throws Exception {
        return readFlag("grayflag");
    }

    private static String readFlag(String name) throws Exception {
        HttpUtils.Result r = HttpUtils.get(UmsConstants.getBaseUrl() + name);
        if (!r.ok() || r.body == null) {
            return "1";
        }
        JSONObject o = new JSONObject(r.body);
        return o.optString("flag", "1");
    }
}
