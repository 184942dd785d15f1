/*
 * Serves form data by resolving a form code to a DynamicForm through FormService, then finding the
 * DomainService whose domainCode matches the form's domain to learn its table name. Spring injects
 * every DomainService bean into the list, which is scanned in order and stops at the first match.
 * The record is then fetched through the inherited DefaultService.get, matching on the "dataId"
 * field.
 */
package com.calrenor.dynamicform.formdata.service.impl;

import com.calrenor.dynamicform.domain.service.DomainService;
import com.calrenor.dynamicform.form.service.DynamicForm;
import com.calrenor.dynamicform.form.service.FormService;
import com.calrenor.dynamicform.formdata.service.CustomDataService;
import com.calrenor.dynamicform.formdata.service.FormData;
import com.calrenor.dynamicform.formdata.service.FormDataService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FormDataServiceImpl extends DefaultService implements FormDataService {

    @Autowired
    private FormService formService;
    @Autowired
    private CustomDataService customDataService;

    @Autowired
    private List<DomainService> domainServiceList;

    @Override
    public String addData(String formCode, FormData dataMap) {
        return null;
    }

    @Override
    public void updateData(String formCode, FormData dataMap) {

    }

    @Override
    public void deleteData(String formCode, String[] ids) {

    }

    @Override
    public FormData getData(String formCode, String dataId) {
        DynamicForm dynamicForm = formService.getFormByCode(formCode);
        String tableName = null;
        // Resolve the table of the domain the form belongs to
        for (DomainService domainService : domainServiceList) {
            // If no domain service matches, tableName stays null and is passed to super.get as is.
            if (domainService.domainCode().equals(dynamicForm.getDomainCode())) {
                tableName = domainService.tableName();
                break;
            }
        }

        super.get(tableName, "dataId", dataId, null);
        return null;
    }

    @Override
    public List<FormData> listData(String formCode, Map<String,Object> paramMap, Page page) {
        return null;
    }
}
