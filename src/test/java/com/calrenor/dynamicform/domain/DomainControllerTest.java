/*
 * Checks the domain list: with no filter it holds only the default domain, the DEFAULT group finds
 * it, and an unknown group yields nothing.
 */
package com.calrenor.dynamicform.domain;

import com.calrenor.dynamicform.ApplicationTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class DomainControllerTest extends ApplicationTestBase {

    @Test
    void listsTheDefaultDomainForItsGroupOnly() throws Exception {
        List<Map<String, Object>> domains = call(get("/dynamicform/domain/list"), "$.data");
        assertThat(domains).singleElement().satisfies(domain -> {
            assertThat(domain).containsEntry("domainCode", "default").containsEntry("groupCode", "DEFAULT");
        });
        assertThat(call(get("/dynamicform/domain/list").param("groupCode", "DEFAULT"), "$.data[0].domainCode").toString()).isEqualTo("default");
        // $.data is read as a list here, so an unknown group must answer with an empty array and
        // not null.
        List<?> other = call(get("/dynamicform/domain/list").param("groupCode", "OTHER"), "$.data");
        assertThat(other).isEmpty();
    }
}
