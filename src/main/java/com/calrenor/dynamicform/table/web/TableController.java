/*
 * Exposes table-list management over HTTP under /dynamicform/table, turning each request into one
 * TableService call and wrapping the result in a JsonObject. Spring binds query parameters by name
 * onto the handler arguments, including whole DynamicTable or TableQueryModel objects. The
 * controller keeps no state of its own beyond the injected service. Handlers with nothing to
 * return answer with the shared SUCCESS object, and any service exception propagates uncaught.
 * Only getTableStructure chains two service calls: it resolves a table code to its record, then
 * fetches the structure by that record's id.
 */
package com.calrenor.dynamicform.table.web;

import com.calrenor.dynamicform.table.service.DynamicTable;
import com.calrenor.dynamicform.table.service.TableService;
import com.calrenor.dynamicform.table.web.model.TableQueryModel;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.web.json.JsonObject;
import com.calrenor.kduck.web.json.JsonPageObject;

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

import springfox.documentation.annotations.ApiIgnore;

import static com.calrenor.kduck.web.json.JsonObject.SUCCESS;

/**
 * 表格列表管理
 */
@RestController
@RequestMapping("/dynamicform/table")
@Api(tags = "DF-表格列表管理")
public class TableController{

    /**
     * The single injected service instance is shared by every request, and every handler delegates
     * to it.
     */
    @Autowired
    private TableService tableService;

