/*
 * Exercises CustomDataService directly on a MongoDB collection named after the test. Records are
 * stored under a dataId, several versions per id. The test then reads one record by id plus a
 * filter, pages records with the highest version first and counts them, updates and lists records,
 * and deletes by id while records under other ids stay.
 */
package com.calrenor.dynamicform.formdata;

import com.calrenor.dynamicform.ApplicationTestBase;
import com.calrenor.dynamicform.formdata.service.CustomData;
import com.calrenor.dynamicform.formdata.service.CustomDataService;
import com.calrenor.kduck.service.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class CustomDataServiceTest extends ApplicationTestBase {

    private static final String COLLECTION = "CustomDataServiceTest";

    @Autowired
    private CustomDataService customDataService;

    private static CustomData data(String dataId, int version) {
        CustomData data = new CustomData();
        data.setDataId(dataId);
        data.setValue("version", version);
        return data;
    }

    @Test
    void storesRecordsByDataIdAndPagesThemNewestVersionFirst() {
        // addData returns a non-empty string for the stored record.
        assertThat(customDataService.addData(COLLECTION, data("a", 1))).isNotEmpty();
        customDataService.addData(COLLECTION, data("a", 3));
        customDataService.addData(COLLECTION, data("a", 2));
        customDataService.addData(COLLECTION, data("b", 1));

        Map<String, Object> params = Map.of("version", 2);
        CustomData second = customDataService.getData(COLLECTION, "a", params);
        // The filter picks version 2 among the three records under a, and the store's own _id
        // field is not returned.
        assertThat(second).containsEntry("version", 2).doesNotContainKey("_id");

        Page page = new Page();
        page.setPageSize(2);
        // Records were inserted with versions 1, 3, 2, yet a page of size 2 holds 3 then 2, so the
        // order follows version and not insertion; count is 3, all of a's records, and b's record
        // is left out.
        List<CustomData> newest = customDataService.listData(COLLECTION, "a", new HashMap<>(), page);
        assertThat(newest).extracting(data -> data.get("version")).containsExactly(3, 2);
        assertThat(page.getCount()).isEqualTo(3);

        customDataService.updateData(COLLECTION, data("b", 5));
        // After the update b holds one record with version 5, not two; listData also accepts null
        // params and a null page.
        assertThat(customDataService.listData(COLLECTION, "b", null, null)).extracting(data -> data.get("version")).containsExactly(5);

        // Deleting by dataId removes every record under a and leaves b's.
        customDataService.deleteData(COLLECTION, new String[]{"a"});
        assertThat(customDataService.getData(COLLECTION, "a")).isNull();
        assertThat(customDataService.getData(COLLECTION, "b")).isNotNull();
    }
}
