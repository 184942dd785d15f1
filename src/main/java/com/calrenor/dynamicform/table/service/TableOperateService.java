package com.calrenor.dynamicform.table.service;

/**
 *服务接口类。
 */
public interface TableOperateService {
	/**
	 * 动态表操作表。
	 */
	String CODE_TABLE_OPERATE = "df_table_operate";
}
