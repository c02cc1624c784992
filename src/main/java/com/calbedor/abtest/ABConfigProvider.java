/*
 * A content provider whose only working entry point is call with method "get_version", which lets
 * another process ask for a variable's test version. call reads the "variable" and "sync" extras,
 * getVersion resolves the version, and the answer goes back under "call_result". When AHABTesting
 * reports it is initialised, its own variable lookup answers. Otherwise an integration version is
 * tried first, then the local cache.
 */
package com.calbedor.abtest;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.abtest.utils.IntegrationUtils;
import com.calbedor.abtest.utils.LogUtil;
import com.calbedor.abtest.utils.StringUtils;

public class ABConfigProvider extends ContentProvider {

    private Context mContext = null;

    @Override
    public boolean onCreate() {
        // The application context is kept for getVersion's non-initialised path; returning true
        // tells the system the provider loaded.
        mContext = this.getContext().getApplicationContext();
        return true;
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        // Only "get_version" with non-null extras is handled here; any other method, or missing
        // extras, falls through to ContentProvider.call.
        if (!TextUtils.isEmpty(method)
                && "get_version".equals(method)
                && extras != null) {
            String variable = extras.getString("variable");
            String syncStr = extras.getString("sync");
            // Sync mode is chosen only when the extra is exactly "1"; a missing value, "0" or
            // "true" all pick the non-sync lookups.
            boolean isSync = !TextUtils.isEmpty(syncStr) && "1".equals(syncStr);

            String version = getVersion(variable, isSync);

            Bundle result = new Bundle();
            // The value is never empty, because getVersion replaces every empty result with "X".
            result.putString("call_result", version);
            return result;
        }

        return super.call(method, arg, extras);
    }

    /**
     * Starts from "X", which is returned for an empty variable, for a null context, or when every
     * source gives nothing.
     */
    private String getVersion(String variable, boolean isSync) {
        String version = "X";

        if (TextUtils.isEmpty(variable)) {
            LogUtil.w("cross process, invalid variable:" + variable);
            return version;
        }

        // The isSync flag selects the Sync variant on both paths, so a caller's choice is honoured
        // whether or not the SDK was initialised.
        if (AHABTesting.get().isInit()) {
            if (isSync) {
                version = AHABTesting.get().getTestVersionWithVariableSync(variable, false);
            } else {
                version = AHABTesting.get().getTestVersionWithVariable(variable, false);
            }
            LogUtil.w(StringUtils.strCat("cross process, main progress has inited the sdk, get version from memory for \"", variable, "\": ", version));
        } else {
            // mContext is null only if onCreate has not run; the default "X" is returned then.
            if (mContext == null) return version;
            // An integration version wins over the local cache; only an empty result here falls
            // through to the cache lookups.
            version = IntegrationUtils.getIntegrationVersion(mContext, variable);
            if (TextUtils.isEmpty(version)) {
                if (isSync) {
                    version = AHABTesting.get().getConfigVersionFromLocalCacheSync(mContext, variable);
                } else {
                    version = AHABTesting.get().getConfigVersionFromLocalCache(mContext, variable);
                }
                LogUtil.w(StringUtils.strCat("cross process, main progress not inited, get version from local for \"", variable, "\": ", version));
            } else {
                LogUtil.w(StringUtils.strCat("cross process, main progress not inited, get version from integration for \"", variable, "\": ", version));
            }
        }
        
        // Every source's empty or null result becomes "X", so callers can treat "X" as no version.
        return TextUtils.isEmpty(version) ? "X" : version;
    }

}
