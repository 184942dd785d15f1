/*
 * Drives the form endpoints through MockMvc and checks the results both in the JSON answers and by
 * reading FormService directly. The helpers add groups and properties and publish through call, so
 * each step must answer code 0 before the next one runs. Each test works under its own domain and
 * form codes because all tests share one database. The tests cover templates seeded with required
 * domain properties, listing and both kinds of copy, renaming and cascading delete, numbered
 * releases with paged history, a refused publish, and rollback to a release.
 */
package com.calrenor.dynamicform.form;

import com.calrenor.dynamicform.ApplicationTestBase;
import com.calrenor.dynamicform.form.service.FormService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class FormControllerTest extends ApplicationTestBase {

    @Autowired
    private FormService formService;

    /**
     * Flattens every group of the preview into one list of property codes, in group order and then
     * property order, so ordering assertions cover the whole form.
     */
    private List<Object> propertyCodes(String formId) throws Exception {
        return call(get("/dynamicform/form/preview").param("formId", formId), "$.data.formGroupList[*].formPropertyList[*].propertyCode");
    }

    /**
     * Returns the new group's id, which addProperties and the structure checks take as groupId.
     */
    private String addGroup(String formId, String groupName) throws Exception {
        return call(post("/dynamicform/form/property/group/add").param("formId", formId).param("groupName", groupName), "$.data");
    }

    private void addProperties(String groupId, String... propertyCodes) throws Exception {
        MockHttpServletRequestBuilder request = post("/dynamicform/form/property/batchAdd").param("groupId", groupId);
        for (int i = 0; i < propertyCodes.length; i++) {
            // Indexed names let Spring's data binding build a list of objects: codes p1, p2 become
            // formPropertyList[0].propertyCode=p1 and formPropertyList[1].propertyCode=p2, with
            // only the code set.
            request.param("formPropertyList[" + i + "].propertyCode", propertyCodes[i]);
        }
        call(request, "$.code");
    }

    private Integer publish(String formId, String releaseNote) throws Exception {
        // Returns the version the publish assigned: 1 for a form's first publish, 2 for the next.
        return call(post("/dynamicform/form/publish").param("formId", formId).param("releaseNote", releaseNote), "$.data");
    }

    @Test
    void aNewTemplateHoldsTheDomainsRequiredPropertiesInItsBaseGroup() throws Exception {
        addDomainProperty("fc-add", "r1", 1);
        addDomainProperty("fc-add", "n1", 0);
        addDomainProperty("fc-add", "r2", 1);
        String formId = addForm("fc-add", "fc-add");
        // Every new form gets a base group named 基本信息.
        assertThat(call(get("/dynamicform/form/preview").param("formId", formId), "$.data.formGroupList[*].groupName").toString()).contains("基本信息");
        // Only r1 and r2, which have isRequired 1, are placed in the new form; n1, added with 0,
        // is left out.
        assertThat(propertyCodes(formId)).containsExactlyInAnyOrder("r1", "r2");
    }

    @Test
    void listsTemplatesUnlessOnlyTemplateIsFalseAndCopiesPointAtTheirSource() throws Exception {
        String templateId = addForm("fc-list", "fc-template");
        addProperties(addGroup(templateId, "extra"), "p1", "p2");
        // copy takes forkFormId as its source and gives the new form its own code and name.
        String copyId = call(post("/dynamicform/form/copy").param("forkFormId", templateId).param("formCode", "fc-copy")
                .param("formName", "copy"), "$.data");

        // By default the list leaves the copy out; onlyTemplate=false returns the copy alongside
        // the template.
        assertThat((List<Object>) call(get("/dynamicform/form/list").param("domainCode", "fc-list"), "$.data[*].formId")).containsExactly(templateId);
        assertThat((List<Object>) call(get("/dynamicform/form/list").param("domainCode", "fc-list").param("onlyTemplate", "false"), "$.data[*].formId"))
                .containsExactlyInAnyOrder(templateId, copyId);
        // The copy's forkCode holds the source form's id, not its form code.
        assertThat(formService.getForm(copyId).getForkCode()).isEqualTo(templateId);
        // Group names are compared as one JSON string, so both the names and their order must
        // match.
        assertThat(call(get("/dynamicform/form/property/group/list").param("formId", copyId), "$.data[*].groupName").toString())
                .isEqualTo("[\"基本信息\",\"extra\"]");
        assertThat(propertyCodes(copyId)).containsExactly("p1", "p2");
        List<Object> copiedIds = call(get("/dynamicform/form/preview").param("formId", copyId), "$.data.formGroupList[*].formPropertyList[*].propertyId");
        // The copy's property ids share none with the template's, so copying creates new property
        // records.
        assertThat(copiedIds).doesNotContainAnyElementsOf(call(get("/dynamicform/form/preview").param("formId", templateId), "$.data.formGroupList[*].formPropertyList[*].propertyId"));
    }

    @Test
    void copyFullKeepsTheSourcesForkCodeAndCopiesItsStructure() throws Exception {
        String sourceId = addForm("fc-full", "fc-full");
        addProperties(addGroup(sourceId, "extra"), "p1");
        String copyId = call(post("/dynamicform/form/copyFull").param("forkFormId", sourceId).param("formCode", "fc-full-copy")
                .param("formName", "copy"), "$.data");
        // Unlike copy, copyFull leaves forkCode null on the new form; the new formCode still
        // applies.
        assertThat(formService.getForm(copyId).getForkCode()).isNull();
        assertThat(formService.getForm(copyId).getFormCode()).isEqualTo("fc-full-copy");
        // Two groups: the base group and extra.
        assertThat((List<Object>) call(get("/dynamicform/form/property/group/list").param("formId", copyId), "$.data")).hasSize(2);
        assertThat(propertyCodes(copyId)).containsExactly("p1");
    }

    @Test
    void listByDomainGroupFindsTheFormsOfTheGroupsDomains() throws Exception {
        String formId = addForm("default", "fc-default");
        assertThat((List<Object>) call(get("/dynamicform/form/listByDomainGroup").param("domainGroupCode", "DEFAULT"), "$.data[*].formId")).contains(formId);
        // For a group with no matching domain, data is null and not an empty list, unlike the
        // domain list.
        assertThat((Object) call(get("/dynamicform/form/listByDomainGroup").param("domainGroupCode", "OTHER"), "$.data")).isNull();
    }

    @Test
    void updateRenamesAndDeleteTakesGroupsAndPropertiesAlong() throws Exception {
        String formId = addForm("fc-update", "fc-update");
        addProperties(addGroup(formId, "extra"), "p1");
        call(put("/dynamicform/form/update").param("formId", formId).param("formName", "renamed"), "$.code");
        // The form stays findable by its unchanged code, and only the name passed to update
        // changes.
        assertThat(formService.getFormByCode("fc-update").getFormName()).isEqualTo("renamed");

        // Delete also removes the form's groups and properties, so listByForm answers with an
        // empty list and the lookup by code finds nothing.
        call(delete("/dynamicform/form/delete").param("ids", formId), "$.code");
        assertThat(formService.getForm(formId)).isNull();
        assertThat((List<Object>) call(get("/dynamicform/form/property/listByForm").param("formId", formId), "$.data")).isEmpty();
        assertThat(formService.getFormByCode("fc-update")).isNull();
    }

    @Test
    void publishStoresEachVersionAndHistoryListsThemNewestFirst() throws Exception {
        String formId = addForm("fc-publish", "fc-publish");
        String groupId = addGroup(formId, "extra");
        addProperties(groupId, "p1");
        // Versions start at 1 and rise by one for each publish.
        assertThat(publish(formId, "first")).isEqualTo(1);
        addProperties(groupId, "p2");
        assertThat(publish(formId, "second")).isEqualTo(2);

        // A release keeps the releaseNote it was published with.
        Map<String, Object> first = call(get("/dynamicform/form/getFormStructure").param("formId", formId).param("version", "1"), "$.data");
        assertThat(first).containsEntry("version", 1).containsEntry("releaseNote", "first");
        assertThat((List<Object>) call(get("/dynamicform/form/getFormStructure").param("formId", formId).param("version", "1"),
                "$.data.formGroupList[*].groupName")).containsExactly("基本信息", "extra");
        // Version 1 is a snapshot: p2, added after it, is absent.
        assertThat((List<Object>) call(get("/dynamicform/form/getFormStructure").param("formId", formId).param("version", "1"),
                "$.data.formGroupList[*].formPropertyList[*].propertyCode")).containsExactly("p1");

        // History comes newest first. With pageSize 1, page 2 holds the older release "first", so
        // pages count from 1, and page.count reports the full total of 2.
        assertThat((List<Object>) call(get("/dynamicform/form/listFormReleaseHistory").param("formId", formId), "$.data[*].version")).containsExactly(2, 1);
        assertThat((List<Object>) call(get("/dynamicform/form/listFormReleaseHistory").param("formId", formId).param("pageSize", "1")
                .param("currentPage", "2"), "$.data[*].releaseNote")).containsExactly("first");
        assertThat((Integer) call(get("/dynamicform/form/listFormReleaseHistory").param("formId", formId).param("pageSize", "1"), "$.page.count")).isEqualTo(2);
    }

    @Test
    void publishIsRefusedWhileARequiredDomainPropertyIsMissing() throws Exception {
        addDomainProperty("fc-refuse", "must", 1);
        String formId = addForm("fc-refuse", "fc-refuse");
        List<Object> propertyIds = call(get("/dynamicform/form/preview").param("formId", formId), "$.data.formGroupList[*].formPropertyList[*].propertyId");
        // Removes the only property the form got from the required domain property must, so the
        // form now lacks it.
        call(delete("/dynamicform/form/property/delete").param("ids", propertyIds.get(0).toString()), "$.code");
        // The refusal's message starts with a fixed prefix and names the missing code.
        refusalOf(post("/dynamicform/form/publish").param("formId", formId)).hasMessageStartingWith("此表单缺少必需的全局属性").hasMessageContaining("must");
        // A refused publish stores no release: the form's version stays null, as for a form that
        // was never published.
        assertThat(formService.getForm(formId).getVersion()).isNull();
    }

    @Test
    void rollbackPutsAPublishedVersionBackAndRefusesOneNeverPublished() throws Exception {
        String formId = addForm("fc-rollback", "fc-rollback");
        String groupId = addGroup(formId, "extra");
        addProperties(groupId, "p1");
        publish(formId, "first");
        addProperties(groupId, "p2");
        // p2 and the group later are added after version 1, so the rollback must remove both.
        addGroup(formId, "later");

        // Rollback replaces the current groups and properties with those of published version 1.
        call(put("/dynamicform/form/rollbackToSpecifiedVersion").param("formId", formId).param("targetVersion", "1"), "$.code");
        assertThat((List<Object>) call(get("/dynamicform/form/property/group/list").param("formId", formId), "$.data[*].groupName"))
                .containsExactly("基本信息", "extra");
        assertThat(propertyCodes(formId)).containsExactly("p1");

        // A version that was never published fails with a message naming the form id and version,
        // and the current structure stays as it was.
        refusalOf(put("/dynamicform/form/rollbackToSpecifiedVersion").param("formId", formId).param("targetVersion", "7"))
                .hasMessage("未找到此表单 [" + formId + "] 的 [7] 发布版本");
        assertThat(propertyCodes(formId)).containsExactly("p1");
    }
}
