/*
 * Carries analytics calls from secondary processes to the main one through ContentResolver.call.
 * Static sent* helpers pack a type code, activity name, event id and serialized parameters into a
 * Bundle and call this provider's URI. In the receiving process, call reads the type and, in debug
 * builds, logs plugin name and version from the parameters. The query, insert, update, delete and
 * getType methods return empty defaults, so only call carries data.
 */
package com.calbedor.mainlib.business.analysis;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.HashMap;

public class UmsProvider extends ContentProvider {
    /**
     * Type codes written under TYPE by the senders and switched on by call; both sides must use
     * the same values.
     */
    public static final int TYPE_POSTEVENT = 1;
    public static final int TYPE_PV_BEGIN = 2;
    public static final int TYPE_PV_END = 3;
    public static final int TYPE_PV_EVENT_BEGIN = 4;
    public static final int TYPE_PV_EVENT_END = 5;

    /**
     * Bundle keys. PARAMS holds a HashMap while UMS_PARAMS holds a whole UmsParams, which matches
     * how call casts each.
     */
    public static final String TYPE = "type";
    public static final String EVENT_ID = "eventId";
    public static final String PARAMS = "params";
    public static final String UMS_PARAMS = "ums_params";
    public static final String ACTIVITY_NAME = "activityName";


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every call answers with the same OK bundle, whatever the type or outcome.
        Bundle result = new Bundle();
        result.putString("UmsProvider", "OK");

        // A provider running in a non-main process returns at once without reading the request.
        if(isNotMainProcessType()){
            return result;
        }
        if (extras != null) {
            // A missing type reads as 0, which matches no case.
            int type = extras.getInt(UmsProvider.TYPE);
            LogUtil.d("UmsProvider", "===call方法被调用===, type = " + type + ", activityName = " + extras.getString(UmsProvider.ACTIVITY_NAME) + ", eventid = " + extras.getString(UmsProvider.EVENT_ID));
            switch (type) {
                case TYPE_POSTEVENT:
                    // Reads the map that sentProvider stored under PARAMS.
                    HashMap<String, String> params = (HashMap<String, String>) extras.getSerializable(UmsProvider.PARAMS);
                    if (AHClientConfig.getInstance().isDebug()) {
                        printUmsParams(params, "TYPE_POSTEVENT");
                    }
                    break;
                case TYPE_PV_BEGIN:
                    UmsParams pvParams = (UmsParams) extras.getSerializable(UmsProvider.UMS_PARAMS);
                    if (AHClientConfig.getInstance().isDebug()) {
                        printUmsParams(pvParams, "TYPE_PV_BEGIN");
                    }
                    break;
                case TYPE_PV_END:
                    break;
                case TYPE_PV_EVENT_BEGIN:
                    HashMap<String, String> params_begin = (HashMap<String, String>) extras.getSerializable(UmsProvider.PARAMS);
                    if (AHClientConfig.getInstance().isDebug()) {
                        printUmsParams(params_begin, "TYPE_PV_EVENT_BEGIN");
                    }
                    break;
                case TYPE_PV_EVENT_END:
                    break;
            }
        }

        return  result;
    }

    private void printUmsParams(UmsParams pvParams, String message) {
        if(pvParams != null){
            printUmsParams(pvParams.getHashMap(), message);
        }
    }

    private void printUmsParams(HashMap<String, String> hashMap, String message){
        if (AHClientConfig.getInstance().isDebug()) {
            LogUtil.d("UmsProvider", "printUmsParams for " + message);
            if(hashMap != null){
                // Keys follow the sortKey#key form of UmsParams, e.g. put("pluginname", v, 9)
                // stores under "pluginname#9".
                LogUtil.i("UmsProvider", " ======= pluginname:" + hashMap.get("pluginname#9"));
                LogUtil.i("UmsProvider", " ======= pluginversion:" + hashMap.get("pluginversion#10"));
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public boolean onCreate() {
        // No setup is needed; call keeps no state between requests.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    public static void sentEventProvider(String activityName, String eventid, HashMap<String, String> params){
        sentProvider(TYPE_POSTEVENT, activityName, eventid, params);
    }

    /**
     * The UmsParams object itself is serialized, so call reads it back as UmsParams from
     * UMS_PARAMS.
     */
    public static void sentPvBeginProvider(String activityName, UmsParams paramsMapPV){
        Bundle data = new Bundle();
        data.putInt(UmsProvider.TYPE, UmsProvider.TYPE_PV_BEGIN);
        data.putString(UmsProvider.ACTIVITY_NAME, activityName);
        data.putSerializable(UmsProvider.UMS_PARAMS, paramsMapPV);
        UmsProvider.sentProvider(data);
    }

    public static void sentPvEndProvider(String activityName){
        Bundle data = new Bundle();
        data.putInt(UmsProvider.TYPE, UmsProvider.TYPE_PV_END);
        data.putString(UmsProvider.ACTIVITY_NAME, activityName);
        UmsProvider.sentProvider(data);
    }

    public static void sentProvider(int type, String activityName, String eventid, HashMap<String, String> params){
        Bundle data = new Bundle();
        data.putInt(UmsProvider.TYPE, type);
        data.putString(UmsProvider.ACTIVITY_NAME, activityName);
        data.putString(UmsProvider.EVENT_ID, eventid);
        data.putSerializable(UmsProvider.PARAMS, params);
        sentProvider(data);
    }

    /**
     * The authority is a fixed prefix plus AHClientConfig.getSpecDataSuffix(). Any exception is
     * logged and dropped, so a failed send loses the event without throwing to the caller.
     */
    public static void sentProvider(Bundle data){
        try{
            Uri uri = Uri.parse("content://com.calbedor.business.UmsProvider" + AHClientConfig.getInstance().getSpecDataSuffix());
            AHBaseApplication.getContext().getContentResolver().call(uri, "sentProvider", "argument", data);
        }catch(Exception e){
            LogUtils.e("lsz sentProvider:" + AHBaseApplication.getContext());
            e.printStackTrace();
        }
    }

    // process type 1 is the main process
    public static boolean isNotMainProcessType(){
        // Any process type other than 1 counts as non-main.
        return (1 != AHBaseApplication.getInstance().getProcessType());
    }


}
