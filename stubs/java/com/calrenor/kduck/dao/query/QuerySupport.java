// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.query;

import java.util.List;

/**
 * SQL and the values bound to its parameters, in order.
 */
public class QuerySupport {

    private final String sql;

    private final List<Object> params;

    public QuerySupport(String sql, List<Object> params) {
        this.sql = sql;
        this.params = params;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getParams() {
        return params.toArray();
    }
}
