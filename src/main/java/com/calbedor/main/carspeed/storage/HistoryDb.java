/*
 * Keeps a capped browsing history in a SQLite table named histories, one row per type id and
 * content id, with a content string and a timestamp string. Single inserts first go through
 * preInsertData, which deletes the smallest-_id row of that type once it holds 20 rows and removes
 * any earlier row for the same content, so a re-viewed item appears once. Reads return one type's
 * rows ordered by timestamp, newest first. The migration part reads an older histories layout into
 * HistoryEntity objects and rewrites them as JSON content. It also copies history rows from a
 * favorites table in the BaseDB database into this one. Most methods catch errors, log them and
 * return a status code instead of throwing.
 */
package com.calbedor.main.carspeed.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.Spec;
import com.calbedor.main.carspeed.storage.bean.HistoriesDBEntity;
import com.calbedor.main.carspeed.storage.bean.HistoryEntity;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Each method asks getMyDbOpenHelperInstance for its database on every call rather than keeping
 * one in a field.
 */
public class HistoryDb extends CarDb{
	/**
	 * Pattern importHistory uses to format timestamps; its fixed-width fields make the text order
	 * of the timestamp column match time order for those rows.
	 */
	public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";
	private static final String TAG = "HistoryDb";
	/**
	 * Created lazily by getInstance; the synchronized method stops two first callers from each
	 * creating an instance.
	 */
	private static HistoryDb sFavoritesDbSingleton;
	/**
	 * Values stored in the typeid column; importHistory chooses Spec or Series conversion by them.
	 */
	public static final int SPEC_TYPE=2;
	public static final int SERIES_TYPE=1;
	
	public synchronized static HistoryDb getInstance() {
		if (sFavoritesDbSingleton == null) {
			sFavoritesDbSingleton = new HistoryDb();
		}
		return sFavoritesDbSingleton;
	}
	
