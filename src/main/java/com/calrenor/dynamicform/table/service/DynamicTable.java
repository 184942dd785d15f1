/*
 * Holds one dynamic table definition as a map-backed entity on top of ValueMap, where each
 * attribute lives under one of the string key constants below. Setters store the raw value under
 * its key, and getters read it back through ValueMap's typed conversions for String, Integer, Date
 * and List. Besides its scalar attributes, a table can carry two child lists, its operations and
 * its properties, stored under their own keys. The key strings are the map keys themselves, so
 * changing one changes what every reader and writer of the map sees.
 */
package com.calrenor.dynamicform.table.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 实体类。
 */
public class DynamicTable extends ValueMap {

	/**
	 * 表主键。
	 */
	public static final String TABLE_ID = "tableId";
	/**
	 * 业务域编码。
	 */
	public static final String DOMAIN_CODE = "domainCode";
	/**
	 * 表名称。
	 */
	public static final String TABLE_NAME = "tableName";
	/**
	 * 表编码。
	 */
	public static final String TABLE_CODE = "tableCode";
	/**
	 * 是否启用。
	 */
	public static final String IS_ENABLED = "isEnabled";
	/**
	 * 支持框选搜索。
	 */
	public static final String ENABLE_LINES_SEARCH = "enableLinesSearch";
	/**
	 * 数据操作类型。
	 */
	public static final String DATA_OPERATE_TYPE = "dataOperateType";
	/**
	 * 表单路由。
	 */
	public static final String FORM_ROUTE = "formRoute";
	/**
	 * 列表请求地址。
	 */
	public static final String LIST_REQ_URL = "listReqUrl";
	/**
	 * 列表请求方式。
	 */
	public static final String LIST_REQ_METHOD = "listReqMethod";
	/**
	 * 版本号。
	 */
	public static final String VERSION = "version";
	/**
	 * 是否显示操作列。
	 */
	public static final String SHOW_OPERATE_COLUMN = "showOperateColumn";
	/**
	 * 操作列列宽。
	 */
	public static final String OPERATE_COLUMN_WIDTH = "operateColumnWidth";
	/**
	 * 排序。
	 */
	public static final String ORDER_NUM = "orderNum";
	/**
	 * 引用表格ID。
	 */
	public static final String FORK_ID = "forkId";
	/**
	 * 变更说明。
	 */
	public static final String RELEASE_NOTE = "releaseNote";
	/**
	 * 创建人ID。
	 */
	public static final String CREATE_USER_ID = "createUserId";
	/**
	 * 创建人名字。
	 */
	public static final String CREATE_USER_NAME = "createUserName";
	/**
	 * 创建时间。
	 */
	public static final String CREATE_TIME = "createTime";
	/**
	 * 最后修改人ID。
	 */
	public static final String LAST_MODIFY_USER_ID = "lastModifyUserId";
	/**
	 * 最后修改人名称。
	 */
	public static final String LAST_MODIFY_USER_NAME = "lastModifyUserName";
	/**
	 * 最后修改时间。
	 */
	public static final String LAST_MODIFY_TIME = "lastModifyTime";
	/**
	 * These two keys hold child collections of TableOperate and TableProperty rather than single
	 * values, letting a table be passed around together with its operations and properties.
	 */
	public static final String TABLE_OPERATE_LIST = "tableOperateList";
	public static final String TABLE_PROPERTY_LIST = "tablePropertyList";

	/**
	 * The no-argument constructor yields an empty map that the setters then fill one key at a
	 * time.
	 */
	public DynamicTable() {
	}

	/**
	 * Builds the entity from an existing map; its keys should be the constant strings above for
	 * the getters to find them.
	 */
	public DynamicTable(Map<String, Object> map) {
		super(map);
	}

	public void setTableId(String tableId) {
		super.setValue(TABLE_ID, tableId);
	}

	public String getTableId() {
		// getValueAsString converts whatever is stored under the key, so a table ID set as another
		// type still reads back as a String.
		return super.getValueAsString(TABLE_ID);
	}

	public void setDomainCode(String domainCode) {
		super.setValue(DOMAIN_CODE, domainCode);
	}

	public String getDomainCode() {
		return super.getValueAsString(DOMAIN_CODE);
	}

	public void setTableName(String tableName) {
		super.setValue(TABLE_NAME, tableName);
	}

	public String getTableName() {
		return super.getValueAsString(TABLE_NAME);
	}

	public void setTableCode(String tableCode) {
		super.setValue(TABLE_CODE, tableCode);
	}

	public String getTableCode() {
		return super.getValueAsString(TABLE_CODE);
	}

	/**
	 * Flags such as isEnabled are stored as Integer values, not booleans;
	 * TableService.updateEnabled takes the same Integer type for batch changes.
	 */
	public void setIsEnabled(Integer isEnabled) {
		super.setValue(IS_ENABLED, isEnabled);
	}

	public Integer getIsEnabled() {
		// Reads through getValueAsInteger, so an absent key gives whatever ValueMap returns for a
		// missing value rather than a default set here.
		return super.getValueAsInteger(IS_ENABLED);
	}

	public void setEnableLinesSearch(Integer enableLinesSearch) {
		super.setValue(ENABLE_LINES_SEARCH, enableLinesSearch);
	}

