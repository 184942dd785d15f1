package com.calrenor.dynamicform.table.service;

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
}
