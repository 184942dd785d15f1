package com.calrenor.dynamicform.form.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;

/**
 * 动态表单表单
 */
public class DynamicForm extends ValueMap
{
    /**
     * ID
     */
    public static final String FORM_ID = "formId";
    /**
     * 业务域编码
     */
    public static final String DOMAIN_CODE = "domainCode";
    /**
     * 表单名称
     */
    public static final String FORM_NAME = "formName";
    /**
     * 表单编码
     */
    public static final String FORM_CODE = "formCode";
    /**
     * 版本号
     */
    public static final String VERSION = "version";
    /**
     * 引用编码
     */
    public static final String FORK_CODE = "forkCode";
    /**
     * 变更说明
     */
    public static final String RELEASE_NOTE = "releaseNote";
    /*
    *    表单分组
    * */
    public static final String FROM_GROUP_LIST = "formGroupList";

    /**
     * Reads the list stored under formGroupList. setFormGroupList writes the same key, so both
     * must keep using this constant.
     */
    public List<FormGroup> getFormGroupList() {
        return super.getValueAsList(FROM_GROUP_LIST);
    }

    public void setFormGroupList(List<FormGroup> formGroupList) {
        super.setValue(FROM_GROUP_LIST, formGroupList);
    }

    public DynamicForm() { }

    /**
     * Wraps an existing row map. The accessors only find entries whose keys match the constants
     * above.
     */
    public DynamicForm(Map<String,Object> valueMap) {
        super(valueMap);
    }

    /**
     * 设置 ID
     * @param formId
     */
    public void setFormId(String formId){
        super.setValue(FORM_ID,formId);
    }

    /**
     * 获取 ID
     * @return String
     */
    public String getFormId(){
        return super.getValueAsString(FORM_ID);
    }

    /**
     * 设置 业务域编码
     * @param domainCode
     */
    public void setDomainCode(String domainCode){
        super.setValue(DOMAIN_CODE,domainCode);
    }

    /**
     * 获取 业务域编码
     * @return String
     */
    public String getDomainCode(){
        return super.getValueAsString(DOMAIN_CODE);
    }

    /**
     * 设置 表单名称
     * @param formName
     */
    public void setFormName(String formName){
        super.setValue(FORM_NAME,formName);
    }

    /**
     * 获取 表单名称
     * @return String
     */
    public String getFormName(){
        return super.getValueAsString(FORM_NAME);
    }

    /**
     * 设置 表单编码
     * @param formCode
     */
    public void setFormCode(String formCode){
        super.setValue(FORM_CODE,formCode);
    }

    /**
     * 获取 表单编码
     * @return String
     */
    public String getFormCode(){
        return super.getValueAsString(FORM_CODE);
    }

    /**
     * 设置 版本号
     * @param version
     */
    public void setVersion(Integer version){
        // Version is stored as an Integer, and getVersion reads it back as an Integer.
        super.setValue(VERSION,version);
    }

    /**
     * 获取 版本号
     * @return Integer
     */
    public Integer getVersion(){
        return super.getValueAsInteger(VERSION);
    }

    /**
     * 设置 引用编码
     * @param forkCode
     */
    public void setForkCode(String forkCode){
        // A null forkCode marks a template. When isTemplate is "true", DynamicFormQuery keeps only
        // forms whose FORK_CODE IS NULL.
        super.setValue(FORK_CODE,forkCode);
    }

    /**
     * 获取 引用编码
     * @return String
     */
    public String getForkCode(){
        return super.getValueAsString(FORK_CODE);
    }

    /**
     * 设置 变更说明
     * @param releaseNote
     */
    public void setReleaseNote(String releaseNote){
        super.setValue(RELEASE_NOTE,releaseNote);
    }

    /**
     * 获取 变更说明
     * @return String
     */
    public String getReleaseNote(){
        return super.getValueAsString(RELEASE_NOTE);
    }

}
