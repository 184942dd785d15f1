package com.calrenor.dynamicform.form.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * 表单分组属性
 */
public class FormProperty extends ValueMap
{
    /**
     * ID
     */
    public static final String PROPERTY_ID = "propertyId";
    /**
     * 所属分组
     */
    public static final String GROUP_ID = "groupId";
    /**
     * 所属表单
     */
    public static final String FORM_ID = "formId";
    /**
     * 属性名称
     */
    public static final String PROPERTY_NAME = "propertyName";
    /**
     * 属性编码
     */
    private static final String PROPERTY_CODE = "propertyCode";
    /**
     * 是否不可为空
     */
    public static final String IS_NOT_NULL = "isNotNull";
    /**
     * 是否只读
     */
    private static final String IS_READONLY = "isReadonly";

    /**
     * 是否启用
     */
    private static final String IS_ENABLED = "isEnabled";
    /**
     * 属性展示名称
     */
    public static final String DISPLAY_NAME = "displayName";
    /**
     * 说明
     */
    public static final String DESCRIPTION = "description";
    /**
     * 属性类型
     */
    public static final String PROPERTY_TYPE = "propertyType";
    /**
     * 是否内置
     */
    public static final String IS_BUILT_IN = "isBuiltIn";
    /**
     * 部件类型
     */
    public static final String WIDGET_TYPE = "widgetType";
    /**
     * 属性最大长度
     */
    public static final String PROPERTY_LENGTH = "propertyLength";
    /**
     * 默认值
     */
    public static final String DEFAULT_VALUE = "defaultValue";
    /**
     * 属性配置
     */
    public static final String PROPERTY_CONFIG = "propertyConfig";
    /**
     * 列宽
     */
    public static final String COLSPAN = "colspan";
    /**
     * 行数
     */
    public static final String ROWSPAN = "rowspan";
    /**
     * 是否是全局属性
     */
    public static final String IS_GLOBAL_PROPERTY = "isGlobalProperty";
    /**
     * 是否是必填
     */
    public static final String IS_REQUIRED = "isRequired";
    /**
     * 排序号
     */
    public static final String ORDER_NUM = "orderNum";
    /**
     * 创建人ID
     */
    public static final String CREATE_USER_ID = "createUserId";
    /**
     * 创建人
     */
    public static final String CREATE_USER_NAME = "createUserName";
    /**
     * 创建时间
     */
    public static final String CREATE_DATE = "createDate";
    /**
     * 修改人ID
     */
    public static final String MODIFY_USER_ID = "modifyUserId";
    /**
     * 修改人
     */
    public static final String MODIFY_USER_NAME = "modifyUserName";
    /**
     * 修改时间
     */
    public static final String MODIFY_DATE = "modifyDate";

    /**
     * Empty property. Every field stays unset until a setter or the map constructor fills it.
     */
    public FormProperty() {
    }

    public FormProperty(Map<String, Object> valueMap) {
        // Wraps an existing map. The accessors only see entries whose keys match the constants
        // above, for example propertyCode or orderNum.
        super(valueMap);
    }

    /**
     * 设置 ID
     *
     * @param propertyId
     */
    public void setPropertyId(String propertyId) {
        // propertyId is the record's own id. moveProperty, deleteProperty and checkExistsProperty
        // in FormGroupService take arrays of these ids.
        super.setValue(PROPERTY_ID, propertyId);
    }

    /**
     * 获取 ID
     *
     * @return String
     */
    public String getPropertyId() {
        return super.getValueAsString(PROPERTY_ID);
    }

    /**
     * 设置 所属分组
     *
     * @param groupId
     */
    public void setGroupId(String groupId) {
        // groupId ties the property to a FormGroup. FormPropertyQuery filters on it through the
        // groupId or groupIds parameter.
        super.setValue(GROUP_ID, groupId);
    }

    /**
     * 获取 所属分组
     *
     * @return String
     */
    public String getGroupId() {
        return super.getValueAsString(GROUP_ID);
    }

    /**
     * 设置 所属表单
     *
     * @param formId
     */
    public void setFormId(String formId) {
        // formId is stored alongside groupId, so FormPropertyQuery can select properties by formId
        // directly.
        super.setValue(FORM_ID, formId);
    }

    /**
     * 获取 所属表单
     *
     * @return String
     */
    public String getFormId() {
        return super.getValueAsString(FORM_ID);
    }

    /**
     * 设置 属性名称
     *
     * @param propertyName
     */
    public void setPropertyName(String propertyName) {
        super.setValue(PROPERTY_NAME, propertyName);
    }

    /**
     * 获取 属性名称
     *
     * @return String
     */
    public String getPropertyName() {
        return super.getValueAsString(PROPERTY_NAME);
    }

