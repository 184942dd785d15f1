/*
 * Query model for dynamic tables. It extends DynamicTable and stores extra filter values, namely
 * creation and modification time ranges and a table id to exclude, in the same underlying value
 * map under the key constants below. A query layer can therefore read them by key alongside the
 * table's own fields.
 */
package com.calrenor.dynamicform.table.web.model;

import com.calrenor.dynamicform.table.service.DynamicTable;

import java.util.Date;
import java.util.Map;

public class TableQueryModel extends DynamicTable {

    public static final String CREATE_TIME_START = "createTimeStart";
    public static final String CREATE_TIME_END = "createTimeEnd";
    public static final String LAST_MODIFY_TIME_START = "lastModifyTimeStart";
    public static final String LAST_MODIFY_TIME_END = "lastModifyTimeEnd";
    /**
     * Key for a table id that query results must not equal.
     */
    public static final String NOT_EQUAL_TABLE_ID = "notEqualTableId";

    public TableQueryModel() {
    }

    /**
     * Passes the map to DynamicTable, so values already under these keys become readable through
     * the getters.
     */
    public TableQueryModel(Map<String, Object> map) {
        super(map);
    }

    public void setCreateTimeStart(Date createTimeStart) {
        super.setValue(CREATE_TIME_START, createTimeStart);
    }

    public Date getCreateTimeStart() {
        // The value is read back through getValueAsDate on the shared map, so a value stored under
        // this key by the map constructor comes back as a Date.
        return super.getValueAsDate(CREATE_TIME_START);
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        super.setValue(CREATE_TIME_END, createTimeEnd);
    }

    public Date getCreateTimeEnd() {
        return super.getValueAsDate(CREATE_TIME_END);
    }

    public void setLastModifyTimeStart(Date lastModifyTimeStart) {
        super.setValue(LAST_MODIFY_TIME_START, lastModifyTimeStart);
    }

    public Date getLastModifyTimeStart() {
        return super.getValueAsDate(LAST_MODIFY_TIME_START);
    }

    public void setLastModifyTimeEnd(Date lastModifyTimeEnd) {
        super.setValue(LAST_MODIFY_TIME_END, lastModifyTimeEnd);
    }

    public Date getLastModifyTimeEnd() {
        return super.getValueAsDate(LAST_MODIFY_TIME_END);
    }

    /**
     * Only a setter exists for this key, so the value is written into the map for the query layer
     * to read by key.
     */
    public void setNotEqualTableId(String notEqualTableId) {
        super.setValue(NOT_EQUAL_TABLE_ID, notEqualTableId);
    }

}
