// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.definition;

/**
 * One column of an entity's table, with the attribute that holds it in a record.
 */
public class BeanFieldDef {

    private final String columnName;

    private final String attrName;

    private final boolean primaryKey;

    public BeanFieldDef(String columnName, String attrName, boolean primaryKey) {
        this.columnName = columnName;
        this.attrName = attrName;
        this.primaryKey = primaryKey;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getAttrName() {
        return attrName;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
