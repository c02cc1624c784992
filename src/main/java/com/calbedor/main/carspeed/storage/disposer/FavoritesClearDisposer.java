/*
 * Clears favorites through FavoritesDb.deleteBySync, ignoring the Uri. It reports code 0 without
 * checking any outcome from the database call.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;

import com.calbedor.main.carspeed.storage.FavoritesDb;

public class FavoritesClearDisposer extends  AbsDisposer{

    @Override
    public String execute(Uri uri){
        //删除收藏
        FavoritesDb favoritesDb =  FavoritesDb.getInstance();
        favoritesDb.deleteBySync();

        return new DisposerResult(0 , "删除成功" , null).format();
    }
}
