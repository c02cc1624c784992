/*
 * Turns a danmaku JSON text into AHDanmakuInfo objects. The string overload returns null for empty
 * or unparsable input, otherwise it hands the array to the array overload. That overload reads
 * text, type, color, textsize and time from each object and skips any element that throws
 * JSONException.
 */
package com.calbedor.common.player.widget.commvideo.danmaku;

import android.text.TextUtils;

import com.calbedor.danmaku.AHAbsJsonDanmakuParser;
import com.calbedor.danmaku.AHDanmakuInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJsonDanmakuParser extends AHAbsJsonDanmakuParser {

    @Override
    protected List<AHDanmakuInfo> parseDanmakuByJson(JSONArray danmakuArray) {
        List<AHDanmakuInfo> list = new ArrayList<AHDanmakuInfo>();
        // Each element is parsed on its own, so one bad element is skipped without losing the
        // others.
        for (int i = 0; i < danmakuArray.length(); i++) {
            try {
                JSONObject jsonDanmakuObject = danmakuArray.getJSONObject(i);
                String danmakuInfo = jsonDanmakuObject.getString("text");
                int danmakuType = jsonDanmakuObject.getInt("type");
                long colorLong = jsonDanmakuObject.getLong("color");//0-16777215的十进制整数
                // Sets alpha to 0xFF so the color is opaque.
                colorLong |= 0xff000000;
                long colorLongTemp= colorLong & 0xFFFFFFFF;
                int textSize = jsonDanmakuObject.getInt("textsize");
                double second = jsonDanmakuObject.getDouble("time");
                // Seconds become whole milliseconds, truncated: 12.3456 gives 12345.
                long time = ((long) (second * 1000));
                AHDanmakuInfo danmaku = new AHDanmakuInfo();
                danmaku.setType(danmakuType);
                danmaku.setTime(time);
                danmaku.setText(danmakuInfo);
                // The cast keeps the low 32 bits as ARGB: color 16711680 gives 0xFFFF0000, opaque
                // red.
                danmaku.setTextColor((int) colorLongTemp);
                danmaku.setTextSize(textSize);
                list.add(danmaku);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public List<AHDanmakuInfo> parseDanmakuByJson(String strDanmakuJson) {
        List<AHDanmakuInfo> danmakuList = null;
        // Empty input yields null, not an empty list.
        if (TextUtils.isEmpty(strDanmakuJson)) {
            return danmakuList;
        }
        JSONArray array;
        try {
            array = new JSONArray(strDanmakuJson);
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON also yields null, while a valid array whose elements all fail yields an
            // empty list.
            return danmakuList;
        }
        danmakuList = parseDanmakuByJson(array);
        return danmakuList;
    }


}
