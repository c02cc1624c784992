/*
 * Defines the schema of the car database file and creates or upgrades its tables. onCreate builds
 * seven tables, each with create table IF NOT EXISTS, so running it again leaves existing tables
 * and their rows alone. onUpgrade relies on that by calling onCreate first. For databases older
 * than version 4 it then adds the pricevalue column to the filter result table and fills it. Each
 * table builder catches its own SQLException, so one failed statement is printed and the remaining
 * tables are still attempted.
 */
package com.calbedor.main.carspeed.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.common.stroage.AHSQLiteOpenHelper;

/**
 * Table and file names are held here as constants; only CAR_FLOAT_BALL is public, so code outside
 * this class can name the float ball table.
 */
public class CarDbOpenHelper extends AHSQLiteOpenHelper {
    private static final String TAG = "CarDbOpenHelper";
    private static final String DB_FILE_NAME = "ahome_car.db";
    private static final String TAB_CAT_FILTER_RESULT = "carfilterresult";
    private static final String TAB_CAT_RECOMMEND_FILTER_RESULT = "carrecommendfilterresult";
    private static final String CAR_COMMON_CACHE = "common_cache";
    public static final String CAR_FLOAT_BALL = "car_float_ball";

    /**
     * Passed to the base helper with the file name. The upgrade step below only acts on old
     * versions under 4; an old version of 4 gets nothing beyond the tables onCreate adds when they
     * are missing.
     */
    private static final int DB_VERSION = 5;

