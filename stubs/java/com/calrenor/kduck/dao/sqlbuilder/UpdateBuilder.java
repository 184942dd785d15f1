// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.sqlbuilder;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sets each field of the entity that the parameter map holds; a FieldIncrease field is raised by
 * one instead.
 */
public class UpdateBuilder {

    private final BeanEntityDef entityDef;

    private final Map<String, Object> paramMap;

    private final List<FieldIncrease> increases;

    private final ConditionBuilder conditionBuilder;

    public UpdateBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap, FieldIncrease... increases) {
        this.entityDef = entityDef;
        this.paramMap = paramMap;
        this.increases = Arrays.asList(increases);
        this.conditionBuilder = new ConditionBuilder(paramMap);
    }

    public ConditionBuilder where() {
        return conditionBuilder;
    }

    public ConditionBuilder where(String column, ConditionBuilder.ConditionType type, String paramName) {
        return conditionBuilder.and(column, type, paramName);
    }

    public QuerySupport build() {
        List<String> sets = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            String column = field.getColumnName();
            if (increases.stream().anyMatch(increase -> increase.getAttrName().equals(field.getAttrName()))) {
                sets.add(column + " = " + column + " + 1");
            } else if (paramMap.containsKey(field.getAttrName())) {
                sets.add(column + " = ?");
                params.add(paramMap.get(field.getAttrName()));
            }
        }
        StringBuilder sql = new StringBuilder("UPDATE " + entityDef.getTableName() + " SET " + String.join(", ", sets));
        conditionBuilder.appendTo(sql, params);
        return new QuerySupport(sql.toString(), params);
    }
}
