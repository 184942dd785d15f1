/*
 * Holds a list of FormGroup objects behind a getter and setter, so a whole set of form groups can
 * be passed as one model object.
 */
package com.calrenor.dynamicform.form.web.model;

import com.calrenor.dynamicform.form.service.FormGroup;

import java.util.List;

public class FormGroupArrayModel {
    
    private List<FormGroup> formGroupList;

    public List<FormGroup> getFormGroupList() {
        return formGroupList;
    }

    public void setFormGroupList(List<FormGroup> formGroupList) {
        this.formGroupList = formGroupList;
    }
}
