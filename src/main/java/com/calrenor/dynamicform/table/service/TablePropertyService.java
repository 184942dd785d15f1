package com.calrenor.dynamicform.table.service;

/**
 *服务接口类。
 */
public interface TablePropertyService {
	/**
	 * 动态表属性表。
	 */
	String CODE_TABLE_PROPERTY = "df_table_property";
}
