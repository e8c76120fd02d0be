// Plain stand-in for Android's media provider (MediaStore, authority "media"), which the Robolectric host does not run: rows in SQLite, files under the external storage directory, the scanner's columns (size, width, height, duration) filled in from the written files.
package com.zalletia.qianshuiapplication.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class MediaStoreHost extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider for this test's application. */
    public static MediaStoreHost install() {
        return Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, _size INTEGER DEFAULT 0,"
                + " orientation INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** media_type of a collection uri (.../images/..., .../video/...), or 0 for .../file. */
    private static int mediaType(Uri uri) {
        List<String> p = uri.getPathSegments();
        String kind = p.size() > 1 ? p.get(1) : "";
        return kind.equals("images") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : kind.equals("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : 0;
    }

    /** The row's clause (and the collection's media type) of a uri, for the given selection. */
    private static String where(Uri uri, String selection) {
        StringBuilder w = new StringBuilder("1");
        if (mediaType(uri) != 0) w.append(" AND media_type=").append(mediaType(uri));
        if (uri.getPathSegments().size() > 3) w.append(" AND _id=").append(ContentUris.parseId(uri));
        if (selection != null && !selection.isEmpty()) w.append(" AND (").append(selection).append(")");
        return w.toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = mediaType(uri);
        ContentValues row = new ContentValues(values);
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String dir = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (dir == null) dir = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "Movies/" : "Pictures/";
        File file = new File(Environment.getExternalStorageDirectory(), dir + name);
        file.getParentFile().mkdirs();
        long now = System.currentTimeMillis() / 1000;
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        row.put(MediaStore.MediaColumns.DATE_ADDED, now);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("files", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException("No item at " + uri);
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** What the media scanner reads from a file: size, pixel size, and for video its frames (1 s each). */
    private void scan() {
        try (Cursor c = db.query("files", new String[]{"_id", "_data", "media_type"}, "_size=0", null, null, null, null)) {
            while (c.moveToNext()) {
                File file = new File(c.getString(1));
                if (file.length() == 0) continue;
                ContentValues v = new ContentValues();
                v.put(MediaStore.MediaColumns.SIZE, file.length());
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), o);
                v.put(MediaStore.MediaColumns.WIDTH, o.outWidth);
                v.put(MediaStore.MediaColumns.HEIGHT, o.outHeight);
                if (c.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) v.put(MediaStore.MediaColumns.DURATION, 1000L * frames(file));
                db.update("files", v, "_id=" + c.getLong(0), null);
            }
        }
    }

    /** Motion JPEG: one frame per JPEG start-of-image marker. */
    private static int frames(File file) {
        try {
            byte[] b = Files.readAllBytes(file.toPath());
            int n = 0;
            for (int i = 0; i + 2 < b.length; i++) {
                if ((b[i] & 0xff) == 0xff && (b[i + 1] & 0xff) == 0xd8 && (b[i + 2] & 0xff) == 0xff) n++;
            }
            return n;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        if (args == null) return query(uri, projection, null, null, null);
        scan();
        String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null && args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT) + " OFFSET " + args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        }
        return db.query("files", projection, where(uri, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String w = where(uri, selection);
        try (Cursor c = db.query("files", new String[]{"_data"}, w, selectionArgs, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", w, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = db.query("files", new String[]{"mime_type"}, where(uri, null), null, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
