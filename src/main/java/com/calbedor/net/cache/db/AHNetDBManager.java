/*
 * Keeps the network cache in one SQLite database, opened lazily from the context held by
 * AHNetConfigs, with one table per keyword. Every keyword table is created on demand with the same
 * three-column schema. All public methods are static synchronized, so they share the class lock
 * and one helper. Each one first gets the database through db(); while no context is set it does
 * nothing, or returns null or false. Table names are checked and quoted by table() before they go
 * into SQL text, while keys and values go in as bound arguments or ContentValues.
 */
package com.calbedor.net.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.net.AHNetConfigs;

/**
 * The network cache database: one key/value table per keyword (cache group), plus the default
 * table. Rows carry an expiry time in milliseconds (0 = never expires).
 */
public class AHNetDBManager {

    public static final String DEFAULT_TABLE = "ahnet_cache";
    private static final String DB_NAME = "ahnet_cache.db";

    private static SQLiteOpenHelper sHelper;

    /**
     * Builds the helper once, with version 1 and an empty onUpgrade; while no context exists it
     * returns null without keeping a helper, so a later call can still open the database.
     */
    private static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            Context context = AHNetConfigs.getInstance().getContext();
            if (context == null) {
                return null;
            }
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Only the default table is made when the database is created; keyword tables
                    // come from createKeyWordTableIfNotExist or from write.
                    db.execSQL(createSql(DEFAULT_TABLE));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** Table names are identifiers chosen by the code; anything else is refused. */
    static String table(String name) {
        // Null or empty selects the default table; for example "car_list" comes back wrapped in
        // double quotes, while "car-list" throws IllegalArgumentException.
        String t = name == null || name.isEmpty() ? DEFAULT_TABLE : name;
        if (!t.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("bad cache table name: " + t);
        }
        return "\"" + t + "\"";
    }

    private static String createSql(String name) {
        return "CREATE TABLE IF NOT EXISTS " + table(name)
                + " (cache_key TEXT PRIMARY KEY, cache_value TEXT, expire_time INTEGER)";
    }

    public static synchronized void createKeyWordTableIfNotExist(String keyword) {
        SQLiteDatabase db = db();
        if (db != null) {
            db.execSQL(createSql(keyword));
        }
    }

    public static synchronized boolean tabbleIsExist(String tableName) {
        SQLiteDatabase db = db();
        if (db == null || tableName == null) {
            return false;
        }
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public static synchronized String read(String key, String tableName) {
        SQLiteDatabase db = db();
        // The existence check takes the bare name, and table(null) below resolves to the same
        // default table.
        if (db == null || key == null || !tabbleIsExist(tableName == null ? DEFAULT_TABLE : tableName)) {
            return null;
        }
        Cursor c = db.rawQuery("SELECT cache_value, expire_time FROM " + table(tableName) + " WHERE cache_key=?",
                new String[]{key});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            long expire = c.getLong(1);
            // An expiry of 0 never runs out; an expired row stays in the table and is only hidden
            // from readers.
            if (expire > 0 && expire < System.currentTimeMillis()) {
                return null;
            }
            return c.getString(0);
        } finally {
            c.close();
        }
    }

    public static synchronized void write(String key, String value, long expireTime, String tableName) {
        SQLiteDatabase db = db();
        if (db == null || key == null) {
            return;
        }
        // The table is created first, so the first write to a new keyword works without a separate
        // create call.
        db.execSQL(createSql(tableName));
        ContentValues cv = new ContentValues();
        cv.put("cache_key", key);
        cv.put("cache_value", value);
        cv.put("expire_time", expireTime);
        // replace is insert-or-replace on the primary key, so writing an existing key overwrites
        // both its value and its expiry.
        db.replace(table(tableName), null, cv);
    }

    public static synchronized void clear(String tableName) {
        SQLiteDatabase db = db();
        if (db == null || !tabbleIsExist(tableName == null ? DEFAULT_TABLE : tableName)) {
            return;
        }
        // Removes every row but keeps the table, so later writes and reads of it still work.
        db.delete(table(tableName), null, null);
    }
}
