/*
 * Tests the domain property endpoints through MockMvc and reads the results back through
 * DomainPropertyService. One test checks that the list answer groups a domain's properties by
 * their isBuiltIn value. The other adds properties, renames one and deletes several by id. Each
 * test works under its own domain codes, since the database is shared.
 */
package com.calrenor.dynamicform.property;

import com.calrenor.dynamicform.ApplicationTestBase;
import com.calrenor.dynamicform.property.service.DomainProperty;
import com.calrenor.dynamicform.property.service.DomainPropertyService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class DomainPropertyControllerTest extends ApplicationTestBase {

    @Autowired
    private DomainPropertyService domainPropertyService;

    /**
     * Sends isBuiltIn as given and no isRequired.
     */
    private void addBuiltIn(String domainCode, String propertyCode, String isBuiltIn) throws Exception {
        call(post("/dynamicform/domain/property/add").param("domainCode", domainCode).param("propertyName", propertyCode)
                .param("propertyCode", propertyCode).param("isBuiltIn", isBuiltIn), "$.data");
    }

    @Test
    void listGroupsTheDomainsPropertiesByIsBuiltIn() throws Exception {
        addBuiltIn("dp-list", "a", "1");
        addBuiltIn("dp-list", "b", "0");
        addBuiltIn("dp-list", "c", "1");
        addBuiltIn("dp-other", "d", "1");
        // A property added without isBuiltIn lands in group "0" together with b, which was sent
        // with 0.
        call(post("/dynamicform/domain/property/add").param("domainCode", "dp-list").param("propertyName", "e").param("propertyCode", "e"), "$.data");
        // The answer is a map keyed by the isBuiltIn value as a string; d, under dp-other, stays
        // out.
        Map<String, List<Map<String, Object>>> groups = call(get("/dynamicform/domain/property/list").param("domainCode", "dp-list"), "$.data");
        assertThat(groups).containsOnlyKeys("0", "1");
        assertThat(groups.get("1")).extracting(property -> property.get("propertyCode")).containsExactlyInAnyOrder("a", "c");
        assertThat(groups.get("0")).extracting(property -> property.get("propertyCode")).containsExactlyInAnyOrder("b", "e");
    }

    @Test
    void addUpdateAndDeleteAsTheServiceReadsThem() throws Exception {
        String first = addDomainProperty("dp-crud", "x", 0);
        String second = addDomainProperty("dp-crud", "y", 1);
        // listProperty takes an array of ids and returns the matching properties.
        assertThat(domainPropertyService.listProperty(new String[]{first, second})).extracting(DomainProperty::getPropertyCode)
                .containsExactlyInAnyOrder("x", "y");

        // Update changes only the fields passed: the name becomes renamed and the code x is kept.
        call(put("/dynamicform/domain/property/update").param("propertyId", first).param("domainCode", "dp-crud")
                .param("propertyName", "renamed"), "$.code");
        DomainProperty updated = domainPropertyService.getProperty(first);
        assertThat(updated.getPropertyName()).isEqualTo("renamed");
        assertThat(updated.getPropertyCode()).isEqualTo("x");

        // ids is sent twice and both properties are deleted, so the lookup by id then comes back
        // empty.
        call(delete("/dynamicform/domain/property/delete").param("ids", first, second), "$.code");
        assertThat(domainPropertyService.listProperty(new String[]{first, second})).isEmpty();
    }
}
