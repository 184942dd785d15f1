/*
 * Default business domain, registered as a Spring bean. It reports fixed code, name, description
 * and group metadata and is always in use. It stores domain records in two places: through the
 * inherited generic table access and as form data through FormDataService. Saving writes the table
 * row first and then the form data, carrying over whatever domainId the record holds after the
 * insert. Reading a single record goes through form data, while listing queries the table.
 */
package com.calrenor.dynamicform.domain.service.impl;

import com.calrenor.dynamicform.domain.service.DefaultDomain;
import com.calrenor.dynamicform.domain.service.DomainService;
import com.calrenor.dynamicform.formdata.service.FormData;
import com.calrenor.dynamicform.formdata.service.FormDataService;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("DefaultDomainServiceImpl")
public class DefaultDomainServiceImpl extends DefaultService implements DomainService {

    @Autowired
    @Lazy
    private FormDataService formDataService;

    @Override
    public String saveDefaultDomain(DefaultDomain defaultDomain) {
        defaultDomain.getValueAsString("formCode");
        // The form data is built before the table insert, so the domainId present after the insert
        // is copied onto it in a separate step below.
        FormData formData = new FormData(defaultDomain);
        super.add(tableName(), defaultDomain);
        formData.setValue("domainId",defaultDomain.getValueAsString("domainId"));
        formDataService.addData(getFormCode(),formData);
        return defaultDomain.getValueAsString("domainId");
    }

    @Override
    public void updateDefaultDomain(DefaultDomain defaultDomain) {

    }

    @Override
    public void deleteDefaultDomain(String[] ids) {

    }

    @Override
    public DefaultDomain getDefaultDomain(String id) {
        // Fetches the entry as form data under getFormCode() and wraps that map as a
        // DefaultDomain.
        FormData formData = formDataService.getData(getFormCode(), id);
        return new DefaultDomain(formData);
    }

    String getFormCode(){
        return "";
    }

    @Override
    public List<DefaultDomain> listDefaultDomain(Page page) {
        formDataService.listData(getFormCode(),new HashMap<>(),page);
        // The result comes from a select built on the entity definition of tableName(), paged by
        // page, with each row turned into a DefaultDomain through its map constructor.
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(tableName()));
        return super.listForBean(selectBuilder.build(),page,DefaultDomain::new);
    }

    @Override
    public String domainCode() {
        return "default";
    }

    @Override
    public String domainName() {
        return "动态表单默认业务域";
    }

    @Override
    public String desc() {
        return "用于动态表单默认业务域的处理";
    }

    @Override
    public String tableName() {
        return null;
    }

    @Override
    public String groupCode() {
        // The controller's group filter compares against this exact value, so only the query value
        // "DEFAULT" selects this domain.
        return "DEFAULT";
    }

    @Override
    public String groupName() {
        return "默认分组";
    }

    @Override
    public Boolean isInUse() {
        // Always true, so this domain is listed whenever its group passes the filter.
        return true;
    }
}
