// Stand-in for LitePal (not served): beans that save themselves as rows of SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean class is a table named after it; its String, int, long, double and boolean fields are
 * its columns. Values always go to SQLite as parameters.
 */
public class DataSupport {
    private long baseObjId;

    /** Inserts this bean, or updates its row when it was saved before. */
    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    // Numbers go in as text, and untyped columns keep them as text; LitePal proper
                    // stores them in typed numeric columns.
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0 && db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = db.insert(getClass().getSimpleName(), null, values);
        return baseObjId > 0;
    }

    /** Deletes the rows that match the conditions (a where clause, then its arguments), or all. */
    public static synchronized int deleteAll(Class<?> type, String... conditions) {
        SQLiteDatabase db = table(type);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete(type.getSimpleName(), where, args);
    }

    /** The first saved row of the type, or null. */
    public static synchronized <T> T findFirst(Class<T> type) {
        try (Cursor cursor = table(type).query(type.getSimpleName(), null, null, null, null, null, "id", "1")) {
            return cursor.moveToFirst() ? read(type, cursor) : null;
        }
    }

    private static <T> T read(Class<T> type, Cursor cursor) {
        try {
            T bean = type.newInstance();
            ((DataSupport) bean).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> kind = field.getType();
                if (kind == int.class || kind == Integer.class) {
                    field.set(bean, cursor.getInt(index));
                } else if (kind == long.class || kind == Long.class) {
                    field.set(bean, cursor.getLong(index));
                } else if (kind == double.class || kind == Double.class) {
                    field.set(bean, cursor.getDouble(index));
                } else if (kind == boolean.class || kind == Boolean.class) {
                    field.set(bean, cursor.getInt(index) != 0);
                } else {
                    field.set(bean, cursor.getString(index));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> kind = field.getType();
                // Only these kinds become columns; LitePal proper also maps Date fields and
                // associations to other beans.
                boolean simple = kind.isPrimitive() || kind == String.class || Number.class.isAssignableFrom(kind) || kind == Boolean.class;
                if (simple && !Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = LitePal.getDatabase();
        // Tables appear here on first use, with untyped columns named after the fields; LitePal
        // proper creates typed columns for the classes listed in litepal.xml and upgrades them by
        // its version.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(field.getName());
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
