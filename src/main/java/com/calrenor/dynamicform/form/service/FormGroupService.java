/*
 * Contract for managing a form's property groups and their properties: adding, updating,
 * reordering, moving, deleting and listing them, and copying them to another form or from a stored
 * form structure. The two constants are the entity codes that the group and property query classes
 * use to look up their entity definitions.
 */
package com.calrenor.dynamicform.form.service;

import java.util.List;

public interface FormGroupService {
    /**
     * Entity code for property groups, read by the group query.
     */
    String CODE_FORM_GROUP = "df_form_property_group";
    /**
     * Entity code for form properties, read by the property query.
     */
    String CODE_FORM_PROPERTY = "df_form_property";

    String addGroup(String formId, FormGroup formGroup);

    String addProperty(String groupId, List<FormProperty> formPropertyList);

    void updateProperty(List<FormProperty> formPropertyList);

    void batchAddProperty(List<FormProperty> formPropertyList);

    void updateGroup(FormGroup formGroup);

    void batchUpdateGroup(List<FormGroup> formGroupList);

    void updateProperty(FormProperty formProperty);

    void sortGroup(String sourceGroupId, String targetGroupId, String formId);

    void sortProperty(String sourcePropertyId, String targetPropertyId, String groupId);

    void moveProperty(String newGroupId,String[] propertyIds);
    void deleteGroup(String[] groupIds);

    void deleteProperty(String[] propertyIds);

    FormGroup getGroup(String groupId);

    FormProperty getProperty(String propertyId);

    List<FormGroup> listGroup(String formId);

    List<FormProperty> listProperty(String groupId);

    List<FormGroup> listGroupByFormId(String formId);

    boolean checkExistsProperty(String[] groupIds);
    void deleteGroupAndProperty(String[] formIds);
    void copyGroupAndPropertyByForm(String formId, String formNewId);

    /**
     * The DynamicForm snapshot carries its groups under formGroupList, and each group carries its
     * properties under formPropertyList.
     */
    void copyGroupAndPropertyByHistory(String formId,DynamicForm formStructure);

    List<FormProperty> listPropertyByFormId(String formId);

    /**
     * Takes only a form ID, so any code sequence it produces is scoped to that form.
     */
    String getNextPropertyCode(String formId);

}
