/*
 * Keeps a local SQLite favorites table, with one row per typeid and contentid pair, plus an action
 * code, a timestamp, a content string and an issync flag. The add, update and delete paths write
 * rows with issync=0 or reset it to 0. The sync reads (getUpReqParam, localUnSyncData) collect
 * those pending rows. updateSyncedListData then sets issync=1, after which deleteBySync and
 * deleteBySyncForType can purge them. Single inserts go through preInsertData first, which caps
 * active rows per type and removes an older row for the same item. Every method shares the one
 * helper returned by getMyDbOpenHelperInstance through the lazily created singleton.
 */
package com.calbedor.main.carspeed.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.carspeed.storage.bean.FavoriteUpParamEntity;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.BaseDB;

import java.util.ArrayList;

public class FavoritesDb extends CarDb {
    /**
     * Cap per typeid, counted only over rows with action=0; preInsertData evicts one row when the
     * count reaches this value.
     */
    private static final int FAVORITES_MAX_ROWCOUNT = 100;
    /**
     * Date-time pattern; stored as text in this form, timestamps sort chronologically in the
     * "order by timestamp" queries.
     */
    public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "FavoritesDb";
    private static FavoritesDb sFavoritesDbSingleton;
 
    /**
     * Typeid values 1 and 2; updateSyncedListData with list code 12 covers both of them together.
     */
    public static final int SERIES_TYPE = 1;
    public static final int SPEC_TYPE = 2;
    
    /**
     * 获取收藏的数据库操作对象
     *
     * @return 返回FavoritesDb对象
     */
    public synchronized static FavoritesDb getInstance() {
        // Lazy creation inside a synchronized static method, so concurrent first calls still
        // produce a single instance.
        if (sFavoritesDbSingleton == null) {
            sFavoritesDbSingleton = new FavoritesDb();
        }
        return sFavoritesDbSingleton;
    }
    
    /**
     * Returns 0 on success and 1 when the insert throws SQLException. The trimming and dedup done
     * by preInsertData run outside the try and outside any transaction, so rows they delete stay
     * deleted even if this insert then fails.
     */
    public int insert(FavoritesDBEntity fadbEntity) {
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
    	preInsertData(fadbEntity);
        int reval = 0;
        try {
            // The six values bind to the placeholders in the column order listed; _id is not
            // supplied, so searchOver's "oldest" means the lowest database-assigned _id.
            db.execSQL("insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)", new Object[]{ fadbEntity.getTypeId(),fadbEntity.getIsSync(), fadbEntity.getAction(),
                    fadbEntity.getTimestamp(), fadbEntity.getContentId(), fadbEntity.getContent() });
        } catch (SQLException e) {
            reval = 1;
            LogUtil.d(TAG, "message in insert:"+e.getMessage());
        }
        return reval;
    }
    
