/*
 * REST endpoint that lists the business domains available in the application. Spring injects every
 * DomainService bean into the list. Each request builds one DomainInfoModel per service that
 * passes the optional group filter and reports itself in use, and returns the list wrapped in a
 * JsonObject.
 */
package com.calrenor.dynamicform.domain.web;

import com.calrenor.dynamicform.domain.service.DomainService;
import com.calrenor.dynamicform.domain.web.model.DomainInfoModel;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dynamicform/domain")
@Api(tags = "动态表单业务域管理")
public class DomainController {

    @Autowired
    private List<DomainService> domainServiceList;

    @GetMapping("/list")
    @ApiOperation("获取系统内已实现的业务域列表")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "groupCode", value = "业务域分组编码", paramType = "query")
    )
    public JsonObject listDomain(String groupCode) {
        // Starts empty, so a request in which no service matches returns an empty list rather than
        // null.
        List<DomainInfoModel> domainInfoModelList = new ArrayList<>();
        if (domainServiceList != null) {
            domainServiceList.forEach(domainService -> {
                DomainInfoModel domainInfoModel = new DomainInfoModel();
                // A null or empty groupCode matches every service. Otherwise the match is exact
                // and case-sensitive: "DEFAULT" matches the default domain, while "default" does
                // not.
                if (ObjectUtils.isEmpty(groupCode) || groupCode.equals(domainService.groupCode())) {
                    domainInfoModel.setDomainCode(domainService.domainCode());
                    domainInfoModel.setDomainName(domainService.domainName());
                    domainInfoModel.setDesc(domainService.desc());
                    domainInfoModel.setGroupCode(domainService.groupCode());
                    domainInfoModel.setGroupName(domainService.groupName());
                    // The model is filled before this check, but it is added only when isInUse()
                    // is true, so matching services that are not in use are left out of the
                    // response.
                    if (domainService.isInUse()) {
                        domainInfoModelList.add(domainInfoModel);
                    }
                }
            });
        }
        return new JsonObject(domainInfoModelList);
    }
}
