// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.definition;

import java.util.List;

/**
 * An entity: one table of the database and its fields.
 */
public class BeanEntityDef {

    private final String tableName;

    private final List<BeanFieldDef> fieldList;

    public BeanEntityDef(String tableName, List<BeanFieldDef> fieldList) {
        this.tableName = tableName;
        this.fieldList = fieldList;
    }

    public String getTableName() {
        return tableName;
    }

    public List<BeanFieldDef> getFieldList() {
        return fieldList;
    }

    public BeanFieldDef getPkField() {
        return fieldList.stream().filter(BeanFieldDef::isPrimaryKey).findFirst()
                .orElseThrow(() -> new IllegalStateException(tableName + " has no primary key"));
    }

    public BeanFieldDef getFieldByAttrName(String attrName) {
        return fieldList.stream().filter(field -> field.getAttrName().equals(attrName)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(tableName + " has no field " + attrName));
    }
}
