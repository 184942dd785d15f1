// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.service;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A record kept as a map of attribute names to values, with typed readers.
 */
public class ValueMap extends HashMap<String, Object> {

    public ValueMap() {
    }

    public ValueMap(Map<String, Object> map) {
        if (map != null) {
            putAll(map);
        }
    }

    public void setValue(String name, Object value) {
        put(name, value);
    }

    public String getValueAsString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Integer getValueAsInteger(String name) {
        Object value = get(name);
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : Integer.valueOf(text);
    }

    public int getValueAsInt(String name) {
        Integer value = getValueAsInteger(name);
        return value == null ? 0 : value;
    }

    public Date getValueAsDate(String name) {
        Object value = get(name);
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        return java.sql.Timestamp.valueOf(value.toString());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getValueAsList(String name) {
        return (List<T>) get(name);
    }

    @SuppressWarnings("unchecked")
    public ValueMapList getValueAsValueMapList(String name) {
        ValueMapList list = new ValueMapList();
        Object value = get(name);
        if (value != null) {
            for (Object item : (List<Object>) value) {
                list.add(item instanceof ValueMap ? (ValueMap) item : new ValueMap((Map<String, Object>) item));
            }
        }
        return list;
    }
}
