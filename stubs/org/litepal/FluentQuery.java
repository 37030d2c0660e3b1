// Stand-in for LitePal's FluentQuery: conditions and order of a query, run against the model's table.
package org.litepal;

import org.litepal.crud.CrudHandler;

import java.util.List;

public class FluentQuery {
    String[] conditions;
    String order;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return CrudHandler.find(modelClass, conditions, order, null);
    }

    /** First matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = CrudHandler.find(modelClass, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
