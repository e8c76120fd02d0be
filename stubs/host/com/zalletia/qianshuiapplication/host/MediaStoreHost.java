// Plain stand-in for Android's media provider (MediaStore, authority "media") and its media scanner, which the Robolectric host does not run: rows in SQLite, files under the shared storage's root (where DCIM, Pictures and Movies are), the scanner's columns (size, width, height, duration) filled in when a file is written or named by ACTION_MEDIA_SCANNER_SCAN_FILE. It keeps no thumbnails: a thumbnail query finds none, and the reader takes the picture itself.
package com.zalletia.qianshuiapplication.host;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class MediaStoreHost extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider for this test's application, and its scanner for the files the app names. */
    public static MediaStoreHost install() {
        MediaStoreHost host = Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme(ContentResolver.SCHEME_FILE);
        host.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                host.index(new File(intent.getData().getPath()));
            }
        }, scan, Context.RECEIVER_EXPORTED);
        return host;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, _size INTEGER DEFAULT 0,"
                + " orientation INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, video_id INTEGER,"
                + " kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    /** media_type of a collection uri (.../images/..., .../video/...), or 0 for .../file. */
    private static int mediaType(Uri uri) {
        List<String> p = uri.getPathSegments();
        String kind = p.size() > 1 ? p.get(1) : "";
        return kind.equals("images") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : kind.equals("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : 0;
    }

    /** The shared storage's root, where DCIM, Pictures and Movies are. */
    private static File root() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
    }

    /** The table of a uri's rows: thumbnails for .../images/thumbnails and .../video/thumbnails, else files. */
    private static String table(Uri uri) {
        List<String> p = uri.getPathSegments();
        return p.size() > 2 && p.get(2).equals("thumbnails") ? "thumbnails" : "files";
    }

    /** A uri's rows (its collection's media type, its id) within a selection: the clause and its values. */
    private static final class Rows {
        final String where;
        final String[] args;

        Rows(Uri uri, String selection, String[] selectionArgs) {
            StringBuilder w = new StringBuilder("1");
            List<String> values = new ArrayList<>();
            if (mediaType(uri) != 0 && table(uri).equals("files")) {
                w.append(" AND media_type=?");
                values.add(String.valueOf(mediaType(uri)));
            }
            if (uri.getPathSegments().size() > 3) {
                w.append(" AND _id=?");
                values.add(String.valueOf(ContentUris.parseId(uri)));
            }
            if (selection != null && !selection.isEmpty()) w.append(" AND (").append(selection).append(")");
            if (selectionArgs != null) values.addAll(Arrays.asList(selectionArgs));
            where = w.toString();
            args = values.toArray(new String[0]);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = mediaType(uri);
        ContentValues row = new ContentValues(values);
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String dir = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        // A DISPLAY_NAME already taken in that folder gets a second row on the same file, so both
        // rows write and delete one file. Android's provider instead gives the new item a free
        // name, for example by adding a number to it.
        if (dir == null) dir = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "Movies/" : "Pictures/";
        File file = new File(root(), dir + name);
        file.getParentFile().mkdirs();
        return add(uri, type, file, dir, row);
    }

    /** What the scanner does with a file the app names: a row under the type its name tells, its columns read from it. */
    private void index(File file) {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        boolean image = mime != null && mime.startsWith("image/"), video = mime != null && mime.startsWith("video/");
        Uri collection = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        String dir = root().toPath().relativize(file.getParentFile().toPath()) + "/";
        Uri item = add(collection, mediaType(collection), file, dir, row);
        try {
            if (item != null) scan(ContentUris.parseId(item), file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Uri add(Uri uri, int type, File file, String dir, ContentValues row) {
        long now = System.currentTimeMillis() / 1000;
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        row.put(MediaStore.MediaColumns.DATE_ADDED, now);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        long id = db.insert("files", null, row);
        if (id < 0) return null;
        Uri item = ContentUris.withAppendedId(uri, id);
        // The resolver's streams of the item are its file (Robolectric's file descriptors can't be closed on JDK 17).
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        resolver.registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file) {
                    @Override
                    public void close() throws IOException {
                        super.close();
                        scan(id, file);
                    }
                };
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        resolver.registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    /** What the media scanner reads from a written file: size, pixel size, and for a video its frames (1 s each). */
    private void scan(long id, File file) throws IOException {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(in);
                v.put(MediaStore.MediaColumns.WIDTH, reader.getWidth(0));
                v.put(MediaStore.MediaColumns.HEIGHT, reader.getHeight(0));
            }
        }
        long duration = 1000L * frames(file);
        v.put(MediaStore.MediaColumns.DURATION, duration);
        String[] row = {String.valueOf(id)};
        if (db.update("files", v, "_id=? AND media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, row) > 0) {
            // the phone's player can play it
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        }
        v.remove(MediaStore.MediaColumns.DURATION);
        db.update("files", v, "_id=?", row);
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
        Rows rows = new Rows(uri, selection, selectionArgs);
        return db.query(table(uri), projection, rows.where, rows.args, null, null, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        if (args == null) return query(uri, projection, null, null, null);
        String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null && args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT) + " OFFSET " + args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        }
        Rows rows = new Rows(uri, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS));
        return db.query(table(uri), projection, rows.where, rows.args, null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Rows rows = new Rows(uri, selection, selectionArgs);
        try (Cursor c = db.query("files", new String[]{"_data"}, rows.where, rows.args, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", rows.where, rows.args);
    }

    /**
     * Only the rows change, never the file at _data: Android's provider moves or renames the file
     * when DISPLAY_NAME or RELATIVE_PATH is updated, but here a changed name or folder leaves the
     * file where it was.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Rows rows = new Rows(uri, selection, selectionArgs);
        return db.update("files", values, rows.where, rows.args);
    }

    /**
     * A collection uri such as .../images/media gives the mime type of whatever row comes first,
     * or null when it is empty. Android's provider gives a directory type for a collection.
     */
    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
