/*
 * Keeps HTTP response bodies in the httpcache SQLite table through the shared PluginDbOpenHelper,
 * keyed by url, with a time string and an int flag. Reads use the last matching row. When
 * CacheTimeConfig lists the url and the stored time plus that lifetime has passed, the entry is
 * treated as expired. SQL errors are caught and logged, so callers get null or default results
 * rather than exceptions. One lazily created instance is shared through getInstance.
 */
package com.calbedor.mainlib.common.net;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.uikit.utils.LogUtil;

public class HttpCacheDb extends PluginDB {
    private static final String TAG = "HttpCacheDb";
    private static HttpCacheDb mHttpCacheDb;
    private HttpCacheDb() {
    }
    public static synchronized HttpCacheDb getInstance() {
        if (mHttpCacheDb == null) {
            mHttpCacheDb = new HttpCacheDb();
        }
        return mHttpCacheDb;
    }
    /**
     * A plain insert: a repeated url is not replaced here, and search or searchTimestamp keep
     * whichever matching row the cursor returns last.
     */
    public void add(String url, String content,String timestamp,int flag) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
        try {
            db.execSQL("insert into httpcache(url, content,time,flag) values(?, ? ,?,?)", new Object[] { url, content,timestamp,flag });
        } catch (Exception e) {
            LogUtil.d(TAG,"Exception in add:"+e.getMessage());
        }
    }
    /**
     * Inserts with flag 0, so these rows survive deletebyFlag, which removes only rows with flag
     * 1.
     */
    public void add(String url, String content,String timestamp) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
        try {
            db.execSQL("insert into httpcache(url, content,time,flag) values(?, ? ,?,?)", new Object[] { url, content,timestamp,0 });
        } catch (Exception e) {
            LogUtil.d(TAG,"Exception in add:"+e.getMessage());
        }
    }

    public void delete(String url) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
        try {
            db.execSQL("delete from httpcache where url=?", new String[] { url });
        } catch (Exception e) {
            LogUtil.d(TAG,"Exception in delete:"+e.getMessage());
        }
    }

    /**
     * Returns {url, content, time, flag}; every slot stays null when no row matches.
     */
    public String[] search(String url) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getReadableDatabase();
        Cursor cursor = null;
        String[] content = new String[4];
        try {
            cursor = db.rawQuery("select url,content,time,flag from httpcache where url = ?", new String[] { url });
            while (cursor.moveToNext()) {
                content[0] = cursor.getString(0);
                content[1] = cursor.getString(1);
                content[2] = cursor.getString(2);
                content[3] = cursor.getInt(3) + "";
            }
            cursor.close();
            //缓存过期判断
            if (content[2] != null && url != null) {
                if (CacheTimeConfig.CACHE_REQ_MAP.containsKey(url)) {
                    // time must be epoch ms as decimal text. Example: MyInfoRequest stored at 1000
                    // expires once now passes 1000 + 86400000, and then only content is nulled
                    // while url, time and flag are kept. Non-numeric text throws
                    // NumberFormatException, which is caught, and the array is returned as filled
                    // so far.
                    if (System.currentTimeMillis() > Long.parseLong(content[2]) + CacheTimeConfig.CACHE_REQ_MAP.get(url)) {
                        content[1] = null;
                    }
                }
            }
            return content;
        } catch (Exception e) {
            LogUtil.d(TAG,"Exception in update:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return content;
    }
    /**
     * Uses the same lookup and expiry rule as search, but returns null for an expired entry and
     * the raw time string otherwise.
     */
    public String searchTimestamp(String url) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getReadableDatabase();
        Cursor cursor = null;
        String content = null;
        try {
            cursor = db.rawQuery("select time from httpcache where url = ?", new String[] { url });
            while (cursor.moveToNext()) {
                content = cursor.getString(0);
            }
            cursor.close();
            //缓存过期判断
            if (content != null && url != null) {
                if (CacheTimeConfig.CACHE_REQ_MAP.containsKey(url)) {
                    if (System.currentTimeMillis() > Long.parseLong(content) + CacheTimeConfig.CACHE_REQ_MAP.get(url)) {
                        return null;
                    }
                }
            }
            return content;
        } catch (Exception e) {
            LogUtil.e(TAG,"Exception in update:"+e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return content;
    }

    /**
     * Locks on the shared instance and returns 0 when the query fails.
     */
    public int getCount() {
        synchronized (this) {
            SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
            Cursor cursor = null;
            int count = 0;
            try {
                cursor = db.rawQuery("select count(*) from httpcache ", null);
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                return count;
            } catch (Exception e) {
                LogUtil.d(TAG,"Exception in getCount:"+e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return count;
        }
    }

    /**
     * Removes every row with flag 1; only SQLException is caught here.
     */
    public void deletebyFlag() {
        try {
            SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
            db.execSQL("delete from httpcache where flag=1");
        } catch (SQLException e) {
            LogUtil.d(TAG,"Exception in deletebyFlag:"+e.getMessage());
        }
    }}
