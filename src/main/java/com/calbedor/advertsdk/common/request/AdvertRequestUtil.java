/*
 * Builds the ad request address, turns its JSON answer into an AdvertResultBean and sends the page
 * views of what came back. getUrl appends the caller's parameters to the configured request
 * address. parseData reads each ad object through ui, part and strings, which turn missing JSON
 * members into null parts and lists. thirdReport hands every ad's pvurls to AdvertReporter.
 */
package com.calbedor.advertsdk.common.request;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.service.AdvertReportMonitor;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad request: its URL (the configured ad address, AdvertSDKConfig.sAdvertRequestUrl, with the
 * area parameters), the parsing of its answer ({"result":{"list":[ad, ...]}}) and the third-party
 * page-view reports of what it returned.
 */
public class AdvertRequestUtil {

    /**
     * Returns a new map, so later changes to it leave the caller's map alone; null input gives an
     * empty map.
     */
    public static HashMap<String, String> getParams(HashMap<String, String> parameters) {
        HashMap<String, String> params = new HashMap<>();
        if (parameters != null) {
            params.putAll(parameters);
        }
        return params;
    }

    public static String getUrl(HashMap<String, String> parameters) {
        Uri.Builder builder = Uri.parse(AdvertSDKConfig.sAdvertRequestUrl).buildUpon();
        for (Map.Entry<String, String> entry : getParams(parameters).entrySet()) {
            // Entries with a null key or value are left out; Uri.Builder percent-encodes the rest,
            // and their order follows HashMap iteration, so it is not fixed.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** An empty or unreadable answer gives null; a monitored request's unreadable answer also counts as a request error. */
    public static AdvertResultBean parseData(String content, boolean isNeedMonitor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // A body without a result object, or whose result has no list, still yields a bean
            // with an empty list; e.g. "{}" gives an empty list, not null, while text that does
            // not parse as a JSON object ends in the catch.
            JSONObject result = new JSONObject(content).optJSONObject("result");
            AdvertResultBean bean = new AdvertResultBean();
            bean.list = new ArrayList<>();
            JSONArray list = result == null ? null : result.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                // Non-object entries are skipped, so an ad's index in bean.list can differ from
                // its index in the JSON array.
                if (o == null) {
                    continue;
                }
                AdvertItemBean item = new AdvertItemBean();
                // Missing strings stay null and missing numbers read as 0, so an ad without
                // jumptype or viewstyle gets 0 for them.
                item.areaid = o.optString("areaid", null);
                item.posindex = o.optInt("posindex");
                item.viewstyle = o.optInt("viewstyle");
                item.jumptype = o.optInt("jumptype");
                item.iconflag = o.optInt("iconflag");
                item.land = o.optString("land", null);
                item.links = strings(o.optJSONArray("links"));
                item.pvurls = strings(o.optJSONArray("pvurls"));
                item.addata = ui(o.optJSONObject("addata"));
                bean.list.add(item);
            }
            return bean;
        } catch (Exception e) {
            if (isNeedMonitor) {
                AdvertReportMonitor.reportRequestError();
            }
            return null;
        }
    }

    /** Sends the page-view reports of every ad returned (monitored areas had theirs sent and cleared on receipt). */
    public static void thirdReport(AdvertResultBean dataBean) {
        if (dataBean == null || dataBean.list == null) {
            return;
        }
        for (AdvertItemBean item : dataBean.list) {
            if (item != null) {
                // Null items are skipped; the area id is used only to tag each report's log line.
                AdvertReporter.sendReportOnce(item.pvurls, item.areaid);
            }
        }
    }

    private static AdvertUIBean ui(JSONObject o) {
        if (o == null) {
            return null;
        }
        AdvertUIBean ui = new AdvertUIBean();
        ui.title = part(o.optJSONObject("title"));
        ui.img = part(o.optJSONObject("img"));
        ui.gif = part(o.optJSONObject("gif"));
        JSONArray buttons = o.optJSONArray("buttons");
        if (buttons != null) {
            ui.buttons = new ArrayList<>();
            for (int i = 0; i < buttons.length(); i++) {
                // A null or non-object button stays in the list as null, which keeps the list the
                // same length as the JSON array.
                ui.buttons.add(part(buttons.optJSONObject(i)));
            }
        }
        JSONObject info = o.optJSONObject("info");
        if (info != null) {
            ui.info = new AdvertAddInfoBean();
            ui.info.contentstype = info.optInt("contentstype");
            ui.info.closepvurl = strings(info.optJSONArray("closepvurl"));
        }
        JSONArray combines = o.optJSONArray("combines");
        if (combines != null) {
            ui.combines = new ArrayList<>();
            for (int i = 0; i < combines.length(); i++) {
                // Each combined panel is parsed by this same method, so nested combines are read
                // to whatever depth the JSON has.
                ui.combines.add(ui(combines.optJSONObject(i)));
            }
        }
        return ui;
    }

    private static AdvertCommonPartBean part(JSONObject o) {
        if (o == null) {
            return null;
        }
        AdvertCommonPartBean part = new AdvertCommonPartBean();
        part.src = o.optString("src", null);
        part.land = o.optString("land", null);
        part.links = strings(o.optJSONArray("links"));
        return part;
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Every entry becomes a string through optString, so a number in the array is kept as
            // its text.
            list.add(array.optString(i));
        }
        return list;
    }
}
