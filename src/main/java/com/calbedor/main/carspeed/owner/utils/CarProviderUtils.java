/*
 * Reads and deletes favorites and history records held by two content providers. Each call builds
 * a content URI from an authority, a path and typeid/contentid query parameters, and passes it to
 * PluginDataHelper.getData, which returns a JSON string. A response carries returncode, and 0
 * means success. The read methods take records from result.list. They return an empty list for an
 * empty response or a nonzero code, and null when the response cannot be parsed. The delete
 * methods return true only for code 0.
 */
package com.calbedor.main.carspeed.owner.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.storage.bean.HistoriesDBEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarProviderUtils {

    // 历史ContentProvider的auth值
    public static final String AUTHORITY_HISTORY = "com.autosvideo.car.data.histories.speed";
    // 收藏ContentProvider的auth值
    public static final String AUTHORITY_FAVORITES = "com.autosvideo.car.data.favorites.speed";

    /**
     * These JSON keys and the success code are shared by all four calls.
     */
    public static final String RESULT = "result";
    public static final String RESULT_CODE = "returncode";
    public static final int RESULT_OK = 0;

    /**
     * 根据TypeId查询所有历史订阅
     *
     * @param typeId 根据此id查询
     * @return
     */
    public static List<HistoriesDBEntity> getHistoryData(int typeId) {
        String content = PluginDataHelper.getData(Uri
                .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY_HISTORY
                        + "/gethistorydata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .build());
        // The list starts empty, so an empty response or a nonzero code returns an empty list,
        // while a parse failure returns null.
        List<HistoriesDBEntity> data = new ArrayList<HistoriesDBEntity>();
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int returncode = jsonObject.getInt(RESULT_CODE);
                // A missing returncode throws and gives null. If result is present, it must
                // contain a list array.
                if (returncode == RESULT_OK && jsonObject.has(RESULT)) {
                    jsonObject = jsonObject.getJSONObject(RESULT);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // Every element must have typeid, timestamp, contentid and content of the
                    // right type. One bad element throws and discards the whole list, not just
                    // that entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HistoriesDBEntity entity = new HistoriesDBEntity();
                        JSONObject jo = jsonArray.getJSONObject(i);
                        entity.setTypeId(jo.getInt("typeid"));
                        entity.setTimestamp(jo.getString("timestamp"));
                        entity.setContentId(jo.getInt("contentid"));
                        entity.setContent(jo.getString("content"));
                        data.add(entity);
                    }
                }
            } catch (Exception e) {
                // Null marks an unreadable response, so callers must check for it, as
                // CarCollectDisposer does.
                data = null;
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 删除历史订阅
     *
     * @param contendid 根据此id删除
     * @param typeid    根据此id删除
     * @return
     */
    public static boolean deleteHistoryForId(int contendid,
                                             int typeid) {
        Uri uri = Uri
                .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY_HISTORY
                        + "/deletehistory").buildUpon()
                .appendQueryParameter("typeid", typeid + "")
                .appendQueryParameter("contentid", contendid + "")
                .build();

        String content = PluginDataHelper.getData(uri);
        boolean isOk = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int returncode = jsonObject.getInt(RESULT_CODE);
                if (returncode == RESULT_OK) {
                    isOk = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOk;
    }

    /**
     * 根据TypeId查询所有收藏
     *
     * @param typeId 根据此id查询收藏
     * @return
     */
    public static List<FavoritesDBEntity> getFavoriteData(int typeId) {
        String content = PluginDataHelper.getData(Uri
                .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY_FAVORITES
                        + "/getfavoritesdata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .build());
        List<FavoritesDBEntity> data = new ArrayList<FavoritesDBEntity>();
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int returncode = jsonObject.getInt(RESULT_CODE);
                if (returncode == RESULT_OK && jsonObject.has(RESULT)) {
                    jsonObject = jsonObject.getJSONObject(RESULT);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FavoritesDBEntity entity = new FavoritesDBEntity();
                        JSONObject jo = jsonArray.getJSONObject(i);
                        entity.setTypeId(jo.getInt("typeid"));
                        entity.setAction(jo.getInt("action"));
                        entity.setIsSync(jo.getInt("issync"));
                        entity.setTimestamp(jo.getString("timestamp"));
                        entity.setContentId(jo.getInt("contentid"));
                        entity.setContent(jo.getString("content"));
                        data.add(entity);
                    }
                }
            } catch (Exception e) {
                data = null;
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 删除收藏
     *
     * @param contendid 根据此id删除
     * @param typeid    根据此id删除
     * @return
     */
    public static boolean deleteFavoriteForId(int contendid,
                                              int typeid) {
        Uri uri = Uri
                .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY_FAVORITES
                        + "/deletefavorites").buildUpon()
                .appendQueryParameter("typeid", typeid + "")
                .appendQueryParameter("contentid", contendid + "")
                .build();

        String content = PluginDataHelper.getData(uri);
        boolean isOk = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int returncode = jsonObject.getInt(RESULT_CODE);
                if (returncode == RESULT_OK) {
                    isOk = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOk;
    }

}
