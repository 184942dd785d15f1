/*
 * Declares the dynamic table lifecycle, stored under the df_table entity code: querying, ordering
 * within a domain, lookup by ID or code, create, update, delete, enabling, publishing with a
 * release note, and copying under a new name and code. Published versions can be listed, loaded as
 * a structure for one version, or rolled back to.
 */
package com.calrenor.dynamicform.table.service;

import com.calrenor.dynamicform.table.web.model.TableQueryModel;
import com.calrenor.kduck.service.Page;

import java.util.List;

/**
 *服务接口类。
 */
public interface TableService {
	/**
	 * 动态表表结构
	 */
	String TABLE_STRUCTURE = "TableStructure";

	/**
	 * 动态表。
	 */
	String CODE_TABLE = "df_table";

	List<DynamicTable> listTable(TableQueryModel tableQueryModel, Page page);

	void sortTable(String sourceId, String targetId, String domainCode);

	DynamicTable getTable(String tableId);

	DynamicTable getTableByCode(String tableCode);

	String addTable(DynamicTable dynamicTable);

	void updateTable(DynamicTable dynamicTable);

	void deleteTable(String[] ids);

	/**
	 * Returns an Integer that callers can pass as the version to getTableStructure or
	 * rollbackToSpecifiedVersion.
	 */
	Integer publishTable(String tableId, String releaseNote);

	void updateEnabled(String[] ids, Integer isEnabled);

	/**
	 * The structure returned for one version is a DynamicTable, which can carry its operation and
	 * property lists together.
	 */
	DynamicTable getTableStructure(String tableId, Integer version);

	String copyTable(String originTableId, String newTableName, String newTableCode);

	List<DynamicTable> listTableReleaseHistory(String tableId, Page page);

	void rollbackToSpecifiedVersion(String tableId, Integer version);
}
