/*
 * Serves the push and msg SQLite tables through a ContentProvider and picks the table from the URI
 * path with a static UriMatcher. onCreate opens one writable database that all later calls share.
 * Each public write notifies observers of the request URI, and each query registers its cursor on
 * that URI, so observers of a URI hear of later writes to it. A private insert for the push table
 * settles a caller-supplied _ID inside a transaction.
 */
package com.calbedor.pushsdk.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.calbedor.push.utils.L;

/**
 * 数据访问操作(insert/delete/update/query)
 *
 *
 */
public class PushContentProvider extends ContentProvider {

    private static final String TAG = "PushContentProvider";
    private SQLiteDatabase mDatabase;
    private Context mContext;
    /**
     * Maps the two paths under one authority to DataBaseContract's codes; any other URI yields
     * NO_MATCH.
     */
    private static final UriMatcher sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURLMatcher.addURI("com.calbedor.svideo.PushSdkProvider", "push", DataBaseContract.PUSH_CODE);
        sURLMatcher.addURI("com.calbedor.svideo.PushSdkProvider", "msg", DataBaseContract.MSG_CODE);
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();

        PushDatabaseHelper dbHelper = new PushDatabaseHelper(mContext);
        mDatabase = dbHelper.getWritableDatabase();
        // Returning false when the database is null reports a failed startup to the system.
        return mDatabase != null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        String table = getTableName(uri);
        // The new row id is appended to the request URI; for example, the push URI with row 7
        // becomes that URI followed by /7.
        long rowId = mDatabase.insert(table, null, initialValues);
        ContentResolver resolver = mContext.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor ret = null;
        String table = getTableName(uri);

        ret = mDatabase.query(table, projection, selection, selectionArgs, null,
                null, sortOrder, null);

        if (ret != null) {
            ContentResolver resolver = mContext.getContentResolver();
            if (resolver != null) {
                // Binds the cursor to the URI, so the notifyChange calls made by insert, update
                // and delete reach its observers.
                ret.setNotificationUri(resolver, uri);
            }
        }
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the matched table's CONTENT_URI string; an unmatched URI throws
        // IllegalArgumentException.
        switch (sURLMatcher.match(uri)) {
            case DataBaseContract.MSG_CODE:
                return DataBaseContract.MsgColumns.CONTENT_URI.toString();
            case DataBaseContract.PUSH_CODE:
                return DataBaseContract.PushColumns.CONTENT_URI.toString();
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String table = getTableName(uri);

        // With a null selection, SQLite deletes every row and returns how many rows were removed.
        count = mDatabase.delete(table, selection, selectionArgs);

        ContentResolver resolver = mContext.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
        L.v("delete data count = " + count);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        String table = getTableName(uri);
        count = mDatabase.update(table, values, selection,
                selectionArgs);

        // Observers are notified even when no row changed.
        ContentResolver resolver = mContext.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
        L.v("*** notifyChange() uri " + uri
                + " count:" + count);
        return count;
    }

    /**
     * Writes only to the push table, and the id lookup and the insert commit as one transaction.
     * Example: if the values carry _ID 5 and row 5 already exists, _ID is cleared and the database
     * picks a fresh id.
     */
    private long insert(ContentValues initialValues) {
        long rowId;
        mDatabase.beginTransaction();
        Cursor cursor = null;
        try {

            Object id = initialValues.get(DataBaseContract.PushColumns._ID);
            if (id != null && ((Long) id) > -1) {
                cursor = mDatabase.query(DataBaseContract.PUSH_TABLE_NAME,
                        new String[]{DataBaseContract.PushColumns._ID},
                        DataBaseContract.PushColumns._ID + " = ?",
                        new String[]{"" + ((Long) id)}, null, null, null);

                // an existing row already uses this id, let the database assign a new one
                if (cursor.moveToFirst()) {
                    initialValues.putNull(DataBaseContract.PushColumns._ID);
                }
            }

            rowId = mDatabase.insert(DataBaseContract.PUSH_TABLE_NAME, null,
                    initialValues);
            // Without this mark, endTransaction rolls the insert back, which is what happens when
            // the query or the insert throws.
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        // A failed insert gives a negative id, which is turned into SQLException after the
        // transaction has closed.
        if (rowId < 0) {
            throw new SQLException("Push Failed to insert row");
        }
        L.v("Added push data rowId = " + rowId);
        return rowId;
    }

    /**
     * Returns null when the URI matches neither path.
     */
    private String getTableName(Uri uri) {
        String tableName = null;

        switch (sURLMatcher.match(uri)) {
            case DataBaseContract.MSG_CODE:
                tableName = DataBaseContract.MSG_TABLE_NAME;
                break;
            case DataBaseContract.PUSH_CODE:
                tableName = DataBaseContract.PUSH_TABLE_NAME;
                break;
        }
        return tableName;
    }

}
