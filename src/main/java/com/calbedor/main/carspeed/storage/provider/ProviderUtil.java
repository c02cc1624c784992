/*
 * Fetches favourites or browsing history through PluginDataHelper using a query URI, then unwraps
 * the JSON reply into a FavouriteHistoryEntity. The IntDef annotations restrict the option and
 * type arguments to their declared constants at compile time.
 */
package com.calbedor.main.carspeed.storage.provider;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class ProviderUtil {

    private static final String RESULT_CODE = "returncode";
    private static final String RESULT = "result";

    public static final int RESULT_OK = 0;

    @IntDef({TYPE_TYPEID_SERIES, TYPE_TYPEID_SPEC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_TYPEID {
    }

    public final static int TYPE_TYPEID_SERIES = 1;
    public final static int TYPE_TYPEID_SPEC = 2;


    @IntDef({TYPE_OPTIONID_FAVORITE, TYPE_OPTIONID_HISTORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_OPTIONID {
    }

    public final static int TYPE_OPTIONID_FAVORITE = 1;
    public final static int TYPE_OPTIONID_HISTORY = 2;

    public static FavouriteHistoryEntity getFavoriteHistoryData(@TYPE_OPTIONID int optionid, @TYPE_TYPEID int typeid, int count) {
        Uri uri = Uri.parse("autosvideo://car.speed/getfavouritehistory").buildUpon()
                .appendQueryParameter("optionid", String.valueOf(optionid))
                .appendQueryParameter("typeid", typeid + "")
                .appendQueryParameter("count", count + "").build();
        String data = PluginDataHelper.getData(uri);
        FavouriteHistoryEntity entity = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                // getInt throws if "returncode" is absent or not numeric; the catch then prints
                // the trace and the method returns null.
                int returncode = object.getInt(RESULT_CODE);
                if (returncode == RESULT_OK) {
                    entity = new FavouriteHistoryEntity();
                    // Gson maps the "result" object onto the entity's list and type fields by
                    // name.
                    entity = new Gson().fromJson(object.getJSONObject(RESULT).toString(), FavouriteHistoryEntity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity;
    }


}
