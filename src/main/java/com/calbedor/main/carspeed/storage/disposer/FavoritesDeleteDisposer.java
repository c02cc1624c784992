/*
 * Handles a favorites delete request from the typeid and contentid query parameters. It builds an
 * entity with action 1 and passes it to an update call on FavoritesDb, by content id or by type.
 * When the database reports 0, it asks FavoritiesServantManager to sync favorites through the
 * Handler given at construction.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.main.carspeed.storage.FavoritesDb;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;

public class FavoritesDeleteDisposer extends  AbsDisposer{

    /**
     * Passed to the sync request after a successful change.
     */
    private Handler mHandler;

    public FavoritesDeleteDisposer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(Uri uri){
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");
        int intTypeId = 0;
        int intContentId = 0;
        
        // Integer.parseInt also throws NumberFormatException for a missing (null) parameter, so a
        // missing typeid returns -2.
        try{
            intTypeId = Integer.parseInt(typeId);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-2 , "typeid参数错误").format();
        }
        // contentid must parse even when deleting by type, so a caller must send contentid=0 to
        // delete by type.
        try{
            intContentId = Integer.parseInt(contentId);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-6 , "contentid参数错误").format();
        }

        //删除收藏
        FavoritesDb favoritesDb =  FavoritesDb.getInstance();

        int result = -1;
        FavoritesDBEntity bean = new FavoritesDBEntity();
        bean.setTypeId(intTypeId);
        bean.setContentId(intContentId);
        // The entity is written through an update call with action 1, not removed directly.
        bean.setAction(1);
        //按id删除
        if(intContentId != 0){
            // A nonzero content id takes priority. typeid=3&contentid=7 updates by id,
            // typeid=3&contentid=0 updates by type, and both zero returns -1.
            result = favoritesDb.updateSyncById(bean);
            //按type删除
        } else if (intTypeId != 0){
            result = favoritesDb.updateSyncByType(bean);
            //参数错误
        } else {
            return new DisposerResult(-1 , "删除收藏传入的参数错误!").format();
        }

        if(result == 0){
            // Sync is requested only when the local write returned 0.
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            return new DisposerResult(0 , "删除成功" , null).format();
        } else {
            return new DisposerResult(-1 , "删除失败" , null).format();
        }
    }

}
