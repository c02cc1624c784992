/*
 * Exposes the speed-edition contrast list to other apps through getType rather than query or
 * insert. The URI path picks one IDisposer, whose execute reads the stored list and returns a JSON
 * string built by DisposerResult. query, insert, delete and update do nothing and return null or
 * 0. onCreate and every getType call first run the old-data migration. onCreate also removes the
 * stored list once, guarded by a saved flag.
 */
package com.calbedor.plugin.carscontrastspeed.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.storage.DataMigrationTask;

/**
 * 极速版-对比插件对外暴露的Provider
 *
 */
public class CarsContrastProvider extends ContentProvider {
    /** 日志TAG */
    private static final String TAG = "CarsContrastProvider";

    /** provider暴露给外部的分组名称 */
    public static final String AUTHORITY = "com.calbedor.svideo.plugin.data.carscontrast.speed";
    /** 新增对比车型 */
    public static final String PATH_INSERT_CONTRAST_CAR = "insert";
    /** 查询是否存在某个车型在对比库中 */
    public static final String PATH_GET_IS_CONTARST_CAR = "isexist";
    /** 获取对比库中车型数 */
    public static final String PATH_GET_CONTRAST_CAR_COUNTS = "getcounts";
    /** 获取对比库是对比车型列表 */
    public static final String PATH_GET_CONTRAST_CARS = "getcontrastcars";
    /** 更新对比库中车型 */
    public static final String PATH_UPDATE_CONTRAST_CARS = "updatecars";

    /** 新增对比车型 */
    public static final int CODE_INSERT_CONTRAST_CAR = 1;
    /** 查询是否存在某个车型在对比库中 */
    public static final int CODE_GET_IS_CONTARST_CAR = 2;
    /** 获取对比库中车型数 */
    public static final int CODE_GET_CONTRAST_CAR_COUNTS = 3;
    /** 获取对比库是对比车型列表 */
    public static final int CODE_GET_CONTRAST_CARS = 4;
    /** 更新对比车型 */
    public static final int CODE_UPDATE_CONTRAST_CARS = 5;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sUriMatcher.addURI(AUTHORITY, PATH_INSERT_CONTRAST_CAR, CODE_INSERT_CONTRAST_CAR);
        sUriMatcher.addURI(AUTHORITY, PATH_GET_IS_CONTARST_CAR, CODE_GET_IS_CONTARST_CAR);
        sUriMatcher.addURI(AUTHORITY, PATH_GET_CONTRAST_CAR_COUNTS, CODE_GET_CONTRAST_CAR_COUNTS);
        sUriMatcher.addURI(AUTHORITY, PATH_GET_CONTRAST_CARS, CODE_GET_CONTRAST_CARS);
        sUriMatcher.addURI(AUTHORITY, PATH_UPDATE_CONTRAST_CARS, CODE_UPDATE_CONTRAST_CARS);
    }

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate....");
        //尝试迁移老数据
        DataMigrationTask.tryToMigrateData();
        //判断是否清空对比数据
        boolean isClear=CarsContrastSpHelper.getIsClearContrastData();
        // On first creation the flag is unset, so the "compare_cars" entry is removed and the flag
        // is saved. Later launches skip this and keep the list.
        if (!isClear){
            CarsContrastSpHelper.remove("compare_cars");
            CarsContrastSpHelper.setClearContrastData();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns nothing; all reads go through getType.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        //尝试迁移老数据
        DataMigrationTask.tryToMigrateData();
        IDisposer disposer = null;
        switch (sUriMatcher.match(uri)) {
            case CODE_INSERT_CONTRAST_CAR:
                disposer = new InsertContrastCarDisposer();
                break;
            case CODE_GET_IS_CONTARST_CAR:
                disposer = new GetIsExistContrastCarsDisposer();
                break;
            case CODE_GET_CONTRAST_CAR_COUNTS:
                disposer = new GetContrastCarCountsDisposer();
                break;
            case CODE_GET_CONTRAST_CARS:
                disposer = new GetContrastCarsDisposer();
                break;
            case CODE_UPDATE_CONTRAST_CARS:
                disposer = new UpdateContrastCarDisposer();
                break;
            // Unknown paths return returncode -1 and no disposer runs.
            default:
                DisposerResult result = new DisposerResult(-1,"操作失败,请检查传入uri是否合法");
                return result.format();
        }

        // The query string of this same uri carries each disposer's parameters.
        return disposer.execute(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Does nothing; additions use the insert path through getType.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
