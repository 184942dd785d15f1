/*
 * Exposes domain property maintenance as REST endpoints under /dynamicform/domain/property, each
 * forwarding to DomainPropertyService and wrapping the result in a JsonObject. For add and update,
 * Spring binds the query parameters into a DomainProperty bean, and that bean's own domainCode is
 * passed back as the service's domain argument. The list endpoint loads every property of one
 * domain without paging and returns them grouped by the built-in flag. The Swagger annotations
 * only describe the parameters for the API docs.
 */
package com.calrenor.dynamicform.property.web;

import com.calrenor.dynamicform.property.service.DomainProperty;
import com.calrenor.dynamicform.property.service.DomainPropertyService;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/dynamicform/domain/property")
@Api(tags = "业务域属性维护")
public class DomainPropertyController {

    /**
     * Injected by Spring at startup; every endpoint below delegates to this one service.
     */
    @Autowired
    private DomainPropertyService domainPropertyService;

    @GetMapping("/list")
    @ApiOperation("获取业务域属性列表，按照内置属性、自定义属性分组显示")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "domainCode", value = "业务域编码", paramType = "query")
    })
    public JsonObject listDomainProperty(String domainCode) {
        // A null page is passed, so the whole domain is listed in a single call.
        List<DomainProperty> domainPropertyList = domainPropertyService.listProperty(domainCode, null);
        JsonObject response = new JsonObject();
        // A null or empty result returns an empty JsonObject, not an empty map with keys 0 and 1.
        if (CollectionUtils.isEmpty(domainPropertyList)) {
            return response;
        }
        // Groups by the isBuiltIn value and keeps the service's order inside each group. For
        // example, flags 1, 0, 1 give key 1 with two properties and key 0 with one.
        // A property added without the flag counts as not built in, under key 0.
        Map<Integer, List<DomainProperty>> isBuiltInMap = domainPropertyList.stream().collect(Collectors.groupingBy(
                domainProperty -> Objects.requireNonNullElse(domainProperty.getIsBuiltIn(), DomainProperty.NOT_BUILT_IN)));
        // The response data is the grouped map, so clients read one list per flag value and a
        // group with no members has no key.
        return new JsonObject(isBuiltInMap);
    }

    @PostMapping("/add")
    @ApiOperation("新增自定义属性")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "domainCode", value = "业务域编码", paramType = "query"),
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query", required = true),
            @ApiImplicitParam(name = "displayName", value = "显示名", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "属性描述", paramType = "query"),
            @ApiImplicitParam(name = "propertyType", value = "字段类型", paramType = "query"),
            @ApiImplicitParam(name = "isBuiltIn", value = "是否内置字段", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置", paramType = "query"),
            @ApiImplicitParam(name = "isRequired", value = "是否必需", paramType = "query")
    })
    public JsonObject addDomainProperty(DomainProperty domainProperty) {
        // The domain code comes from the bound bean itself, so the service's setDomainCode writes
        // back the same value. The returned string is the new property's ID.
        String propertyId = domainPropertyService.addProperty(domainProperty.getDomainCode(), domainProperty);
        return new JsonObject(propertyId);
    }

    @PutMapping("/update")
    @ApiOperation("更新自定义属性")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "propertyId", value = "业务域属性ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "domainCode", value = "业务域编码", paramType = "query"),
            @ApiImplicitParam(name = "propertyName", value = "字段名称", paramType = "query", required = true),
            @ApiImplicitParam(name = "displayName", value = "显示名", paramType = "query"),
            @ApiImplicitParam(name = "description", value = "属性描述", paramType = "query"),
            @ApiImplicitParam(name = "propertyType", value = "字段类型", paramType = "query"),
            @ApiImplicitParam(name = "isBuiltIn", value = "是否内置字段", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query"),
            @ApiImplicitParam(name = "widgetType", value = "控件类型", paramType = "query"),
            @ApiImplicitParam(name = "propertyConfig", value = "属性配置", paramType = "query"),
            @ApiImplicitParam(name = "isRequired", value = "是否必需", paramType = "query")
    })
    public JsonObject updateDomainProperty(DomainProperty domainProperty) {
        // The row to change is identified by the propertyId bound into the bean; an absent
        // domainCode parameter is passed to the service as the bean's value, possibly null.
        domainPropertyService.updateProperty(domainProperty.getDomainCode(), domainProperty);
        // SUCCESS is returned whenever the service call completes; exceptions from the service
        // propagate instead.
        return JsonObject.SUCCESS;
    }

    @DeleteMapping("/delete")
    @ApiOperation("删除自定义属性")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "业务域属性ID", paramType = "query")
    })
    public JsonObject deleteDomainProperty(String[] ids) {
        // Spring binds repeated query parameters into the array, for example ids=a&ids=b gives
        // ["a","b"]; the array goes to the service unchanged.
        domainPropertyService.deleteProperty(ids);
        return JsonObject.SUCCESS;
    }


}
