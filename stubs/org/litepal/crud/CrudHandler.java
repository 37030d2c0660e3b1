// Stand-in for LitePal's CRUD engine: maps model classes to real SQLite tables through Android's SQLiteDatabase.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CrudHandler {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Set<String> READY = java.util.Collections.synchronizedSet(new HashSet<String>());

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** Persisted fields: instance fields of the model and its own superclasses, of storable types. */
    static List<Field> fields(Class<?> c) {
        List<Field> list = FIELDS.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != LitePalSupport.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    Column col = f.getAnnotation(Column.class);
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                            || (col != null && col.ignore())) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(c, list);
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == java.util.Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        // Any other type, byte[] included, gives null, so its field is not stored; LitePal keeps
        // byte[] fields as BLOB columns and maps fields of model types as associations.
        return null;
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    /** Creates the table of the class, or adds the columns it lacks (classes of one simple name share a table). */
    public static SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        String t = table(c);
        if (READY.contains(c.getName())) {
            return db;
        }
        synchronized (READY) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) {
                if (!isId(f)) {
                    sql.append(", ").append(column(f));
                }
            }
            db.execSQL(sql.append(")").toString());
            Set<String> have = new HashSet<>();
            Cursor cur = db.rawQuery("PRAGMA table_info(" + t + ")", null);
            while (cur.moveToNext()) {
                have.add(cur.getString(cur.getColumnIndex("name")).toLowerCase());
            }
            cur.close();
            for (Field f : fields(c)) {
                if (!have.contains(f.getName().toLowerCase())) {
                    // SQLite's ADD COLUMN cannot add a UNIQUE column, so a unique field added
                    // later gets no UNIQUE rule; columns are only ever added here, never dropped
                    // or retyped, whereas LitePal, when the version rises, also drops the columns
                    // of removed fields.
                    db.execSQL("ALTER TABLE " + t + " ADD COLUMN " + column(f).replace(" UNIQUE", ""));
                }
            }
            READY.add(c.getName());
        }
        return db;
    }

    /**
     * Only unique and nullable reach the SQL here; defaultValue and index are ignored, where
     * LitePal adds a DEFAULT clause and an index for them.
     */
    private static String column(Field f) {
        Column col = f.getAnnotation(Column.class);
        String s = f.getName() + " " + sqlType(f.getType());
        if (col != null && col.unique()) {
            s += " UNIQUE";
        }
        if (col != null && !col.nullable()) {
            s += " NOT NULL";
        }
        return s;
    }

    public static void tablesChanged() {
        READY.clear();
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        return false;
    }

    /** The model's values; with onlySet, just the fields that do not hold their type's default. */
    static ContentValues values(Object o, boolean onlySet, boolean withId) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : fields(o.getClass())) {
            Object v = f.get(o);
            if ((isId(f) && (!withId || isDefault(v))) || (onlySet && isDefault(v))) {
                continue;
            }
            String k = f.getName();
            if (v == null) {
                cv.putNull(k);
            } else if (v instanceof Boolean) {
                cv.put(k, (Boolean) v ? 1 : 0);
            } else if (v instanceof java.util.Date) {
                cv.put(k, ((java.util.Date) v).getTime());
            } else if (v instanceof Double || v instanceof Float) {
                cv.put(k, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(k, ((Number) v).longValue());
            } else {
                cv.put(k, String.valueOf(v));
            }
        }
        return cv;
    }

    static void assignId(LitePalSupport o, long id) throws IllegalAccessException {
        o.baseObjId = id;
        for (Field f : fields(o.getClass())) {
            if (isId(f)) {
                setNumber(f, o, id);
            }
        }
    }

    private static void setNumber(Field f, Object o, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(o, (int) v);
        } else if (t == long.class || t == Long.class) {
            f.set(o, v);
        } else if (t == String.class) {
            f.set(o, String.valueOf(v));
        }
    }

    static long insert(LitePalSupport o) throws IllegalAccessException {
        long id = db(o.getClass()).insert(table(o.getClass()), null, values(o, false, true));
        if (id > 0) {
            assignId(o, id);
        }
        return id;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].isEmpty() ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static int update(Class<?> c, ContentValues cv, String[] conditions) {
        if (cv == null || cv.size() == 0) {
            return 0;
        }
        return db(c).update(table(c), cv, where(conditions), args(conditions));
    }

    public static int delete(Class<?> c, String[] conditions) {
        return db(c).delete(table(c), where(conditions), args(conditions));
    }

    public static <T> List<T> find(Class<T> c, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cur = db(c).query(table(c), null, where(conditions), args(conditions), null, null,
                order == null || order.trim().isEmpty() ? null : order, limit);
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cur.moveToNext()) {
                T o = ctor.newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i < 0 || cur.isNull(i)) {
                        continue;
                    }
                    f.set(o, read(cur, i, f.getType()));
                }
                if (o instanceof LitePalSupport) {
                    ((LitePalSupport) o).baseObjId = cur.getLong(cur.getColumnIndex("id"));
                }
                list.add(o);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cur.close();
        }
        return list;
    }

    private static Object read(Cursor cur, int i, Class<?> t) {
        if (t == String.class) {
            return cur.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return cur.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return cur.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return cur.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cur.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cur.getInt(i) != 0;
        }
        if (t == double.class || t == Double.class) {
            return cur.getDouble(i);
        }
        if (t == float.class || t == Float.class) {
            return cur.getFloat(i);
        }
        if (t == char.class || t == Character.class) {
            String s = cur.getString(i);
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        return new java.util.Date(cur.getLong(i));
    }

    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        boolean ok = true;
        for (LitePalSupport m : models) {
            ok &= m.save();
        }
        return ok;
    }
}
