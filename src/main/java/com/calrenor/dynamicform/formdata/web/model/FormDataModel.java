/*
 * Carries one form data record to the web layer: its id, the FormProperty definitions describing
 * the fields, and a list of value maps. All three fields are final and set only in the
 * constructor, and the getters return the same references.
 */
package com.calrenor.dynamicform.formdata.web.model;

import com.calrenor.dynamicform.form.service.FormProperty;

import java.util.List;
import java.util.Map;

public class FormDataModel {

    private final String formDataId;
    private final List<FormProperty> propertyList;
    private final List<Map<String, Object>> valueList;

    public FormDataModel(String formDataId, List<FormProperty> propertyList, List<Map<String, Object>> valueList) {
        this.formDataId = formDataId;
        this.propertyList = propertyList;
        this.valueList = valueList;
    }

    public String getFormDataId() {
        return formDataId;
    }

    public List<FormProperty> getPropertyList() {
        return propertyList;
    }

    public List<Map<String, Object>> getValueList() {
        return valueList;
    }
}
