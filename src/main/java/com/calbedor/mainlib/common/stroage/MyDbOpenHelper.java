/*
 * Opens the app's SQLite file and moves its schema forward through a chain of upgrade steps
 * covering users, drafts, favourites, private-letter lists and a web page cache. onUpgrade walks a
 * version counter through equality tests, so each step runs once and in order, then applies column
 * additions keyed on the starting version. The rebuild helpers share one pattern: rename the
 * table, create the new shape, copy named columns across and drop the renamed copy. tabbleIsExist
 * lets callers check for a table by name.
 */
package com.calbedor.mainlib.common.stroage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.mainlib.common.util.LogUtil;

@Deprecated
public class MyDbOpenHelper extends SQLiteOpenHelper {
    /**
     * Opening a file stored at version 17 runs no step in onUpgrade, because reachedVersion 17
     * matches no block and the alter block needs oldVersion below 17.
     */
    private static final int DB_VERSION = 18;
    private static final String DB_FILE_NAME = "ahome.db";
    private static final String TAG = "MyDbOpenHelper";
    
    /**
     * Read only by the log lines of update9 and update13, and set to 18 by both. Starting from
     * version 8, update9 logs 0 and update13 then logs 18.
     */
    private int upgradeVersion = 0;

    public MyDbOpenHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    /**
     * Left empty: a new file gets no tables here, and the creates in this class are reached only
     * through onUpgrade and upgradeTables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        
    }
    
    /**
     * Overriding replaces the framework default, which throws on a downgrade. Here the version is
     * logged and the tables are left as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onDowngrade");
    }
    
    /**
     * Builds the Users schema, and onCreateTable calls it for the rebuild in upgradeTables. IF NOT
     * EXISTS would make it a no-op if Users were present, but there the old table has just been
     * renamed away.
     */
    private void createTableForUser(SQLiteDatabase db)  {
		StringBuilder builder = new StringBuilder();
		builder.append("create table IF NOT EXISTS Users (\n");
		builder.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
		builder.append("userName varchar(50) not null, \n");
		builder.append("loginName varchar(50) not null, \n");
		builder.append("isAutoLogin int not null, \n");
		builder.append("pwd int not null, \n");
		builder.append("Key varchar(500) not null,\n");
		builder.append("userid int not null default 0,\n");
		builder.append("minpic varchar(200) not null default '' \n");
		builder.append(");");
        db.execSQL(builder.toString());
    }
    
    /**
     * Whatever tableName upgradeTables is given, this recreates only Users; the one caller in this
     * class passes Users.
     */
    private void onCreateTable(SQLiteDatabase db){
    	createTableForUser(db);
    }
    
    private void execSQL(SQLiteDatabase db,String sql){
    	db.execSQL(sql);
    }
    

