/*
 * Serves browsing-history operations and a few app-state lookups through getType, returning a
 * formatted DisposerResult string instead of a MIME type. Each history path goes to a new
 * HistoryDisposer along with its matched type code. Insert, delete and update then post a change
 * on the garage-count URI. Inquiry name and phone are saved to and read from SpHelper; reads fall
 * back to the login user's values when nothing was saved. An AR flag is read from ARUtil.
 * Unmatched URIs yield a -1 failure result, and the standard CRUD methods do no work.
 */
package com.calbedor.main.carspeed.storage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.main.carspeed.storage.disposer.DisposerResult;
import com.calbedor.main.carspeed.storage.disposer.HistoryDisposer;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.ARUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryProvider extends ContentProvider {

    public static final int DATABASE_VERSION = 1;

    /**
     * The codes 100–103 sit apart from the history codes 1–5, so both groups can share one matcher
     * without collisions.
     */
    public static final int INSERT_INQUIRY_INFO = 101;
    public static final int QUERY_INQUIRY_INFO = 100;
    public static final int QUERY_AR_AVAILABLE = 102;
    public static final int TTS_AVAILABLE = 103;

    public static final int INSERT_HISTORY_TYPE = 1;//保存浏览历史
    public static final int DELETE_HISTORY_TYPE = 2;//删除浏览历史
    public static final int UPDATE_HISTORY_TYPE = 3;//修改浏览历史
    public static final int QUERY_HISTORY_TYPE = 4;//查询浏览历史
    public static final int QUERY_HISTORY_ISEXIST = 5;//查询浏览历史是否存在

    /*支持URI分段*/
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TAG = "HistoryProvider";


    public static final String AUTHORITY = "com.autosvideo.car.data.histories.speed";

    static {
        // The insert path is the bare word "insert", unlike the other, more specific path names.
        uriMatcher.addURI(AUTHORITY, "insert", INSERT_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "deletehistory", DELETE_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "updatehistory", UPDATE_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "gethistorydata", QUERY_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "gethistoryisexist", QUERY_HISTORY_ISEXIST);
        uriMatcher.addURI(AUTHORITY, "getinquiryinfo", QUERY_INQUIRY_INFO);
        uriMatcher.addURI(AUTHORITY, "saveinquiryinfo", INSERT_INQUIRY_INFO);
        uriMatcher.addURI(AUTHORITY, "queryarinfo", QUERY_AR_AVAILABLE);
        uriMatcher.addURI(AUTHORITY, "stoptts", TTS_AVAILABLE);
    }

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate....");
        return true;
    }


    /**
     * The standard entry points do no work: delete and update return 0, while insert and query
     * return null. Everything goes through getType.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public String getType(Uri uri) {
        LogUtil.d(TAG, "getType Uri:" + uri);
        switch (uriMatcher.match(uri)) {

            //浏览历史
            case INSERT_HISTORY_TYPE:
                // The matched type code is passed along, so one disposer class serves all five
                // history paths.
                String insertResult = new HistoryDisposer().execute(INSERT_HISTORY_TYPE, uri);
                DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                return insertResult;
            case DELETE_HISTORY_TYPE:
                String deleteResult = new HistoryDisposer().execute(DELETE_HISTORY_TYPE, uri);
                DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                return deleteResult;
            case UPDATE_HISTORY_TYPE:
                String updateResult = new HistoryDisposer().execute(UPDATE_HISTORY_TYPE, uri);
                DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                return updateResult;
            case QUERY_HISTORY_TYPE:
                return new HistoryDisposer().execute(QUERY_HISTORY_TYPE, uri);
            case QUERY_HISTORY_ISEXIST:
                return new HistoryDisposer().execute(QUERY_HISTORY_ISEXIST, uri);

            case QUERY_INQUIRY_INFO:
                // If a put throws, the object keeps only the fields added before the failure and
                // is still returned with code 0.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", getInquiryUserName());
                    jsonObject.put("phone", getInquiryUserPhone());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new DisposerResult(0, "查询成功", jsonObject).format();

            case INSERT_INQUIRY_INFO:
                // Both parameters are optional. A missing or empty value leaves the stored value
                // unchanged, so a URI carrying only name updates just the name.
                String name = uri.getQueryParameter("name");
                String phone = uri.getQueryParameter("phone");
                if (!TextUtils.isEmpty(name)) {
                    SpHelper.saveInquiryUserName(name);
                }
                if (!TextUtils.isEmpty(phone)) {
                    SpHelper.saveInquiryUserPhone(phone);
                }
                try {
                    // On success, the data is {"result":0}. If building it throws, the break falls
                    // through to the -1 failure result, even though the values above have already
                    // been saved.
                    return new DisposerResult(0, "查询成功", new JSONObject().put("result", 0)).format();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case QUERY_AR_AVAILABLE:
                JSONObject arResult = new JSONObject();
                try {
                    // Reports ARUtil.isShowAR() under the key "value"; a JSONException leaves the
                    // object empty but the result is still code 0.
                    arResult.put("value",  ARUtil.isShowAR());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new DisposerResult(0, "查询成功", arResult).format();
            case TTS_AVAILABLE:
                // Returns an empty string rather than a formatted result and does nothing else
                // here.
                return "";

            default:
                break;

        }
        return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
    }

    /**
     * Returns the saved inquiry name. If that is null or empty by TextUtils.isEmpty, it returns
     * the login user's name instead.
     */
    private String getInquiryUserName() {

        String name = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(name)) {
            name = SpHelper.getLoginUserName();

        }
        return name;

    }

    /**
     * Works the same way as getInquiryUserName, for the phone number.
     */
    private String getInquiryUserPhone() {

        String phone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = SpHelper.getLoginUserPhone();

        }
        return phone;

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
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


}
