/*
 * Share helpers. They build a share-click event entity from ids, a JSON string pairing a fixed
 * userName with a path, and a share description that ends in a fixed attribution text; the two
 * constants hold logo image addresses.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.text.TextUtils;

import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ShareInfoEntity;
import com.calbedor.uikit.share.AHShareDrawer;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCommonUtil {

    public static final String AutoHomeLogo = "https://img.example/share_logo.png";
    public static final String AutoHomeVSLogo = "https://img.example/share_vs_logo.png";

    public static void shareThrid(final AHShareDrawer shareDrawer, final ShareInfoEntity shareInfoEntity, final ShareEventEntity shareEventEntity) {
    }

    /**
     * Copies the four arguments into a fresh entity; any other fields keep their defaults.
     */
    public static ShareEventEntity getRecordShareClickPV(int objecttypeid, int objectid, String seriesid, String specid) {
        ShareEventEntity shareEventEntity = new ShareEventEntity();
        shareEventEntity.objecttypeid = objecttypeid;
        shareEventEntity.objectid = objectid;
        shareEventEntity.seriesid = seriesid;
        shareEventEntity.specid = specid;
        return shareEventEntity;
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so a null url yields JSON
     * with userName only. A JSONException is only printed, and the JSON built so far is still
     * returned.
     */
    public static String generateIntentUrl(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", "MINI_PROGRAM_ID_PLACEHOLDER");
            jsonObject.put("path", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * A title "A" gives "//A " followed by the attribution text and a space; an empty or null
     * title leaves out the "//" prefix.
     */
    private static String generateSinaDesc(String shareTitle) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shareTitle)) {
            sb.append("//").append(shareTitle).append(" ");
        }
        sb.append("分享自@示例账号").append(" ");
        return sb.toString();
    }
}
