/*
 * Every table lives in one in-memory SQLite database, so the rows last only as long as this
 * provider instance. Requests are routed to a table by the URI's third path segment.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media store (authority "media"), registered by the host (Robolectric)
 * in place of the system's. It keeps audio rows in SQLite and serves them to queries on
 * MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; rows of the same album share an album_id. Album art
 * is a row of content://media/external/audio/albumart (album_id, _data), read through
 * content://media/external/audio/albumart/ALBUM_ID. Image thumbnails (content://media/external/images/thumbnails)
 * are a table of their own.
 */
public final class MediaStoreStub extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                + " duration INTEGER, track INTEGER, _data TEXT, is_music INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE albumart (album_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, kind INTEGER, _data TEXT)");
        return true;
    }

    // content://media/external/audio/media, .../audio/albumart, .../images/thumbnails: the third segment names the table
    private static String table(Uri uri) {
        return uri.getPathSegments().get(2);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("media") && !values.containsKey("album_id")) {
            values.put("album_id", DatabaseUtils.longForQuery(db, "SELECT COALESCE((SELECT album_id FROM media WHERE album = ?),"
                    + " (SELECT COALESCE(MAX(album_id), 0) + 1 FROM media))", new String[]{values.getAsString("album")}));
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query("albumart", new String[]{"_data"}, "album_id = ?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No album art for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always returns null here, whereas Android's media provider returns a MIME type for its
        // media URIs.
        return null;
    }
}
