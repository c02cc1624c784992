/*
 * Stores sign/operate pairs grouped by an integer type in a SQLite table named remind, reached
 * through the helper that PluginDB supplies. add consults isExist first, so through this class a
 * given sign and type pair is inserted once; del removes it, and selectAll returns every sign of a
 * type mapped to its operate. selectAll is the only method that creates the table, and it does so
 * only after a query on it fails.
 */
package com.calbedor.mainlib.business.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RemindDB extends PluginDB {

    /**
     * Only sign, operate and type are written by this class; the five attr columns keep their
     * empty-string defaults.
     */
    private static final String CREATE_REMIND_TABLE
            = "create table IF NOT EXISTS remind ("
            + "\n_id  INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "\nsign varchar(20) not null default '',"//唯一标识
            + "\noperate varchar(20) not null default '', "
            + "\ntype INTEGER not null default 0 , "
            + "\nattr1 varchar(200) not null default '', "//备用字段
            + "\nattr2 varchar(200) not null default '', "//备用字段
            + "\nattr3 varchar(200) not null default '', "//备用字段
            + "\nattr4 varchar(200) not null default '', "//备用字段
            + "\nattr5 varchar(200) not null default '' "//备用字段
            + "\n);";

    private RemindDB() {
    }

    private static RemindDB mRemindDB;

    /**
     * Lazily builds the one shared instance; synchronized so two threads calling for the first
     * time cannot each construct one.
     */
    public static synchronized RemindDB getInstance() {
        if (mRemindDB == null) {
            mRemindDB = new RemindDB();
        }
        return mRemindDB;
    }


    /**
     * True when at least one row matches both sign and type, with type bound as its decimal
     * string. Any exception, including a missing table, leaves the result false.
     */
    public boolean isExist(String sign, int type) {
        boolean isExist = false;
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select sign from  remind where sign=? and type=? ",
                    new String[]{sign, type + ""});
            while (cursor.moveToNext()) {
                isExist = true;
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }



    public Map<String, String> selectAll(int type) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getReadableDatabase();
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {

            cursor = db.rawQuery("select sign,operate from remind where type=?",
                    new String[]{type + ""});

            while (cursor.moveToNext()) {

                // If several rows share a sign, the row read last overwrites the earlier operate
                // value in the map.
                map.put(cursor.getString(0), cursor.getString(1));

            }

            cursor.close();
        } catch (SQLiteException se) {
            se.printStackTrace();
            try {
                // A failed query is taken to mean the table is absent: it is created here and the
                // empty map is returned, so a later call sees the new table.
                db.execSQL(CREATE_REMIND_TABLE);

            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        } finally {

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return map;
    }

    public void add(String sign, String operate, int type) {

        // Skips the insert when the pair is already stored, so calling add twice leaves one row
        // that keeps the first operate.
        if (isExist(sign, type)) {
            return;
        }
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
        try {
            db.execSQL("insert into remind(sign,operate,type) values(?,?,?)",
                    new String[]{sign, operate, type + ""});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void del(String sign, int type) {
        SQLiteDatabase db = getPluginDBOpenHelperInstance().getWritableDatabase();
        try {
            db.execSQL("delete from  remind where sign=? and type=?",
                    new String[]{sign, type + ""});

        } catch (Exception e) {

        }
    }

}
