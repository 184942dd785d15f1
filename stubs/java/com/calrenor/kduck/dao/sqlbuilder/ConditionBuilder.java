// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * The WHERE and ORDER BY of a query. A condition takes its value from the parameter map, under the
 * name it is given, and is left out when that value is empty.
 */
public class ConditionBuilder {

    public enum ConditionType {
        EQUALS("="), NOT_EQUALS("<>"), IN("IN"), CONTAINS("LIKE"), IS_NULL("IS NULL"), IS_EMPTY("IS NULL"),
        GREATER_OR_EQUALS(">="), LESS_OR_EQUALS("<=");

        private final String operator;

        ConditionType(String operator) {
            this.operator = operator;
        }
    }

    private final Map<String, Object> paramMap;

    private final List<String> conditions = new ArrayList<>();

    private final List<Object> params = new ArrayList<>();

    private final List<String> orders = new ArrayList<>();

    public ConditionBuilder(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public ConditionBuilder and(String column, ConditionType type, String paramName) {
        Object value = paramMap.get(paramName);
        if (ObjectUtils.isEmpty(value)) {
            return this;
        }
        if (type == ConditionType.IN) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : CollectionUtils.arrayToList(value);
            conditions.add(column + " IN (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")");
            params.addAll(values);
        } else {
            conditions.add(column + " " + type.operator + " ?");
            params.add(type == ConditionType.CONTAINS ? "%" + value + "%" : value);
        }
        return this;
    }

    /**
     * A condition that needs no value: IS_NULL, or IS_EMPTY for null or empty text.
     */
    public ConditionBuilder and(String column, ConditionType type) {
        conditions.add(type == ConditionType.IS_EMPTY ? "(" + column + " IS NULL OR " + column + " = '')" : column + " " + type.operator);
        return this;
    }

    public ConditionBuilder orderBy() {
        return this;
    }

    public ConditionBuilder asc(String column) {
        orders.add(column + " ASC");
        return this;
    }

    void appendTo(StringBuilder sql, List<Object> sqlParams) {
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", conditions));
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orders));
        }
        sqlParams.addAll(params);
    }
}