    /**
     * A null or empty list is a no-op. Unlike insert, this skips preInsertData, so it applies
     * neither the 100-row cap nor the removal of duplicates.
     */
    public void insertList(ArrayList<FavoritesDBEntity> fadbEntitylist) throws SQLException {
        if (fadbEntitylist == null || fadbEntitylist.size() <= 0) {
            return;
        }
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        // All rows commit together. An SQLException from any row propagates to the caller, and
        // because setTransactionSuccessful was never reached, endTransaction rolls back every row
        // inserted so far.
        db.beginTransaction();
        try {
            FavoritesDBEntity _FavoritesDBEntity;
            for (int i = 0; i < fadbEntitylist.size(); i++) {
                _FavoritesDBEntity = fadbEntitylist.get(i);
                db.execSQL("insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)", new Object[]{_FavoritesDBEntity.getTypeId(),_FavoritesDBEntity.getIsSync(), _FavoritesDBEntity.getAction(),
                        _FavoritesDBEntity.getTimestamp(),_FavoritesDBEntity.getContentId(), _FavoritesDBEntity.getContent() });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * 删除收藏的数据
     * @param typeid
     * @param contentid
     * @return 如果删除失败，则返回1，否则为0
     */
    public int delete(int typeid,int contentid) {
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        int reval = 0;
        try {
            // Bind order is contentid then typeid, matching the placeholders in that order. This
            // removes the row whatever its action or sync state.
            db.execSQL("delete from favorites where contentid=? and typeid =?", new String[]{String.valueOf(contentid),String.valueOf(typeid)});
        } catch (SQLException e) {
            reval = 1;
            LogUtil.d(TAG, "message in deleteOldData:"+e.getMessage());
        }
        return reval;
    }
    
    
    /**
     * 
      *@功能描述：删除本地收藏的已同步的数据
       */
    public  void   deleteBySync(){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
        	// Removes rows of every typeid already confirmed as uploaded; pending rows (issync=0)
        	// are kept. Failures are only logged.
        	db.execSQL("delete from favorites where issync=1");
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in deleteBySync:"+e.getMessage());
        }
       
    }
    
    public  void   deleteBySyncForType(int typeid){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
        	// Same purge as deleteBySync, limited to one typeid.
        	db.execSQL("delete from favorites where issync=1 and typeid=?", new String[]{String.valueOf(typeid)});
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in deleteBySync:"+e.getMessage());
        }
       
    }
    
    
    
    
    /**
     * 
      *@功能描述：按typeid和contentid更新action和时间，并标记为未同步
     * @param fadbEntity
     * @return 返回值0表示成功；1表示失败；
       */
    public int  updateSyncById(FavoritesDBEntity fadbEntity){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        int reval = 0;
        try {
        	// Resetting issync to 0 puts the row back into the pending set read by getUpReqParam
        	// and counted by localUnSyncData.
        	db.execSQL("update  favorites set action=? , issync=0 , timestamp=? where  typeid =? and contentid=?", new Object[]{ fadbEntity.getAction(),
        			fadbEntity.getTimestamp(),fadbEntity.getTypeId(),fadbEntity.getContentId() });
        } catch (SQLException e) {
            reval = 1;
            LogUtil.d(TAG, "message in updateSyncData:"+e.getMessage());
        }
       return reval;
    }
    public int  updateSyncByType(FavoritesDBEntity fadbEntity){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        int reval = 0;
        try {
        	// Marks every row of this typeid with action=1 and pending sync in one statement. Rows
        	// with action=1 then drop out of displayFavoritesData, isExistFavorite and the cap
        	// count in getCount.
        	db.execSQL("update favorites set action=1 , issync=0 , timestamp=? where  typeid =?", new Object[]{
        			fadbEntity.getTimestamp(),fadbEntity.getTypeId() });
        } catch (SQLException e) {
            reval = 1;
            LogUtil.d(TAG, "message in updateSyncData:"+e.getMessage());
        }
       return reval;
    }
    
    /**
     * 
      *@功能描述：- 根据listtypeid 将对应typeid的数据置为issync=1
       */
    public void  updateSyncedListData(int listtypeid) throws SQLException{
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		// List code 12 stands for typeids 1 and 2, and 345789 for typeids 3, 4, 5, 7, 8 and 9. Any
		// other value is treated as a single typeid, so passing 3 only marks typeid 3.
		if(listtypeid == 12){
			db.execSQL("update  favorites set issync=1  where  typeid in (1,2)");
		}else if(listtypeid == 345789){
			db.execSQL("update  favorites set issync=1  where  typeid in(3,4,5,7,8,9)");
		}else{
			db.execSQL("update  favorites set issync=1  where  typeid=?",new String[]{String.valueOf(listtypeid)});
    	}
    }
    
  
    /**
     * 
      *@功能描述：统计本地没有同步数据的条数
     * @return 返回本地没有同步数据的条数
       */
    
    public int localUnSyncData() {
 		// Counts pending rows across all typeids and returns 0 if the query fails. A count query
 		// yields one row, so the loop assigns once.
 		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        int reval = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) from favorites where issync =0 ", null);
            while (cursor.moveToNext()) {
                reval = cursor.getInt(0);
            }
            // The cursor is closed here on success; the finally block closes it only when an
            // exception skipped this line.
            cursor.close();
        } catch (SQLException e) {
        	LogUtil.d(TAG, "message in localUnSyncData:"+e.getMessage());
        }finally  {
      	  if (cursor != null && !cursor.isClosed()) { 
                cursor.close();
             }

        }
		return reval;
    }
    

    /**
     * Returns only rows with action=0 for the type, newest timestamp first. On a query error it
     * returns whatever was read before the failure, possibly an empty list, and never null.
     */
    public ArrayList<FavoritesDBEntity> displayFavoritesData(int typeid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoritesDBEntity> favoritesDbList = new ArrayList<FavoritesDBEntity>();
        Cursor cursor = null;
        try {
            FavoritesDBEntity favoritesDb;
            cursor = db
                    .rawQuery(
                            "select typeid,issync,action,timestamp,contentid,content from favorites where action =0 and typeid =? order by timestamp desc ",
                            new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                favoritesDb = new FavoritesDBEntity();
                favoritesDb.setTypeId(cursor.getInt(0));
                favoritesDb.setIsSync(cursor.getInt(1));
                favoritesDb.setAction(cursor.getInt(2));
                favoritesDb.setTimestamp(cursor.getString(3));
                favoritesDb.setContentId(cursor.getInt(4));
                favoritesDb.setContent(cursor.getString(5));
                favoritesDbList.add(favoritesDb);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in displayFavoritesData:"+e.getMessage());
        }finally  {
      	  if (cursor != null && !cursor.isClosed()) { 
                cursor.close();
             }
        }
        return favoritesDbList;
    }
    
    /**
     * Synchronized on the singleton, so it serialises only with other synchronized instance
     * methods such as migrationFavoritesData, not with the other writers. Returns 1 on
     * SQLException, otherwise 0, even when no row matches.
     */
    public synchronized int updateContent(String content, int typeid, int contentid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        int reval = 0;
        try {
            db.execSQL("update favorites set content=? where typeid =? and contentid=?", new Object[]{content, typeid, contentid});
        } catch (SQLException e) {
            reval = 1;
            LogUtil.d(TAG, "message in updateSyncData:"+e.getMessage());
        }
        return reval;
    }
    
    /**
     * 
      *@功能描述：同步使用
     * @param typeid
     * @return
       */
    public ArrayList<FavoriteUpParamEntity> getUpReqParam(int typeid) {
        // Builds the upload payload for one typeid from pending rows only (issync=0): action,
        // timestamp and contentid are mapped to action, time and id.
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoriteUpParamEntity> favoritesParamEntity = new ArrayList<FavoriteUpParamEntity>();
        FavoriteUpParamEntity favorites;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select action,timestamp,contentid from favorites where issync=0 and typeid =?", new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                favorites = new FavoriteUpParamEntity();
                favorites.setAction(cursor.getInt(0));
                favorites.setTime(cursor.getString(1));
                favorites.setId(cursor.getInt(2));
                favoritesParamEntity.add(favorites);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in getUpReqParam:"+e.getMessage());
        }finally  {
         	  if (cursor != null && !cursor.isClosed()) { 
                   cursor.close();
           }

         }
        return favoritesParamEntity;
    }  
    /**
     * Same mapping as getUpReqParam but over every row of the typeid regardless of sync state, and
     * it also copies issync into each entry.
     */
    public ArrayList<FavoriteUpParamEntity> getUpReqParam1(int typeid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoriteUpParamEntity> favoritesParamEntity = new ArrayList<FavoriteUpParamEntity>();
        FavoriteUpParamEntity favorites;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select action,timestamp,contentid,issync from favorites where typeid =?", new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                favorites = new FavoriteUpParamEntity();
                favorites.setAction(cursor.getInt(0));
                favorites.setTime(cursor.getString(1));
                favorites.setId(cursor.getInt(2));
                favorites.setIissync(cursor.getInt(3));
                favoritesParamEntity.add(favorites);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in getUpReqParam:"+e.getMessage());
        }finally  {
      	  if (cursor != null && !cursor.isClosed()) { 
                cursor.close();
             }

        }
        return favoritesParamEntity;
    }
    /**
     * 
      *@功能描述：判断是否有这条收藏数据存在
     * @param contentid
     * @param typeid
     * @return  有则返回true，否则false
       */
    public boolean isExistData(int contentid,int typeid){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
    	Cursor cursor = null;
    	boolean exists = false;
    	try {
			// Matches any action value, so a row marked with action=1 still counts as existing;
			// contrast isExistFavorite.
			cursor = db.rawQuery("select contentid from favorites where contentid=? and typeid=?", new String[]{String.valueOf(contentid),String.valueOf(typeid)});
			// Any single row sets the flag; further rows do not change the result.
			while(cursor.moveToNext()){
				exists = true;
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.d(TAG, "message in isExistOldData:"+e.getMessage());
		}finally  {
       	  if (cursor != null && !cursor.isClosed()) { 
                 cursor.close();
              }
         }
		return exists;
    }
    
    
    /**
     * 判断是否已经进行过收藏(action=0)
     * @param contentid
     * @param typeid
     * @return 存在，则返回true；否则返回false
       */
    public boolean isExistFavorite(int contentid,int typeid){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
    	Cursor cursor = null;
    	boolean exists = false;
    	try {
			// Adds action=0 to the isExistData query, so only active favorites return true.
			cursor = db.rawQuery("select contentid from favorites where action =0 and contentid=? and  typeid=?", new String[]{String.valueOf(contentid),String.valueOf(typeid)});
			while(cursor.moveToNext()){
				exists = true;
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.d(TAG, "message in isExist:"+ e.getMessage());
		}finally  {
       	  if (cursor != null && !cursor.isClosed()) { 
                 cursor.close();
              }
         }
		return exists;
    }
    
    
    /** 功能描述：插入数据前进行预处理工作
     * @param faDbEntity
     */
    private void preInsertData(FavoritesDBEntity faDbEntity) {
    	int typeid = faDbEntity.getTypeId();
    	int contentid = faDbEntity.getContentId();
        // Example: with 100 active rows of this typeid, count=100 reaches the cap. The row with
        // the lowest _id is deleted and the caller's insert brings the count back to 100.
        int count = getCount(typeid);
        if (count >= FAVORITES_MAX_ROWCOUNT){
            String id = searchOver(typeid);
            // searchOver keeps its initial value when no active row exists, in which case nothing
            // is evicted.
            if (!id.equals("")){
                deleteByid(id);
            }
        }
        // Any earlier row for the same item is removed so the insert that follows leaves exactly
        // one row per pair. If that row was also the evicted one, this check finds nothing.
        if (isExistData(contentid, typeid)) {
            delete(typeid,contentid);
        }
    }
    
    
    private int getCount(int typeid){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        int reval = 0;
        try {
            // count(1) with action=0 ignores rows with other action values, so they never trigger
            // the cap.
            cursor = db.rawQuery("select count(1) from favorites where action =0 and typeid=? ", new String[]{(""+typeid)});
            while (cursor.moveToNext()) {
                reval = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "message in getCount:"+e.getMessage());
        } finally  {
        	  if (cursor != null && !cursor.isClosed()) { 
                  cursor.close();
               }
         }
        return reval;
    }
    
    private String searchOver(int typeid){
    	String id = "";
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            // "limit 0,1" takes the first row in ascending _id order, which is the lowest _id
            // among active rows of the type.
            cursor = db.rawQuery("select _id from favorites where typeid=? and action =0 order by _id asc limit 0,1", new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                id = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "message in searchOver:"+e.getMessage());
        }finally  {
       	  if (cursor != null && !cursor.isClosed()) { 
                 cursor.close();
              }

        }
        return id;
    }
    
    
    private void deleteByid(String id){
    	SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            // Deletes by primary key. Errors are logged and swallowed, so preInsertData continues
            // either way.
            db.execSQL("delete from favorites where _id=?", new String[]{id});
        } catch (Exception e) {
            LogUtil.d(TAG, "message in deleteByid:"+e.getMessage());
        }
    }

    
    /**
     * 
      *@功能描述：删除history表
     * @return 如果执行失败，返回1，否则返0
       */
    public int dropFavoritesDb() {
        // Returns 1 when the drop throws SQLException, otherwise 0.
        SQLiteDatabase db =  getMyDbOpenHelperInstance().getWritableDatabase();
        int reval = 0;
        try {
            db.execSQL("drop table history");
        } catch (SQLException e) {
            reval = 1;
            LogUtil.d(TAG, "message in dropFavoritesDb:"+e.getMessage());
        }
        return reval;
    }
    
    
    /**
     * 将旧库中的收藏数据迁移到新库
     * @return 成功返回0，失败返回-1
     */
    public synchronized int migrationFavoritesData() {
    	// Reads from the database behind BaseDB's helper and writes through CarDb's helper; the
    	// two static calls select different databases.
    	SQLiteDatabase oldDb = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
    	SQLiteDatabase newDb = CarDb.getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        int reval = -1;
        try {
            // Only rows with ishistory=0 and isnewdata=1 are copied. The ishistory and isnewdata
            // columns are read, but only indices 0 and 2 to 6 are inserted.
            cursor = oldDb.rawQuery(
                            "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =0 and isnewdata =1 order by timestamp desc ",
                            null);
            // The transaction starts after the query is opened, so all copied rows commit or roll
            // back together on the new database.
            newDb.beginTransaction();
            while (cursor.moveToNext()) {
            	// Goes straight to execSQL, bypassing preInsertData, so the migration applies
            	// neither the cap nor duplicate removal.
            	newDb.execSQL("insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)", new Object[]{cursor.getInt(0) ,cursor.getInt(2),cursor.getInt(3),
            			cursor.getString(4), cursor.getInt(5),cursor.getString(6) });
            }
            cursor.close();
            newDb.setTransactionSuccessful();

        } catch (SQLException e) {
            LogUtil.d(TAG, "DataMigration in migrationFavoritesData:"+e.getMessage());
            // On SQLException the transaction is ended without being marked successful, which
            // rolls back the inserts, and -1 is returned. The finally block still closes the
            // cursor.
            if (newDb.inTransaction()) {
                newDb.endTransaction();
            }
            return reval;
        } finally {
      	  if (cursor != null && !cursor.isClosed()) { 
              cursor.close();
           }

        }
        // Reached only on success; ending the transaction after setTransactionSuccessful commits
        // the copied rows before returning 0.
        newDb.endTransaction();
        return 0;
    }

}