    /**
     * 设置 是否不可为空
     *
     * @param isNotNull
     */
    public void setIsNotNull(Integer isNotNull) {
        // Flags such as isNotNull, isReadonly, isEnabled and isRequired are stored as Integer
        // rather than Boolean.
        super.setValue(IS_NOT_NULL, isNotNull);
    }

    /**
     * 获取 是否不可为空
     *
     * @return Integer
     */
    public Integer getIsNotNull() {
        return super.getValueAsInteger(IS_NOT_NULL);
    }

    /**
     * 设置 属性展示名称
     *
     * @param displayName
     */
    public void setDisplayName(String displayName) {
        super.setValue(DISPLAY_NAME, displayName);
    }

    /**
     * 获取 属性展示名称
     *
     * @return String
     */
    public String getDisplayName() {
        return super.getValueAsString(DISPLAY_NAME);
    }

    /**
     * 设置 说明
     *
     * @param description
     */
    public void setDescription(String description) {
        super.setValue(DESCRIPTION, description);
    }

    /**
     * 获取 说明
     *
     * @return String
     */
    public String getDescription() {
        return super.getValueAsString(DESCRIPTION);
    }

    /**
     * 设置 属性类型
     *
     * @param propertyType
     */
    public void setPropertyType(Integer propertyType) {
        // propertyType is a numeric code held as an Integer. Its values are not defined in this
        // class.
        super.setValue(PROPERTY_TYPE, propertyType);
    }

    /**
     * 获取 属性类型
     *
     * @return Integer
     */
    public Integer getPropertyType() {
        return super.getValueAsInteger(PROPERTY_TYPE);
    }

    /**
     * 设置 是否内置
     *
     * @param isBuiltIn
     */
    public void setIsBuiltIn(Integer isBuiltIn) {
        super.setValue(IS_BUILT_IN, isBuiltIn);
    }

    /**
     * 获取 是否内置
     *
     * @return Integer
     */
    public Integer getIsBuiltIn() {
        return super.getValueAsInteger(IS_BUILT_IN);
    }

    /**
     * 设置 部件类型
     *
     * @param widgetType
     */
    public void setWidgetType(String widgetType) {
        // widgetType is a String, unlike the numeric propertyType.
        super.setValue(WIDGET_TYPE, widgetType);
    }

    /**
     * 获取 部件类型
     *
     * @return String
     */
    public String getWidgetType() {
        return super.getValueAsString(WIDGET_TYPE);
    }

    /**
     * 设置 属性最大长度
     *
     * @param propertyLength
     */
    public void setPropertyLength(Integer propertyLength) {
        // propertyLength holds the maximum length as an Integer.
        super.setValue(PROPERTY_LENGTH, propertyLength);
    }

    /**
     * 获取 属性最大长度
     *
     * @return Integer
     */
    public Integer getPropertyLength() {
        return super.getValueAsInteger(PROPERTY_LENGTH);
    }

    /**
     * 设置 默认值
     *
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        super.setValue(DEFAULT_VALUE, defaultValue);
    }

    /**
     * 获取 默认值
     *
     * @return String
     */
    public String getDefaultValue() {
        return super.getValueAsString(DEFAULT_VALUE);
    }

    /**
     * 设置 属性配置
     *
     * @param propertyConfig
     */
    public void setPropertyConfig(String propertyConfig) {
        // propertyConfig is kept as one String, so any structure inside it is left to the code
        // that writes and reads it.
        super.setValue(PROPERTY_CONFIG, propertyConfig);
    }

    /**
     * 获取 属性配置
     *
     * @return String
     */
    public String getPropertyConfig() {
        return super.getValueAsString(PROPERTY_CONFIG);
    }

    /**
     * 设置 列宽
     *
     * @param colspan
     */
    public void setColspan(Integer colspan) {
        // colspan and rowspan are Integer layout spans, read back as Integer.
        super.setValue(COLSPAN, colspan);
    }

    /**
     * 获取 列宽
     *
     * @return Integer
     */
    public Integer getColspan() {
        return super.getValueAsInteger(COLSPAN);
    }

    /**
     * 设置 行数
     *
     * @param rowspan
     */
    public void setRowspan(Integer rowspan) {
        super.setValue(ROWSPAN, rowspan);
    }

    /**
     * 获取 行数
     *
     * @return Integer
     */
    public Integer getRowspan() {
        return super.getValueAsInteger(ROWSPAN);
    }

    /**
     * 设置 是否是全局属性
     *
     * @param isGlobalProperty
     */
    public void setIsGlobalProperty(Integer isGlobalProperty) {
        super.setValue(IS_GLOBAL_PROPERTY, isGlobalProperty);
    }

