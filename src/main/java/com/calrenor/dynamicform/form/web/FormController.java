/*
 * Exposes form configuration over HTTP under /dynamicform/form. Each endpoint binds its request
 * parameters, hands them to FormService, and wraps the result in a JsonObject, or in a
 * JsonPageObject for the paged release history. The listing endpoints build their query conditions
 * as a ParamMap. listByDomainGroup first turns a domain group code into domain codes by scanning
 * the injected DomainService beans. Write endpoints return the new form ID, the published version
 * number, or JsonObject.SUCCESS.
 */
package com.calrenor.dynamicform.form.web;

import com.calrenor.dynamicform.domain.service.DomainService;
import com.calrenor.dynamicform.form.service.DynamicForm;
import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.dynamicform.form.service.FormService;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.web.json.JsonObject;
import com.calrenor.kduck.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dynamicform/form")
@Api(tags = "动态表单配置")
public class FormController {

    @Autowired
    private FormService formService;

    @Autowired
    private FormGroupService formGroupService;

    @Autowired
    private List<DomainService> domainServiceList;

    @GetMapping("/list")
    @ApiOperation("获取指定业务域下的表单列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "domainCode", value="业务域编码", paramType = "query"),
            @ApiImplicitParam(name = "onlyTemplate", value="仅模板表单，默认为true", paramType = "query")
    })
    public JsonObject listForm(String domainCode,String onlyTemplate) {
        //onlyTemplate=false时，设置notSetTemplate查询条件
        String notSetTemplate = null;
        // Only the exact string "false" sets the flag. A missing parameter, an empty one, "FALSE"
        // or any other value leaves notSetTemplate null, so the default acts like
        // onlyTemplate=true.
        if("false".equals(onlyTemplate)){
            notSetTemplate = "true";
        }
        // domainCode goes into the conditions as received, so a request without it puts a null
        // domainCode into the map.
        List<DynamicForm> dynamicFormList = formService.listForm(ParamMap.create("domainCode", domainCode)
                                                                            .set("notSetTemplate",notSetTemplate)
                                                                            .toMap(),null);
        return new JsonObject(dynamicFormList);
    }

    @GetMapping("/listByDomainGroup")
    @ApiOperation("获取指定业务域下的模板表单列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "domainGroupCode", value="业务域分组编码", paramType = "query")
    })
    public JsonObject listByDomainGroup(String domainGroupCode) {
        JsonObject jsonObject = new JsonObject();
        // With no DomainService beans (null or empty list), the response is a JsonObject with no
        // data set, not an empty list.
        if (CollectionUtils.isEmpty(domainServiceList)) {
            return jsonObject;
        }

        // Services with a blank groupCode are skipped. The comparison is
        // groupCode.equals(domainGroupCode), so a missing domainGroupCode matches nothing.
        // Example: beans in groups A, A and B with a request for A yield the two domain codes of
        // the A beans. Duplicate domain codes are kept.
        List<String> domainCodeList = domainServiceList.stream()
                .filter(domainService -> StringUtils.hasText(domainService.groupCode()) && domainService.groupCode().equals(domainGroupCode))
                .map(domainService -> domainService.domainCode())
                .collect(Collectors.toList());

        // No domain in the group means no query is run, and the same data-less JsonObject is
        // returned.
        if (CollectionUtils.isEmpty(domainCodeList)) {
            return jsonObject;
        }

        // This uses the plural condition key domainCodes holding the whole list, unlike listForm's
        // single domainCode. No notSetTemplate condition is added here.
        List<DynamicForm> dynamicFormList = formService.listForm(ParamMap.create("domainCodes",domainCodeList).toMap(),null);
        jsonObject.setData(dynamicFormList);
        return jsonObject;
    }

    @PostMapping("/add")
    @ApiOperation("新增模板表单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "domainCode", value="业务域编码", paramType = "query"),
            @ApiImplicitParam(name = "formName", value="表单名称", paramType = "query"),
            @ApiImplicitParam(name = "formCode", value="表单编码", paramType = "query"),
            @ApiImplicitParam(name = "version", value="表单版本", paramType = "query"),
            @ApiImplicitParam(name = "forkCode", value="来源表单编码", paramType = "query"),
    })
    public JsonObject addForm(DynamicForm dynamicForm) {
        // Spring binds the query parameters to DynamicForm properties by name. The response data
        // is the form ID that the service returns.
        String formId = formService.addForm(dynamicForm);
        return new JsonObject(formId);
    }

    @PutMapping("/update")
    @ApiOperation("更新模板表单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "formId", value="表单ID", paramType = "query"),
            @ApiImplicitParam(name = "domainCode", value="业务域编码", paramType = "query"),
            @ApiImplicitParam(name = "formName", value="表单名称", paramType = "query"),
            @ApiImplicitParam(name = "formCode", value="表单编码", paramType = "query"),
            @ApiImplicitParam(name = "version", value="表单版本", paramType = "query"),
            @ApiImplicitParam(name = "forkCode", value="来源表单编码", paramType = "query"),
    })
    public JsonObject updateForm(DynamicForm dynamicForm) {
        // Spring binds the fields from the request, formId included. The response is the shared
        // SUCCESS object whatever the service changed; failures surface only as exceptions.
        formService.updateForm(dynamicForm);
        return JsonObject.SUCCESS;
    }

    @DeleteMapping("/delete")
    @ApiOperation("删除模板表单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value="业务域属性ID", paramType = "query")
    })
    public JsonObject deleteForm(String[] ids) {
        // Spring fills the array from repeated ids parameters or from one comma-separated value. A
        // request without ids passes null to the service.
        formService.deleteForm(ids);
        return JsonObject.SUCCESS;
    }

    @PostMapping("/copy")
    @ApiOperation("根据模板表单配置复制一个新的模板表单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "forkFormId", value="来源表单ID", paramType = "query"),
            @ApiImplicitParam(name = "formCode", value="表单编码", paramType = "query"),
            @ApiImplicitParam(name = "formName", value="表单名称", paramType = "query")
    })
    public JsonObject copyForm(String forkFormId,String formCode, String formName) {
        // Same parameters as copyFull; only the service method differs. The new form's ID is
        // returned.
        String formId = formService.copyForm(forkFormId,formCode,formName);
        return new JsonObject(formId);
    }

    @PostMapping("/copyFull")
    @ApiOperation("复制全量表单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "forkFormId", value="来源表单ID", paramType = "query"),
            @ApiImplicitParam(name = "formCode", value="表单编码", paramType = "query"),
            @ApiImplicitParam(name = "formName", value="表单名称", paramType = "query")
    })
    public JsonObject copyFullForm(String forkFormId, String formCode, String formName) {
        String formId = formService.copyFullForm(forkFormId, formCode, formName);
        return new JsonObject(formId);
    }

    @PostMapping("/publish")
    @ApiOperation("发布表单")
    public JsonObject publish(String formId,String releaseNote) {
        // The response data is the version number that publishForm assigns to this release.
        Integer version = formService.publishForm(formId,releaseNote);
        return new JsonObject(version);
    }

    @GetMapping("/preview")
    @ApiOperation("预览表单，从结构化数据中获取")
    public JsonObject previewForm(String formId) {
        // Calls the one-argument getFormStructure with no version, unlike the getFormStructure
        // endpoint, which forwards the requested version.
        DynamicForm formStructure = formService.getFormStructure(formId);
        return new JsonObject(formStructure);
    }

    @GetMapping("/getFormStructure")
    @ApiOperation("根据表单主键和版本获取表单结构")
    public JsonObject getFormStructure(String formId,Integer version) {
        // version is an Integer and may be null when the parameter is absent; it is passed through
        // unchecked.
        DynamicForm dynamicForm = formService.getFormStructure(formId,version);
        return new JsonObject(dynamicForm);
    }

    @ApiImplicitParams({
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query"),
    })
    @GetMapping("/listFormReleaseHistory")
    @ApiOperation("根据表单主键获取所有已发布版本")
    public JsonObject listFormReleaseHistory(String formId, Page page) {
        // The Page bound from the request goes to the service and then to JsonPageObject, so any
        // paging state the service sets on it is what the response reports.
        List<DynamicForm> dynamicFormList = formService.listFormReleaseHistory(formId,page);
        return new JsonPageObject(page,dynamicFormList);
    }

    @ApiImplicitParams({
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query"),
            @ApiImplicitParam(name = "targetVersion", value = "目标表单版本", paramType = "query")
    })
    @PutMapping("/rollbackToSpecifiedVersion")
    @ApiOperation("将表单配置回滚到该表单的指定发布版本，此操作无法撤销")
    public JsonObject rollbackToSpecifiedVersion(String formId,Integer targetVersion) {

        // No result value is returned. The service's return, if any, is discarded, and success is
        // reported unless an exception propagates.
        formService.rollbackToSpecifiedVersion(formId,targetVersion);
        return JsonObject.SUCCESS;
    }
}
