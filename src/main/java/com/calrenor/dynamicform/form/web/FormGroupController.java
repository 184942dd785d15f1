/*
 * Exposes HTTP endpoints for managing a dynamic form's property groups and the properties inside
 * those groups, all under one base path. Each handler binds request parameters into strings,
 * string arrays or form objects, calls the injected FormGroupService, and wraps the outcome in a
 * JsonObject. Read endpoints and group creation return what the service gives back, and the other
 * writes return the shared JsonObject.SUCCESS once the service call returns without throwing.
 * Group deletion is the only handler with its own branch: it asks the service whether the groups
 * still hold properties and refuses with code -1 before anything is deleted. The service field is
 * the only state, so the handlers do not depend on being called in any order.
 */
package com.calrenor.dynamicform.form.web;

import com.calrenor.dynamicform.form.service.FormGroup;
import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.dynamicform.form.service.FormProperty;
import com.calrenor.dynamicform.form.web.model.FormGroupArrayModel;
import com.calrenor.dynamicform.form.web.model.FormPropertyArrayModel;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every mapping below is relative to the base path, so the group list is served at
 * /dynamicform/form/property/group/list. Because this is a RestController, each returned
 * JsonObject is written as the response body and not resolved as a view name.
 */
@RestController
@RequestMapping(value = "/dynamicform/form/property")
@Api(tags = "动态表单配置")
public class FormGroupController {

    /**
     * The one collaborator and the only state in the controller. Every handler delegates to it, so
     * persistence, ordering rules and validation all happen behind this field.
     */
    @Autowired
    private FormGroupService formGroupService;

    /**
     * 属性分组操作
     */
    @GetMapping(value = "/group/list")
    @ApiOperation(value = "获取指定表单的属性分组列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject listFormGroup(String formId) {
        // formId is bound from the request parameter of the same name. If the parameter is absent,
        // Spring passes null here unchanged, and the service decides what that means.
        List<FormGroup> formGroupList = formGroupService.listGroup(formId);
        // The list is wrapped as the payload. An empty result still produces a normal JsonObject,
        // not an error.
        return new JsonObject(formGroupList);
    }

