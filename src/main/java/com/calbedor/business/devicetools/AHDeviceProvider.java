/*
 * A content provider whose only working entry is call: the method name "getDeviceID" returns a
 * bundle holding CommonUtil's device id under DEVICE_KEY, and any other name returns null. The
 * query, insert, update, delete and getType methods return null or zero, so the provider exposes
 * no table data.
 */
package com.calbedor.business.devicetools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.ums.common.CommonUtil;

/**
 * Answers the device id to the app's other processes (AHDeviceUtils.getDeviceId outside the main
 * process): call "getDeviceID" gives a bundle with DEVICE_KEY, read in the main process.
 */
public class AHDeviceProvider extends ContentProvider {
    public static final String METHOD_GET_DEVICE_ID = "getDeviceID";
    public static final String DEVICE_KEY = "DEVICE_KEY";

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the provider keeps no state to set up.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // An unknown method name returns null rather than an empty bundle, so callers must check
        // the result for null.
        if (!METHOD_GET_DEVICE_ID.equals(method)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // getContext is the provider's own context, so the id is computed in the process that
        // hosts the provider.
        bundle.putString(DEVICE_KEY, CommonUtil.getDeviceID(getContext()));
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
