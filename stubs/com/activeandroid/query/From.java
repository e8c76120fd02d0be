// Small replacement for ActiveAndroid, which no registry serves: only the members this app calls.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The table part of a select or delete, with an optional where clause whose values are bound as parameters. */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /** Adds a clause with '?' placeholders; several calls are joined with AND. */
    public From where(String clause, Object... values) {
        where = where == null ? "(" + clause + ")" : where + " AND (" + clause + ")";
        if (values != null) {
            for (Object v : values) {
                args.add(v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
            }
        }
        return this;
    }

    /** Runs the statement: a select returns the matching rows, a delete removes them and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        TableInfo table = TableInfo.of(type);
        SQLiteDatabase db = TableInfo.database();
        String[] bind = args.toArray(new String[0]);
        if (delete) {
            db.delete("\"" + table.name + "\"", where, bind);
            return Collections.emptyList();
        }
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.query("\"" + table.name + "\"", null, where, bind, null, null, null)) {
            while (c.moveToNext()) rows.add((T) table.read(type, c));
        }
        return rows;
    }
}