    public CarDbOpenHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    // 创建各种表结构
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table references another, and each call swallows its own failure, so a later table is
        // still created even when an earlier one fails.
        creatCacheDB(db);
        creatFilterCarConditionsTab(db);
        creatRecommendFilterCarConditionsTab(db);
        createFavoritesTable(db);
        createHistoryTable(db);
        createAppConfig(db);
        creatFloatBallDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Running onCreate first creates any table the old file lacks. Tables already present keep
        // their old columns, which is why the filter table still needs the ALTER below.
        onCreate(db);
        // Example: an old version of 3 runs both steps, adding pricevalue and then setting it; an
        // old version of 4 skips them. The ALTER must come first because the update writes the new
        // column.
        if (oldVersion < 4) {
            alterFilterResultTableColumn(db);
            updateFilterResultTable(db);
        }
    }

    /**
     * Same column set as the recommend table, plus the trailing pricevalue column, which exists
     * only in this table.
     */
    private void creatFilterCarConditionsTab(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();

            builder.append("create table IF NOT EXISTS ").append(TAB_CAT_FILTER_RESULT).append(" (\n");
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            builder.append("minprice  INTEGER not null default 0, \n");
            builder.append("maxprice  INTEGER not null default 0, \n");
            builder.append("brand varchar(300),\n");
            builder.append("brandname varchar(500),\n");
            builder.append("level varchar(200),\n");
            builder.append("country varchar(300),\n");
            builder.append("gearbox varchar(20),\n");
            builder.append("struct varchar(50),\n");
            builder.append("config varchar(50),\n");
            builder.append("fule varchar(20),\n");
            builder.append("attribute varchar(20),\n");
            builder.append("drive varchar(20),\n");
            builder.append("numseat varchar(20),\n");
            builder.append("deliverycapacity varchar(30),\n");
            builder.append("sort INTEGER not null default 0,\n");
            builder.append("conditionname varchar(500),\n");
            builder.append("labelid varchar(20),\n");
            builder.append("type INTEGER not null default 0,\n");
            builder.append("flowmode varchar(50),\n");
            builder.append("content TEXT,\n");
            builder.append("p1 varchar(200),\n");
            builder.append("p2 varchar(200),\n");
            builder.append("p3 varchar(200), \n");
            // Not null with an empty-string default, so rows inserted without a price value still
            // pass the constraint. The ALTER in the upgrade path uses the same definition, so
            // fresh and upgraded tables agree.
            builder.append("pricevalue varchar(20) not null default '' \n");
            builder.append(");");

            db.execSQL(builder.toString());
        } catch (SQLException e) {
            // The error is only printed, not rethrown, so onCreate goes on to the next table.
            e.printStackTrace();
        }
    }

    private void creatFloatBallDB(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("create table IF NOT EXISTS ").append(CAR_FLOAT_BALL).append(" (\n");
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT ,\n");
            builder.append("typeid INTEGER not null default 0 ,\n");
            builder.append("logo varchar(500) ,\n");
            builder.append("brandid INTEGER not null default 0 ,\n");
            builder.append("brandname varchar(200) ,\n");
            builder.append("seriesid INTEGER not null default 0 ,\n");
            builder.append("seriesname varchar(200) ,\n");
            builder.append("specid INTEGER not null default 0 ,\n");
            builder.append("specname varchar(200) ,\n");
            builder.append("guideprice varchar(200) ,\n");
            builder.append("price varchar(200) ,\n");
            builder.append("scheme varchar(500) ,\n");
            builder.append("extend varchar(500) ,\n");
            builder.append("timestamp varchar(50) \n");
            builder.append(");");
            db.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
            // Unlike the filter table builders, this one also logs the error through LogUtil.
            LogUtil.d(TAG, e.toString());
        }
    }

    /**
     * @param db
     * @return void
     * @method 缓存表
     */
    private void creatCacheDB(SQLiteDatabase db) {
        // Rows are key, value and an integer type. Nothing here makes key unique, so the same key
        // may appear in several rows.
        try {

            StringBuilder builder = new StringBuilder();

            builder.append("create table IF NOT EXISTS ").append(CAR_COMMON_CACHE).append(" (\n");
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            builder.append("key varchar(50),\n");
            builder.append("value varchar(500),\n");
            builder.append("type INTEGER not null default 0 \n");
            builder.append(");");

            db.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.toString());
        }
    }

    /**
     * Same columns as the filter result table but without pricevalue; the upgrade path never
     * alters this table.
     */
    private void creatRecommendFilterCarConditionsTab(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();

            builder.append("create table IF NOT EXISTS ").append(TAB_CAT_RECOMMEND_FILTER_RESULT).append(" (\n");
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            builder.append("minprice  INTEGER not null default 0, \n");
            builder.append("maxprice  INTEGER not null default 0, \n");
            builder.append("brand varchar(300),\n");
            builder.append("brandname varchar(500),\n");
            builder.append("level varchar(200),\n");
            builder.append("country varchar(300),\n");
            builder.append("gearbox varchar(20),\n");
            builder.append("struct varchar(50),\n");
            builder.append("config varchar(50),\n");
            builder.append("fule varchar(20),\n");
            builder.append("attribute varchar(20),\n");
            builder.append("drive varchar(20),\n");
            builder.append("numseat varchar(20),\n");
            builder.append("deliverycapacity varchar(30),\n");
            builder.append("sort INTEGER not null default 0,\n");
            builder.append("conditionname varchar(500),\n");
            builder.append("labelid varchar(20),\n");
            builder.append("type INTEGER not null default 0,\n");
            builder.append("flowmode varchar(50),\n");
            builder.append("content TEXT,\n");
            builder.append("p1 varchar(200),\n");
            builder.append("p2 varchar(200),\n");
            builder.append("p3 varchar(200) \n");
            builder.append(");");

            db.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param db
     * @return void
     * @method 创建收藏表
     */
    private void createFavoritesTable(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();

            // Like histories, but with issync and action flags, both defaulting to 0. The 1300
            // length on content is only declared, since SQLite does not enforce varchar lengths.
            builder.append("create table IF NOT EXISTS ").append("favorites").append(" (\n");

            builder.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            builder.append("typeid INTEGER not null default 0, \n");
            builder.append("issync INTEGER not null default 0, \n"); //是否同步
            builder.append("action INTEGER not null default 0, \n");
            builder.append("timestamp varchar(50), \n");
            builder.append("contentid INTEGER not null default 0, \n");
            builder.append("content  varchar(1300) \n");
            builder.append(");");

            db.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param db
     * @return void
     * @method 创建浏览历史表
     */
    private void createHistoryTable(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();

            builder.append("create table IF NOT EXISTS ").append("histories").append(" (\n");
            builder.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            builder.append("typeid INTEGER not null default 0, \n");
            builder.append("timestamp varchar(50), \n");
            builder.append("contentid INTEGER not null default 0, \n");
            builder.append("content  varchar(1300) \n");
            builder.append(");");

            db.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void createAppConfig(SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();
            // Every column except _id has a not null default of empty string or 0, so an insert
            // that gives only some columns still passes.
            builder.append("create table IF NOT EXISTS ").append("appconfig").append(" (\n");
            builder.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            builder.append("key varchar(50) not null default '', \n");
            builder.append("json varchar(500) not null default '' , \n");
            builder.append("type INTEGER not null default 0, \n");
            // NUMBER is not a native SQLite type name; under SQLite's affinity rules this column
            // gets NUMERIC affinity.
            builder.append("timestamp NUMBER not null default 0, \n");
            builder.append("time varchar(100) not null default '' \n");
            builder.append(");");
            db.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void alterFilterResultTableColumn(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder();
            // If the column already exists, the ALTER throws and is caught below, so
            // updateFilterResultTable still runs afterwards.
            sql.append("ALTER TABLE ").append(TAB_CAT_FILTER_RESULT).append(" ADD COLUMN pricevalue varchar(20) not null default ''");
            execSQL(db, sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFilterResultTable(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder();
            // Rows with any nonzero price bound get '-1|-1', and rows where both bounds are 0 keep
            // the empty default. Example: minprice 0 and maxprice 20 is updated; 0 and 0 is left
            // as ''.
            sql.append("update ").append(TAB_CAT_FILTER_RESULT).append(" set pricevalue='-1|-1' where (minprice!=0) or (maxprice!=0)");
            execSQL(db, sql.toString());
        } catch (Exception e) {
            // The failure is logged as an error, not rethrown, so the upgrade still ends normally.
            LogUtil.e(TAG, "db error" + e.toString());
        }
    }

    /**
     * Thin wrapper with no catch of its own, so any exception reaches the caller's try block.
     */
    private void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

}
