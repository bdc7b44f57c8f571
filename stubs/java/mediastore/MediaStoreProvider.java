package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media store, the system's provider of the "media" authority, which
 * Robolectric lacks. It answers MediaStore's external audio and video uris from an in-memory
 * SQLite table of _id and _data per kind, filled by scan() with the media files under a storage
 * volume. The host registers it (the start command and the tests), as the system does on a
 * device; the app's manifest does not.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> AUDIO = Arrays.asList(".ogg", ".mp3", ".wav");
    private static final List<String> VIDEO = Arrays.asList(".webm", ".mpg", ".mp2", ".mp4", ".avi", ".wmv", ".mov", ".flv");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT)");
        return true;
    }

    /** Adds a row for each audio and video file under the folder, as the media scanner does. */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            String extension = name.substring(Math.max(0, name.lastIndexOf('.')));
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            if (file.isDirectory()) {
                scan(file);
            } else if (AUDIO.contains(extension)) {
                db.insert("audio", null, values);
            } else if (VIDEO.contains(extension)) {
                db.insert("video", null, values);
            }
        }
    }

    /** content://media/external/audio/media[/id] is the audio table, likewise video. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private static String[] idArgs(Uri uri) {
        return new String[]{uri.getLastPathSegment()};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), "_id = ?", idArgs(uri));
    }

    /** DocumentsContract.deleteDocument of a row's uri deletes that row's file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        try (Cursor row = db.query(table(uri), new String[]{"_data"}, "_id = ?", idArgs(uri), null, null, null)) {
            if (!row.moveToFirst() || !new File(row.getString(0)).delete()) {
                throw new IllegalStateException("Could not delete " + uri);
            }
        }
        return new Bundle();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media store is filled by scan()");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store is filled by scan()");
    }
}
