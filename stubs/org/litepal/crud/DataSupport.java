// Stand-in for LitePal's deprecated DataSupport: the same static operations as LitePal.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.Collection;
import java.util.List;

/**
 * Only these seven static calls, each forwarded to LitePal; the library class also has count, find
 * and others.
 */
public class DataSupport {

    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static FluentQuery order(String column) {
        return LitePal.order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePal.findAll(modelClass, ids);
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.delete(modelClass, id);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.updateAll(modelClass, values, conditions);
    }

    public static boolean saveAll(Collection<? extends LitePalSupport> collection) {
        return LitePal.saveAll(collection);
    }
}
