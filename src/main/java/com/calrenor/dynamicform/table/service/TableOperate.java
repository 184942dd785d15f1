/*
 * Holds one operation attached to a dynamic table as a map-backed ValueMap entity, with each
 * attribute stored under one of the string key constants below. Setters store values under their
 * keys, and getters read them back through ValueMap's String or Integer conversions. The tableId
 * key ties an operation to its DynamicTable, and DynamicTable can carry a list of these entities
 * under its own operation-list key.
 */
package com.calrenor.dynamicform.table.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 实体类。
 */
public class TableOperate extends ValueMap {

	/**
	 * 操作表主键。
	 */
	public static final String OPERATE_ID = "operateId";
	/**
	 * 操作名称。
	 */
	public static final String OPERATE_NAME = "operateName";
	/**
	 * 操作编码。
	 */
	public static final String OPERATE_CODE = "operateCode";
	/**
	 * 显示名称。
	 */
	public static final String DISPLAY_NAME = "displayName";
	/**
	 * 操作位置。
	 */
	public static final String OPERATE_PLACE = "operatePlace";
	/**
	 * 操作方式。
	 */
	public static final String OPERATE_MODE = "operateMode";
	/**
	 * 操作类型。
	 */
	public static final String OPERATE_TYPE = "operateType";
	/**
	 * 操作请求地址。
	 */
	public static final String OPERATE_REQ_URL = "operateReqUrl";
	/**
	 * 操作请求方式。
	 */
	public static final String OPERATE_REQ_METHOD = "operateReqMethod";
	/**
	 * 操作路由。
	 */
	public static final String OPERATE_ROUTE = "operateRoute";
	/**
	 * 操作配置参数。
	 */
	public static final String OPERATE_CONFIG = "operateConfig";
	/**
	 * 是否启用。
	 */
	public static final String IS_ENABLED = "isEnabled";
	/**
	 * 排序。
	 */
	public static final String ORDER_NUM = "orderNum";
	/**
	 * 动态表ID。
	 */
	public static final String TABLE_ID = "tableId";

	/**
	 * The empty constructor lets callers fill the entity one setter at a time.
	 */
	public TableOperate() {
	}

	/**
	 * Wraps a map whose keys should be the constants above for the getters to find them.
	 */
	public TableOperate(Map<String, Object> map) {
		super(map);
	}

	public void setOperateId(String operateId) {
		super.setValue(OPERATE_ID, operateId);
	}

	public String getOperateId() {
		return super.getValueAsString(OPERATE_ID);
	}

	public void setOperateName(String operateName) {
		super.setValue(OPERATE_NAME, operateName);
	}

	public String getOperateName() {
		return super.getValueAsString(OPERATE_NAME);
	}

	public void setOperateCode(String operateCode) {
		super.setValue(OPERATE_CODE, operateCode);
	}

	public String getOperateCode() {
		return super.getValueAsString(OPERATE_CODE);
	}

	public void setDisplayName(String displayName) {
		super.setValue(DISPLAY_NAME, displayName);
	}

	public String getDisplayName() {
		return super.getValueAsString(DISPLAY_NAME);
	}

	public void setOperatePlace(Integer operatePlace) {
		// The place is an Integer; TableOperateService.listTableOperate takes the same Integer
		// type to filter a table's operations by place.
		super.setValue(OPERATE_PLACE, operatePlace);
	}

	public Integer getOperatePlace() {
		return super.getValueAsInteger(OPERATE_PLACE);
	}

	public void setOperateMode(Integer operateMode) {
		super.setValue(OPERATE_MODE, operateMode);
	}

	/**
	 * Mode is read as an Integer, while the operation type below is a String, so the two are not
	 * interchangeable.
	 */
	public Integer getOperateMode() {
		return super.getValueAsInteger(OPERATE_MODE);
	}

	public void setOperateType(String operateType) {
		super.setValue(OPERATE_TYPE, operateType);
	}

	public String getOperateType() {
		// The operation type is kept as free text and not checked here.
		return super.getValueAsString(OPERATE_TYPE);
	}

	public void setOperateReqUrl(String operateReqUrl) {
		super.setValue(OPERATE_REQ_URL, operateReqUrl);
	}

	public String getOperateReqUrl() {
		// The request URL and its method are stored as two separate strings and read back without
		// validation.
		return super.getValueAsString(OPERATE_REQ_URL);
	}

	public void setOperateReqMethod(String operateReqMethod) {
		super.setValue(OPERATE_REQ_METHOD, operateReqMethod);
	}

	public String getOperateReqMethod() {
		return super.getValueAsString(OPERATE_REQ_METHOD);
	}

	public void setOperateRoute(String operateRoute) {
		super.setValue(OPERATE_ROUTE, operateRoute);
	}

	public String getOperateRoute() {
		return super.getValueAsString(OPERATE_ROUTE);
	}

	public void setOperateConfig(String operateConfig) {
		super.setValue(OPERATE_CONFIG, operateConfig);
	}

	public String getOperateConfig() {
		// The configuration parameters are held as one opaque string; any structure inside it is
		// up to the code that reads it.
		return super.getValueAsString(OPERATE_CONFIG);
	}

	public void setIsEnabled(Integer isEnabled) {
		// Stored as an Integer flag; TableOperateService.updateEnabled sets it for several
		// operations at once.
		super.setValue(IS_ENABLED, isEnabled);
	}

	public Integer getIsEnabled() {
		return super.getValueAsInteger(IS_ENABLED);
	}

	public void setOrderNum(Integer orderNum) {
		super.setValue(ORDER_NUM, orderNum);
	}

	/**
	 * orderNum holds this operation's position within its table;
	 * TableOperateService.sortTableOperate is the operation for reordering.
	 */
	public Integer getOrderNum() {
		return super.getValueAsInteger(ORDER_NUM);
	}

	public void setTableId(String tableId) {
		// The key string "tableId" is the same as DynamicTable.TABLE_ID, so both entities use one
		// key for the same table ID.
		super.setValue(TABLE_ID, tableId);
	}

	public String getTableId() {
		return super.getValueAsString(TABLE_ID);
	}

}