	/**
	 * Returns 0 on success and 1 on SQLException. preInsertData runs before the try and outside
	 * any transaction, so its deletions stay even if the insert fails. Example: type 1 holds 20
	 * rows and content 7 is among them; the smallest-_id row goes (19), the old row for 7 goes
	 * (18), and the insert makes 19.
	 */
	public int insert(HistoriesDBEntity fadbEntity) {
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		int result = 0;
		preInsertData(fadbEntity);
		try {
			sqLiteDatabase.execSQL(
					"insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)", new Object[] {
							fadbEntity.getTypeId(), fadbEntity.getTimestamp(),
							fadbEntity.getContentId(),fadbEntity.getContent()});
		} catch (SQLException e) {
			result = 1;
			LogUtil.d(TAG,"message in insert:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 插入对象 list
	 * 
	 * @param fadbEntitylist
	 * @throws SQLException
	 */
	public void insertList(ArrayList<HistoriesDBEntity> fadbEntitylist) throws SQLException{
		// A null or empty list does nothing. These inserts skip preInsertData, so neither the cap
		// nor the duplicate removal applies, and an SQLException reaches the caller.
		if(fadbEntitylist!=null && fadbEntitylist.size()>0){
			SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			try {
				for (int i = 0; i < fadbEntitylist.size(); ++i) {
					HistoriesDBEntity fadbEntity = fadbEntitylist.get(i);
					sqLiteDatabase
							.execSQL(
									"insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)",
									new Object[] {
											fadbEntity.getTypeId(), fadbEntity.getTimestamp(),
											fadbEntity.getContentId(),fadbEntity.getContent() });
				}
				// Reached only after every row is inserted; if any execSQL throws, finally ends
				// the transaction without this mark and all rows of the batch are rolled back.
				sqLiteDatabase.setTransactionSuccessful();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		}
	}

	
	/***
	 * 删除数据
	 * 
	 * @param contentid
	 * @param typeid
	 */
	public void deleteOldData(int contentid,int typeid){
		// Removes every row matching both ids; failures are only logged, so callers cannot tell
		// whether rows were deleted.
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			sqLiteDatabase.execSQL(
					"delete from histories where contentid=? and typeid =?",
					new String[] {String.valueOf(contentid),String.valueOf(typeid)});
		} catch (SQLException e) {
			LogUtil.d(TAG,"message in deleteOldData:" + e.getMessage());
		}
	}


	/**
	 * Same query as displayHistoryData, but on SQLException this returns null rather than the list
	 * built so far, so callers must check for null.
	 */
	public ArrayList<HistoriesDBEntity> displayFavoritesData(int typeid) {
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		ArrayList<HistoriesDBEntity> historiesDBEntities = new ArrayList<HistoriesDBEntity>();
		Cursor queryCursor = null;
		try {
			queryCursor = sqLiteDatabase.rawQuery("select typeid,timestamp,contentid,content from histories where typeid =? order by timestamp desc ",
					new String[] { String.valueOf(typeid) });
			while (queryCursor.moveToNext()) {
				HistoriesDBEntity fadbEntity = new HistoriesDBEntity();
				fadbEntity.setTypeId(queryCursor.getInt(0));
				fadbEntity.setTimestamp(queryCursor.getString(1));
				fadbEntity.setContentId(queryCursor.getInt(2));
				fadbEntity.setContent(queryCursor.getString(3));
				historiesDBEntities.add(fadbEntity);
			}
			// The cursor is also closed in finally; the isClosed check there keeps it from being
			// closed twice.
			queryCursor.close();
			return historiesDBEntities;
		} catch (SQLException e) {
			LogUtil.d(TAG, "message in displayFavoritesData:" + e.getMessage());
			return null;
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}
	}

	
	/**
	 * 修改内容
	 * 
	 * @param content
	 * @param typeid
	 * @param contentid
	 * @return
	 */
	public int updateContent(String content, int typeid, int contentid) {
		// Changes content on all rows matching both ids. It returns 0 even when no row matches and
		// 1 only on SQLException.
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		int result = 0;
		try {
			sqLiteDatabase.execSQL(
					"update  histories set content=? where  typeid =? and contentid=?",
					new Object[] {content, typeid, contentid });
		} catch (SQLException e) {
			result = 1;
			LogUtil.d(TAG,"message in updateSyncData:" + e.getMessage());
		}
		return result;
	}
	

	public ArrayList<HistoriesDBEntity> displayHistoryData(int typeid) {
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor queryCursor = null;
		ArrayList<HistoriesDBEntity> historiesDBEntities = new ArrayList<HistoriesDBEntity>();
		try {
			queryCursor = sqLiteDatabase.rawQuery("select typeid,timestamp,contentid,content from histories where typeid =? order by timestamp desc",
					new String[] { String.valueOf(typeid) });
			while (queryCursor.moveToNext()) {
				HistoriesDBEntity fadbEntity = new HistoriesDBEntity();
				fadbEntity.setTypeId(queryCursor.getInt(0));
				fadbEntity.setTimestamp(queryCursor.getString(1));
				fadbEntity.setContentId(queryCursor.getInt(2));
				fadbEntity.setContent(queryCursor.getString(3));
				historiesDBEntities.add(fadbEntity);
			}
			queryCursor.close();
			return historiesDBEntities;
		} catch (SQLException e) {
			LogUtil.d(TAG,"message in displayHistoryData:" + e.getMessage());
			return historiesDBEntities;
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}
	}


	/***
	 * 是否已存在同一条历史
	 * 
	 * @param contentid
	 * @param typeid
	 * @return
	 */
	private boolean isExistOldData(int contentid,int typeid){
		// The loop sets the flag once per matching row, so any match gives true. If the query
		// fails, this returns the value reached so far, false when nothing was read.
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor queryCursor = null;
		boolean exists = false;
		try {
			queryCursor = sqLiteDatabase.rawQuery("select contentid from histories where contentid=? and typeid=?",
					new String[] {String.valueOf(contentid),String.valueOf(typeid)});
			while (queryCursor.moveToNext()) {
				exists = true;
			}
			queryCursor.close();
			return exists;
		} catch (Exception e) {
			LogUtil.d(TAG,"message in isExistOldData:" + e.getMessage());
			return exists;
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}
	}

	
	/**
	 * Same check as isExistOldData but public, with its return placed after the finally block.
	 */
	public boolean isExistHistory(int contentid, int type) {
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		boolean exists = false;
		Cursor queryCursor = null;
		try {
			queryCursor = sqLiteDatabase.rawQuery("select contentid from histories where contentid=? and typeid=?",
					new String[] { String.valueOf(contentid), String.valueOf(type) });
			while (queryCursor.moveToNext()) {
				exists = true;
			}
			queryCursor.close();
		} catch (Exception e) {
			LogUtil.d(TAG,"message in isExist:" + e.getMessage());
			return exists;
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}
		return exists;
	}
	
	/**
	 * 清空历史
	 * */
	public int deletehistory(){
		// Clears rows of every type; returns 0 on success and 1 on failure.
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		int result = 0;
		try {
			sqLiteDatabase.execSQL("delete from histories");
		} catch (Exception e) {
			result = 1;
			LogUtil.d(TAG,"message in deletehistory:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 清空某一类历史
	 * */
	public int deletehistory(int type){
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		int result = 0;
		try {
			// The type is bound as a string made by concatenation, so 2 becomes "2".
			sqLiteDatabase.execSQL("delete from histories where typeid=? ",new String[]{""+type});
		} catch (Exception e) {
			result = 1;
			LogUtil.d(TAG,"message in deletehistory:" + e.getMessage());
		}
		return result;
	}
	
	public int deleteContent(int contentid){
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		int result = 0;
		try {
			// Deletes rows with this content id across all types.
			sqLiteDatabase.execSQL("delete from histories where contentid=? ",new String[]{""+contentid});
		} catch (Exception e) {
			result = 1;
			LogUtil.d(TAG,"message in deletehistory:" + e.getMessage());
		}
		return result;
	}
	
	private void preInsertData(HistoriesDBEntity faDbEntity){
		int typeid = faDbEntity.getTypeId();
		int contentid = faDbEntity.getContentId();
		int num = getCount(typeid);
		// Removes at most one row per call, so a type pushed past the cap by insertList or
		// migration stays over it. Example: 25 rows, one deleted makes 24, the insert makes 25
		// again.
		if(num>=HISTORY_MAX_ROWCOUNT){//最近浏览数量
			String id = searchOver(typeid);
			// searchOver returns "" when the type has no rows or its query failed, and then
			// nothing is deleted.
			if(!id.equals("")){
				deleteByid(id);
			}
		}
		if(isExistOldData(contentid, typeid)){
			deleteOldData(contentid, typeid);
		}
	}

	/**
	 * Applies per typeid, not to the whole table.
	 */
	private static final int HISTORY_MAX_ROWCOUNT=20;
	
	private int getCount(int typeid){
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor queryCursor = null;
		int count=0;
		try {
			// count(1) yields one row; the method returns 0 if the query fails.
			queryCursor = sqLiteDatabase.rawQuery("select count(1) from histories where typeid=? ",
					new String[] {typeid +""});
			while (queryCursor.moveToNext()) {
			     count = queryCursor.getInt(0);
			}
			queryCursor.close();
		} catch (Exception e) {
			LogUtil.d(TAG,"message in getCount:" + e.getMessage());
		}
		finally {
			if(queryCursor != null && !queryCursor.isClosed()){
				queryCursor.close();
			}
		}
		return count;
	}
	
	private String searchOver(int typeid){		
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor queryCursor = null;
		String result ="";
		try {
			// Picks the smallest _id, not the oldest timestamp, so a row whose timestamp was made
			// newer can still be the one removed.
			queryCursor = sqLiteDatabase.rawQuery("select _id from histories where typeid=? order by _id asc limit 0,1",
					new String[] {String.valueOf(typeid)});
			while (queryCursor.moveToNext()) {
				 result = queryCursor.getString(0);
			}
			queryCursor.close();
		} catch (Exception e) {
			LogUtil.d(TAG,"message in searchOver:" + e.getMessage());
		}
		finally {
			if(queryCursor != null && !queryCursor.isClosed()){
				queryCursor.close();
			}
		}
		return result;
	}
	
	private void deleteByid(String _id){
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			// The id is bound as the string that searchOver read from the _id column.
			sqLiteDatabase.execSQL(
					"delete from histories where _id=?",
					new String[] {_id});
		} catch (Exception e) {
			LogUtil.d(TAG,"message in deleteByid:" + e.getMessage());
		}
	}

/*****************数据迁移**************************************/
	
	public ArrayList<HistoryEntity> getHistoryDBData() {
		SQLiteDatabase sqLiteDatabase = null;
		ArrayList<HistoryEntity> list = null;
		LogUtil.d(TAG, "getHistoryDBData......");
		Cursor stuCursor = null;
		try {
			sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
			stuCursor = sqLiteDatabase.rawQuery(
					"select Id,title,attriId,attritype,bbsType,time,attri1,attri2,attri3,attri4,attri5 from histories order by attritype",
					null);
			if (stuCursor != null && stuCursor.getCount() > 0) {
				list = new ArrayList<HistoryEntity>();
				while (stuCursor.moveToNext()) {
					HistoryEntity dbHistory = new HistoryEntity();
					dbHistory.setId(stuCursor.getInt(0));
					dbHistory.setTitle(stuCursor.getString(1));
					dbHistory.setAttriId(stuCursor.getInt(2));
					dbHistory.setAttritype(stuCursor.getInt(3));
					dbHistory.setBbsType(stuCursor.getString(4));
					dbHistory.setTime(stuCursor.getString(5));
					dbHistory.setAttr1(stuCursor.getString(6));
					dbHistory.setAttr2(stuCursor.getString(7));
					// Null or empty attr3 to attr5 become "", so later conversions get no null
					// there; attr1 and attr2 are passed on as read.
					if (!TextUtils.isEmpty(stuCursor.getString(8))) {
						dbHistory.setAttr3(stuCursor.getString(8));
					} else {
						dbHistory.setAttr3("");
					}
					if (!TextUtils.isEmpty(stuCursor.getString(9))) {
						dbHistory.setAttr4(stuCursor.getString(9));
					} else {
						dbHistory.setAttr4("");
					}
					if (!TextUtils.isEmpty(stuCursor.getString(10))) {
						dbHistory.setAttr5(stuCursor.getString(10));
					} else {
						dbHistory.setAttr5("");
					}
					list.add(dbHistory);
				}
				stuCursor.close();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}finally{
			if(stuCursor!=null && !stuCursor.isClosed()){
				stuCursor.close();
			}
		}
	}
	
	
	public int importHistory(ArrayList<HistoryEntity> olddatas){
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getReadableDatabase();
		// Starts at 1 and becomes 0 only if every entity is converted and inserted without an
		// exception. insert itself catches SQLException, so a row that fails to insert does not
		// abort the loop. A null list throws here and returns 1.
		int result = 1;
		Gson gson = new Gson();
		try {
			sqLiteDatabase.beginTransaction();
			for (HistoryEntity h : olddatas) {
				HistoriesDBEntity favoritesDBEntity = new HistoriesDBEntity();
				favoritesDBEntity.setTypeId(h.getAttritype());
				// An empty time gets the current time. Otherwise the time is read as epoch
				// milliseconds by Long.valueOf, and non-numeric text throws NumberFormatException,
				// which ends the import with 1.
				if(TextUtils.isEmpty(h.getTime())){
					favoritesDBEntity.setTimestamp(DateTimeUtil.getCurrentTime(System.currentTimeMillis(), DATE_TYPE_2));
				}else{
					favoritesDBEntity.setTimestamp(DateTimeUtil.getCurrentTime(Long.valueOf(h.getTime()),DATE_TYPE_2));
				}
				favoritesDBEntity.setContentId(h.getId());
				// An attritype other than 1 or 2 gets no content set, and its row is still
				// inserted.
				switch (h.getAttritype()) {
				case SERIES_TYPE:
					favoritesDBEntity.setContent(gson.toJson(getSeriesObj(h)));
					break;
				case SPEC_TYPE:
					favoritesDBEntity.setContent(gson.toJson(getSpecObj(h)));
					break;
				default:
					break;
				}
				// Goes through preInsertData, so imported rows are held to the per-type cap and to
				// one row per content id.
				insert(favoritesDBEntity);
			}
			sqLiteDatabase.setTransactionSuccessful();
			result = 0;
		} catch (Exception e) {
			LogUtil.d(TAG, "importHistory e error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			LogUtil.d(TAG, "importHistory endTransaction");
			sqLiteDatabase.endTransaction();
		}
		return result;
	}
	
	public int dropHistoryDb() {
		// Returns 0 when the table is dropped and 1 on SQLException, for example when the table
		// does not exist.
		SQLiteDatabase sqLiteDatabase = getMyDbOpenHelperInstance().getWritableDatabase();
		int result = 0;
		try {
			sqLiteDatabase.execSQL("drop table histories");
		} catch (SQLException e) {
			result = 1;
			LogUtil.d(TAG,"message in dropHistoryDb:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * bbsType is parsed as the image count; null or non-numeric text throws NumberFormatException
	 * and stops importHistory. attr1 to attr5 map in order to brand, factory, level, price and
	 * image url.
	 */
	private Series getSeriesObj(HistoryEntity h){
		Series seriesItem = new Series();
		seriesItem.setId(h.getId());
		seriesItem.setName(h.getTitle());
		seriesItem.setImgnum(Integer.parseInt(h.getBbsType()));
		seriesItem.setBrandname(h.getAttr1());
		seriesItem.setFactoryname(h.getAttr2());
		seriesItem.setLevel(h.getAttr3());
		seriesItem.setPrice(h.getAttr4());
		seriesItem.setImgurl(h.getAttr5());
		return seriesItem;
	}
	
	/**
	 * Unlike series rows, spec rows use attr3 as the image url, attr2 as the price and attr1 as
	 * the series name; structure is always set to "".
	 */
	private Spec getSpecObj(HistoryEntity h){
		Spec mFavoritesSpecItem = new Spec();
		mFavoritesSpecItem.setId(h.getId());
		mFavoritesSpecItem.setName(h.getTitle());
		mFavoritesSpecItem.setImgurl(h.getAttr3());
		mFavoritesSpecItem.setStructure("");	
		mFavoritesSpecItem.setPrice(h.getAttr2());
		mFavoritesSpecItem.setSeriesName(h.getAttr1());
		return mFavoritesSpecItem;
	}

	/*****************数据迁移**************************************/
	/*****************新老版本迁移**************************************/
	public synchronized int migrationHistoryData() {
		// Copies favorites rows with ishistory=1 and isnewdata=1 from the BaseDB database into
		// histories in the CarDb database, in a single transaction. It returns 0 on success and -1
		// on SQLException. Only columns 0, 4, 5 and 6 (typeid, timestamp, contentid, content) are
		// written. preInsertData is bypassed, so no cap or duplicate removal applies.
		SQLiteDatabase oldSQLiteDatabase = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
		SQLiteDatabase newSQLiteDatabase = CarDb.getMyDbOpenHelperInstance().getWritableDatabase();
		int result = -1;
		Cursor queryCursor = null;
		try {
			queryCursor = oldSQLiteDatabase.rawQuery(
					"select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =1 and isnewdata =1 order by timestamp desc ",
					null);
			newSQLiteDatabase.beginTransaction();
			while (queryCursor.moveToNext()) {
				newSQLiteDatabase
						.execSQL(
								"insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)",
								new Object[] {
										queryCursor.getInt(0),
										queryCursor.getString(4),
										queryCursor.getInt(5), queryCursor.getString(6) });
			}
			queryCursor.close();
			newSQLiteDatabase.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.d(TAG, "DataMigration in migrationFavoritesData:" + e.getMessage());
			// The return in this catch skips the endTransaction below, so the transaction is ended
			// here without the success mark and the copied rows are rolled back.
			if (newSQLiteDatabase.inTransaction()) {
				newSQLiteDatabase.endTransaction();
			}
			return result;
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}
		// Reached only when no exception occurred, after setTransactionSuccessful, so the copied
		// rows are committed.
		newSQLiteDatabase.endTransaction();
		return 0;
	}
	/*****************新老版本迁移**************************************/
}
