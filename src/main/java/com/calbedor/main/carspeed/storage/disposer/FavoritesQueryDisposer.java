/*
 * Lists the favorites of one type as JSON. It parses typeid, reads the entities from
 * FavoritesDb.displayFavoritesData, and maps each one to an object with typeid, action, issync,
 * timestamp, contentid and content. The array is returned under the key list with code 0 and an
 * empty message.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;

import com.calbedor.main.carspeed.storage.FavoritesDb;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesQueryDisposer extends  AbsDisposer{

    @Override
    public String execute(Uri uri){
        String typeIdStr = uri.getQueryParameter("typeid");
        int typeId = 0;

        // A missing or non-numeric typeid returns -2 before the database is touched.
        try{
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-2 , "typeid参数错误").format();
        }

        FavoritesDb favoritesDb =  FavoritesDb.getInstance();
        ArrayList<FavoritesDBEntity> favorites = favoritesDb.displayFavoritesData(typeId);

        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object;
            for (FavoritesDBEntity favoritesDBEntity : favorites) {
                object = new JSONObject();

                // typeid comes from the request rather than the entity, and action is always
                // written as 0.
                object.put("typeid", typeId);
                object.put("action", 0);
                object.put("issync", favoritesDBEntity.getIsSync());
                object.put("timestamp", favoritesDBEntity.getTimestamp());
                object.put("contentid", favoritesDBEntity.getContentId());
                object.put("content", favoritesDBEntity.getContent());

                array.put(object);
            }
            if (array.length() > 0) {
                jsonObject.put("list", array);
                LogUtil.d("hyp" , "FavoritesQueryDisposer: count" +array.length());
            } else {
                // With no rows, the reply has code -1 and an empty {} as its result object, since
                // jsonObject is non-null but has no list key.
                return new DisposerResult(-1 , "暂无收藏数据" , jsonObject).format();
            }
        } catch (JSONException e) {
            // After a JSONException the reply still has code 0 with whatever was added so far.
            e.printStackTrace();
        }

        return  new DisposerResult(0 , "" , jsonObject).format();
    }

}
