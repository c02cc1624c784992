/*
 * Opens the SDK's SQLite database at schema version 1 and creates its single table the first time
 * the database is opened. Variable is the primary key, so each variable holds at most one version.
 */
package com.calbedor.abtest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The A/B database: table ahabtest (variable, version). */
public class ABTestDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ahabtest.db";

    public ABTestDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ahabtest (variable TEXT PRIMARY KEY, version TEXT)");
    }

    /**
     * The body is empty, so raising the schema version passed to super would leave existing tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
