// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of records.
 */
public class ValueMapList extends ArrayList<ValueMap> {

    /**
     * Builds each record again as the given class, through its (Map) constructor.
     */
    public <T extends ValueMap> List<T> convertList(Class<T> type) {
        List<T> list = new ArrayList<>(size());
        try {
            for (ValueMap valueMap : this) {
                list.add(type.getConstructor(Map.class).newInstance(valueMap));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " has no public (Map) constructor", e);
        }
        return list;
    }
}
