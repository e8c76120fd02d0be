// Small replacement for ActiveAndroid, which no registry serves: only the members this app calls.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/** A row of the table that the subclass's {@code @Table} names, keyed by the "Id" column. */
public abstract class Model {
    Long id;

    /** Inserts the row the first time, updates it afterwards; returns the row id (null if the insert failed). */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.database();
        if (id == null) {
            long row = db.insert("\"" + table.name + "\"", null, table.values(this));
            if (row != -1) id = row;
        } else {
            db.update("\"" + table.name + "\"", table.values(this), TableInfo.ID + " = ?",
                    new String[]{String.valueOf(id)});
        }
        return id;
    }
}