    /*
     * Upgrades step by step, each step based on the version reached by the previous one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // reachedVersion holds the version reached so far, and each block advances it so the next equality
        // test fires. Example: oldVersion 10 runs the PL tables, the empty 11 step, update13 and
        // the page cache, then the 14 block.
        int reachedVersion = oldVersion;
    
        // onCreate adds nothing here, and update9 rebuilds the Users and roughdraft tables the old
        // file already has.
        if (reachedVersion < 9){
	    	onCreate(db);
	    	update9(db);
	    	reachedVersion = 9;
	    }
        
        // createFavorites catches its own SQLException, so reachedVersion moves on even when the
        // create fails.
        if (reachedVersion == 9){
	    	createFavorites(db);
        	reachedVersion = 10;
	    }
        
        // Both creates use IF NOT EXISTS and their own catch, so a table that is already present
        // keeps its old columns.
        if (reachedVersion == 10){
        	createPrivateLetterList(db);
        	createPrivateLetterSessionList(db);
        	reachedVersion = 11;
        }
        // Version 11 to 12 has no schema change; only reachedVersion moves on.
        if(reachedVersion==11){
        	reachedVersion = 12;
        }
        // update13 takes roughdraft from the update9 shape to one with picUrl.
        if (reachedVersion == 12){
        	update13(db);
        	reachedVersion = 13;
        }
        // pageDataCache is new at this step, and IF NOT EXISTS leaves an existing one untouched.
        if (reachedVersion == 13){
        	createWebPageDataCache(db);
        	reachedVersion = 14;
        }
        // reachedVersion stays at 14, so this is the last chained step. Both rebuilds open nested
        // transactions inside the one around onUpgrade. If either is not marked successful, the
        // whole upgrade transaction is rolled back.
        if (reachedVersion == 14) {
            
            updateRoughDraftTable_DBVer14To15(db);
            
            updateFavouriteTable_DBVer14To15(db);
            
        }
        
        // This is keyed on oldVersion, not reachedVersion, so starts at 15 and 16 run it too. Where
        // roughdraft or PLSessionList already has the column, the ALTER fails and the error is
        // caught and printed.
        if(oldVersion < 17){
        	alterDraftTableColumn(db);
        	
        	alterSessionListTableColumn(db);
        }
    }
  
  /**
   * Rebuilds tableName by renaming it to tableName_temp, recreating it and copying the
   * comma-separated fields across, all inside a nested transaction. Failures are printed, not
   * rethrown, so the caller carries on.
   */
  protected void upgradeTables(SQLiteDatabase db,String tableName,String fields){
	  try{
		  
		  db.beginTransaction();
		  String tempTableName = tableName+"_temp";
		  // The old rows stay under the temp name, e.g. Users_temp, while the new table takes the
		  // original name.
		  execSQL(db,"ALTER TABLE "+tableName+" RENAME TO "+tempTableName);
		  onCreateTable(db);
		  // Only the listed fields are copied, so _id is renumbered and the other columns take
		  // their defaults. For Users, fields leaves out userid and minpic, so they become 0 and
		  // ''.
		  execSQL(db,"INSERT INTO "+tableName+" ("+fields+") "
			       +" SELECT "+fields+" FROM "+tempTableName);
		  execSQL(db,"DROP TABLE IF EXISTS "+tempTableName);
		  
		  // Skipped when any statement throws, which leaves endTransaction to roll back instead of
		  // commit.
		  db.setTransactionSuccessful();
	  }catch(SQLException se){
		  se.printStackTrace();
	  }catch(Exception e){
		  e.printStackTrace();
	  }finally{
		  db.endTransaction();
	  }
    }
    
    private void createCarSerachOptions(SQLiteDatabase db) {
    	
		
	}
    
    /**
     * Latest roughdraft shape, with location, lat, lon and isnewdata added to the update13
     * columns; only the 14-to-15 rebuild calls it.
     */
    private void createRoughDraftsTable(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS roughdraft (\n"
                + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "draftId INTEGER not null default 0, \n"
                + "bbsTitle varchar(12) not null default '', \n"
                + "bbsType varchar(12) not null default '' , \n"
                + "bbsId varchar(12) not null default '', \n"
                + "time varchar(20) not null default '', \n"
                + "title varchar(100) not null default '', \n"
                + "replyName varchar(30) not null default '', \n"
                + "topicId varchar(12) not null default '', \n"
                + "targetReplyId varchar(12) not null default '', \n"
                + "floor INTEGER not null default 0, \n"
                + "location varchar(30) not null default '', \n"
                + "lat DOUBLE not null default 0.0, \n"
                + "lon DOUBLE not null default 0.0, \n"
                + "type INTEGER not null default 0, \n"
                + "content TEXT, \n"
                + "isnewdata INTEGER not null default 0, \n"
                + "picUrl TEXT \n"
                +");"
       	);

    }
    
