/*
 * Tests the group and property endpoints of a form through MockMvc, reading some state back
 * through FormGroupService. Groups are appended after the base group, renamed, batch-updated,
 * reordered, and deleted only when they are empty. Properties are batch-added under a rule that a
 * code is unique within its form, then renamed, reordered and moved between groups. A last test
 * covers the numbering of suggested property codes. Every test makes its own form under domain fg,
 * so the tests stay apart in the shared database.
 */
package com.calrenor.dynamicform.form;

import com.calrenor.dynamicform.ApplicationTestBase;
import com.calrenor.dynamicform.form.service.FormGroupService;
import com.calrenor.dynamicform.form.service.FormProperty;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class FormGroupControllerTest extends ApplicationTestBase {

    /**
     * Both the group endpoints and the property endpoints sit under this prefix.
     */
    private static final String PATH = "/dynamicform/form/property";

    @Autowired
    private FormGroupService formGroupService;

    private String addGroup(String formId, String groupName) throws Exception {
        return call(post(PATH + "/group/add").param("formId", formId).param("groupName", groupName), "$.data");
    }

    private List<Object> groupNames(String formId) throws Exception {
        return call(get(PATH + "/group/list").param("formId", formId), "$.data[*].groupName");
    }

    private MockHttpServletRequestBuilder batchAdd(String groupId, String... propertyCodes) {
        MockHttpServletRequestBuilder request = post(PATH + "/batchAdd").param("groupId", groupId);
        for (int i = 0; i < propertyCodes.length; i++) {
            // Each property is sent with its code and with an upper-cased copy of the code as its
            // name, bound into a list by index.
            request.param("formPropertyList[" + i + "].propertyCode", propertyCodes[i])
                    .param("formPropertyList[" + i + "].propertyName", propertyCodes[i].toUpperCase());
        }
        return request;
    }

    private List<Object> codesOfGroup(String groupId) throws Exception {
        return call(get(PATH + "/listByGroup").param("groupId", groupId), "$.data[*].propertyCode");
    }

    private String propertyId(String groupId, String propertyCode) {
        // Reads through the service rather than over HTTP; orElseThrow fails the test if no
        // property in the group has that code.
        return formGroupService.listProperty(groupId).stream().filter(property -> propertyCode.equals(property.getPropertyCode()))
                .findFirst().map(FormProperty::getPropertyId).orElseThrow();
    }

    @Test
    void groupsAreAppendedUpdatedAndSorted() throws Exception {
        String formId = addForm("fg", "fg-groups");
        String a = addGroup(formId, "A");
        addGroup(formId, "B");
        String c = addGroup(formId, "C");
        // New groups go after the base group in the order they were added.
        assertThat(groupNames(formId)).containsExactly("基本信息", "A", "B", "C");

        call(put(PATH + "/group/update").param("groupId", a).param("groupName", "A2"), "$.code");
        // The source takes the target's place and the groups in between shift by one: from 基本信息,
        // A2, B, C, moving C onto A2 gives 基本信息, C, A2, B.
        call(put(PATH + "/group/sort").param("sourceId", c).param("targetId", a).param("formId", formId), "$.code");
        assertThat(groupNames(formId)).containsExactly("基本信息", "C", "A2", "B");
        // The same call now runs the other way: C sits before A2, so C moves down into A2's slot
        // and A2 moves up.
        call(put(PATH + "/group/sort").param("sourceId", c).param("targetId", a).param("formId", formId), "$.code");
        assertThat(groupNames(formId)).containsExactly("基本信息", "A2", "C", "B");
    }

    @Test
    void batchUpdateAddsNewGroupsAndUpdatesTheOthers() throws Exception {
        String formId = addForm("fg", "fg-batch-groups");
        String a = addGroup(formId, "A");
        // Entries carrying a groupId update that group, and entries carrying only a formId are
        // created and appended in list order.
        call(put(PATH + "/group/batchUpdate").param("formGroupList[0].groupId", a).param("formGroupList[0].groupName", "A2")
                .param("formGroupList[1].formId", formId).param("formGroupList[1].groupName", "N1")
                .param("formGroupList[2].formId", formId).param("formGroupList[2].groupName", "N2"), "$.code");
        assertThat(groupNames(formId)).containsExactly("基本信息", "A2", "N1", "N2");
    }

    @Test
    void aGroupIsDeletedOnlyOnceItHoldsNoProperties() throws Exception {
        String formId = addForm("fg", "fg-delete-group");
        String groupId = addGroup(formId, "A");
        call(batchAdd(groupId, "p1"), "$.code");
        // This refusal comes back as an answer with code -1 and a message rather than as a thrown
        // exception, so it is checked on the response.
        mockMvc.perform(delete(PATH + "/group/delete").param("ids", groupId))
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("请先移除分组下的字段"));
        assertThat(groupNames(formId)).contains("A");

        // Once its one property is deleted the group is empty, and the same delete then succeeds.
        call(delete(PATH + "/delete").param("ids", propertyId(groupId, "p1")), "$.code");
        assertThat(codesOfGroup(groupId)).isEmpty();
        call(delete(PATH + "/group/delete").param("ids", groupId), "$.code");
        assertThat(groupNames(formId)).containsExactly("基本信息");
    }

    @Test
    void batchAddAppendsPropertiesAndRefusesACodeTheFormHolds() throws Exception {
        String formId = addForm("fg", "fg-batch-add");
        String a = addGroup(formId, "A");
        String b = addGroup(formId, "B");
        call(batchAdd(a, "p1", "p2"), "$.code");
        // A second batch appends after the first, giving p1, p2, p3.
        call(batchAdd(a, "p3"), "$.code");
        assertThat(codesOfGroup(a)).containsExactly("p1", "p2", "p3");
        assertThat((List<Object>) call(get(PATH + "/listByGroup").param("groupId", a), "$.data[*].formId")).containsOnly(formId);

        // p2 already exists in group A of the same form, so the batch is refused in group B. p4,
        // listed before it, is not added either, so no part of a refused batch is stored.
        refusalOf(batchAdd(b, "p4", "p2")).hasMessage("该字段编码已存在:p2");
        assertThat(codesOfGroup(b)).isEmpty();

        // listByForm returns groups in order with their properties nested, so index 1 is group A,
        // right after the base group.
        assertThat((List<Object>) call(get(PATH + "/listByForm").param("formId", formId), "$.data[*].groupName")).containsExactly("基本信息", "A", "B");
        assertThat((List<Object>) call(get(PATH + "/listByForm").param("formId", formId), "$.data[1].formPropertyList[*].propertyCode"))
                .containsExactly("p1", "p2", "p3");
    }

    @Test
    void propertiesAreUpdatedSortedAndMoved() throws Exception {
        String formId = addForm("fg", "fg-properties");
        String a = addGroup(formId, "A");
        String b = addGroup(formId, "B");
        call(batchAdd(a, "p1", "p2", "p3"), "$.code");
        String p1 = propertyId(a, "p1");
        String p2 = propertyId(a, "p2");
        String p3 = propertyId(a, "p3");

        call(put(PATH + "/property/update").param("propertyId", p1).param("displayName", "One"), "$.code");
        // batchUpdate changes each listed property by its id, here the display names of p2 and p3.
        call(post(PATH + "/batchUpdate").param("formPropertyList[0].propertyId", p2).param("formPropertyList[0].displayName", "Two")
                .param("formPropertyList[1].propertyId", p3).param("formPropertyList[1].displayName", "Three"), "$.code");
        assertThat((List<Object>) call(get(PATH + "/listByGroup").param("groupId", a), "$.data[*].displayName")).containsExactly("One", "Two", "Three");

        // The property sort follows the group rule: p1 takes p3's place and p2, p3 shift up,
        // giving p2, p3, p1.
        call(put(PATH + "/property/sort").param("sourceId", p1).param("targetId", p3).param("groupId", a), "$.code");
        assertThat(codesOfGroup(a)).containsExactly("p2", "p3", "p1");

        // Several propertyIds go in one move; only membership in B is checked, not the order of p1
        // and p2 there.
        call(put(PATH + "/move").param("propertyIds", p1, p2).param("groupId", b), "$.code");
        assertThat(codesOfGroup(a)).containsExactly("p3");
        assertThat(codesOfGroup(b)).containsExactlyInAnyOrder("p1", "p2");
    }

    @Test
    void nextPropertyCodeIsOnePastTheHighestNumber() throws Exception {
        String formId = addForm("fg", "fg-next-code");
        // A form with no matching codes suggests cf1.
        assertThat((String) call(get(PATH + "/getNextPropertyCode").param("formId", formId), "$.data")).isEqualTo("cf1");
        String a = addGroup(formId, "A");
        call(batchAdd(a, "abcf", "cfx"), "$.code");
        // Codes that do not start with cf or have no number after it are ignored: abcf and cfx
        // leave the suggestion at cf1.
        assertThat((String) call(get(PATH + "/getNextPropertyCode").param("formId", formId), "$.data")).isEqualTo("cf1");
        call(batchAdd(a, "cf9", "cf10", "cf2"), "$.code");
        // Numbers are compared as numbers: among cf9, cf10 and cf2 the highest is 10, so the next
        // is cf11, where comparing text would have picked cf9.
        assertThat((String) call(get(PATH + "/getNextPropertyCode").param("formId", formId), "$.data")).isEqualTo("cf11");
    }
}
