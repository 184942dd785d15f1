/*
 * Declares the operations on a dynamic table's properties, stored under the df_table_property
 * entity code: listing by table, batch creation from a form, single create, read, update, delete,
 * batch enabling and reordering by source and target IDs.
 */
package com.calrenor.dynamicform.table.service;

import java.util.List;

/**
 *服务接口类。
 */
public interface TablePropertyService {
	/**
	 * 动态表属性表。
	 */
	String CODE_TABLE_PROPERTY = "df_table_property";

	List<TableProperty> listTableProperty(String tableId);

	/**
	 * Takes the IDs of both the table and a form and returns nothing, so callers must list the
	 * table's properties again to see what was added.
	 */
	void batchAddTablePropertyByFormId(String tableId, String formId);

	String addTableProperty(TableProperty tableProperty);

	TableProperty getTableProperty(String propertyId);

	void updateTableProperty(TableProperty tableProperty);

	void deleteTableProperty(String[] ids);

	void updateEnabled(String[] ids, Integer isEnabled);

	void sortTableProperty(String sourceId, String targetId, String tableId);
}