    @GetMapping("/list")
    @ApiOperation(value="I-DFT01-表格列表查询")
    @ApiImplicitParams({
            // These annotations only document the parameters for Swagger; the actual binding is
            // done by Spring matching query parameter names to TableQueryModel properties.
            @ApiImplicitParam(name = "tableId",value = "表格主键",paramType = "query"),
            @ApiImplicitParam(name = "domainCode",value = "业务域编码",paramType = "query"),
            @ApiImplicitParam(name = "tableName",value = "表格名称",paramType = "query"),
            @ApiImplicitParam(name = "tableCode",value = "表格编码",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query"),
            @ApiImplicitParam(name = "enableLinesSearch",value = "启用行内搜索",paramType = "query"),
            @ApiImplicitParam(name = "dataOperateType",value = "表格数据操作方式",paramType = "query"),
            @ApiImplicitParam(name = "formRoute",value = "表单路由地址",paramType = "query"),
            @ApiImplicitParam(name = "listReqUrl",value = "列表请求URL",paramType = "query"),
            @ApiImplicitParam(name = "listReqMethod",value = "列表请求方式",paramType = "query"),
            @ApiImplicitParam(name = "version",value = "列表版本",paramType = "query"),
            @ApiImplicitParam(name = "orderNum",value = "排序",paramType = "query"),
            @ApiImplicitParam(name = "formId",value = "表单ID",paramType = "query"),
            @ApiImplicitParam(name = "createUserId",value = "创建人ID",paramType = "query"),
            @ApiImplicitParam(name = "createUserName",value = "创建人名称",paramType = "query"),
            @ApiImplicitParam(name = "createTime",value = "创建时间",paramType = "query"),
            @ApiImplicitParam(name = "createTimeStart",value = "创建时间（开始）",paramType = "query"),
            @ApiImplicitParam(name = "createTimeEnd",value = "创建时间（结束）",paramType = "query"),
            @ApiImplicitParam(name = "lastModifyUserId",value = "最后修改人ID",paramType = "query"),
            @ApiImplicitParam(name = "lastModifyUserName",value = "最后修改人名称",paramType = "query"),
            @ApiImplicitParam(name = "lastModifyTime",value = "最后修改时间",paramType = "query"),
            @ApiImplicitParam(name = "lastModifyTimeStart",value = "最后修改时间（开始）",paramType = "query"),
            @ApiImplicitParam(name = "lastModifyTimeEnd",value = "最后修改时间（结束）",paramType = "query")
    })
    public JsonObject listTable(TableQueryModel tableQueryModel , @ApiIgnore Page page) {
        // The same Page object goes to the service and then to JsonPageObject, so whatever paging
        // state the service sets on it is what the response reports alongside the list.
        List<DynamicTable> dynamicTableList = tableService.listTable(tableQueryModel, page);
        return new JsonPageObject(page, dynamicTableList);
    }

    @PutMapping("/sort")
    @ApiOperation(value="I-DFT02-拖拽排序表格列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId",value = "原表格信息ID",paramType = "query"),
            @ApiImplicitParam(name = "targetId",value = "目标表格信息ID",paramType = "query"),
            @ApiImplicitParam(name = "domainCode",value = "所属业务域编码",paramType = "query")
    })
    public JsonObject sortTable(String sourceId , String targetId , String domainCode) {
        // The moved row is sourceId and the drop position is targetId, scoped to one domainCode;
        // nothing comes back from the service, so the reply is always SUCCESS unless it throws.
        tableService.sortTable(sourceId, targetId, domainCode);
        return SUCCESS;
    }

    @GetMapping("/get")
    @ApiOperation(value="I-DFT03-查询表格信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableId",value = "表格主键",paramType = "query")
    })
    public JsonObject getTable(String tableId) {
        // The service result is wrapped unchanged as the response data.
        DynamicTable dynamicTable = tableService.getTable(tableId);
        return new JsonObject(dynamicTable);
    }

    @PostMapping("/add")
    @ApiOperation(value="I-DFT04-新增表格信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "domainCode",value = "业务域编码",paramType = "query"),
            @ApiImplicitParam(name = "tableName",value = "表格名称",paramType = "query"),
            @ApiImplicitParam(name = "tableCode",value = "表格编码",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query"),
            @ApiImplicitParam(name = "enableLinesSearch",value = "启用行内搜索",paramType = "query"),
            @ApiImplicitParam(name = "dataOperateType",value = "表格数据操作方式",paramType = "query"),
            @ApiImplicitParam(name = "formRoute",value = "表单路由地址",paramType = "query"),
            @ApiImplicitParam(name = "listReqUrl",value = "列表请求URL",paramType = "query"),
            @ApiImplicitParam(name = "listReqMethod",value = "列表请求方式",paramType = "query"),
            @ApiImplicitParam(name = "formId",value = "表单ID",paramType = "query")
    })
    public JsonObject addTable(DynamicTable dynamicTable) {
        // The id produced by the service is returned so the client can follow up with /get or
        // /update on the new row.
        String tableId = tableService.addTable(dynamicTable);
        return new JsonObject(tableId);
    }

    @PutMapping("/update")
    @ApiOperation(value="I-DFT05-修改表格信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableId",value = "表格主键",paramType = "query"),
            @ApiImplicitParam(name = "domainCode",value = "业务域编码",paramType = "query"),
            @ApiImplicitParam(name = "tableName",value = "表格名称",paramType = "query"),
            @ApiImplicitParam(name = "tableCode",value = "表格编码",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query"),
            @ApiImplicitParam(name = "enableLinesSearch",value = "启用行内搜索",paramType = "query"),
            @ApiImplicitParam(name = "dataOperateType",value = "表格数据操作方式",paramType = "query"),
            @ApiImplicitParam(name = "formRoute",value = "表单路由地址",paramType = "query"),
            @ApiImplicitParam(name = "listReqUrl",value = "列表请求URL",paramType = "query"),
            @ApiImplicitParam(name = "listReqMethod",value = "列表请求方式",paramType = "query"),
            @ApiImplicitParam(name = "version",value = "列表版本",paramType = "query"),
            @ApiImplicitParam(name = "formId",value = "表单ID",paramType = "query")
    })
    public JsonObject updateTable(DynamicTable dynamicTable) {
        // The whole bound DynamicTable goes to the service, including the tableId and version
        // fields listed above.
        tableService.updateTable(dynamicTable);
        return SUCCESS;
    }

    @DeleteMapping("/delete")
    @ApiOperation(value="I-DFT06-删除表格信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids",value = "表格主键ID数组",paramType = "query")
    })
    public JsonObject deleteTable(String[] ids) {
        // Spring converts a comma-separated value into the array, so ids=a,b reaches the service
        // as ["a","b"], the same as repeating ids twice.
        tableService.deleteTable(ids);
        return SUCCESS;
    }

    @GetMapping("/publish")
    @ApiOperation(value="I-DFT07-发布表格信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableId",value = "表格主键",paramType = "query")
    })
    public JsonObject publishTable(String tableId) {
        // The second argument is always null from this endpoint, and the Integer the service
        // returns is sent back as the response data.
        Integer version = tableService.publishTable(tableId, null);
        return new JsonObject(version);
    }

    @PutMapping("/updateEnabled")
    @ApiOperation(value="I-DFT08-启用作废表格信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids",value = "表格主键数组",paramType = "query"),
            @ApiImplicitParam(name = "isEnabled",value = "是否启用",paramType = "query")
    })
    public JsonObject updateEnabled(String ids , Integer isEnabled) {
        // Unlike /delete, ids arrives as one String and is split here: "a,b" gives ["a","b"],
        // "a,,b" gives ["a","","b"], and a missing ids leaves it null so split throws
        // NullPointerException.
        tableService.updateEnabled(ids.split(","), isEnabled);
        return SUCCESS;
    }

    @GetMapping("/getTableStructure")
    @ApiOperation(value="I-DFT09-获取实时表格信息结构，包括基本信息、操作列表、表头属性列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tableCode",value = "表格列表编码",paramType = "query"),
            @ApiImplicitParam(name = "version",value = "版本号",paramType = "query")
    })
    public JsonObject getTableStructure(String tableCode , Integer version) {
        // The JsonObject is built empty and its data is set afterwards, instead of being passed to
        // the constructor.
        JsonObject jsonObject = new JsonObject();
        // The order matters because the structure lookup needs the id, not the code; if
        // getTableByCode returns null, getTableId throws NullPointerException, and a missing
        // version is passed on as null.
        DynamicTable dynamicTable = tableService.getTableByCode(tableCode);
        jsonObject.setData(tableService.getTableStructure(dynamicTable.getTableId(), version));
        return jsonObject;
    }

}
