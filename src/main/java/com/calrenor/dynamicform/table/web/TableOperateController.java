/*
 * Manages the operations attached to a table under /dynamicform/table/operate, each handler making
 * one TableOperateService call. An operation belongs to a table through tableId and has an
 * operatePlace, documented as 1 for header and 2 for inline rows. Listing and sorting are scoped
 * to one tableId. The enable toggle takes a single id and wraps it into the array the batch
 * service method expects. Handlers that return nothing reply with the shared SUCCESS object, and
 * service exceptions propagate uncaught.
 */
package com.calrenor.dynamicform.table.web;

import com.calrenor.dynamicform.table.service.TableOperate;
import com.calrenor.dynamicform.table.service.TableOperateService;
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

import static com.calrenor.kduck.web.json.JsonObject.SUCCESS;

/**
 * 表格列表操作管理
 */
@RestController
@RequestMapping("/dynamicform/table/operate")
@Api(tags = "DF-表格列表操作管理")
public class TableOperateController{

    /**
     * The injected service holds all the logic, and this controller keeps no other state.
     */
    @Autowired
    private TableOperateService tableOperateService;

    @GetMapping("/list")
    @ApiOperation(value="I-DFTO01-获取实时操作属性列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableId",value = "表格信息ID",paramType = "query"),
            @ApiImplicitParam(name = "operatePlace",value = "操作位置，1-表头，2-行内",paramType = "query")
    })
    public JsonObject listTableOperate(String tableId , Integer operatePlace) {
        // Both filters are passed through as given, so an omitted operatePlace reaches the service
        // as null.
        List<TableOperate> tableOperateList = tableOperateService.listTableOperate(tableId, operatePlace);
        return new JsonObject(tableOperateList);
    }

    @PostMapping("/add")
    @ApiOperation(value="I-DFTO02-新增操作信息")
    @ApiImplicitParams({
            // orderNum is documented on /update but not here.
            @ApiImplicitParam(name = "operateName",value = "操作名称",paramType = "query"),
            @ApiImplicitParam(name = "operateCode",value = "操作编码",paramType = "query"),
            @ApiImplicitParam(name = "displayName",value = "操作显示名称",paramType = "query"),
            @ApiImplicitParam(name = "operatePlace",value = "操作位置（表头、行内）",paramType = "query"),
            @ApiImplicitParam(name = "operateMode",value = "操作方式（请求、弹层和跳转）",paramType = "query"),
            @ApiImplicitParam(name = "operateType",value = "操作类型（对应图标和权限）",paramType = "query"),
            @ApiImplicitParam(name = "operateReqUrl",value = "请求地址URL",paramType = "query"),
            @ApiImplicitParam(name = "operateReqMethod",value = "请求方式",paramType = "query"),
            @ApiImplicitParam(name = "operateRoute",value = "路由地址",paramType = "query"),
            @ApiImplicitParam(name = "operateConfig",value = "操作配置（json）",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query"),
            @ApiImplicitParam(name = "tableId",value = "表格主键",paramType = "query")
    })
    public JsonObject addTableOperate(TableOperate tableOperate) {
        // The id produced by the service is returned so the client can address the new operation
        // later.
        String operateId = tableOperateService.addTableOperate(tableOperate);
        return new JsonObject(operateId);
    }

    @GetMapping("/get")
    @ApiOperation(value="I-DFTO03-获取操作信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "operateId",value = "操作ID",paramType = "query")
    })
    public JsonObject getTableOperate(String operateId) {
        // The service result is wrapped unchanged as the response data.
        TableOperate tableOperate = tableOperateService.getTableOperate(operateId);
        return new JsonObject(tableOperate);
    }

    @PutMapping("/update")
    @ApiOperation(value="I-DFTO04-修改操作信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "operateId",value = "表格操作ID",paramType = "query"),
            @ApiImplicitParam(name = "operateName",value = "操作名称",paramType = "query"),
            @ApiImplicitParam(name = "operateCode",value = "操作编码",paramType = "query"),
            @ApiImplicitParam(name = "displayName",value = "操作显示名称",paramType = "query"),
            @ApiImplicitParam(name = "operatePlace",value = "操作位置（表头、行内）",paramType = "query"),
            @ApiImplicitParam(name = "operateMode",value = "操作方式（请求、弹层和跳转）",paramType = "query"),
            @ApiImplicitParam(name = "operateType",value = "操作类型（对应图标和权限）",paramType = "query"),
            @ApiImplicitParam(name = "operateReqUrl",value = "请求地址URL",paramType = "query"),
            @ApiImplicitParam(name = "operateReqMethod",value = "请求方式",paramType = "query"),
            @ApiImplicitParam(name = "operateRoute",value = "路由地址",paramType = "query"),
            @ApiImplicitParam(name = "operateConfig",value = "操作配置（json）",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query"),
            @ApiImplicitParam(name = "orderNum",value = "排序",paramType = "query"),
            @ApiImplicitParam(name = "tableId",value = "表格主键",paramType = "query")
    })
    public JsonObject updateTableOperate(TableOperate tableOperate) {
        // The whole bound TableOperate goes to the service, identified by its operateId.
        tableOperateService.updateTableOperate(tableOperate);
        return SUCCESS;
    }

    @DeleteMapping("/delete")
    @ApiOperation(value="I-DFTO05-批量删除操作信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids",value = "操作ID数组",paramType = "query")
    })
    public JsonObject deleteTableOperate(String[] ids) {
        // Spring splits a comma-separated ids value into the array, so ids=a,b becomes ["a","b"].
        tableOperateService.deleteTableOperate(ids);
        return SUCCESS;
    }

    @PutMapping("/updateEnabled")
    @ApiOperation(value="I-DFTO06-启用作废操作信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "operateId",value = "表格操作ID",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query")
    })
    public JsonObject updateEnabledTableOperate(String operateId , Integer isEnabled) {
        // The single operateId is wrapped in a one-element array to reuse the batch service
        // method; no splitting is done, so "a,b" is passed as the one id "a,b", unlike the table
        // endpoint, which splits.
        tableOperateService.updateEnabled(new String[]{operateId}, isEnabled);
        return SUCCESS;
    }

    @PutMapping("/sort")
    @ApiOperation(value="I-DFTO07-拖拽排序操作信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId",value = "原表格操作信息ID",paramType = "query"),
            @ApiImplicitParam(name = "targetId",value = "目标表格操作信息ID",paramType = "query"),
            @ApiImplicitParam(name = "tableId",value = "所属表格ID",paramType = "query")
    })
    public JsonObject sortTableOperate(String sourceId , String targetId , String tableId) {
        // The drag moves sourceId to targetId among one table's operations, just as table sorting
        // is scoped by domainCode.
        tableOperateService.sortTableOperate(sourceId, targetId, tableId);
        return SUCCESS;
    }
}
