/*
 * Opens a separate SQLite file at version 1, holding an HTTP cache, key-to-JSON config entries and
 * a remind table of generic string attributes. onCreate builds all three tables when the file is
 * first made. The upgrade and downgrade hooks only log, so a version change alone alters no table.
 */
package com.calbedor.mainlib.common.stroage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.mainlib.common.util.LogUtil;

public class PluginDbOpenHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_FILE_NAME = "ahome_plugin.db";
    private static final String TAG = "PluginDbOpenHelper";

    public PluginDbOpenHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the file has no version yet, and IF NOT EXISTS keeps any table already
        // there.
        LogUtil.d(TAG, "creating settings table");
        // url and content are required, flag defaults to 0, and time may be null.
        db.execSQL("create table IF NOT EXISTS httpcache (\n" 
                + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "url varchar(400) not null, \n"
                + "content text not null, \n"
                + "flag INTEGER default(0), \n"
                + "time varchar(100)\n"
                + ");");
        db.execSQL("create table IF NOT EXISTS appconfig (\n"
                + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "key varchar(50) not null default '', \n"
                + "json varchar(500) not null default '' , \n"
                + "type INTEGER not null default 0, \n"
                + "timestamp NUMBER not null default 0, \n"
                + "time varchar(100) not null default '' \n"
                + ");");
        db.execSQL("create table IF NOT EXISTS remind (\n" 
                + "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "sign varchar(20) not null default '',\n"
                + "operate varchar(20) not null default '', \n"
                + "type INTEGER not null default 0 , \n"
                + "attr1 varchar(200) not null default '', \n"
                + "attr2 varchar(200) not null default '', \n"
                + "attr3 varchar(200) not null default '', \n"
                + "attr4 varchar(200) not null default '', \n"
                + "attr5 varchar(200) not null default '' \n"
                + ");");
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onDowngrade");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onUpgrade");
    }

}
