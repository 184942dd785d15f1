/*
 * Tests the table endpoints through MockMvc, and in places calls TableService directly for copy,
 * rollback and release history. Tables are added in domain order with unique codes, then updated,
 * listed with filters and paging, reordered within their domain, enabled or disabled, and deleted
 * together with their operations and columns. Publishing stores numbered snapshots that the
 * structure lookup and the history read back, rollback restores one of them, and copy duplicates a
 * table with its columns and operations. Each test works under its own domain codes, since all
 * tests share one database.
 */
package com.calrenor.dynamicform.table;

import com.calrenor.dynamicform.ApplicationTestBase;
import com.calrenor.dynamicform.table.service.DynamicTable;
import com.calrenor.dynamicform.table.service.TableService;
import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class TableControllerTest extends ApplicationTestBase {

    private static final String PATH = "/dynamicform/table";

    @Autowired
    private TableService tableService;

    private String addTable(String domainCode, String tableCode) throws Exception {
        // Name and code are both tableCode; returns the new table's id.
        return call(post(PATH + "/add").param("domainCode", domainCode).param("tableCode", tableCode).param("tableName", tableCode), "$.data");
    }

    private String addOperate(String tableId, String operateCode) throws Exception {
        // Returns the new operation's id.
        return call(post(PATH + "/operate/add").param("tableId", tableId).param("operateCode", operateCode), "$.data");
    }

    private String addColumn(String tableId, String propertyCode) throws Exception {
        // Returns the new column's id, which a delete can take as ids.
        return call(post(PATH + "/property/add").param("tableId", tableId).param("propertyCode", propertyCode), "$.data");
    }

    private List<Object> codesOfDomain(String domainCode) throws Exception {
        // Table codes of the domain in list order.
        return call(get(PATH + "/list").param("domainCode", domainCode), "$.data[*].tableCode");
    }

    @Test
    void addAppendsInTheDomainAndGetReadsTheTableBack() throws Exception {
        String first = addTable("tc-add", "tc-add-1");
        String second = addTable("tc-add", "tc-add-2");
        Map<String, Object> table = call(get(PATH + "/get").param("tableId", second), "$.data");
        assertThat(table).containsEntry("tableCode", "tc-add-2").containsEntry("domainCode", "tc-add");
        // A table added to the same domain gets the next orderNum, one past the previous table's.
        assertThat((Integer) table.get("orderNum")).isEqualTo(tableService.getTable(first).getOrderNum() + 1);
        assertThat(codesOfDomain("tc-add")).containsExactly("tc-add-1", "tc-add-2");

        // A code already used in the domain is refused, and no third table is stored.
        refusalOf(post(PATH + "/add").param("domainCode", "tc-add").param("tableCode", "tc-add-1")).hasMessage("表格编码已存在，请修改后再试！");
        assertThat(codesOfDomain("tc-add")).hasSize(2);
    }

    @Test
    void updateKeepsItsOwnCodeButRefusesAnothersTable() throws Exception {
        String first = addTable("tc-update", "tc-update-1");
        addTable("tc-update", "tc-update-2");
        // Sending the table's own code along with a rename is accepted.
        call(put(PATH + "/update").param("tableId", first).param("tableCode", "tc-update-1").param("tableName", "renamed"), "$.code");
        assertThat(tableService.getTable(first).getTableName()).isEqualTo("renamed");

        // Taking another table's code is refused and the table keeps its code.
        refusalOf(put(PATH + "/update").param("tableId", first).param("tableCode", "tc-update-2")).hasMessage("表格编码已存在，请修改后再试！");
        assertThat(tableService.getTable(first).getTableCode()).isEqualTo("tc-update-1");
    }

    @Test
    void listFiltersPagesAndKeepsTemplatesOnlyWhenAsked() throws Exception {
        String template = addTable("tc-list", "tc-list-1");
        addTable("tc-list", "tc-list-2");
        // The second argument is the copy's name and the third its code.
        tableService.copyTable(template, "copy", "tc-list-copy");

        assertThat(codesOfDomain("tc-list")).containsExactly("tc-list-1", "tc-list-2", "tc-list-copy");
        // onlyTemplate=true leaves out the copy; without it the copy is listed, the reverse of the
        // form list's default.
        assertThat((List<Object>) call(get(PATH + "/list").param("domainCode", "tc-list").param("onlyTemplate", "true"), "$.data[*].tableCode"))
                .containsExactly("tc-list-1", "tc-list-2");
        // The name filter matches only the copy, named copy; the others are named by their codes.
        assertThat((List<Object>) call(get(PATH + "/list").param("domainCode", "tc-list").param("tableName", "copy"), "$.data[*].tableCode"))
                .containsExactly("tc-list-copy");
        // Times use the yyyy-MM-dd HH:mm:ss format, and a range around now covers all 3 tables.
        assertThat((List<Object>) call(get(PATH + "/list").param("domainCode", "tc-list").param("createTimeStart", "2000-01-01 00:00:00")
                .param("createTimeEnd", "2999-01-01 00:00:00"), "$.data")).hasSize(3);
        assertThat((List<Object>) call(get(PATH + "/list").param("domainCode", "tc-list").param("lastModifyTimeStart", "2999-01-01 00:00:00"), "$.data")).isEmpty();
        // Pages count from 1: with size 2, page 2 holds the third table and page.count stays 3.
        assertThat((List<Object>) call(get(PATH + "/list").param("domainCode", "tc-list").param("pageSize", "2").param("currentPage", "2"), "$.data[*].tableCode"))
                .containsExactly("tc-list-copy");
        assertThat((Integer) call(get(PATH + "/list").param("domainCode", "tc-list").param("pageSize", "2"), "$.page.count")).isEqualTo(3);
    }

    @Test
    void sortMovesTheSourceOntoTheTargetsPlaceInItsDomain() throws Exception {
        String a = addTable("tc-sort", "a");
        addTable("tc-sort", "b");
        String c = addTable("tc-sort", "c");
        String other = addTable("tc-sort-other", "other");
        Integer otherOrder = tableService.getTable(other).getOrderNum();
        // As with groups, the source takes the target's place: a, b, c becomes c, a, b.
        call(put(PATH + "/sort").param("sourceId", c).param("targetId", a).param("domainCode", "tc-sort"), "$.code");
        assertThat(codesOfDomain("tc-sort")).containsExactly("c", "a", "b");
        // C is now before a, so the same call moves c down into a's slot: a, c, b.
        call(put(PATH + "/sort").param("sourceId", c).param("targetId", a).param("domainCode", "tc-sort"), "$.code");
        assertThat(codesOfDomain("tc-sort")).containsExactly("a", "c", "b");
        // Only tables of the domain passed are renumbered; the other domain's orderNum is
        // unchanged.
        assertThat(tableService.getTable(other).getOrderNum()).isEqualTo(otherOrder);
    }

    @Test
    void deleteTakesOperationsAndColumnsAlong() throws Exception {
        String first = addTable("tc-delete", "tc-delete-1");
        String second = addTable("tc-delete", "tc-delete-2");
        addOperate(first, "edit");
        addColumn(second, "name");
        // ids is sent twice, and each table is deleted along with its operations and columns.
        call(delete(PATH + "/delete").param("ids", first, second), "$.code");
        assertThat(codesOfDomain("tc-delete")).isEmpty();
        assertThat((List<Object>) call(get(PATH + "/operate/list").param("tableId", first), "$.data")).isEmpty();
        assertThat((List<Object>) call(get(PATH + "/property/list").param("tableId", second), "$.data")).isEmpty();
    }

    @Test
    void updateEnabledSetsEachOfTheCommaSeparatedTables() throws Exception {
        String first = addTable("tc-enabled", "tc-enabled-1");
        String second = addTable("tc-enabled", "tc-enabled-2");
        String third = addTable("tc-enabled", "tc-enabled-3");
        // isEnabled is set on each id in the comma-separated list; the third table keeps null, so
        // a new table starts with no value there.
        call(put(PATH + "/updateEnabled").param("ids", first + "," + second).param("isEnabled", "0"), "$.code");
        assertThat(List.of(first, second, third)).extracting(id -> tableService.getTable(id).getIsEnabled()).containsExactly(0, 0, null);
    }

    @Test
    void publishStoresSnapshotsThatTheStructureAndHistoryReadBack() throws Exception {
        String tableId = addTable("tc-publish", "tc-publish");
        addOperate(tableId, "edit");
        addColumn(tableId, "name");
        // Publish is reached by GET and returns the new version, 1 and then 2.
        assertThat((Integer) call(get(PATH + "/publish").param("tableId", tableId), "$.data")).isEqualTo(1);
        addColumn(tableId, "age");
        assertThat((Integer) call(get(PATH + "/publish").param("tableId", tableId), "$.data")).isEqualTo(2);
        addColumn(tableId, "live");

        // Without a version the structure is the current one, so live, added after version 2, is
        // included.
        assertThat((List<Object>) call(get(PATH + "/getTableStructure").param("tableCode", "tc-publish"), "$.data.tablePropertyList[*].propertyCode"))
                .containsExactly("name", "age", "live");
        // Version 1 holds only what existed at its publish: column name and operation edit.
        assertThat((List<Object>) call(get(PATH + "/getTableStructure").param("tableCode", "tc-publish").param("version", "1"),
                "$.data.tablePropertyList[*].propertyCode")).containsExactly("name");
        assertThat((List<Object>) call(get(PATH + "/getTableStructure").param("tableCode", "tc-publish").param("version", "1"),
                "$.data.tableOperateList[*].operateCode")).containsExactly("edit");

        Page page = new Page();
        page.setPageSize(1);
        // With pageSize 1 the page holds only the newest release, version 2, while page.count
        // reports both.
        List<DynamicTable> history = tableService.listTableReleaseHistory(tableId, page);
        assertThat(history).extracting(DynamicTable::getVersion).containsExactly(2);
        assertThat(page.getCount()).isEqualTo(2);
        // A default Page returns every release, newest first.
        assertThat(tableService.listTableReleaseHistory(tableId, new Page())).extracting(DynamicTable::getVersion).containsExactly(2, 1);
    }

    @Test
    void rollbackRestoresAVersionsOperationsAndColumnsAndRefusesOneNeverPublished() throws Exception {
        String tableId = addTable("tc-rollback", "tc-rollback");
        addOperate(tableId, "edit");
        addColumn(tableId, "name");
        addColumn(tableId, "age");
        call(get(PATH + "/publish").param("tableId", tableId), "$.data");
        addOperate(tableId, "remove");
        // later is added and then deleted before the rollback, so only the remove operation and
        // kept-out remain to be dropped.
        call(delete(PATH + "/property/delete").param("ids", addColumn(tableId, "later")), "$.code");
        addColumn(tableId, "kept-out");

        // Rollback restores version 1's columns and operations in order and sets the table's
        // version to 1.
        tableService.rollbackToSpecifiedVersion(tableId, 1);
        assertThat((List<Object>) call(get(PATH + "/property/list").param("tableId", tableId), "$.data[*].propertyCode")).containsExactly("name", "age");
        assertThat((List<Object>) call(get(PATH + "/operate/list").param("tableId", tableId), "$.data[*].operateCode")).containsExactly("edit");
        assertThat(tableService.getTable(tableId).getVersion()).isEqualTo(1);

        // A version that was never published fails with a message naming the table id and version,
        // and leaves the two columns in place.
        assertThatThrownBy(() -> tableService.rollbackToSpecifiedVersion(tableId, 5)).hasMessage("未找到此表格列表 [" + tableId + "] 的 [5] 发布版本");
        assertThat((List<Object>) call(get(PATH + "/property/list").param("tableId", tableId), "$.data")).hasSize(2);
    }

    @Test
    void copyTakesColumnsAndOperationsAlongWithItsSourceAsForkId() throws Exception {
        String sourceId = addTable("tc-copy", "tc-copy");
        addOperate(sourceId, "edit");
        addColumn(sourceId, "name");
        addColumn(sourceId, "age");
        String copyId = tableService.copyTable(sourceId, "copy", "tc-copy-2");

        DynamicTable copy = tableService.getTable(copyId);
        // The copy's forkId holds the source table's id, and its code is the one passed.
        assertThat(copy.getForkId()).isEqualTo(sourceId);
        assertThat(copy.getTableCode()).isEqualTo("tc-copy-2");
        assertThat((List<Object>) call(get(PATH + "/property/list").param("tableId", copyId), "$.data[*].propertyCode")).containsExactly("name", "age");
        assertThat((List<Object>) call(get(PATH + "/operate/list").param("tableId", copyId), "$.data[*].operateCode")).containsExactly("edit");
        // The source keeps its own two columns after the copy.
        assertThat((List<Object>) call(get(PATH + "/property/list").param("tableId", sourceId), "$.data")).hasSize(2);
        // A second copy under a code already in use is refused with the same message as add.
        assertThatThrownBy(() -> tableService.copyTable(sourceId, "again", "tc-copy-2")).hasMessage("表格编码已存在，请修改后再试！");
    }
}
