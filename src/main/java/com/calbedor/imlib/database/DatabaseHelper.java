/*
 * Manages a single SQLite helper per named account database, kept in a static field and replaced
 * whenever openDatabase is called with another name. Callers must call openDatabase before
 * getDatabase or acquireDatabase; until then, and after closeDatabase, those return null. Schema
 * creation builds the tables and then runs the same upgrade chain used for existing databases, so
 * a fresh install and an upgraded one end with the same conversation columns. The helper also
 * keeps a static user id that is only stored and read here.
 */
package com.calbedor.imlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.imlib.database.table.ConversationTable;
import com.calbedor.imlib.database.table.GroupMessageTable;
import com.calbedor.imlib.database.table.MentionedMessageTable;
import com.calbedor.imlib.database.table.PeriodicalMessageTable;
import com.calbedor.imlib.database.table.SingleMessageTable;
import com.calbedor.imlib.util.IMLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Version the tables are first created at; onCreate upgrades from it to DATABASE_VERSION.
     */
    public static final int FIRST_DATABASE_VERSION = 1;
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "im.db";

    private static DatabaseHelper mInstance;
    /**
     * Name of the currently open database; it starts empty, so the first non-empty name counts as
     * a change.
     */
    private static String mName = "";

    private static int mUserId = 0;

    public DatabaseHelper(Context context, String name) {
        // The file name is the account name plus a suffix, so "alice" opens "alice_im.db" and each
        // name gets its own file.
        this(context, name + "_" + DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        IMLog.i(TAG, "onCreate");
        //建立数据表
        ConversationTable.onCreate(db);
        SingleMessageTable.onCreate(db);
        GroupMessageTable.onCreate(db);
        MentionedMessageTable.onCreate(db);
        PeriodicalMessageTable.onCreate(db);
        // Upgrading from version 1 here adds the conversation columns that upgradeToVersion2
        // defines, so onCreate and onUpgrade share one source for them.
        onUpgrade(db, FIRST_DATABASE_VERSION, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        IMLog.i(TAG, "onUpgrade  oldVersion=" + oldVersion + "  newVersion=" + newVersion);
        // Walks one version at a time; going from 1 to 2 runs only upgradeToVersion2, and the step
        // for version 2 runs only when newVersion is above 2.
        int version = oldVersion;
        while(version < newVersion) {
            if(version == FIRST_DATABASE_VERSION) {//升级到版本2
                upgradeToVersion2(db);
            } if(version == DATABASE_VERSION) {//升级到版本3
                upgradeToVersion3(db);
            }
            version++;
        }
    }

    private void upgradeToVersion2(SQLiteDatabase db) {
        IMLog.i(TAG, "upgradeToVersion2");
        if (db == null) {
            return;
        }

        // 会话表增加字段
        db.execSQL("alter table conversation add column conversationTitle text");
        db.execSQL("alter table conversation add column portraitUrl text");
        db.execSQL("alter table conversation add column receivedStatus integer");
        db.execSQL("alter table conversation add column sentStatus integer");
        db.execSQL("alter table conversation add column senderUserId text");
        db.execSQL("alter table conversation add column senderUserName text");
        db.execSQL("alter table conversation add column lastMessageId long");
        db.execSQL("alter table conversation add column mentionedCount integer");
    }

    private void upgradeToVersion3(SQLiteDatabase db) {
        IMLog.i(TAG, "upgradeToVersion3");
    }

    public static synchronized void openDatabase(Context context, String name) {
        IMLog.i(TAG, "DatabaseOperation openDatabase name=" + name);
        IMLog.write(TAG, "method:openDatabase name=" + name);
        if (context != null && name != null) {
            // A different name closes the old helper so the next block builds one for the new
            // file; the same name keeps the helper that is already open.
            if ((mName != null) && (name != null) && !mName.equals(name)) {
                mName = name;
                if (mInstance != null) {
                    mInstance.close();
                    mInstance = null;
                }
            }

            if (mInstance == null) {
                IMLog.i(TAG, "DatabaseOperation new mInstance");
                mInstance = new DatabaseHelper(context, name);
            }
        } else {
            IMLog.e(TAG, "database open fail，context or name is null。");
        }
    }

    public static synchronized void closeDatabase() {
        IMLog.i(TAG, "DatabaseOperation closeDatabase");
        IMLog.write(TAG, "method:closeDatabase");

        if (mInstance != null) {
            mInstance.close();
        }

        // Cleared even when already null, so a later getDatabase reports the database as not open
        // until openDatabase is called again.
        mInstance = null;
    }

    private static synchronized DatabaseHelper getInstance() {
        return mInstance;
    }

    public static synchronized SQLiteDatabase getDatabase(boolean isWrite) {
        SQLiteDatabase database = null;
        try {
            if (getInstance() != null) {
                // Returns null rather than throwing when the helper is not open or
                // SQLiteOpenHelper fails to open the file.
                database = isWrite ? getInstance().getWritableDatabase() : getInstance().getReadableDatabase();
            } else {
                IMLog.e(TAG, "数据库未开启，请先调用open方法开启数据库。");
                IMLog.write(TAG, "数据库未开启，请先调用open方法开启数据库。");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return database;
    }

    /**
     * getDatabase for a caller that closes the database when done (the DAOs): the helper hands every
     * thread the same instance, so the caller gets a reference of its own, and its close() gives
     * back only that one instead of closing the database under a query of another thread.
     */
    public static synchronized SQLiteDatabase acquireDatabase(boolean isWrite) {
        SQLiteDatabase database = getDatabase(isWrite);
        if (database != null) {
            database.acquireReference();
        }
        return database;
    }

    public static synchronized void setUserId(int userId) {
        mUserId = userId;
    }

    public static synchronized int getUserId() {
        return mUserId;
    }

}
