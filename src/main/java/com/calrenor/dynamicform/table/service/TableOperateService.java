/*
 * Declares the operations on the actions attached to a dynamic table, stored under the
 * df_table_operate entity code: listing by table and place, create, read, update, delete, batch
 * enabling and reordering by source and target IDs.
 */
package com.calrenor.dynamicform.table.service;

import java.util.List;

/**
 *服务接口类。
 */
public interface TableOperateService {
	/**
	 * 动态表操作表。
	 */
	String CODE_TABLE_OPERATE = "df_table_operate";

	List<TableOperate> listTableOperate(String tableId, Integer operatePlace);

	String addTableOperate(TableOperate tableOperate);

	TableOperate getTableOperate(String operateId);

	void updateTableOperate(TableOperate tableOperate);

	void deleteTableOperate(String[] ids);

	void updateEnabled(String[] ids, Integer isEnabled);

	void sortTableOperate(String sourceId, String targetId, String tableId);
}