    /**
     * The FormGroup argument is not annotated, so Spring fills it as a model attribute by matching
     * request parameters such as groupName or orderNum to its properties. The ApiImplicitParam
     * entries only document those parameters for Swagger and play no part in the binding.
     */
    @PostMapping(value = "/group/add")
    @ApiOperation(value = "新增表单属性分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "groupName", value = "分组名称", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名称", paramType = "query"),
            @ApiImplicitParam(name = "isNotNull", value = "是否必填", paramType = "query"),
            @ApiImplicitParam(name = "isEnabled", value = "是否启用", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "groupType", value = "分组类型", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject addFormGroup(FormGroup formGroup) {
        // formId is read from the object that was just bound and passed again as a separate
        // argument next to that same object. A request that omits formId therefore gives the
        // service a null in both places. The service returns the new group's ID as a string.
        String groupId = formGroupService.addGroup(formGroup.getFormId(), formGroup);
        // Unlike the other writes, this returns the generated ID as the payload so the client can
        // address the new group in later update, sort or delete calls.
        return new JsonObject(groupId);
    }

    @PutMapping(value = "/group/update")
    @ApiOperation(value = "更新表单属性分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "groupId", value = "表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "groupName", value = "分组名称", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名称", paramType = "query"),
            @ApiImplicitParam(name = "isNotNull", value = "是否必填", paramType = "query"),
            @ApiImplicitParam(name = "isEnabled", value = "是否启用", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "groupType", value = "分组类型", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject updateFormGroup(FormGroup formGroup) {
        // The whole bound object is handed over. Any field the request did not send keeps whatever
        // value a freshly bound FormGroup starts with, so callers that send only a subset of
        // fields rely on how the service treats those values.
        formGroupService.updateGroup(formGroup);
        // Success is reported whenever updateGroup returns. A failure only reaches the client as
        // an exception propagating out of this method.
        return JsonObject.SUCCESS;
    }

    @DeleteMapping(value = "/group/delete")
    @ApiOperation(value = "删除表单属性分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "业务域属性ID", paramType = "query")
    })
    public JsonObject deleteFormGroup(String[] ids) {
        // 如果分组下已经存在属性，则不去删除
        if (formGroupService.checkExistsProperty(ids)) {
            // A new JsonObject is built here instead of changing JsonObject.SUCCESS. Calling
            // setCode or setMessage on that shared constant would alter the response returned by
            // every other handler.
            JsonObject jsonObject = new JsonObject();
            // Code -1 marks the refusal. The message asks the caller to remove the fields under
            // the group first, and because the method returns here, none of the requested ids are
            // deleted.
            jsonObject.setCode(-1);
            jsonObject.setMessage("请先移除分组下的字段");
            return jsonObject;
        }
        // Reached only when checkExistsProperty returned false for the whole ids array. All
        // requested groups are then passed to the service in one call.
        formGroupService.deleteGroup(ids);
        return JsonObject.SUCCESS;
    }

    @PutMapping(value = "/group/sort")
    @ApiOperation(value = "调整表单属性分组顺序")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId", value = "原表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "targetId", value = "目标表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject sortFormGroup(String sourceId, String targetId, String formId) {
        // The three IDs go to the service exactly as received, and how the positions are
        // recomputed happens there. formId is passed as well, presumably so the reordering applies
        // within that one form.
        formGroupService.sortGroup(sourceId, targetId, formId);
        return JsonObject.SUCCESS;
    }

    @PutMapping(value = "/group/batchUpdate")
    @ApiOperation(value = "批量更新表单属性分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "groupName", value = "分组名称", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名称", paramType = "query"),
            @ApiImplicitParam(name = "isNotNull", value = "是否必填", paramType = "query"),
            @ApiImplicitParam(name = "isEnabled", value = "是否启用", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "groupType", value = "分组类型", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject batchUpdateFormGroup(FormGroupArrayModel formGroupArrayModel) {
        // FormGroupArrayModel is bound from the request like a model attribute, and only its group
        // list reaches the service. The single-group parameters documented above describe the
        // fields of each list element.
        formGroupService.batchUpdateGroup(formGroupArrayModel.getFormGroupList());
        return JsonObject.SUCCESS;
    }

    /**
     * 属性操作
     */
    @GetMapping(value = "/listByForm")
    @ApiOperation(value = "获取指定表单的属性列表，按照分组封装")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject listFormPropertyByFormId(String formId) {
        // Takes the same input and returns the same result type as listFormGroup. The two
        // endpoints differ only in which service method builds the group list.
        List<FormGroup> formGroupList = formGroupService.listGroupByFormId(formId);
        return new JsonObject(formGroupList);
    }

    @GetMapping(value = "/listByGroup")
    @ApiOperation(value = "获取指定的表单属性分组的属性列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "groupId", value = "分组ID", paramType = "query")
    })
    public JsonObject listFormPropertyByGroupId(String groupId) {
        // Lists the properties of a single group by groupId. A missing groupId reaches the service
        // as null, and an empty list is returned as a normal payload.
        List<FormProperty> formPropertyList = formGroupService.listProperty(groupId);
        return new JsonObject(formPropertyList);
    }

    @PostMapping(value = "/batchAdd")
    @ApiOperation(value = "批量添加业务域属性到表单分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "groupId", value = "分组ID", paramType = "query"),
            @ApiImplicitParam(name = "propertyId", value = "表单属性ID", paramType = "query"),
            @ApiImplicitParam(name = "groupId", value = "表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query"),
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query"),
            @ApiImplicitParam(name = "isNotNull", value = "是否必填", paramType = "query"),
            @ApiImplicitParam(name = "isReadonly", value = "是否只读", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "属性描述", paramType = "query"),
            @ApiImplicitParam(name = "propertyType", value = "字段类型", paramType = "query"),
            @ApiImplicitParam(name = "isBuiltIn", value = "是否内置字段", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "propertyLength", value = "属性长度", paramType = "query"),
            @ApiImplicitParam(name = "defaultValue", value = "默认值", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置（json）", paramType = "query"),
            @ApiImplicitParam(name = "colspan", value = "字段列数", paramType = "query"),
            @ApiImplicitParam(name = "rowspan", value = "字段行数", paramType = "query"),
            @ApiImplicitParam(name = "isGlobalProperty", value = "是否全局属性", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "createUserId", value = "创建人ID", paramType = "query"),
            @ApiImplicitParam(name = "createUserName", value = "创建人名称", paramType = "query"),
            @ApiImplicitParam(name = "createDate", value = "创建时间", paramType = "query"),
            @ApiImplicitParam(name = "modifyUserId", value = "修改人ID", paramType = "query"),
            @ApiImplicitParam(name = "modifyUserName", value = "修改人名称", paramType = "query"),
            @ApiImplicitParam(name = "modifyDate", value = "修改时间", paramType = "query")
    })
    public JsonObject batchAddFormProperty(String groupId, FormPropertyArrayModel formPropertyArrayModel) {
        // groupId is bound as its own request parameter and passed next to the list. This lets a
        // single request attach every property in FormPropertyArrayModel to one target group.
        formGroupService.addProperty(groupId, formPropertyArrayModel.getFormPropertyList());
        return JsonObject.SUCCESS;
    }

    @PostMapping(value = "/batchUpdate")
    @ApiOperation(value = "批量修改业务域属性到表单分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "groupId", value = "分组ID", paramType = "query"),
            @ApiImplicitParam(name = "propertyId", value = "表单属性ID", paramType = "query"),
            @ApiImplicitParam(name = "groupId", value = "表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query"),
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query"),
            @ApiImplicitParam(name = "isNotNull", value = "是否必填", paramType = "query"),
            @ApiImplicitParam(name = "isReadonly", value = "是否只读", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "属性描述", paramType = "query"),
            @ApiImplicitParam(name = "propertyType", value = "字段类型", paramType = "query"),
            @ApiImplicitParam(name = "isBuiltIn", value = "是否内置字段", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "propertyLength", value = "属性长度", paramType = "query"),
            @ApiImplicitParam(name = "defaultValue", value = "默认值", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置（json）", paramType = "query"),
            @ApiImplicitParam(name = "colspan", value = "字段列数", paramType = "query"),
            @ApiImplicitParam(name = "rowspan", value = "字段行数", paramType = "query"),
            @ApiImplicitParam(name = "isGlobalProperty", value = "是否全局属性", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "createUserId", value = "创建人ID", paramType = "query"),
            @ApiImplicitParam(name = "createUserName", value = "创建人名称", paramType = "query"),
            @ApiImplicitParam(name = "createDate", value = "创建时间", paramType = "query"),
            @ApiImplicitParam(name = "modifyUserId", value = "修改人ID", paramType = "query"),
            @ApiImplicitParam(name = "modifyUserName", value = "修改人名称", paramType = "query"),
            @ApiImplicitParam(name = "modifyDate", value = "修改时间", paramType = "query")
    })
    public JsonObject batchUpdateFormProperty(FormPropertyArrayModel formPropertyArrayModel) {
        // This calls the list overload of updateProperty. propertyUpdate below sends a single
        // FormProperty to the single-object overload of the same name.
        formGroupService.updateProperty(formPropertyArrayModel.getFormPropertyList());
        return JsonObject.SUCCESS;
    }

    @PutMapping(value = "/property/sort")
    @ApiOperation(value = "调整表单属性顺序")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId", value = "原表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "targetId", value = "目标表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "groupId", value = "表单属性分组ID", paramType = "query")
    })
    public JsonObject sortFormProperty(String sourceId, String targetId, String groupId) {
        // Works like group sorting, but the scope passed to the service is a groupId instead of a
        // formId, so properties are reordered within one group.
        formGroupService.sortProperty(sourceId, targetId, groupId);
        return JsonObject.SUCCESS;
    }

    @PutMapping(value = "/property/update")
    @ApiOperation(value = "修改表单属性")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "propertyId", value = "表单属性ID", paramType = "query"),
            @ApiImplicitParam(name = "groupId", value = "表单属性分组ID", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query"),
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query"),
            @ApiImplicitParam(name = "isNotNull", value = "是否必填", paramType = "query"),
            @ApiImplicitParam(name = "isReadonly", value = "是否只读", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "属性描述", paramType = "query"),
            @ApiImplicitParam(name = "propertyType", value = "字段类型", paramType = "query"),
            @ApiImplicitParam(name = "isBuiltIn", value = "是否内置字段", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "propertyLength", value = "属性长度", paramType = "query"),
            @ApiImplicitParam(name = "defaultValue", value = "默认值", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置（json）", paramType = "query"),
            @ApiImplicitParam(name = "colspan", value = "字段列数", paramType = "query"),
            @ApiImplicitParam(name = "rowspan", value = "字段行数", paramType = "query"),
            @ApiImplicitParam(name = "isGlobalProperty", value = "是否全局属性", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "createUserId", value = "创建人ID", paramType = "query"),
            @ApiImplicitParam(name = "createUserName", value = "创建人名称", paramType = "query"),
            @ApiImplicitParam(name = "createDate", value = "创建时间", paramType = "query"),
            @ApiImplicitParam(name = "modifyUserId", value = "修改人ID", paramType = "query"),
            @ApiImplicitParam(name = "modifyUserName", value = "修改人名称", paramType = "query"),
            @ApiImplicitParam(name = "modifyDate", value = "修改时间", paramType = "query")
    })
    public JsonObject propertyUpdate(FormProperty formProperty) {
        // The single-object counterpart of batchUpdateFormProperty. The same binding applies:
        // fields left out of the request keep the starting values of a newly bound FormProperty.
        formGroupService.updateProperty(formProperty);
        return JsonObject.SUCCESS;
    }

    @PutMapping(value = "/move")
    @ApiOperation(value = "批量移动属性集合到新的表单属性分组中")
    @ApiImplicitParams({
            @ApiImplicitParam(name="propertyIds", value="属性集合ID", paramType = "query"),
            @ApiImplicitParam(name="groupId", value="表单属性分组ID", paramType = "query")
    })
    public JsonObject moveFormProperty(String[] propertyIds, String groupId){
        // The service takes the target group first and the property IDs second, which is the
        // reverse of this method's own parameter order. Keep that in mind when changing either
        // signature.
        formGroupService.moveProperty(groupId,propertyIds);
        return JsonObject.SUCCESS;
    }

    @DeleteMapping(value = "/delete")
    @ApiOperation(value = "批量删除表单属性")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "业务域属性ID", paramType = "query")
    })
    public JsonObject deleteFormProperty(String[] ids) {
        // Unlike deleteFormGroup, there is no pre-check here. The ids go straight to the service,
        // and success is reported as soon as it returns.
        formGroupService.deleteProperty(ids);
        return JsonObject.SUCCESS;
    }

    @GetMapping(value = "/getNextPropertyCode")
    @ApiOperation(value = "获取表单字段编码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "formId", value = "表单id", paramType = "query")
    })
    public JsonObject getNextPropertyCode(String formId) {
        // The controller does not compute the code. It asks the service for the next property code
        // of the given form and returns it without changing it.
        String nextPropertyCode = formGroupService.getNextPropertyCode(formId);
        // The code string is returned as the payload so that a client can fill it into a new
        // property before calling batchAdd.
        return new JsonObject(nextPropertyCode);
    }

}