    private void createFavorites(SQLiteDatabase db) {
        try {
            db.execSQL("create table IF NOT EXISTS favorites (\n"
                    + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                    + "typeid INTEGER not null default 0, \n"
                    + "ishistory INTEGER not null default 0, \n"
                    + "issync INTEGER not null default 0, \n"
                    + "action INTEGER not null default 0, \n"
                    + "timestamp varchar(50), \n"
                    + "contentid INTEGER not null default 0, \n"
                    + "content  varchar(1300), \n"
                    + "isnewdata INTEGER not null default 0 \n"
                    + ");");
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    private void createPrivateLetterSessionList(SQLiteDatabase db) {
        try {
            db.execSQL("create table IF NOT EXISTS PLSessionList (\n"
                    + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                    + "userid INTEGER not null default 0, \n"
                    + "replyerid INTEGER not null default 0, \n"
                    + "messageid INTEGER not null default 0, \n"
                    + "messagetime varchar(20) not null default '', \n"
                    + "messagestatus INTEGER not null default 0, \n"
                    + "messagetype  INTEGER not null default 0, \n"
                    + "content varchar(600) not null default '', \n"
                    + "img  varchar(40) not null default '', \n"
                    + "voice  varchar(40) not null default '', \n"
                    + "isinterest  INTEGER not null default 1, \n" // 是否关注
                    + "source  INTEGER not null default 0 \n" // 来源
                    + ");");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    } 
    
    private void createPrivateLetterList(SQLiteDatabase db) {
        try {
            db.execSQL("create table IF NOT EXISTS PLList (\n"
                    + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                    + "replyerid INTEGER not null default 0, \n"
                    + "replyername varchar(50) not null default '', \n"
                    + "headerimg varchar(50) not null default '', \n"
                    + "lastreplycontent varchar(50) not null default '', \n"
                    + "lastreplytime varchar(20) not null default '', \n"
                    + "unread INTEGER not null default 0, \n"
                    + "type INTEGER not null default 0 \n"
                    + ");");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    private void createWebPageDataCache(SQLiteDatabase db) {
    	 try {
	        // key and data are required, writenDate defaults to 0, and p1 to p3 are optional
	        // strings.
	        db.execSQL("create table IF NOT EXISTS pageDataCache (\n"
	                    +"_id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
	                    +"key varchar(20) not null,\n" + "url varchar(400),\n"
	                    +"data text not null,\n"+"writenDate  NUMBER not null default 0,\n"//存储时间
	                         + "p1 varchar(200),\n" + "p2 varchar(200),\n"
	                         + "p3 varchar(200) \n" + ");");
    	 }catch(SQLException e){
    		 e.printStackTrace();
    	 }
    }
    
    /**
     * One try covers all three ALTERs, so once one throws, the ones after it are not attempted.
     */
    private void alterDraftTableColumn(SQLiteDatabase db){
    	try {
    		execSQL(db,"ALTER TABLE roughdraft ADD COLUMN location varchar(30) DEFAULT('');");
    		execSQL(db,"ALTER TABLE roughdraft ADD COLUMN lat DOUBLE DEFAULT(0.0);");
    		execSQL(db,"ALTER TABLE roughdraft ADD COLUMN lon DOUBLE DEFAULT(0.0);"); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void alterSessionListTableColumn(SQLiteDatabase db){
    	try {
			execSQL(db,"ALTER TABLE PLSessionList ADD COLUMN isinterest INTEGER DEFAULT(1);");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    /**
     * 修改草稿表
     */
    private void updateRoughDraftTable_DBVer14To15(SQLiteDatabase db){
        try {
            db.beginTransaction();
            db.execSQL("ALTER TABLE roughdraft RENAME TO roughdrafttemp");
            createRoughDraftsTable(db);
            // Thirteen columns are copied, picUrl included. location, lat, lon and isnewdata take
            // their defaults, and _id is renumbered.
            db.execSQL("INSERT INTO roughdraft (draftId,bbsTitle,bbsType,bbsId,time,title,"
                    + "replyName,topicId,targetReplyId,floor,type,"
                    + "content,picUrl)"
                    + " SELECT draftId,bbsTitle,bbsType,bbsId,time,title,"
                    + "replyName,topicId,targetReplyId,floor,type,"
                    + "content,picUrl FROM roughdrafttemp");
            // Runs only after the copy succeeds, since any earlier throw jumps past it to the
            // catch.
            db.execSQL("DROP TABLE roughdrafttemp");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    
    private void updateFavouriteTable_DBVer14To15(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER TABLE favorites RENAME TO favoritestemp");
            createFavorites(db);
            // Seven columns are copied. isnewdata is left out, so every row gets 0 again, and _id
            // is renumbered.
            db.execSQL("INSERT INTO favorites (typeid,ishistory,issync,action,"
                    + "timestamp,contentid,content)"
                    + " SELECT typeid,ishistory,issync,action,"
                    + "timestamp,contentid,content FROM favoritestemp");
            db.execSQL("DROP TABLE favoritestemp");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * Users goes through upgradeTables, which catches its own errors. The roughdraft statements
     * below run unwrapped, so their exceptions reach onUpgrade.
     */
    private void update9(SQLiteDatabase db) {
        LogUtil.d(TAG, "onUpgrade oldVersion:" + upgradeVersion);
        upgradeTables(db, "Users", "userName,loginName,isAutoLogin,pwd,Key");
        
        db.execSQL("ALTER TABLE roughdraft RENAME TO roughdrafttemp");
        // This roughdraft has twelve data columns and no picUrl; update13 later adds picUrl.
        db.execSQL("create table IF NOT EXISTS roughdraft (\n"
                + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "draftId INTEGER not null default 0, \n"
                + "bbsTitle varchar(12) not null default '', \n"
                + "bbsType varchar(12) not null default '' , \n"
                + "bbsId varchar(12) not null default '', \n"
                + "time varchar(20) not null default '', \n"
                + "title varchar(100) not null default '', \n"
                + "replyName varchar(30) not null default '', \n"
                + "topicId varchar(12) not null default '', \n"
                + "targetReplyId varchar(12) not null default '', \n"
                + "floor INTEGER not null default 0, \n"
                + "type INTEGER not null default 0, \n"
                + "content TEXT  \n"
                + ");");

        // draftId is not carried over: each row gets a value from random(*) in its place.
        db.execSQL("INSERT INTO roughdraft (draftId,bbsTitle,bbsType,bbsId,time,title,replyName,topicId,targetReplyId,floor,type,content)"
                + " SELECT random(*),bbsTitle,bbsType,bbsId,time,title,replyName,topicId,targetReplyId,floor,type,content FROM roughdrafttemp");
        db.execSQL("DROP TABLE roughdrafttemp");
        
        upgradeVersion = 18;
    }
    
    /**
     * Uses the same rename, create, copy and drop as update9 but keeps the old draftIds. picUrl
     * has no default, so it is null for each copied row.
     */
    private void update13(SQLiteDatabase db) {
        LogUtil.d(TAG, "onUpgrade oldVersion:" + upgradeVersion);
        db.execSQL("ALTER TABLE roughdraft RENAME TO roughdrafttemp");
        db.execSQL("create table IF NOT EXISTS roughdraft (\n"
                + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "draftId INTEGER not null default 0, \n"
                + "bbsTitle varchar(12) not null default '', \n"
                + "bbsType varchar(12) not null default '' , \n"
                + "bbsId varchar(12) not null default '', \n"
                + "time varchar(20) not null default '', \n"
                + "title varchar(100) not null default '', \n"
                + "replyName varchar(30) not null default '', \n"
                + "topicId varchar(12) not null default '', \n"
                + "targetReplyId varchar(12) not null default '', \n"
                + "floor INTEGER not null default 0, \n"
                + "type INTEGER not null default 0, \n"
                + "content TEXT, \n"
                + "picUrl TEXT \n"
                + ");");
        db.execSQL("INSERT INTO roughdraft (draftId,bbsTitle,bbsType,bbsId,time,title,replyName,topicId,targetReplyId,floor,type,content)"
                + " SELECT draftId,bbsTitle,bbsType,bbsId,time,title,replyName,topicId,targetReplyId,floor,type,content FROM roughdrafttemp");
        db.execSQL("DROP TABLE roughdrafttemp");
        
        upgradeVersion = 18;
    }
    

    
    
    /**
     * @param tableName
     * @return true-exist
     * @return false-not exist
     */
    public boolean tabbleIsExist(String tableName){
    	// A null name returns false before any database is opened.
    	if(tableName==null){
    		return false;
    	}
    	Cursor cursorTable = null;
    	// Counts the rows of sqlite_master that name a table. The name is bound as a parameter
    	// rather than pasted into the SQL.
    	String sql="select count(*) as c from Sqlite_master  where type ='table' and name =? ";   
    	try{
	    	// getReadableDatabase opens the file, creating or migrating it first if its stored
	    	// version differs from 18. The name is trimmed, so " Users " is checked as Users.
	    	cursorTable = this.getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});   
	    	// count(*) yields one row, and a count of 0 means no such table, e.g. PLList in a file
	    	// created new, since onCreate makes no tables.
	    	if(cursorTable.moveToNext()){   
	    		int count = cursorTable.getInt(0);   
	           if(count>0){   
	                return true;
	            }   
	        }    
    	}catch(Exception e){
    		
    	}finally{
    		// finally also runs after the return true, so the cursor is closed on each path that
    		// opened it.
    		if(cursorTable!=null){
    			try{
    				cursorTable.close();
    			}catch (Exception e) {
    				
    			}
    		}
    	}
		   
    	// Reached for a zero count and after any swallowed exception, so false can also mean the
    	// query itself failed.
    	return false; 
    }
}
