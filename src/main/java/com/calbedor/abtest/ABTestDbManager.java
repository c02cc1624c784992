/*
 * Stores A/B test variable-to-version pairs in the SQLite table "ahabtest" and mirrors them in an
 * in-memory map. init replaces the whole table in one transaction, reloads the map from the table
 * and notifies observers. insertOrUpdateTestConfig upserts items and, only after a commit, adds
 * them to the map. loadDBTestConfigToMemory fills the map from the table, getTestVersionByVariable
 * reads the map, and getConfigVersionFromDB queries the table directly. A separate map holds sync
 * test versions.
 */
package com.calbedor.abtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.abtest.entity.TestItem;
import com.calbedor.abtest.utils.LogUtil;
import com.calbedor.abtest.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ABTestDbManager {

    private static final String TAG = "ABTestDbManager";

    /**
     * volatile so that the double-checked locking in get publishes a fully built instance.
     */
    private static volatile ABTestDbManager mInstance;

    private Context mContext;

    private ABTestDbHelper mDbHelper = null;

    /**
     * Guarded by locking on the map object itself; the field is never reassigned, so every lock on
     * it is on the same object.
     */
    private volatile HashMap<String, TestItem> mTestMap = new HashMap<>();
    /**
     * Filled only by saveSyncTest and read only by getSyncTestVersion, keyed by variable.
     */
    private volatile HashMap<String, String> mSyncMap = new HashMap<>();

    private ABTestDbManager(Context context) {
        this.mContext = context;
        this.mDbHelper = new ABTestDbHelper(mContext);
    }

    /**
     * Only the first call's context builds the instance; contexts passed later are ignored.
     */
    public static ABTestDbManager get(Context context) {
        if (mInstance == null) {
            synchronized (ABTestDbManager.class) {
                if (mInstance == null) {
                    mInstance = new ABTestDbManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for a variable not yet loaded, for example before loadDBTestConfigToMemory or
     * init has run.
     */
    protected TestItem getTestVersionByVariable(String variable) {
        synchronized (mTestMap) {
            return mTestMap.get(variable);
        }
    }

    // 从数据库查询测试参数到内存中
    protected void loadDBTestConfigToMemory() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Map<String, TestItem> map = getConfigFromDB(db);
        refreshTestConfigMap(map);
    }

    /**
     * Returns null only when db is null; an empty table gives an empty map, which
     * refreshTestConfigMap accepts and so clears memory. If two rows share a variable, the later
     * one wins in the map.
     */
    private Map<String, TestItem> getConfigFromDB(SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        Map<String, TestItem> map = new HashMap<>();
        Cursor cursor = null;
        cursor = db.rawQuery("SELECT * FROM ahabtest", null);
        if (null != cursor && cursor.getCount() > 0) {
            int variable_index = cursor.getColumnIndex("variable");
            int version_index = cursor.getColumnIndex("version");
            LogUtil.d(StringUtils.strCat(TAG, " queryed configuration from db, count: ", cursor.getCount()));
            while (cursor.moveToNext()) {
                String variable = cursor.getString(variable_index);
                String version = cursor.getString(version_index);
                map.put(variable, new TestItem(variable, version));
                LogUtil.d(StringUtils.strCat(TAG, " rawQuery item, variable = ", variable, ", version = ", version));
            }
        } else {
            LogUtil.w(TAG + " queryed configuration from db, it is empty");
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return map;
    }

    // 全量更新数据
    public synchronized void init(ArrayList<TestItem> items) {
        // A null list leaves the table and memory untouched, but an empty list still deletes every
        // row.
        if (items == null) {
            LogUtil.e(TAG + " not update configuration in db, because response data is invalid");
            return;
        }
        LogUtil.i(TAG + " begin to update configuration in db");
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            // The delete and the inserts share one transaction; if anything throws before
            // setTransactionSuccessful, endTransaction rolls back and the old rows remain.
            db.beginTransaction();
            db.execSQL("DELETE FROM ahabtest");
            LogUtil.i(TAG + " delete all configuration in db");
            for (TestItem item : items) {
                // Items failing verify are skipped and reported with code 140123, while the rest
                // are still inserted.
                if (item.verify()) {
                    db.insert("ahabtest", null, item.getValues());
                    LogUtil.i(StringUtils.strCat(TAG, " insert item succeed: ", item.variable, ":", item.version));
                } else {
                    LogUtil.e(StringUtils.strCat(TAG, " insert item failed: ", item.variable, ":", item.version));
                    ABLogReporter.getInstance().reportAHSystemLog(140123, item.toString());
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            ABLogReporter.getInstance().reportAHSystemLog(140122, e);
            LogUtil.e(TAG + " update database fail, operation will roll back", e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable e) {
                    ABLogReporter.getInstance().reportAHSystemLog(140122, e);
                    e.printStackTrace();
                }
            }
        }
        // 更新数据库后，再将数据缓存到内存
        LogUtil.i(TAG + " begin to update test-map in memory after refresh database");
        // Memory is rebuilt from what the table holds, not from items, so after a rollback it
        // reflects the old rows. If getWritableDatabase threw, db is null and the map is left as
        // it was. Observers are notified either way.
        Map<String, TestItem> map = getConfigFromDB(db);
        refreshTestConfigMap(map);

        // 通知数据加载完成
        ABLoadDataObserverable.getInstance().notifySuccess();
    }

    // 增量更新数据
    public synchronized void insertOrUpdateTestConfig(ArrayList<TestItem> items) {
        // A null or empty list does nothing.
        if (items == null || items.size() == 0) {
            return;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Set only after setTransactionSuccessful, so memory is changed only for a write that
        // commits.
        boolean committed = false;
        try {
            db = mDbHelper.getWritableDatabase();
            db.beginTransaction();

            for (TestItem item : items) {
                if (item != null) {
                    try {
                        // Each item is looked up first to choose update or insert. For example, an
                        // existing "btn" row has its version overwritten, while a new variable
                        // gets a new row.
                        cursor = db.query("ahabtest", new String[]{"variable", "version"}, "variable=?", new String[]{item.variable}, null, null, null);
                        ContentValues values = new ContentValues();
                        values.put("variable", item.variable);
                        values.put("version", item.version);
                        if (null != cursor && cursor.getCount() > 0) {
                            long number = db.update("ahabtest", values, "variable=?", new String[]{item.variable});
                            LogUtil.i(StringUtils.strCat(TAG, number > 0 ? " update item succeed: " : "update item fail: ", item.variable));
                        } else {
                            long rowId = db.insert("ahabtest", null, values);
                            LogUtil.i(StringUtils.strCat(TAG, rowId != -1 ? " insert item succeed: " : "insert item fail: ", item.variable));
                        }
                    } finally {
                        // Closed after every item so cursors do not accumulate inside the loop.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                ABLogReporter.getInstance().reportAHSystemLog(140122, e);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
            committed = true;
        } catch (Exception e) {
            ABLogReporter.getInstance().reportAHSystemLog(140122, e);
            LogUtil.e(TAG + " incremental update database fail, operation will roll back", e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable e) {
                    ABLogReporter.getInstance().reportAHSystemLog(140122, e);
                    e.printStackTrace();
                }
            }
        }

        if (committed) {
            // After a rollback this is skipped and the map keeps its previous values.
            addTestConfigToMap(items);
        }
    }

    //全量更新内存中的数据
    private void refreshTestConfigMap(Map<String, TestItem> map) {
        if (map == null) {
            LogUtil.i(TAG + " no need to update test-map in memory, invalid data");
            return;
        }

        // Clearing and refilling under the lock keeps readers in getTestVersionByVariable from
        // seeing a half-filled map.
        synchronized (mTestMap) {
            mTestMap.clear();
            mTestMap.putAll(map);
            LogUtil.i(StringUtils.strCat(TAG, " updated test-map in memory, count: ", mTestMap.size()));
        }
    }

    //增量缓存数据到内存
    private void addTestConfigToMap(List<TestItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        synchronized (mTestMap) {
            if (mTestMap == null) {
                return;
            }

            for (TestItem item : items) {
                // Only non-null items that pass verify enter the map, and each one replaces any
                // earlier entry for its variable.
                if (item != null && item.verify()) {
                    mTestMap.put(item.variable, item);
                }
            }
        }
    }

    /**
     * 根据variable查询数据库中的版本号
     */
    public String getConfigVersionFromDB(String variable) {
        // Reads the table directly, bypassing the map. It returns the first matching row's
        // version, or null when no row matches or the query throws.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (null != db) {
            Cursor cursor = null;
            try {
                cursor = db.query("ahabtest", new String[]{"variable", "version"}, "variable=?", new String[]{variable}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int versionIndex = cursor.getColumnIndex("version");
                    return cursor.getString(versionIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public void saveSyncTest(String variable, String version) {
        // Pairs with an empty variable or version are ignored.
        if (!TextUtils.isEmpty(variable) && !TextUtils.isEmpty(version)) {
            mSyncMap.put(variable, version);
            LogUtil.d(TAG + " save sync test :" + variable + ", version:" + version);
        }
    }

    public String getSyncTestVersion(String variable) {
        // Null is returned for an empty variable or for one never saved.
        if (TextUtils.isEmpty(variable)) {
            return null;
        }
        return mSyncMap.get(variable);
    }
}
