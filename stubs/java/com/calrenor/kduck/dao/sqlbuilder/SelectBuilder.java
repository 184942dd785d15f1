// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.sqlbuilder;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.query.QuerySupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Selects the fields of an entity; each column comes back under its own name.
 */
public class SelectBuilder {

    public enum AggregateType {
        MAX
    }

    private BeanEntityDef entityDef;

    private String alias = "";

    private List<BeanFieldDef> fields;

    private final Map<String, AggregateType> aggregates = new HashMap<>();

    private final ConditionBuilder conditionBuilder;

    public SelectBuilder(BeanEntityDef entityDef) {
        this(entityDef, new HashMap<>());
    }

    public SelectBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap) {
        this.entityDef = entityDef;
        this.fields = entityDef.getFieldList();
        this.conditionBuilder = new ConditionBuilder(paramMap);
    }

    public ConditionBuilder where() {
        return conditionBuilder;
    }

    public ConditionBuilder get() {
        return conditionBuilder;
    }

    public SelectBuilder bindFields(String alias, List<BeanFieldDef> fields) {
        this.alias = alias;
        this.fields = fields;
        return this;
    }

    public SelectBuilder bindAggregate(String column, AggregateType type) {
        aggregates.put(column.toUpperCase(), type);
        return this;
    }

    public SelectBuilder from(String alias, BeanEntityDef entityDef) {
        this.alias = alias;
        this.entityDef = entityDef;
        return this;
    }

    public QuerySupport build() {
        String columns = fields.stream().map(field -> {
            AggregateType type = aggregates.get(field.getColumnName().toUpperCase());
            return type == null ? field.getColumnName() : type + "(" + field.getColumnName() + ") AS " + field.getColumnName();
        }).collect(Collectors.joining(", "));
        StringBuilder sql = new StringBuilder("SELECT " + columns + " FROM " + entityDef.getTableName() + " " + alias);
        List<Object> params = new ArrayList<>();
        conditionBuilder.appendTo(sql, params);
        return new QuerySupport(sql.toString(), params);
    }
}
