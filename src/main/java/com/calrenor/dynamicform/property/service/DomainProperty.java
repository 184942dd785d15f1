/*
 * Represents one property of a domain as a ValueMap, with each field stored under a string key
 * constant and read back through typed getters. Integer flags use the constants at the top, 1
 * meaning yes and 0 no: BUILT_IN or NOT_BUILT_IN for isBuiltIn, REQUIRED or NOT_REQUIRED for
 * isRequired. The key constants also serve as parameter names elsewhere, as DomainPropertyQuery
 * reads DOMAIN_CODE from its paramMap.
 */
package com.calrenor.dynamicform.property.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class DomainProperty extends ValueMap {

    /**
     * 内置属性
     */
    public static final int BUILT_IN = 1;

    /**
     * 非内置属性
     */
    public static final int NOT_BUILT_IN = 0;

    /**
     * 必填
     */
    public static final int REQUIRED = 1;

    /**
     * 不是必填
     */
    public static final int NOT_REQUIRED = 0;

    public static final String PROPERTY_ID = "propertyId";

    public static final String DOMAIN_CODE = "domainCode";

    public static final String PROPERTY_NAME = "propertyName";

    /**
     * 属性编码
     */
    private static final String PROPERTY_CODE = "propertyCode";

    public static final String DISPLAY_NAME = "displayName";

    public static final String DESCRIPTION = "description";

    /**
     * Stored as an Integer by setPropertyType, whereas widgetType is stored as a String.
     */
    public static final String PROPERTY_TYPE = "propertyType";

    /**
     * 内置属性（枚举'NOT_BUILT_IN'[代码 : 0 - DomainProperty.NOT_BUILT_IN]; 'BUILT_IN'[代码 : 1 - DomainProperty.BUILT_IN]）
     */
    public static final String IS_BUILT_IN = "isBuiltIn";

    /**
     * Holds REQUIRED (1) or NOT_REQUIRED (0) as an Integer.
     */
    public static final String IS_REQUIRED = "isRequired";

    public static final String ORDER_NUM = "orderNum";

    public static final String WIDGET_TYPE = "widgetType";

    /**
     * 属性配置
     */
    private static final String PROPERTY_CONFIG = "propertyConfig";



    /**
     * Starts with an empty map; the map constructor below hands the given entries to ValueMap
     * instead.
     */
    public DomainProperty() {
    }

    public DomainProperty(Map<String, Object> map) {
        super(map);
    }

    public void setPropertyId(String propertyId) {
        super.setValue(PROPERTY_ID, propertyId);
    }

    public String getPropertyId() {
        return super.getValueAsString(PROPERTY_ID);
    }

    public void setDomainCode(String domainCode) {
        super.setValue(DOMAIN_CODE, domainCode);
    }

    public String getDomainCode() {
        return super.getValueAsString(DOMAIN_CODE);
    }

    public void setPropertyName(String propertyName) {
        super.setValue(PROPERTY_NAME, propertyName);
    }

    public String getPropertyName() {
        return super.getValueAsString(PROPERTY_NAME);
    }

    public void setDisplayName(String displayName) {
        super.setValue(DISPLAY_NAME, displayName);
    }

    public String getDisplayName() {
        return super.getValueAsString(DISPLAY_NAME);
    }

    public void setDescription(String description) {
        super.setValue(DESCRIPTION, description);
    }

    public String getDescription() {
        return super.getValueAsString(DESCRIPTION);
    }

    public void setPropertyType(Integer propertyType) {
        super.setValue(PROPERTY_TYPE, propertyType);
    }

    public Integer getPropertyType() {
        return super.getValueAsInteger(PROPERTY_TYPE);
    }

    /**
     * Expects BUILT_IN or NOT_BUILT_IN; the setter stores whatever Integer it gets without
     * checking it.
     */
    public void setIsBuiltIn(Integer isBuiltIn) {
        super.setValue(IS_BUILT_IN, isBuiltIn);
    }

    public Integer getIsBuiltIn() {
        return super.getValueAsInteger(IS_BUILT_IN);
    }


    public void setOrderNum(Integer orderNum) {
        super.setValue(ORDER_NUM, orderNum);
    }

    public Integer getOrderNum() {
        return super.getValueAsInteger(ORDER_NUM);
    }


    public void setWidgetType(String widgetType) {
        super.setValue(WIDGET_TYPE, widgetType);
    }

    public String getWidgetType() {
        return super.getValueAsString(WIDGET_TYPE);
    }

    /**
     * The property config and property code keys are private constants, so code outside this class
     * can reach these two fields only through their accessors.
     */
    public void setPropertyConfig(String propertyConfig) {
        super.setValue(PROPERTY_CONFIG, propertyConfig);
    }

    public String getPropertyConfig() {
        return super.getValueAsString(PROPERTY_CONFIG);
    }

    public void setPropertyCode(String propertyCode) {
        super.setValue(PROPERTY_CODE, propertyCode);
    }

    public String getPropertyCode() {
        return super.getValueAsString(PROPERTY_CODE);
    }

    /**
     * Expects REQUIRED or NOT_REQUIRED; the value is stored without any check.
     */
    public void setIsRequired(Integer isRequired) {
        super.setValue(IS_REQUIRED, isRequired);
    }

    public Integer getIsRequired() {
        return super.getValueAsInteger(IS_REQUIRED);
    }
}
