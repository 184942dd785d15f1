/*
 * Exposes HTTP endpoints under /dynamicform/table/property for managing the header columns of a
 * dynamic table: listing, reading, adding, updating, deleting, enabling or disabling, drag
 * sorting, and bulk creation from a form's enabled properties. Each handler passes its bound
 * request parameters straight to the injected TablePropertyService and wraps the result in a
 * JsonObject. Handlers that return nothing use the shared JsonObject.SUCCESS, while reads and adds
 * wrap the returned list, entity or id. The controller holds no state of its own beyond the
 * service reference.
 */
package com.calrenor.dynamicform.table.web;

import com.calrenor.dynamicform.table.service.TableProperty;
import com.calrenor.dynamicform.table.service.TablePropertyService;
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

/** 表格相关属性 */
@RestController
@RequestMapping("/dynamicform/table/property")
@Api(tags = "DF-表格列表表头属性管理")
public class TablePropertyController {

    /**
     * Spring injects the service by field. Every handler delegates to it, so any validation or
     * persistence rules live there and not here.
     */
    @Autowired
    private TablePropertyService tablePropertyService;

    /** I-DFTP01-获取实时表格属性列表 */
    @GetMapping("/list")
    @ApiOperation(value = "I-DFTP01-获取实时表格属性列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableId", value = "表格信息ID", paramType = "query")
    })
    public JsonObject listTableProperty(String tableId) {
        List<TableProperty> tablePropertyList = tablePropertyService.listTableProperty(tableId);
        // The list goes back as the JsonObject payload as returned; an empty list stays empty and
        // is not turned into an error.
        return new JsonObject(tablePropertyList);
    }

    /** I-DFTP02-根据formId将所有启用的属性添加到表头属性 */
    @PostMapping("/batchAddByFormId")
    @ApiOperation(value = "I-DFTP02-根据formId将所有启用的属性添加到表头属性")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableId", value = "表格信息ID", paramType = "query"),
            @ApiImplicitParam(name = "formId", value = "表单ID", paramType = "query")
    })
    public JsonObject batchAddTablePropertyByFormId(String tableId, String formId) {
        tablePropertyService.batchAddTablePropertyByFormId(tableId, formId);
        // The service returns nothing here, so callers only see the shared success object, not how
        // many properties were added.
        return JsonObject.SUCCESS;
    }

    /** I-DFTP03-新增表头属性信息 */
    @PostMapping("/add")
    @ApiOperation(value = "I-DFTP03-新增表头属性信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query"),
            @ApiImplicitParam(name = "propertyCode", value = "字段编码", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名称", paramType = "query"),
            @ApiImplicitParam(name = "isEnabled", value = "是否启用", paramType = "query"),
            @ApiImplicitParam(name = "enableSearch", value = "启用搜索", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "isUniqueId", value = "是否唯一标识", paramType = "query"),
            @ApiImplicitParam(name = "displayWidth", value = "显示宽度", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "字段描述", paramType = "query"),
            @ApiImplicitParam(name = "freezePanes", value = "是否固定显示（冻结窗格）", paramType = "query"),
            @ApiImplicitParam(name = "tableId", value = "表格主键", paramType = "query")
    })
    public JsonObject addTableProperty(TableProperty tableProperty) {
        String propertyId = tablePropertyService.addTableProperty(tableProperty);
        // The new property's id, produced by the service, is the response payload so the client
        // can refer to the row it just created.
        return new JsonObject(propertyId);
    }

    /** I-DFTP04-获取表头属性信息 */
    @GetMapping("/get")
    @ApiOperation(value = "I-DFTP04-获取表头属性信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "propertyId", value = "表头属性ID", paramType = "query")
    })
    public JsonObject getTableProperty(String propertyId) {
        TableProperty tableProperty = tablePropertyService.getTableProperty(propertyId);
        // The entity is wrapped as returned; if the service finds nothing for the id, that result
        // is what gets wrapped.
        return new JsonObject(tableProperty);
    }

    /** I-DFTP05-修改表头属性信息 */
    @PutMapping("/update")
    @ApiOperation(value = "I-DFTP05-修改表头属性信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "propertyId", value = "表头属性ID", paramType = "query"),
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query"),
            @ApiImplicitParam(name = "propertyCode", value = "字段编码", paramType = "query"),
            @ApiImplicitParam(name = "displayName", value = "显示名称", paramType = "query"),
            @ApiImplicitParam(name = "isEnabled", value = "是否启用", paramType = "query"),
            @ApiImplicitParam(name = "enableSearch", value = "启用搜索", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "isUniqueId", value = "是否唯一标识", paramType = "query"),
            @ApiImplicitParam(name = "displayWidth", value = "显示宽度", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "字段描述", paramType = "query"),
            @ApiImplicitParam(name = "freezePanes", value = "是否固定显示（冻结窗格）", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "tableId", value = "表格主键", paramType = "query")
    })
    public JsonObject updateTableProperty(TableProperty tableProperty) {
        tablePropertyService.updateTableProperty(tableProperty);
        return JsonObject.SUCCESS;
    }

    /** I-DFTP06-批量删除表头属性信息 */
    @DeleteMapping("/delete")
    @ApiOperation(value = "I-DFTP06-批量删除表头属性信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "表头属性ID数组", paramType = "query")
    })
    public JsonObject deleteTableProperty(String[] ids) {
        tablePropertyService.deleteTableProperty(ids);
        return JsonObject.SUCCESS;
    }

    /** I-DFTP07-启用作废表头属性信息 */
    @PutMapping("/updateEnabled")
    @ApiOperation(value = "I-DFTP07-启用作废表头属性信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "propertyId", value = "表头属性ID", paramType = "query"),
            @ApiImplicitParam(name = "isEnabled", value = "是否启用", paramType = "query")
    })
    public JsonObject updateEnabledTableProperty(String propertyId, Integer isEnabled) {
        // The single id is wrapped in a one-element array so the batch updateEnabled service
        // method serves this single-row endpoint.
        tablePropertyService.updateEnabled(new String[]{propertyId}, isEnabled);
        return JsonObject.SUCCESS;
    }

    /** I-DFTP08-拖拽排序表头属性信息 */
    @PutMapping("/sort")
    @ApiOperation(value = "I-DFTP08-拖拽排序表头属性信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId", value = "原表头属性信息ID", paramType = "query"),
            @ApiImplicitParam(name = "targetId", value = "目标表头属性息ID", paramType = "query"),
            @ApiImplicitParam(name = "tableId", value = "所属表格ID", paramType = "query")
    })
    public JsonObject sortTableProperty(String sourceId, String targetId, String tableId) {
        tablePropertyService.sortTableProperty(sourceId, targetId, tableId);
        return JsonObject.SUCCESS;
    }

}
