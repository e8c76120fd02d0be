// Small replacement for ActiveAndroid, which no registry serves: only the members this app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of a model class, read from its {@link Table} and {@link Column} annotations. Public
 * only for the query package.
 */
public final class TableInfo {
    static final String ID = "Id";

    public final String name;
    private final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
    }

    public static TableInfo of(Class<?> type) {
        // A new TableInfo is built by reflection on every save, query and table creation;
        // ActiveAndroid keeps one per model class.
        return new TableInfo(type);
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            Column c = f.getAnnotation(Column.class);
            sb.append(", \"").append(c.name()).append("\" ").append(sqlType(f.getType()));
            if (c.unique()) sb.append(" UNIQUE");
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        // Only these types map to columns, so any other field type makes table creation fail;
        // ActiveAndroid also stores types such as enums, dates and related models.
        throw new IllegalArgumentException("Unsupported column type " + t.getName());
    }

    ContentValues values(Model model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields) {
                String col = f.getAnnotation(Column.class).name();
                Object o = f.get(model);
                if (o == null) v.putNull(col);
                else if (o instanceof Integer) v.put(col, (Integer) o);
                else if (o instanceof Long) v.put(col, (Long) o);
                else if (o instanceof Boolean) v.put(col, (Boolean) o ? 1 : 0);
                else if (o instanceof Float) v.put(col, (Float) o);
                else if (o instanceof Double) v.put(col, (Double) o);
                else if (o instanceof byte[]) v.put(col, (byte[]) o);
                else v.put(col, o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    public static SQLiteDatabase database() {
        return ActiveAndroid.database();
    }

    /** A new model object filled from the cursor's current row. */
    public <T extends Model> T read(Class<T> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            T model = c.newInstance();
            fill(model, cursor);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    private void fill(Model model, Cursor cursor) {
        model.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        try {
            for (Field f : fields) {
                int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == String.class) f.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == byte[].class) f.set(model, cursor.getBlob(i));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
