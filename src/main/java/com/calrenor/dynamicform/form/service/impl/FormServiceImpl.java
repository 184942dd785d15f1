/*
 * Runs a dynamic form through creation, copying, publishing, reading its structure and restoring
 * an earlier release. The form row is stored under CODE_FORM, groups and properties are handled
 * through FormGroupService, and a domain's properties come from DomainPropertyService. Publishing
 * checks that every required domain property code is present, raises the version, and saves the
 * whole form with its groups and properties as a CustomData entry of type FORM_STRUCTURE keyed by
 * the form id. getFormStructure with a version reads such an entry back, and
 * rollbackToSpecifiedVersion replaces the live groups and properties with it.
 */
package com.calrenor.dynamicform.form.service.impl;

import com.calrenor.dynamicform.form.query.DynamicFormQuery;
import com.calrenor.dynamicform.form.service.DynamicForm;
import com.calrenor.dynamicform.form.service.FormGroup;
import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.dynamicform.form.service.FormProperty;
import com.calrenor.dynamicform.form.service.FormService;
import com.calrenor.dynamicform.formdata.service.CustomData;
import com.calrenor.dynamicform.formdata.service.CustomDataService;
import com.calrenor.dynamicform.property.service.DomainProperty;
import com.calrenor.dynamicform.property.service.DomainPropertyService;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMapList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Repository
public class FormServiceImpl extends DefaultService implements FormService {

    @Autowired
    private DomainPropertyService domainPropertyService;

    @Autowired
    private FormGroupService formGroupService;

    @Autowired
    private CustomDataService customDataService;

    Logger logger = LoggerFactory.getLogger(FormServiceImpl.class);

