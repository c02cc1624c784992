/*
 * Connects favorites and browsing history to plugin data providers reached by content URIs, using
 * the returncode/result JSON envelope. Each call builds its URI from a hard-coded authority and
 * path, carries its arguments as query parameters, hands the URI to PluginDataHelper.getData and
 * reads the JSON reply. The write methods report only whether returncode was RESULT_OK, and the
 * reads map the result into FavoritesDBEntity objects or a boolean. Exceptions are printed and
 * swallowed, so callers see false, null or an empty list instead. notifyChange lets callers tell
 * observers of a URI that its data changed.
 */
package com.calbedor.main.carspeed.storage.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSourceUtil {


    /**
     * Envelope keys and success code, with the same values as in ContrastCarDataSourceUtil but
     * declared separately here.
     */
    public static final String RESULT = "result";
    public static final String RESULT_CODE = "returncode";
    public static final int RESULT_OK = 0;

    /**
     * Returns the favorites of one type id. The outcome depends on how it fails: an empty reply or
     * a non-zero returncode gives an empty list, but a parse error or a missing key gives null.
     * Callers must therefore handle both.
     */
    public static List<FavoritesDBEntity> getFavoriteData(int type) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append("com.autosvideo.car.data.favorites.speed").append("/getfavoritesdata");
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .appendQueryParameter("typeid", String.valueOf(type))
                .build();
        List<FavoritesDBEntity> list = new ArrayList<>();
        String data = PluginDataHelper.getData(uri);

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);
                if (objAll.getInt(RESULT_CODE) == RESULT_OK && objAll.has(RESULT)) {
                    JSONObject objResult = objAll.getJSONObject(RESULT);
                    // Each entry must carry all six keys; one missing key throws and takes the
                    // null path below.
                    JSONArray contrastListArray = objResult.getJSONArray("list");
                    for (int i = 0; i < contrastListArray.length(); i++) {
                        FavoritesDBEntity item = new FavoritesDBEntity();
                        JSONObject obj = contrastListArray.getJSONObject(i);
                        item.setTypeId(obj.getInt("typeid"));
                        item.setAction(obj.getInt("action"));
                        item.setIsSync(obj.getInt("issync"));
                        item.setTimestamp(obj.getString("timestamp"));
                        item.setContentId(obj.getInt("contentid"));
                        item.setContent(obj.getString("content"));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }


    /**
     * Checks one item by its typeid and contentid pair. It returns false when returncode is not 0,
     * when result or isexist is missing, or for an empty reply, which throws while parsing and is
     * caught.
     */
    public static boolean isFavoriteExist(int typeId, int id) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append("com.autosvideo.car.data.favorites.speed").append("/getfavoritesisexist");
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .appendQueryParameter("contentid", String.valueOf(id))
                .build();
        String data = PluginDataHelper.getData(uri);

        boolean result = false;
        try {
            JSONObject objAll = new JSONObject(data);

            if (objAll.getInt(RESULT_CODE) == RESULT_OK && objAll.has(RESULT)) {
                JSONObject objResult = objAll.getJSONObject(RESULT);
                result = objResult.getBoolean("isexist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sends every field of the entity, including the content text, as query parameters.
     * Uri.Builder percent-encodes them, so text holding spaces or & arrives intact. Returns true
     * only when returncode is 0.
     */
    public static boolean insertFavoriteInfo(FavoritesDBEntity dbEntity) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append("com.autosvideo.car.data.favorites.speed").append("/insertfavoritesdata");
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .appendQueryParameter("typeid", String.valueOf(dbEntity.getTypeId()))
                .appendQueryParameter("issync", String.valueOf(dbEntity.getIsSync()))
                .appendQueryParameter("action", String.valueOf(dbEntity.getAction()))
                .appendQueryParameter("timestamp", dbEntity.getTimestamp())
                .appendQueryParameter("contentid", String.valueOf(dbEntity.getContentId()))
                .appendQueryParameter("content", dbEntity.getContent())
                .build();
        String data = PluginDataHelper.getData(uri);

        boolean result = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);

                if (objAll.getInt(RESULT_CODE) == RESULT_OK) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Calls the /deletefavorites path with action, sync flag, timestamp and the typeid/contentid
     * pair, leaving out the content text. Returns true only when returncode is 0.
     */
    public static boolean updateFavoriteInfo(FavoritesDBEntity dbEntity) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append("com.autosvideo.car.data.favorites.speed").append("/deletefavorites");
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .appendQueryParameter("action", String.valueOf(dbEntity.getAction()))
                .appendQueryParameter("issync", String.valueOf(dbEntity.getIsSync()))
                .appendQueryParameter("timestamp", dbEntity.getTimestamp())
                .appendQueryParameter("typeid", String.valueOf(dbEntity.getTypeId()))
                .appendQueryParameter("contentid", String.valueOf(dbEntity.getContentId()))
                .build();

        String data = PluginDataHelper.getData(uri);

        boolean result = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);

                if (objAll.getInt(RESULT_CODE) == RESULT_OK) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Writes one history record to a separate histories authority. The ids arrive as strings and
     * are passed on unchanged, with no int conversion. Returns true only when returncode is 0.
     */
    public static boolean insertHistoryData(String typeId, String contentId, String content) {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append("com.autosvideo.car.data.histories.speed").append("/insert");
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .appendQueryParameter("typeid", typeId)
                .appendQueryParameter("contentid", contentId)
                .appendQueryParameter("content", content)
                .build();
        String data = PluginDataHelper.getData(uri);

        boolean result = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);

                if (objAll.getInt(RESULT_CODE) == RESULT_OK) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends /clearfavorites with no parameters; buildUpon().build() with nothing added yields an
     * equal URI. Returns true only when returncode is 0.
     */
    public static boolean clearFavorites() {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("content://").append("com.autosvideo.car.data.favorites.speed").append("/clearfavorites");
        Uri uri = Uri.parse(contrastUrl.toString());
        uri = uri.buildUpon()
                .build();
        String data = PluginDataHelper.getData(uri);
        boolean result = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject objAll = new JSONObject(data);

                if (objAll.getInt(RESULT_CODE) == RESULT_OK) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Notifies the observers registered for the given URI through the ContentResolver, passing no
     * specific observer. It does nothing while the plugin context holds no Context.
     */
    public static void notifyChange(Uri uri) {
        Context context = PluginContext.getInstance().getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
