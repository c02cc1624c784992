/*
 * Reports whether a favorite exists for the given typeid and contentid. It parses both parameters,
 * asks FavoritesDb.isExistFavorite, and returns code 0 with {"isexist": true or false} in the
 * result.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;

import com.calbedor.main.carspeed.storage.FavoritesDb;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesIsExistDisposer extends  AbsDisposer{

    @Override
    public String execute(Uri uri){
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");
        int intTypeId = 0;
        int intContentId = 0;
        
        try{
            // A missing or non-numeric typeid returns -2, and contentid returns -6 the same way.
            intTypeId = Integer.parseInt(typeId);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-2 , "typeid参数错误").format();
        }
        try{
            intContentId = Integer.parseInt(contentId);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-6 , "contentid参数错误").format();
        }

        //查询本地数据库
        FavoritesDb favoritesDb =  FavoritesDb.getInstance();
        // The argument order is content id first, then type id.
        boolean isExistFavorite = favoritesDb.isExistFavorite(intContentId , intTypeId);

        JSONObject result = new JSONObject();;
        // With a boolean value, put is expected to succeed, so the catch only logs.
        try {
            result.put("isexist" , isExistFavorite);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new DisposerResult(0 , "查询成功" , result).format();
    }

}
