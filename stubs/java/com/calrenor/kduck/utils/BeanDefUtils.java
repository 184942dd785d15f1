// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.utils;

import com.calrenor.kduck.dao.definition.BeanFieldDef;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class BeanDefUtils {

    /**
     * The fields whose attribute is one of the given names.
     */
    public static List<BeanFieldDef> includeField(List<BeanFieldDef> fields, String... attrNames) {
        List<String> names = Arrays.asList(attrNames);
        return fields.stream().filter(field -> names.contains(field.getAttrName())).collect(Collectors.toList());
    }
}
