/*
 * Saves one favorite from six query parameters and then requests a sync. Parameters are checked in
 * a fixed order, and the first bad one decides the code: typeid -2, issync -3, action -4,
 * timestamp -5, contentid -6, content -5. A valid request is copied into a FavoritesDBEntity and
 * passed to FavoritesDb.insert. A result of 0 triggers
 * FavoritiesServantManager.syncFavoritesRequest with the stored Handler and returns success. Any
 * other result returns -1 without syncing.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.main.carspeed.storage.FavoritesDb;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;

public class FavoritesInsertDisposer extends  AbsDisposer{

    private Handler mHandler;

    public FavoritesInsertDisposer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(Uri uri){
        String typeIdStr = uri.getQueryParameter("typeid");
        String isSyncStr = uri.getQueryParameter("issync");
        String actionStr = uri.getQueryParameter("action");
        String timestamp = uri.getQueryParameter("timestamp");
        String contentIdStr = uri.getQueryParameter("contentid");
        String contentStr = uri.getQueryParameter("content");

        int typeId = 0;
        int isSync = 0;
        int action = 0;
        int contentId = 0;

        // parseInt throws NumberFormatException on a null parameter too, so an absent typeid
        // returns -2.
        try{
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-2 , "typeid参数错误").format();
        }
        try{
            isSync = Integer.parseInt(isSyncStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-3 , "issync参数错误").format();
        }
        try{
            action = Integer.parseInt(actionStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-4 , "action参数错误").format();
        }
        // timestamp and content are only checked for presence and are stored as given, so an empty
        // string passes.
        if(timestamp == null){
            return new DisposerResult(-5 , "timestamp参数错误").format();
        }
        try{
            contentId = Integer.parseInt(contentIdStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-6 , "contentid参数错误").format();
        }
        if(contentStr == null){
            return new DisposerResult(-5 , "content参数错误").format();
        }
        //保存到本地数据库
        FavoritesDb favoritesDb =  FavoritesDb.getInstance();
        FavoritesDBEntity bean = new FavoritesDBEntity();

        bean.setTypeId(typeId);
        bean.setIsSync(isSync);
        bean.setAction(action);
        // The caller's timestamp string is stored as given.
        bean.setTimestamp(timestamp);
        bean.setContentId(contentId);
        bean.setContent(contentStr);
        int result = favoritesDb.insert(bean);

        if(result == 0){
            // Sync runs only after the local insert reports 0.
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            return new DisposerResult(0 , "插入成功").format();
        } else {
            return new DisposerResult(-1 , "插入失败").format();
        }
    }

}
