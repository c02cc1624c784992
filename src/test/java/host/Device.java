package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's parts that the start (README, "Start") plays and Robolectric lacks: the picture library, with the
 * pictures of -Dstart.photos, and a Wi-Fi connection.
 */
public final class Device {
    private Device() {}

    /**
     * Puts the picture library in place of Robolectric's media provider, holding the pictures at the paths (comma
     * separated, newest first), and makes the active network a Wi-Fi connection that names its type (WIFI).
     */
    static void setUp(Application app, String photos) {
        ContentProvider media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        long now = System.currentTimeMillis() / 1000;
        List<String> paths = photos.isEmpty() ? new ArrayList<>() : Arrays.asList(photos.split(","));
        for (int i = 0; i < paths.size(); i++) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DATA, new File(paths.get(i)).getAbsolutePath());
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, new File(paths.get(i)).getName());
            picture.put(MediaStore.Images.Media.DATE_ADDED, now - 1 - i);
            media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        }
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /**
     * MediaStore's provider as on a device with legacy external storage: its images and videos keep the file paths
     * the app writes in DATA (Robolectric's refuses "_data"), in an in-memory table, for the rest of the run; a row
     * gets its date_added when the app gives none.
     */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media TEXT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, mime_type TEXT, date_added INTEGER, date_taken INTEGER, orientation INTEGER,"
                    + " _size INTEGER, width INTEGER, height INTEGER, duration INTEGER)");
            return true;
        }

        /** content://media/external/images/media[/id]: the rows of that media (images, video) and id, then the selection. */
        private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
            List<String> segments = uri.getPathSegments();
            args.add(segments.get(1));
            String where = "media = ?";
            if (segments.size() > 3) {
                where += " AND _id = ?";
                args.add(segments.get(3));
            }
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
            return selection == null ? where : where + " AND (" + selection + ")";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> args = new ArrayList<>();
            String where = where(uri, selection, selectionArgs, args);
            return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("media", uri.getPathSegments().get(1));
            if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
                row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
            return ContentUris.withAppendedId(uri, db.insert("files", null, row));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0; // the app changes nothing in the library
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0; // the app deletes nothing from the library
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
