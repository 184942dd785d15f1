// Stand-in for the com.calrenor.kduck framework, which can't be had: a small working replacement.
package com.calrenor.kduck.dao.sqlbuilder.template.update.impl;

/**
 * Names a field that an UpdateBuilder raises by one.
 */
public class FieldIncrease {

    private final String attrName;

    public FieldIncrease(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrName() {
        return attrName;
    }
}
