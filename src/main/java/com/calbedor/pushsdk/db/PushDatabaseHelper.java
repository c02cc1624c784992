/*
 * Creates and versions the local push.db SQLite file, which holds a push table of per-channel
 * settings and a msg table of messages. SQLiteOpenHelper calls onCreate on first open and
 * onUpgrade when the stored version is older than DB_VERSION. The upgrade drops both tables and
 * rebuilds them, so stored rows are lost. Column names here must match the strings PushDBUtil
 * reads and writes.
 */
package com.calbedor.pushsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.push.utils.L;

/** 
 * @Title:  PushDatabaseHelper.java
 * @Description: 操作本地数据库
*/ 
public class PushDatabaseHelper extends SQLiteOpenHelper{

	private static final String TAG = "PushDatabaseHelper";

	private static final String DB_NAME = "push.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes both tables.
	 */
	private static final int DB_VERSION = 1;
	private static final String SQL_DROP_MSG_TABLE = "DROP TABLE IF EXISTS msg; ";
	private static final String SQL_DROP_PUSH_TABLE = "DROP TABLE IF EXISTS push; ";

	public PushDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/** 
	 * @Title: onCreate
	 * @Description: 创建 push 表和 msg 表
	 * @param db 
	 */ 
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		L.d(TAG, "onCreate>> create table start");
		
		//PushColumns
		StringBuilder sb = new StringBuilder();
		// _id INTEGER PRIMARY KEY is the rowid alias, so SQLite assigns it on insert and
		// PushDBUtil never sets it. sys_allow and similar columns are INTEGER although PushDBUtil
		// writes strings like "0"; integer affinity stores such text as numbers.
		sb.append("CREATE TABLE").append(" ").append("push").append(" ").append("(")
			.append("_id").append(" ").append("INTEGER PRIMARY KEY")
			.append(",").append("user_id").append(" ").append("INTEGER")
			.append(",").append("flag_code").append(" ").append("INTEGER")
			.append(",").append("push_name").append(" ").append("TEXT")
			.append(",").append("push_type").append(" ").append("INTEGER")
			.append(",").append("brand").append(" ").append("INTEGER")
			.append(",").append("device_token").append(" ").append("TEXT")
			.append(",").append("sys_allow").append(" ").append("INTEGER")
			.append(",").append("user_allow").append(" ").append("INTEGER")
			.append(",").append("start_tm").append(" ").append("INTEGER")
			.append(",").append("end_tm").append(" ").append("INTEGER")
			.append(",").append("timestamp").append(" ").append("INTEGER")
			.append(",").append("status_code").append(" ").append("INTEGER")
			.append(",").append("reserve").append(" ").append("TEXT")
			.append(");");
		db.execSQL(sb.toString());
		
		//MsgColumns
		sb.delete(0, sb.length());
		sb.append("CREATE TABLE").append(" ").append("msg").append(" ").append("(")
			.append("_id").append(" ").append("INTEGER PRIMARY KEY")
			.append(",").append("msg_id").append(" ").append("INTEGER")
			.append(",").append("push_name").append(" ").append("TEXT")
			.append(",").append("device_type").append(" ").append("INTEGER")
			.append(",").append("msg_type").append(" ").append("INTEGER")
			.append(",").append("msg_category").append(" ").append("INTEGER")
			.append(",").append("title").append(" ").append("TEXT")
			.append(",").append("content").append(" ").append("TEXT")
			.append(",").append("schema").append(" ").append("TEXT")
			.append(",").append("fschema").append(" ").append("TEXT")
			.append(",").append("timestamp").append(" ").append("INTEGER")
			.append(",").append("status").append(" ").append("INTEGER")
			.append(",").append("reserve").append(" ").append("TEXT")
			.append(");");
		db.execSQL(sb.toString());
		
		L.d(TAG, "onCreate>> create table end");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		L.d(TAG, "onUpgrade>> oldVersion" + oldVersion +
				" newVersion:" + newVersion);
		
		try {
			// The push table is dropped first, then msg; a failure is logged and onCreate still
			// runs below.
			db.execSQL(SQL_DROP_PUSH_TABLE);
			db.execSQL(SQL_DROP_MSG_TABLE);
		} catch (Exception e) {
			e.printStackTrace();
			L.e(TAG, "Error in onCreate!");
		}
		
		// Recreates both tables empty at the current schema.
		onCreate(db);
	}
	
}
