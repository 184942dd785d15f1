/*
 * Holds one column or field of a dynamic table as a map-backed ValueMap entity, with each
 * attribute stored under one of the string key constants below. Setters store values directly
 * under their keys, and getters read them back through ValueMap's String or Integer conversion.
 * The tableId key ties a property to its DynamicTable, which can carry a list of these entities
 * under its own property-list key.
 */
package com.calrenor.dynamicform.table.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 实体类。
 */
public class TableProperty extends ValueMap {

	/**
	 * 表属性ID。
	 */
	public static final String PROPERTY_ID = "propertyId";
	/**
	 * 字段名称。
	 */
	public static final String PROPERTY_NAME = "propertyName";
	/**
	 * 字段编码。
	 */
	public static final String PROPERTY_CODE = "propertyCode";
	/**
	 * 显示名称。
	 */
	public static final String DISPLAY_NAME = "displayName";
	/**
	 * 是否启用。
	 */
	public static final String IS_ENABLED = "isEnabled";
	/**
	 * 是否支持搜索。
	 */
	public static final String ENABLE_SEARCH = "enableSearch";
	/**
	 * 查询条件控件类型。
	 */
	public static final String WIDGET_TYPE = "widgetType";
	/**
	 * 是否为唯一标识。
	 */
	public static final String IS_UNIQUE_ID = "isUniqueId";
	/**
	 * 显示宽度。
	 */
	public static final String DISPLAY_WIDTH = "displayWidth";
	/**
	 * 属性配置。
	 */
	public static final String PROPERTY_CONFIG = "propertyConfig";
	/**
	 * 描述。
	 */
	public static final String DESCRIPTION = "description";
	/**
	 * 是否冻结。
	 */
	public static final String FREEZE_PANES = "freezePanes";
	/**
	 * 排序。
	 */
	public static final String ORDER_NUM = "orderNum";
	/**
	 * 动态表ID。
	 */
	public static final String TABLE_ID = "tableId";

	/**
	 * The empty constructor lets the setters fill the entity one key at a time.
	 */
	public TableProperty() {
	}

	/**
	 * Builds the entity from a map whose keys should be the constants above.
	 */
	public TableProperty(Map<String, Object> map) {
		super(map);
	}

	public void setPropertyId(String propertyId) {
		super.setValue(PROPERTY_ID, propertyId);
	}

	public String getPropertyId() {
		return super.getValueAsString(PROPERTY_ID);
	}

	public void setPropertyName(String propertyName) {
		super.setValue(PROPERTY_NAME, propertyName);
	}

	public String getPropertyName() {
		return super.getValueAsString(PROPERTY_NAME);
	}

	public void setPropertyCode(String propertyCode) {
		super.setValue(PROPERTY_CODE, propertyCode);
	}

	public String getPropertyCode() {
		return super.getValueAsString(PROPERTY_CODE);
	}

	public void setDisplayName(String displayName) {
		super.setValue(DISPLAY_NAME, displayName);
	}

	public String getDisplayName() {
		return super.getValueAsString(DISPLAY_NAME);
	}

	public void setIsEnabled(Integer isEnabled) {
		super.setValue(IS_ENABLED, isEnabled);
	}

	public Integer getIsEnabled() {
		return super.getValueAsInteger(IS_ENABLED);
	}

	public void setEnableSearch(Integer enableSearch) {
		// Search support is an Integer flag, not a boolean, like the other yes-or-no attributes
		// here.
		super.setValue(ENABLE_SEARCH, enableSearch);
	}

	public Integer getEnableSearch() {
		return super.getValueAsInteger(ENABLE_SEARCH);
	}

	public void setWidgetType(String widgetType) {
		super.setValue(WIDGET_TYPE, widgetType);
	}

	public String getWidgetType() {
		// The widget type applies to the search condition control and is kept as unchecked text.
		return super.getValueAsString(WIDGET_TYPE);
	}

	public void setIsUniqueId(Integer isUniqueId) {
		// Marking a property as the unique identifier is an Integer flag; nothing in this class
		// limits how many properties of one table set it.
		super.setValue(IS_UNIQUE_ID, isUniqueId);
	}

	public Integer getIsUniqueId() {
		return super.getValueAsInteger(IS_UNIQUE_ID);
	}

	public void setDisplayWidth(Integer displayWidth) {
		super.setValue(DISPLAY_WIDTH, displayWidth);
	}

	public Integer getDisplayWidth() {
		// The display width is an Integer with no range check here.
		return super.getValueAsInteger(DISPLAY_WIDTH);
	}

	public void setPropertyConfig(String propertyConfig) {
		super.setValue(PROPERTY_CONFIG, propertyConfig);
	}

	public String getPropertyConfig() {
		// The property configuration is one opaque string whose contents this class never parses.
		return super.getValueAsString(PROPERTY_CONFIG);
	}

	public void setOrderNum(Integer orderNum) {
		super.setValue(ORDER_NUM, orderNum);
	}

	public Integer getOrderNum() {
		return super.getValueAsInteger(ORDER_NUM);
	}

	public void setTableId(String tableId) {
		// Uses the same "tableId" key string as DynamicTable.TABLE_ID and TableOperate.TABLE_ID.
		super.setValue(TABLE_ID, tableId);
	}

	public String getTableId() {
		return super.getValueAsString(TABLE_ID);
	}

	public void setDescription(String description) {
		super.setValue(DESCRIPTION, description);
	}

	public String getDescription() {
		return super.getValueAsString(DESCRIPTION);
	}

	public void setFreezePanes(Integer freezePanes) {
		super.setValue(FREEZE_PANES, freezePanes);
	}

	public Integer getFreezePanes() {
		// Freezing is an Integer flag read through getValueAsInteger, not a boolean.
		return super.getValueAsInteger(FREEZE_PANES);
	}

}
