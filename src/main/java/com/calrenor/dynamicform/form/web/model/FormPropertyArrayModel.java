/*
 * Holds a list of FormProperty objects behind a getter and setter, so a whole set of form
 * properties can be passed as one model object.
 */
package com.calrenor.dynamicform.form.web.model;

import com.calrenor.dynamicform.form.service.FormProperty;

import java.util.List;

public class FormPropertyArrayModel {

    private List<FormProperty> formPropertyList;

    public List<FormProperty> getFormPropertyList() {
        return formPropertyList;
    }

    public void setFormPropertyList(List<FormProperty> formPropertyList) {
        this.formPropertyList = formPropertyList;
    }
}