    /**
     * 表单-新增
     *
     * @param form 表单
     * @return java.lang.String
     */
    @Override
    public String addForm(DynamicForm form) {

        // 1. 新增表单
        Serializable formId = super.add(CODE_FORM, form);

        // 2. 复制领域下的必需属性
        if (ObjectUtils.isEmpty(form.getForkCode())) {  // 不是复制操作
            // 新增分组
            FormGroup group = new FormGroup();
            // A form that is not a copy starts with one basic-information group of type 1,
            // enabled, which receives the domain's required properties.
            group.setGroupName("基本信息");
            group.setDisplayName("基本信息");
            group.setGroupCode("BaseInformation");
            group.setGroupType(1);
            group.setIsEnabled(1);
            formGroupService.addGroup(formId.toString(), group);

            // 获取全局属性 - 必需属性
            List<DomainProperty> propertyList = domainPropertyService.listProperty(form.getDomainCode(), null);
            // Only domain properties whose isRequired equals DomainProperty.REQUIRED are kept, and
            // Spring's BeanUtils.copyProperties copies each one's matching bean properties into a
            // new FormProperty.
            List<FormProperty> formPropertyList = propertyList.stream().filter(property -> property.getIsRequired() != null && property.getIsRequired() == DomainProperty.REQUIRED)
                    .map(property -> {
                        FormProperty formProperty = new FormProperty();
                        BeanUtils.copyProperties(property, formProperty);
                        return formProperty;
                    })
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(formPropertyList)) {
                // The group id is read from the group object after addGroup; addProperty then
                // numbers these properties and rejects any code already in the form.
                formGroupService.addProperty(group.getGroupId(), formPropertyList);
            }
        }
        return formId.toString();
    }

    /**
     * 表单-复制
     *
     * @param formId
     * @param formCode
     * @param formName
     * @return java.lang.String
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String copyForm(String formId, String formCode, String formName) {
        //1.查询表单
        DynamicForm form = getForm(formId);
        //2.新增数据-主键id重复问题
        form.remove("formId");
        // Id, version and release note are cleared so the copy is inserted as a new row. forkCode
        // is set to the source id, which makes addForm skip the default group and required
        // properties, so the only properties are the copied ones and their codes cannot clash with
        // defaults.
        form.remove("version");
        form.remove("releaseNote");
        form.setForkCode(formId);
        form.setFormCode(formCode);
        form.setFormName(formName);
        // addForm inserts the form row and the source's groups and properties are copied
        // afterwards in the same transaction, so a duplicate code or other failure also undoes the
        // new form.
        String formNewId = addForm(form);

        //3.复制表单组和表单属性
        formGroupService.copyGroupAndPropertyByForm(formId,formNewId);
        return formNewId;
    }

    /**
     * 复制全量表单到自身
     *
     * @param formId
     * @param formCode
     * @param formName
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String copyFullForm(String formId, String formCode, String formName) {

        DynamicForm form = getForm(formId);
        //主键id重复问题
        form.remove("formId");
        form.remove("version");
        form.remove("releaseNote");
        // Unlike copyForm, forkCode stays as on the source and the row is inserted with super.add
        // instead of addForm, so no default group or required properties are created; the copy
        // holds exactly the source's groups and properties.
        form.setFormCode(formCode);
        form.setFormName(formName);
        Serializable formNewId = super.add(CODE_FORM, form);

        formGroupService.copyGroupAndPropertyByForm(formId,formNewId.toString());
        return formNewId.toString();
    }

    /**
     * 表单-发布
     *
     * @param formId
     * @return java.lang.Integer
     */
    @Override
    public Integer publishForm(String formId, String releaseNote) {
        //1.获取表单
        DynamicForm form = getForm(formId);

        //2.判断与该表单领域绑定的必需属性与该表单所关联的属性是否匹配
        List<DomainProperty> propertyList = domainPropertyService.listProperty(form.getDomainCode(), null);
        // Required domain properties are matched against the form's property codes across all its
        // groups; codes are compared with equals, so case must match.
        List<DomainProperty> globalProperties = propertyList.stream().filter(
                property -> property.getIsRequired() != null && property.getIsRequired() == DomainProperty.REQUIRED)
                .collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(globalProperties)) {
            // 匹配表单是否包含领域所绑定的必需属性
            boolean success = true;
            List<FormProperty> formProperties = formGroupService.listPropertyByFormId(formId);
            List<String> propertyCodes = formProperties.stream().map(formProperty -> formProperty.getPropertyCode())
                    .collect(Collectors.toList());

            List<DomainProperty> missPropertyList = new ArrayList<>();
            for (DomainProperty property : globalProperties) {
                if(! propertyCodes.contains(property.getPropertyCode())){
                    missPropertyList.add(property);
                    success = false;
                }
            }

            if (! success) {
                // 抽取缺失的属性
                String ps = "";
                for (DomainProperty property: missPropertyList) {
                    ps += property.getPropertyCode() +"-"+property.getDisplayName() + "; ";
                }
                // The message lists each missing property as code-displayName. Nothing is saved
                // when this throws, because the version bump and the snapshot come later.
                throw new RuntimeException("此表单缺少必需的全局属性，请检查后再发布："+ps);
            }

        }

        // 3.获取表单组、表单组下的属性
        List<FormGroup> formGroups = formGroupService.listGroupByFormId(formId);
        // The groups with their properties are attached to the form so that they become part of
        // the snapshot saved below.
        form.setFormGroupList(formGroups);

        // 4. 更新版本号
        Integer version = form.getVersion();
        if(version == null) {
            version = 0;
        }
        // A form without a version becomes 1; a form at version 3 becomes 4.
        form.setVersion(version + 1);
        form.setReleaseNote(releaseNote);
        // updateForm writes the new version and release note to the form row before the snapshot
        // is stored.
        updateForm(form);

        // 5. 保存当前表单结构
        CustomData customData = new CustomData(form);
        // The snapshot is keyed by the form id and holds the whole form map, including version and
        // formGroupList; getFormStructure(formId, version) later filters on that version.
        customData.setDataId(formId);
        customDataService.addData(FORM_STRUCTURE, customData);
        return form.getVersion();
    }

    /**
     * 表单-修改
     *
     * @param form 表单
     * @return void
     */
    @Override
    public void updateForm(DynamicForm form) {
        super.update(CODE_FORM,form);
    }

    /**
     * 表单-删除
     *
     * @param ids 表单i
     * @return void
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteForm(String[] ids) {
        // 删除表单组，属性组
        formGroupService.deleteGroupAndProperty(ids);
        // Form rows are deleted after their groups and properties, and the transaction undoes both
        // steps if either fails.
        super.delete(CODE_FORM,ids);
    }

    /**
     * 表单-查询
     *
     * @param formId 表单i
     * @return com.calrenor.dynamicform.form.service.DynamicForm
     */
    @Override
    public DynamicForm getForm(String formId) {
        return super.getForBean(CODE_FORM,formId,DynamicForm::new);
    }

    @Override
    public DynamicForm getFormByCode(String formCode) {
        // Looks the form up by its formCode column rather than by its id.
        return super.getForBean(CODE_FORM, "formCode", formCode, DynamicForm::new);
    }

    /**
     * 表单-列表查询
     *
     * @param params 过滤参数
     * @param page   分页参数
     * @return java.util.List
     */
    @Override
    public List<DynamicForm> listForm(Map<String, Object> params, Page page) {
        // Unless the caller supplies notSetTemplate, isTemplate is set to true in the caller's own
        // map, which this call therefore changes; a null params map throws NullPointerException.
        if (params.get("notSetTemplate") == null)
        {
            params.put("isTemplate", "true");
        }
        QuerySupport query = super.getQuery(DynamicFormQuery.class, params);
        return super.listForBean(query,page,DynamicForm::new);
    }

    /**
     * 获取最新版本-表单结构
     *
     * @param formId
     * @return com.calrenor.dynamicform.form.service.DynamicForm
     */
    @Override
    public DynamicForm getFormStructure(String formId) {
        // Reads the live form with its current groups and properties, not a published snapshot.
        DynamicForm form = getForm(formId);
        List<FormGroup> formGroupList = formGroupService.listGroupByFormId(formId);
        form.setFormGroupList(formGroupList);

        return form;
    }

    /**
     * 根据版本获取表单结构
     *
     * @param formId
     * @param version
     * @return
     */
    @Override
    public DynamicForm getFormStructure(String formId, Integer version) {
        Map<String, Object> params = ParamMap.create("version", version).toMap();
        CustomData customData = customDataService.getData(FORM_STRUCTURE, formId, params);
        // When no snapshot matches, an empty DynamicForm is returned instead of null;
        // rollbackToSpecifiedVersion treats that emptiness as not found.
        DynamicForm dynamicForm = new DynamicForm();
        if (! CollectionUtils.isEmpty(customData)) {
            // 填充表单
            dynamicForm.putAll(customData);

            // 填充表单组、属性
            List<Map> formGroupListOrigin = customData.getValueAsList("formGroupList");
            // After storage the nested groups and properties come back as plain maps, so each
            // group map is wrapped in a FormGroup and its formPropertyList converted to
            // FormProperty beans.
            List<FormGroup> formGroupList = formGroupListOrigin.stream()
                    .map(formGroupOrigin -> {
                        FormGroup formGroup = new FormGroup(formGroupOrigin);
                        // 将属性List<Map> -> List<FormProperty>
                        ValueMapList formPropertyVList = formGroup.getValueAsValueMapList("formPropertyList");
                        List<FormProperty> formPropertyList = formPropertyVList.convertList(FormProperty.class);
                        formGroup.setFormPropertyList(formPropertyList);
                        return formGroup;
                    }).collect(Collectors.toList());
            dynamicForm.setFormGroupList(formGroupList);
        }

        return dynamicForm;
    }

    /**
     * 根据表单id 查询历史发布版本
     *
     * @param formId
     * @return
     */
    @Override
    public List<DynamicForm> listFormReleaseHistory(String formId, Page page) {
        Map<String, Object> params = new HashMap<>();
        // params is empty, so every stored snapshot of the form is listed, split into pages by
        // page.
        List<CustomData> customDataList = customDataService.listData(FORM_STRUCTURE, formId, params, page);
        return customDataList.stream()
                .map(customData -> {
                    // Only summary fields are copied from each snapshot; groups and properties are
                    // not included.
                    DynamicForm dynamicForm = new DynamicForm();
                    dynamicForm.setFormId(customData.getDataId());
                    dynamicForm.setVersion(customData.getValueAsInteger("version"));
                    dynamicForm.setDomainCode(customData.getValueAsString("domainCode"));
                    dynamicForm.setFormName(customData.getValueAsString("formName"));
                    dynamicForm.setForkCode(customData.getValueAsString("forkCode"));
                    dynamicForm.setReleaseNote(customData.getValueAsString("releaseNote"));
                    dynamicForm.setValue("lastModifyUserId", customData.getValueAsString("lastModifyUserId"));
                    dynamicForm.setValue("lastModifyUserName", customData.getValueAsString("lastModifyUserName"));
                    dynamicForm.setValue("lastModifyTime", customData.getValueAsDate("lastModifyTime"));
                    return dynamicForm;
                })
                .collect(Collectors.toList());
    }

    /**
     * 表单回退至指定版本
     *
     * @param formId
     * @param version
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void rollbackToSpecifiedVersion(String formId, Integer version) {

        // 1. 查询当前版本的表单结构
        DynamicForm dynamicForm = getFormStructure(formId, version);
        // Only groups and properties are restored; the form row, including its version and release
        // note, is left unchanged.
        if (!CollectionUtils.isEmpty(dynamicForm)) {
            //  删除原有表单分组、属性
            formGroupService.deleteGroupAndProperty(new String[]{formId});
            formGroupService.copyGroupAndPropertyByHistory(formId, dynamicForm);
        } else {
            throw new RuntimeException("未找到此表单 [" + formId + "] 的 [" + version + "] 发布版本");
        }

    }


}
