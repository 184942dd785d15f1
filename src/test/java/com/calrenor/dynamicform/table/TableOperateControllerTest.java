/*
 * Checks the table-operation endpoints under one base path by sending requests through the test
 * base's call helper, which is given a request and a JSON path. The helpers below add an operation
 * or read back the operation codes of a table. The first test covers listing, filtering by place
 * and reading one operation back. The second covers update, enable, sort and delete. Each test
 * uses its own tableId values, so rows from the two tests never share a list.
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

class TableOperateControllerTest extends ApplicationTestBase {

    private static final String PATH = "/dynamicform/table/operate";

    /**
     * The $.data value is returned and later passed as operateId, so it serves as the new
     * operation's id.
     */
    private String addOperate(String tableId, String operateCode, String operatePlace) throws Exception {
        return call(post(PATH + "/add").param("tableId", tableId).param("operateCode", operateCode).param("operatePlace", operatePlace), "$.data");
    }

    /**
     * Gives the operateCode of each listed operation in the order the endpoint returns them, so
     * containsExactly also checks that order.
     */
    private List<Object> codes(String tableId) throws Exception {
        return call(get(PATH + "/list").param("tableId", tableId), "$.data[*].operateCode");
    }

    @Test
    void operationsAreAppendedListedByPlaceAndReadBack() throws Exception {
        String edit = addOperate("to-list", "edit", "2");
        addOperate("to-list", "add", "1");
        // An operation of another table is added between the others, and the list for "to-list"
        // must leave it out.
        addOperate("to-other", "other", "1");
        addOperate("to-list", "view", "2");
        // The expected order is the order of adding, not of place: edit (place 2), add (place 1),
        // view (place 2).
        assertThat(codes("to-list")).containsExactly("edit", "add", "view");
        // With operatePlace 2 only edit and view remain, still in the order they were added.
        assertThat((List<Object>) call(get(PATH + "/list").param("tableId", "to-list").param("operatePlace", "2"), "$.data[*].operateCode"))
                .containsExactly("edit", "view");
        Map<String, Object> operate = call(get(PATH + "/get").param("operateId", edit), "$.data");
        // The place was sent as the text "2" but is read back from JSON as the number 2.
        assertThat(operate).containsEntry("operateCode", "edit").containsEntry("operatePlace", 2).containsEntry("tableId", "to-list");
    }

    @Test
    void updateEnableDeleteAndSortWorkOnTheirOperations() throws Exception {
        String a = addOperate("to-change", "a", "1");
        String b = addOperate("to-change", "b", "1");
        String c = addOperate("to-change", "c", "1");

        // Only the call is needed here, and the $.code it yields is not asserted.
        call(put(PATH + "/update").param("operateId", a).param("displayName", "A"), "$.code");
        call(put(PATH + "/updateEnabled").param("operateId", b).param("isEnabled", "0"), "$.code");
        // Only a was given a displayName, and only b was given isEnabled, so each unset value
        // reads back as null.
        assertThat((List<Object>) call(get(PATH + "/list").param("tableId", "to-change"), "$.data[*].displayName")).containsExactly("A", null, null);
        assertThat((List<Object>) call(get(PATH + "/list").param("tableId", "to-change"), "$.data[*].isEnabled")).containsExactly(null, 0, null);

        // a is dragged down onto c and lands after it, so a, b, c becomes b, c, a.
        call(put(PATH + "/sort").param("sourceId", a).param("targetId", c).param("tableId", "to-change"), "$.code");
        assertThat(codes("to-change")).containsExactly("b", "c", "a");

        // Two values of the repeated ids parameter delete a and c in one request, which leaves
        // only b.
        call(delete(PATH + "/delete").param("ids", a, c), "$.code");
        assertThat(codes("to-change")).containsExactly("b");
    }
}
