/*
 * Checks the table-column endpoints under one base path by sending requests through the test
 * base's call helper, which is given a request and a JSON path. Besides add, get, update, enable,
 * sort and delete, it covers batchAddByFormId. That test builds a form with addForm, a property
 * group and three properties, one of them disabled, then copies the form's properties into a table
 * that already holds a column. Each test uses its own tableId values, so rows from different tests
 * never share a list.
 */
package com.calrenor.dynamicform.table;

import com.calrenor.dynamicform.ApplicationTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class TablePropertyControllerTest extends ApplicationTestBase {

    private static final String PATH = "/dynamicform/table/property";

    /**
     * Every column gets displayWidth 120, and the returned $.data is later used as the propertyId.
     */
    private String addColumn(String tableId, String propertyCode) throws Exception {
        return call(post(PATH + "/add").param("tableId", tableId).param("propertyCode", propertyCode).param("displayWidth", "120"), "$.data");
    }

    private List<Object> codes(String tableId) throws Exception {
        return call(get(PATH + "/list").param("tableId", tableId), "$.data[*].propertyCode");
    }

    @Test
    void columnsAreAppendedAndReadBack() throws Exception {
        String name = addColumn("tp-list", "name");
        addColumn("tp-other", "other");
        addColumn("tp-list", "age");
        // The "tp-other" column is left out, and the columns come back in the order they were
        // added.
        assertThat(codes("tp-list")).containsExactly("name", "age");
        Map<String, Object> column = call(get(PATH + "/get").param("propertyId", name), "$.data");
        // displayWidth was sent as the text "120" but is read back from JSON as the number 120.
        assertThat(column).containsEntry("propertyCode", "name").containsEntry("displayWidth", 120).containsEntry("tableId", "tp-list");
    }

    @Test
    void batchAddByFormIdAppendsTheFormsEnabledPropertiesAsEnabledColumns() throws Exception {
        String formId = addForm("tp", "tp-form");
        // The $.data of the new group is its id, and batchAdd attaches the properties to that
        // group.
        String groupId = call(post("/dynamicform/form/property/group/add").param("formId", formId).param("groupName", "A"), "$.data");
        // The indexed formPropertyList[n] parameters send three properties: f1 with a display
        // name, off with isEnabled 0, and f2 with neither.
        call(post("/dynamicform/form/property/batchAdd").param("groupId", groupId)
                .param("formPropertyList[0].propertyCode", "f1").param("formPropertyList[0].displayName", "F1")
                .param("formPropertyList[1].propertyCode", "off").param("formPropertyList[1].isEnabled", "0")
                .param("formPropertyList[2].propertyCode", "f2"), "$.code");
        // A column already in the table shows that the batch appends after existing columns and
        // does not replace them.
        addColumn("tp-batch", "first");

        call(post(PATH + "/batchAddByFormId").param("tableId", "tp-batch").param("formId", formId), "$.code");
        // off is skipped because it is disabled, and f1 and f2 follow "first" in the form's order.
        assertThat(codes("tp-batch")).containsExactly("first", "f1", "f2");
        // The [1:] slice skips "first", and both copied columns read isEnabled 1 even though f2
        // was sent with no isEnabled.
        assertThat((List<Object>) call(get(PATH + "/list").param("tableId", "tp-batch"), "$.data[1:].isEnabled")).containsExactly(1, 1);
        // The display name F1 of the form property is carried over to the copied column.
        assertThat((String) call(get(PATH + "/list").param("tableId", "tp-batch"), "$.data[1].displayName")).isEqualTo("F1");
    }

    @Test
    void updateEnableDeleteAndSortWorkOnTheirColumns() throws Exception {
        String a = addColumn("tp-change", "a");
        String b = addColumn("tp-change", "b");
        String c = addColumn("tp-change", "c");

        call(put(PATH + "/update").param("propertyId", a).param("displayName", "A"), "$.code");
        call(put(PATH + "/updateEnabled").param("propertyId", b).param("isEnabled", "0"), "$.code");
        assertThat((List<Object>) call(get(PATH + "/list").param("tableId", "tp-change"), "$.data[*].displayName")).containsExactly("A", null, null);
        assertThat((List<Object>) call(get(PATH + "/list").param("tableId", "tp-change"), "$.data[*].isEnabled")).containsExactly(null, 0, null);

        // c is dragged up onto a and lands before it, so a, b, c becomes c, a, b.
        call(put(PATH + "/sort").param("sourceId", c).param("targetId", a).param("tableId", "tp-change"), "$.code");
        assertThat(codes("tp-change")).containsExactly("c", "a", "b");

        // Deleting a and b in one request leaves only c.
        call(delete(PATH + "/delete").param("ids", a, b), "$.code");
        assertThat(codes("tp-change")).containsExactly("c");
    }
}
