// Stand-in for LitePal's LitePal entry point: reads assets/litepal.xml and keeps the mapped models in a real SQLite database.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.CrudHandler;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LitePal {

    private static Context context;
    private static String dbName = "litepal.db";
    private static int version = 1;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mappings.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = p.getAttributeValue(null, "value");
                if ("dbname".equals(p.getName())) {
                    dbName = value.endsWith(".db") ? value : value + ".db";
                } else if ("version".equals(p.getName())) {
                    version = Integer.parseInt(value);
                } else if ("mapping".equals(p.getName())) {
                    mappings.add(p.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            // no litepal.xml: default name, tables made on first use
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        CrudHandler.tablesChanged();
    }

    /** Opens (and on first call creates) the database with a table for every mapped class. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (helper == null) {
            // Both hooks are empty: the version only reaches SQLiteOpenHelper, and CrudHandler.db
            // makes or widens tables on first use, whereas LitePal builds the tables on create and
            // reworks them when the version in litepal.xml rises.
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helper.getWritableDatabase();
            for (String m : mappings) {
                try {
                    CrudHandler.db(Class.forName(m));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("litepal.xml maps a missing class: " + m, e);
                }
            }
        }
        return helper.getWritableDatabase();
    }

    public static boolean deleteDatabase(String name) {
        if (context == null) {
            return false;
        }
        String file = name.endsWith(".db") ? name : name + ".db";
        synchronized (LitePal.class) {
            if (file.equals(dbName) && helper != null) {
                helper.close();
                helper = null;
                CrudHandler.tablesChanged();
            }
        }
        return context.deleteDatabase(file);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** All rows of the model (or just the rows with the given ids), in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return CrudHandler.find(modelClass, null, "id asc", null);
        }
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "" : ",").append(ids[i]);
        }
        return CrudHandler.find(modelClass, new String[]{in.append(")").toString()}, "id asc", null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return CrudHandler.delete(modelClass, new String[]{"id = ?", String.valueOf(id)});
    }

    /** Deletes the rows matching the conditions; with no conditions, every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return CrudHandler.delete(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return deleteAll(modelClass, conditions);
            }
        });
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return CrudHandler.update(modelClass, values, conditions);
    }

    /**
     * Each model is saved on its own with no shared transaction, so a failing model leaves the
     * ones before it stored; LitePal saves the whole collection in one transaction and rolls it
     * back on failure.
     */
    public static boolean saveAll(Collection<? extends LitePalSupport> collection) {
        return CrudHandler.saveAll(collection);
    }
}