	public Integer getEnableLinesSearch() {
		return super.getValueAsInteger(ENABLE_LINES_SEARCH);
	}

	public void setDataOperateType(Integer dataOperateType) {
		super.setValue(DATA_OPERATE_TYPE, dataOperateType);
	}

	public Integer getDataOperateType() {
		return super.getValueAsInteger(DATA_OPERATE_TYPE);
	}

	public void setFormRoute(String formRoute) {
		super.setValue(FORM_ROUTE, formRoute);
	}

	public String getFormRoute() {
		return super.getValueAsString(FORM_ROUTE);
	}

	public void setListReqUrl(String listReqUrl) {
		super.setValue(LIST_REQ_URL, listReqUrl);
	}

	public String getListReqUrl() {
		return super.getValueAsString(LIST_REQ_URL);
	}

	public void setListReqMethod(String listReqMethod) {
		super.setValue(LIST_REQ_METHOD, listReqMethod);
	}

	public String getListReqMethod() {
		return super.getValueAsString(LIST_REQ_METHOD);
	}

	/**
	 * The version is an Integer, the same type TableService.publishTable returns and
	 * getTableStructure and rollbackToSpecifiedVersion accept.
	 */
	public void setVersion(Integer version) {
		super.setValue(VERSION, version);
	}

	public Integer getVersion() {
		return super.getValueAsInteger(VERSION);
	}

	public void setOrderNum(Integer orderNum) {
		super.setValue(ORDER_NUM, orderNum);
	}

	public Integer getOrderNum() {
		return super.getValueAsInteger(ORDER_NUM);
	}

	/**
	 * forkId is stored and returned as a plain string; nothing in this class checks that it names
	 * an existing table.
	 */
	public void setForkId(String forkId) {
		super.setValue(FORK_ID, forkId);
	}

	public String getForkId() {
		return super.getValueAsString(FORK_ID);
	}

	public void setReleaseNote(String releaseNote) {
		super.setValue(RELEASE_NOTE, releaseNote);
	}

	public String getReleaseNote() {
		return super.getValueAsString(RELEASE_NOTE);
	}

	public void setCreateUserId(String createUserId) {
		super.setValue(CREATE_USER_ID, createUserId);
	}

	public String getCreateUserId() {
		return super.getValueAsString(CREATE_USER_ID);
	}

	public void setCreateUserName(String createUserName) {
		super.setValue(CREATE_USER_NAME, createUserName);
	}

	public String getCreateUserName() {
		return super.getValueAsString(CREATE_USER_NAME);
	}

	public void setCreateTime(Date createTime) {
		// The Date is stored as given; getCreateTime reads it back through getValueAsDate.
		super.setValue(CREATE_TIME, createTime);
	}

	public Date getCreateTime() {
		// getValueAsDate does the conversion, so the stored value does not have to be a Date
		// object for this getter to return one.
		return super.getValueAsDate(CREATE_TIME);
	}

	public void setLastModifyUserId(String lastModifyUserId) {
		super.setValue(LAST_MODIFY_USER_ID, lastModifyUserId);
	}

	public String getLastModifyUserId() {
		return super.getValueAsString(LAST_MODIFY_USER_ID);
	}

	public void setLastModifyUserName(String lastModifyUserName) {
		super.setValue(LAST_MODIFY_USER_NAME, lastModifyUserName);
	}

	public String getLastModifyUserName() {
		return super.getValueAsString(LAST_MODIFY_USER_NAME);
	}

	public void setLastModifyTime(Date lastModifyTime) {
		super.setValue(LAST_MODIFY_TIME, lastModifyTime);
	}

	public Date getLastModifyTime() {
		return super.getValueAsDate(LAST_MODIFY_TIME);
	}

	public void setTableOperateList(List<TableOperate> tableOperateList) {
		// The list is stored by reference under TABLE_OPERATE_LIST with no copy made here.
		super.setValue(TABLE_OPERATE_LIST, tableOperateList);
	}

	public List<TableOperate> getTableOperateList() {
		// Because of type erasure, getValueAsList receives only the key and cannot check that the
		// stored elements really are TableOperate; the element type is what callers assume.
		return super.getValueAsList(TABLE_OPERATE_LIST);
	}

	public void setTablePropertyList(List<TableProperty> tablePropertyList) {
		super.setValue(TABLE_PROPERTY_LIST, tablePropertyList);
	}

	public List<TableProperty> getTablePropertyList() {
		// The same erasure rule applies: the elements are returned with the type they were stored
		// with, whatever that was.
		return super.getValueAsList(TABLE_PROPERTY_LIST);
	}

	public void setShowOperateColumn(Integer showOperateColumn) {
		super.setValue(SHOW_OPERATE_COLUMN, showOperateColumn);
	}

	public Integer getShowOperateColumn() {
		// Like the other flags, whether the operation column shows is an Integer value, not a
		// boolean.
		return super.getValueAsInteger(SHOW_OPERATE_COLUMN);
	}

	public void setOperateColumnWidth(Integer operateColumnWidth) {
		super.setValue(OPERATE_COLUMN_WIDTH, operateColumnWidth);
	}

	public Integer getOperateColumnWidth() {
		return super.getValueAsInteger(OPERATE_COLUMN_WIDTH);
	}

}
