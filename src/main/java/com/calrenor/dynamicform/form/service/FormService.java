package com.calrenor.dynamicform.form.service;

import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

public interface FormService {
    /**
     * Data type under which publishForm stores each released form structure as CustomData keyed by
     * form id. getFormStructure(formId, version) and listFormReleaseHistory read them back from
     * here.
     */
    String FORM_STRUCTURE = "FormStructure";

    /**
     * Entity code of the form table. Every add, update, delete and get on forms in the
     * implementation goes through it.
     */
    String CODE_FORM = "df_form";

    /**
     * 表单-新增
     *
     * @param form 表单
     * @return
     */
    String addForm(DynamicForm form);

    /**
     * 表单-复制
     * @param formId
     * @return
     */
    String copyForm(String formId, String formCode, String formName);

    /**
     * 复制全量表单到自身
     * @param formId
     * @param formCode
     * @param formName
     * @return
     */
    String copyFullForm(String formId, String formCode, String formName);

    /**
     * 表单-发布
     * @param formId
     * @return
     */
    Integer publishForm(String formId, String releaseNote);


    /**
     * 表单-修改
     *
     * @param form 表单
     */
    void updateForm(DynamicForm form);

    /**
     * 表单-删除
     *
     * @param ids 表单i
     */
    void deleteForm(String[] ids);

    /**
     * 表单-查询
     *
     * @param formId 表单i
     * @return
     */
    DynamicForm getForm(String formId);

    DynamicForm getFormByCode(String code);

    /**
     * 表单-列表查询
     *
     * @param params 过滤参数
     * @param page   分页参数
     * @return
     */
    List<DynamicForm> listForm(Map<String, Object> params, Page page);


    /**
     * 获取最新版本-表单结构
     * @param formId
     * @return
     */
    DynamicForm getFormStructure(String formId);

    /**
     * 根据版本获取表单结构
     * @param formId
     * @param version
     * @return
     */
    DynamicForm getFormStructure(String formId, Integer version);

    /**
     * 根据表单id 查询历史发布版本
     * @param formId
     * @return
     */
    List<DynamicForm> listFormReleaseHistory(String formId, Page page);

    /**
     * 表单回退至指定版本
     * @param formId
     * @param version
     */
    void rollbackToSpecifiedVersion(String formId, Integer version);
}
