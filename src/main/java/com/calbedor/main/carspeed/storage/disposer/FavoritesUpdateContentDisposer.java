/*
 * Replaces the content text of one favorite, found by typeid and contentid, and then requests a
 * sync. The bad-parameter codes are typeid -2, contentid -3 and content -4.
 * FavoritesDb.updateContent returning 0 triggers FavoritiesServantManager.syncFavoritesRequest
 * with the stored Handler and a success reply. Any other value returns -1 without syncing.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.main.carspeed.storage.FavoritesDb;

public class FavoritesUpdateContentDisposer extends  AbsDisposer{

    private Handler mHandler;

    public FavoritesUpdateContentDisposer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(Uri uri){
        String typeIdStr = uri.getQueryParameter("typeid");
        String contentIdStr = uri.getQueryParameter("contentid");
        String contentStr = uri.getQueryParameter("content");

        int typeId = 0;
        int contentId = 0;

        // parseInt throws NumberFormatException for null as well, so missing parameters return
        // their error codes.
        try{
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-2 , "typeid参数错误").format();
        }
        try{
            contentId = Integer.parseInt(contentIdStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-3 , "contentid参数错误").format();
        }
        // Only presence is checked, so an empty content string is accepted and stored.
        if(contentStr == null){
            return new DisposerResult(-4 , "content参数错误").format();
        }
        //保存到本地数据库
        FavoritesDb favoritesDb =  FavoritesDb.getInstance();
        // Arguments are passed as content, type id, content id.
        int result = favoritesDb.updateContent(contentStr, typeId, contentId);

        if(result == 0){
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            return new DisposerResult(0 , "更新收藏成功").format();
        } else {
            return new DisposerResult(-1 , "更新收藏失败").format();
        }
    }

}
