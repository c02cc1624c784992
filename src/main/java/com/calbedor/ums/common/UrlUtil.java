package com.calbedor.ums.common;

import android.net.Uri;

import java.util.HashMap;

/** Parameters of an H5 analytics url (its query) as a map; empty for an unparsable url. */
public class UrlUtil {
    public static HashMap<String, String> parseH5Url(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                params.put(name, value == null ? "" : value);
            }
        } catch (Exception ignored) {
        }
        return params;
    }
}
