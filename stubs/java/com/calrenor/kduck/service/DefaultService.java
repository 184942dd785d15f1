// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.service;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.ObjectUtils;

/**
 * Base of the services: records of the entities, read and written over Spring JDBC. Keys of a record
 * that are no field of its entity are left out of the SQL.
 */
public class DefaultService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private BeanDefDepository beanDefDepository;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Rows come back with each column under its attribute name: ORDER_NUM is orderNum.
     */
    private final RowMapper<ValueMap> rowMapper = (resultSet, rowNum) -> {
        ResultSetMetaData metaData = resultSet.getMetaData();
        ValueMap row = new ValueMap();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            String column = JdbcUtils.lookupColumnName(metaData, i);
            row.put(JdbcUtils.convertUnderscoreNameToPropertyName(column), JdbcUtils.getResultSetValue(resultSet, i));
        }
        return row;
    };

    /**
     * Adds the record under a new id, which is written back into it and returned.
     */
    public Serializable add(String code, Map<String, Object> valueMap) {
        return add(code, valueMap, true);
    }

    public Serializable add(String code, Map<String, Object> valueMap, boolean generateId) {
        BeanEntityDef entityDef = getEntityDef(code);
        String pkAttr = entityDef.getPkField().getAttrName();
        if (generateId) {
            valueMap.put(pkAttr, UUID.randomUUID().toString().replace("-", ""));
        }
        List<BeanFieldDef> fields = entityDef.getFieldList().stream()
                .filter(field -> valueMap.containsKey(field.getAttrName())).collect(Collectors.toList());
        String sql = "INSERT INTO " + entityDef.getTableName()
                + " (" + fields.stream().map(BeanFieldDef::getColumnName).collect(Collectors.joining(", "))
                + ") VALUES (" + String.join(", ", Collections.nCopies(fields.size(), "?")) + ")";
        jdbcTemplate.update(sql, fields.stream().map(field -> valueMap.get(field.getAttrName())).toArray());
        return (Serializable) valueMap.get(pkAttr);
    }

    public void batchAdd(String code, List<? extends Map<String, Object>> valueMapList) {
        for (Map<String, Object> valueMap : valueMapList) {
            add(code, valueMap);
        }
    }

    public void update(String code, Map<String, Object> valueMap) {
        update(code, getEntityDef(code).getPkField().getAttrName(), valueMap);
    }

    /**
     * Sets the fields that the record holds on the rows whose attribute equals the record's value.
     */
    public void update(String code, String attrName, Map<String, Object> valueMap) {
        BeanEntityDef entityDef = getEntityDef(code);
        QuerySupport query = new UpdateBuilder(entityDef, valueMap).build();
        List<Object> params = new ArrayList<>(Arrays.asList(query.getParams()));
        params.add(valueMap.get(attrName));
        jdbcTemplate.update(query.getSql() + " WHERE " + entityDef.getFieldByAttrName(attrName).getColumnName() + " = ?", params.toArray());
    }

    public void delete(String code, String[] ids) {
        delete(code, getEntityDef(code).getPkField().getAttrName(), ids);
    }

    public void delete(String code, String attrName, String[] values) {
        if (ObjectUtils.isEmpty(values)) {
            return;
        }
        BeanEntityDef entityDef = getEntityDef(code);
        jdbcTemplate.update("DELETE FROM " + entityDef.getTableName() + " WHERE " + entityDef.getFieldByAttrName(attrName).getColumnName()
                + " IN (" + String.join(", ", Collections.nCopies(values.length, "?")) + ")", (Object[]) values);
    }

    /**
     * The first row of the query, or null.
     */
    public ValueMap get(QuerySupport query) {
        List<ValueMap> rows = list(query);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The first row whose attribute equals the value, with the given fields only (all when null).
     */
    public ValueMap get(String code, String attrName, Object value, List<BeanFieldDef> fields) {
        BeanEntityDef entityDef = getEntityDef(code);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef);
        if (fields != null) {
            selectBuilder.bindFields("", fields);
        }
        QuerySupport query = selectBuilder.build();
        List<ValueMap> rows = jdbcTemplate.query(query.getSql() + " WHERE " + entityDef.getFieldByAttrName(attrName).getColumnName() + " = ?", rowMapper, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T extends ValueMap> T getForBean(String code, Serializable id, Function<Map<String, Object>, T> beanCreator) {
        return getForBean(code, getEntityDef(code).getPkField().getAttrName(), id, beanCreator);
    }

    public <T extends ValueMap> T getForBean(String code, String attrName, Object value, Function<Map<String, Object>, T> beanCreator) {
        ValueMap row = get(code, attrName, value, null);
        return row == null ? null : beanCreator.apply(row);
    }

    public ValueMapList list(QuerySupport query) {
        ValueMapList list = new ValueMapList();
        list.addAll(jdbcTemplate.query(query.getSql(), rowMapper, query.getParams()));
        return list;
    }

    public <T extends ValueMap> List<T> listForBean(QuerySupport query, Function<Map<String, Object>, T> beanCreator) {
        return listForBean(query, null, beanCreator);
    }

    /**
     * With a page, counts the rows, has the page calculated and returns that page only.
     */
    public <T extends ValueMap> List<T> listForBean(QuerySupport query, Page page, Function<Map<String, Object>, T> beanCreator) {
        if (page != null) {
            page.calculate(count(query));
            List<Object> params = new ArrayList<>(Arrays.asList(query.getParams()));
            params.add(page.getPageSize());
            params.add((page.getCurrentPage() - 1) * page.getPageSize());
            query = new QuerySupport(query.getSql() + " LIMIT ? OFFSET ?", params);
        }
        return list(query).stream().map(beanCreator).collect(Collectors.toList());
    }

    public long count(QuerySupport query) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + query.getSql() + ") counted", Long.class, query.getParams());
    }

    public int executeUpdate(QuerySupport query) {
        return jdbcTemplate.update(query.getSql(), query.getParams());
    }

    public BeanEntityDef getEntityDef(String code) {
        return beanDefDepository.getEntityDef(code);
    }

    /**
     * Hands the parameters to the query creator bean of that class.
     */
    public QuerySupport getQuery(Class<? extends QueryCreator> queryCreatorClass, Map<String, Object> paramMap) {
        return applicationContext.getBean(queryCreatorClass).createQuery(paramMap, beanDefDepository);
    }
}
