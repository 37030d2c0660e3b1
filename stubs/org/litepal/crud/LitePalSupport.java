// Stand-in for LitePal's LitePalSupport: a model whose fields are kept as a row of its table.
package org.litepal.crud;

import org.litepal.crud.async.SaveExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class LitePalSupport {

    /** Row id once saved or read, else 0. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row (updates the set fields when already saved). */
    public boolean save() {
        try {
            if (isSaved()) {
                CrudHandler.update(getClass(), CrudHandler.values(this, true, false), new String[]{"id = ?", String.valueOf(baseObjId)});
                return true;
            }
            return CrudHandler.insert(this) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the fields that are not at their default into the row with this id. */
    public int update(long id) {
        try {
            return CrudHandler.update(getClass(), CrudHandler.values(this, true, false), new String[]{"id = ?", String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes the fields that are not at their default into every row matching the conditions (all rows without). */
    public int updateAll(String... conditions) {
        try {
            return CrudHandler.update(getClass(), CrudHandler.values(this, true, false), conditions);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Updates the rows matching the conditions, or saves a new row when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<?> rows = CrudHandler.find(getClass(), conditions, null, null);
        if (rows.isEmpty()) {
            return save();
        }
        for (Object row : rows) {
            baseObjId = ((LitePalSupport) row).baseObjId;
            update(baseObjId);
        }
        return true;
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveOrUpdate(conditions);
            }
        });
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int n = CrudHandler.delete(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }
}
