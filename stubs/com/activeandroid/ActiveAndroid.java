// Small replacement for ActiveAndroid, which no registry serves: only the members this app calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the SQLite store named by the manifest meta-data AA_DB_NAME / AA_DB_VERSION and creates a
 * table for each model class listed (comma separated) in AA_MODELS.
 */
public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bundle meta = null;
        try {
            meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (meta == null) meta = Bundle.EMPTY;
        final List<Class<?>> models = new ArrayList<>();
        String names = meta.getString("AA_MODELS", "");
        for (String name : names.split(",")) {
            if (TextUtils.isEmpty(name.trim())) continue;
            try {
                models.add(Class.forName(name.trim()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("AA_MODELS names a missing class: " + name, e);
            }
        }
        if (helper != null) helper.close();
        // Defaults to app.db where ActiveAndroid uses Application.db; without AA_MODELS no table
        // is made, where ActiveAndroid scans the app's classes; and onUpgrade runs no migrations,
        // so an existing table is never altered.
        helper = new SQLiteOpenHelper(app, meta.getString("AA_DB_NAME", "app.db"), null,
                meta.getInt("AA_DB_VERSION", 1)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<?> model : models) db.execSQL(TableInfo.of(model).createSql());
            }
        };
    }

    static synchronized SQLiteDatabase database() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        return helper.getWritableDatabase();
    }
}