    /**
     * 获取 是否是全局属性
     *
     * @return Integer
     */
    public Integer getIsGlobalProperty() {
        return super.getValueAsInteger(IS_GLOBAL_PROPERTY);
    }

    /**
     * 设置 排序号
     *
     * @param orderNum
     */
    public void setOrderNum(Integer orderNum) {
        // orderNum sets the ascending order of FormPropertyQuery results.
        super.setValue(ORDER_NUM, orderNum);
    }

    /**
     * 获取 排序号
     *
     * @return Integer
     */
    public Integer getOrderNum() {
        return super.getValueAsInteger(ORDER_NUM);
    }

    /**
     * 设置 创建人ID
     *
     * @param createUserId
     */
    public void setCreateUserId(String createUserId) {
        // Creator and modifier fields are plain map entries. Nothing in this class fills them in.
        super.setValue(CREATE_USER_ID, createUserId);
    }

    /**
     * 获取 创建人ID
     *
     * @return String
     */
    public String getCreateUserId() {
        return super.getValueAsString(CREATE_USER_ID);
    }

    /**
     * 设置 创建人
     *
     * @param createUserName
     */
    public void setCreateUserName(String createUserName) {
        super.setValue(CREATE_USER_NAME, createUserName);
    }

    /**
     * 获取 创建人
     *
     * @return String
     */
    public String getCreateUserName() {
        return super.getValueAsString(CREATE_USER_NAME);
    }

    /**
     * 设置 创建时间
     *
     * @param createDate
     */
    public void setCreateDate(Date createDate) {
        // Creation and modification times are stored as java.util.Date and read back through
        // getValueAsDate.
        super.setValue(CREATE_DATE, createDate);
    }

    /**
     * 获取 创建时间
     *
     * @return Date
     */
    public Date getCreateDate() {
        return super.getValueAsDate(CREATE_DATE);
    }

    /**
     * 设置 修改人ID
     *
     * @param modifyUserId
     */
    public void setModifyUserId(String modifyUserId) {
        super.setValue(MODIFY_USER_ID, modifyUserId);
    }

    /**
     * 获取 修改人ID
     *
     * @return String
     */
    public String getModifyUserId() {
        return super.getValueAsString(MODIFY_USER_ID);
    }

    /**
     * 设置 修改人
     *
     * @param modifyUserName
     */
    public void setModifyUserName(String modifyUserName) {
        super.setValue(MODIFY_USER_NAME, modifyUserName);
    }

    /**
     * 获取 修改人
     *
     * @return String
     */
    public String getModifyUserName() {
        return super.getValueAsString(MODIFY_USER_NAME);
    }

    /**
     * 设置 修改时间
     *
     * @param modifyDate
     */
    public void setModifyDate(Date modifyDate) {
        super.setValue(MODIFY_DATE, modifyDate);
    }

    /**
     * 获取 修改时间
     *
     * @return Date
     */
    public Date getModifyDate() {
        return super.getValueAsDate(MODIFY_DATE);
    }

    /**
     * 设置 是否只读
     *
     * @param isReadonly
     */
    public void setIsReadonly(Integer isReadonly) {
        // IS_READONLY is a private key, so other classes reach isReadonly only through this setter
        // and its getter.
        super.setValue(IS_READONLY, isReadonly);
    }

    /**
     * 获取 是否只读
     *
     * @return Integer
     */
    public Integer getIsReadonly() {
        return super.getValueAsInteger(IS_READONLY);
    }

    /**
     * 设置 属性编码
     *
     * @param propertyCode
     */
    public void setPropertyCode(String propertyCode) {
        // FormPropertyQuery matches this value against the property_code column, by EQUALS for the
        // propertyCode parameter or CONTAINS for propertyCodeContains.
        super.setValue(PROPERTY_CODE, propertyCode);
    }

    /**
     * 获取 属性编码
     *
     * @return String
     */
    public String getPropertyCode() {
        return super.getValueAsString(PROPERTY_CODE);
    }

    /**
     * 设置 是否启用
     *
     * @param isEnabled
     */
    public void setIsEnabled(Integer isEnabled) {
        // IS_ENABLED is private here, while FormGroup exposes its own public IS_ENABLED. Both use
        // the key isEnabled.
        super.setValue(IS_ENABLED, isEnabled);
    }

    /**
     * 获取 是否启用
     *
     * @return Integer
     */
    public Integer getIsEnabled() {
        return super.getValueAsInteger(IS_ENABLED);
    }

    /**
     * 设置 是否是必填
     *
     * @param isRequired
     */
    public void setIsRequired(Integer isRequired) {
        super.setValue(IS_REQUIRED, isRequired);
    }

    /**
     * 获取 是否是必填
     *
     * @return Integer
     */
    public Integer getIsRequired() {
        return super.getValueAsInteger(IS_REQUIRED);
    }


}
