/*
 * Serves favourites operations through getType instead of the standard CRUD methods: the request
 * URI is matched against a fixed set of paths, handed to a disposer for that path, and the
 * disposer's string result is returned to the caller. Insert, update and delete are skipped while
 * a sync is in progress. A volatile flag tracks that sync state and is set by a main-thread
 * handler on messages 110, 111 and 112. The same handler is given to the write disposers. All
 * dispatch runs under one static lock, and every write or clear is followed by a change
 * notification on the garage-count URI.
 */
package com.calbedor.main.carspeed.storage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.main.carspeed.storage.disposer.DisposerResult;
import com.calbedor.main.carspeed.storage.disposer.FavoritesClearDisposer;
import com.calbedor.main.carspeed.storage.disposer.FavoritesDeleteDisposer;
import com.calbedor.main.carspeed.storage.disposer.FavoritesInsertDisposer;
import com.calbedor.main.carspeed.storage.disposer.FavoritesIsExistDisposer;
import com.calbedor.main.carspeed.storage.disposer.FavoritesQueryDisposer;
import com.calbedor.main.carspeed.storage.disposer.FavoritesUpdateContentDisposer;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.main.carspeed.util.LogUtil;

public class FavoritesProvider extends ContentProvider {


    /*收藏表*/
    public static final int INSERT_FAVORITES_TYPE = 1;//保存收藏
    public static final int DELETE_FAVORITES_TYPE = 2;//删除收藏
    public static final int UPDATE_FAVORITES_CONTENT_TYPE = 3;//修改收藏内容
    public static final int QUERY_FAVORITES_TYPE = 4;//查询收藏内容
    public static final int QUERY_FAVORITES_ISEXIST_TYPE = 5;//查询数据是否存在收藏表
    public static final int CLEAR_FAVORITES_TYPE = 6;//清空收藏

    /*访问数据库线程之间的同步锁*/
    private static Object lock = new Object();

    /*支持URI分段*/
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TAG = "FavoritesProvider";

    /**
     * Callers must combine this authority with one of the paths registered below; any other URI
     * produces the -1 failure result.
     */
    public static final String AUTHORITY = "com.autosvideo.car.data.favorites.speed";

    static {
        /*收藏表*/
        uriMatcher.addURI(AUTHORITY, "insertfavoritesdata", INSERT_FAVORITES_TYPE);//保存收藏
        uriMatcher.addURI(AUTHORITY, "deletefavorites", DELETE_FAVORITES_TYPE);//删除收藏

        uriMatcher.addURI(AUTHORITY, "updatefavoritescontent", UPDATE_FAVORITES_CONTENT_TYPE);//修改收藏内容

        uriMatcher.addURI(AUTHORITY, "getfavoritesdata", QUERY_FAVORITES_TYPE);//查询收藏内容
        uriMatcher.addURI(AUTHORITY, "getfavoritesisexist", QUERY_FAVORITES_ISEXIST_TYPE);//查询收藏是否存在，如果存在，则取出相关内容信息

        uriMatcher.addURI(AUTHORITY,"clearfavorites", CLEAR_FAVORITES_TYPE);//清空收藏
    }

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    /**
     * Volatile because mHandler writes it on the main thread while getType reads it on whatever
     * thread calls the provider.
     */
    private volatile boolean isSyncing=false;


    /**
     * Bound to the main looper, so messages are handled on the main thread whichever thread sends
     * them. Messages 112 and 111 clear the flag, 110 sets it, and any other code leaves it as it
     * was.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

            switch(msg.what){
                case 112://同步成功
                    isSyncing=false;
                    int syncType=msg.arg1;

                    break;

                case 111://同步失败

                    isSyncing=false;

                    break;

                case 110://同步开始

                    isSyncing=true;

                    break;

                default:
                    break;

            }

            LogUtil.d("hyp","handleMessage  isSyncing:"+isSyncing+"  msg.what"+msg.what);

        }
    };

    @Override
    public String getType(Uri uri) {
        LogUtil.d(TAG, "getType Uri:" + uri);
        synchronized (lock) {
            switch (uriMatcher.match(uri)) {

                case INSERT_FAVORITES_TYPE:
                    // For example, if message 110 has arrived and neither 111 nor 112 has followed
                    // it, this check fails and the caller gets the "操作失败" result.
                    if(!isSyncing){
                        String insertResult = new FavoritesInsertDisposer(mHandler).execute(uri);
                        // Sent only after the disposer returns, so observers of the garage-count
                        // URI reload after the write has run.
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return insertResult;
                    }
                    break;
                case UPDATE_FAVORITES_CONTENT_TYPE:

                    if(!isSyncing){
                        String updateResult = new FavoritesUpdateContentDisposer(mHandler).execute(uri);
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return updateResult;
                    }

                    break;

                case DELETE_FAVORITES_TYPE:
                    if(!isSyncing){
                        String deleteResult = new FavoritesDeleteDisposer(mHandler).execute(uri);
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return deleteResult;
                    }
                    break;

                case QUERY_FAVORITES_TYPE:

                    return new FavoritesQueryDisposer().execute(uri);

                case QUERY_FAVORITES_ISEXIST_TYPE:
                    return new FavoritesIsExistDisposer().execute(uri);

                case CLEAR_FAVORITES_TYPE:
                    // Unlike the other writes, clear does not check isSyncing and its disposer
                    // gets no handler.
                    String clearResult = new FavoritesClearDisposer().execute(uri);
                    DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                    return clearResult;
                default:
                    break;

            }
            // Reached for unmatched URIs and for writes that were skipped during a sync.
            return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
        }
    }

    /**
     * None of the standard entry points does any work: delete and update return -1, while insert
     * and query return null. All operations go through getType.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return -1;
    }


}
