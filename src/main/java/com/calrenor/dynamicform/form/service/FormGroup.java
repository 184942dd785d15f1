package com.calrenor.dynamicform.form.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;

/**
 * Property group of a form, held as a key/value map. FORM_ID ties it to its form, and ORDER_NUM
 * fixes its place in FormGroupQuery's ascending order.
 */
public class FormGroup extends ValueMap
{
    /**
     * ID
     */
    public static final String GROUP_ID = "groupId";
    /**
     * 分组名称
     */
    public static final String GROUP_NAME = "groupName";

    private static final String GROUP_CODE = "groupCode";
    /**
     * 展示名称
     */
    public static final String DISPLAY_NAME = "displayName";
    /**
     * 是否不可为空
     */
    public static final String IS_NOT_NULL = "isNotNull";
    /**
     * 是否启用
     */
    public static final String IS_ENABLED = "isEnabled";

    /**
     * 顺序号
     */
    public static final String ORDER_NUM = "orderNum";
    /**
     * 分组类型
     */
    public static final String GROUP_TYPE = "groupType";
    /**
     * 所属表单
     */
    public static final String FORM_ID = "formId";
    /*
     *    分组属性列表
     * */
    public static final String FROM_PROPERTY_LIST = "formPropertyList";

    /**
     * Reads the list stored under formPropertyList. setFormPropertyList writes the same key.
     */
    public List<FormProperty> getFormPropertyList() {
        return super.getValueAsList(FROM_PROPERTY_LIST);
    }

    public void setFormPropertyList(List<FormProperty> formPropertyList) {
        super.setValue(FROM_PROPERTY_LIST, formPropertyList);
    }

    public FormGroup() { }

    /**
     * Wraps an existing row map. Keys must match the constants above, for example groupId or
     * orderNum.
     */
    public FormGroup(Map<String,Object> valueMap) {
        super(valueMap);
    }

    /**
     * 设置 ID
     * @param groupId
     */
    public void setGroupId(String groupId){
        super.setValue(GROUP_ID,groupId);
    }

    /**
     * 获取 ID
     * @return String
     */
    public String getGroupId(){
        return super.getValueAsString(GROUP_ID);
    }

    /**
     * 设置 分组名称
     * @param groupName
     */
    public void setGroupName(String groupName){
        super.setValue(GROUP_NAME,groupName);
    }

    /**
     * 获取 分组名称
     * @return String
     */
    public String getGroupName(){
        return super.getValueAsString(GROUP_NAME);
    }

    /**
     * 设置 顺序号
     * @param orderNum
     */
    public void setOrderNum(Integer orderNum){
        // orderNum sets this group's position in FormGroupQuery's ascending ORDER_NUM sort.
        super.setValue(ORDER_NUM,orderNum);
    }

    /**
     * 获取 顺序号
     * @return Integer
     */
    public Integer getOrderNum(){
        return super.getValueAsInteger(ORDER_NUM);
    }

    /**
     * 设置 分组类型
     * @param groupType
     */
    public void setGroupType(Integer groupType){
        super.setValue(GROUP_TYPE,groupType);
    }

    /**
     * 获取 分组类型
     * @return Integer
     */
    public Integer getGroupType(){
        return super.getValueAsInteger(GROUP_TYPE);
    }

    /**
     * 设置 所属表单
     * @param formId
     */
    public void setFormId(String formId){
        super.setValue(FORM_ID,formId);
    }

    /**
     * 获取 所属表单
     * @return String
     */
    public String getFormId(){
        return super.getValueAsString(FORM_ID);
    }

    /**
     * 设置 展示名称
     * @param displayName
     */
    public void setDisplayName(String displayName){
        super.setValue(DISPLAY_NAME,displayName);
    }

    /**
     * 获取 展示名称
     * @return String
     */
    public String getDisplayName(){
        return super.getValueAsString(DISPLAY_NAME);
    }

    /**
     * 设置 是否不可为空
     * @param isNotNull
     */
    public void setIsNotNull(Integer isNotNull){
        // Flags such as isNotNull and isEnabled are kept as Integer rather than Boolean.
        super.setValue(IS_NOT_NULL,isNotNull);
    }

    /**
     * 获取 是否不可为空
     * @return Integer
     */
    public Integer getIsNotNull(){
        return super.getValueAsInteger(IS_NOT_NULL);
    }

    /**
     * 设置 是否启用
     * @param isEnabled
     */
    public void setIsEnabled(Integer isEnabled){
        super.setValue(IS_ENABLED,isEnabled);
    }

    /**
     * 获取 是否启用
     * @return Integer
     */
    public Integer getIsEnabled(){
        return super.getValueAsInteger(IS_ENABLED);
    }

    /**
     * 设置 分组编码
     * @param groupCode
     */
    public void setGroupCode(String groupCode){
        // GROUP_CODE is private, unlike the other keys, so other classes reach groupCode only
        // through this setter and its getter.
        super.setValue(GROUP_CODE,groupCode);
    }

    /**
     * 获取 分组编码
     * @return String
     */
    public String getGroupCode(){
        return super.getValueAsString(GROUP_CODE);
    }


}
