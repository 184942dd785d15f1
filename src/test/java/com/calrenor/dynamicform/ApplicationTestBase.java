/*
 * Boots the whole application once for every test class that extends it and points its MongoDB
 * access at an in-memory server. Tests send requests through MockMvc. call checks that a request
 * succeeded and pulls one JSON value out of the answer, and refusalOf captures a failure that
 * escapes the request. The helpers for adding domain properties and forms are built on call, so
 * each helper fails the test at once if the endpoint does not answer code 0.
 */
package com.calrenor.dynamicform;

import com.jayway.jsonpath.JsonPath;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.assertj.core.api.AbstractThrowableAssert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.catchThrowable;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The program as it starts, on H2 and on the MongoDB stand-in started in-process on a free port.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApplicationTestBase {

    /**
     * The field is static, so the server starts once when the class loads and every subclass and
     * test method shares one database that is never cleared here; tests therefore keep apart by
     * using distinct domain and record codes.
     */
    private static final InetSocketAddress MONGO = new MongoServer(new MemoryBackend()).bind();

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // The property is registered before the context starts, so every MongoDB repository uses
        // the in-process server's port with the dynamicform database.
        registry.add("spring.data.mongodb.uri", () -> "mongodb://localhost:" + MONGO.getPort() + "/dynamicform");
    }

    /**
     * Requests run through the full servlet stack, controllers and exception handling included,
     * without opening a network port.
     */
    @Autowired
    protected MockMvc mockMvc;

    /**
     * Performs the request, expects code 0 and reads the answer at the JSON path.
     */
    protected <T> T call(MockHttpServletRequestBuilder request, String path) throws Exception {
        // Fails unless the HTTP status is 200 and $.code is 0, then decodes the body as UTF-8 so
        // Chinese text compares correctly. T comes from the assignment and JsonPath.read casts
        // without a check, so a wrong type fails only where the value is used. Example: "$.data"
        // on {"code":0,"data":"abc"} returns "abc".
        String body = mockMvc.perform(request).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(0))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JsonPath.read(body, path);
    }

    /**
     * The refusal that a service throws while the request is handled.
     */
    protected AbstractThrowableAssert<?, ?> refusalOf(MockHttpServletRequestBuilder request) {
        // An exception that no handler turns into a response leaves perform wrapped in a servlet
        // exception; getMostSpecificCause walks to the root so assertions see the service's own
        // message. Failures that come back as code -1 answers cannot be checked this way.
        Throwable thrown = catchThrowable(() -> mockMvc.perform(request));
        assertThat(thrown).isNotNull();
        return assertThat(NestedExceptionUtils.getMostSpecificCause(thrown));
    }

    /**
     * Name and code are both set to propertyCode and isBuiltIn to 0; returns $.data, which callers
     * use as the new property's id.
     */
    protected String addDomainProperty(String domainCode, String propertyCode, int isRequired) throws Exception {
        return call(post("/dynamicform/domain/property/add").param("domainCode", domainCode).param("propertyName", propertyCode)
                .param("propertyCode", propertyCode).param("isBuiltIn", "0").param("isRequired", String.valueOf(isRequired)), "$.data");
    }

    /**
     * Code and name are both formCode; returns the new form's id.
     */
    protected String addForm(String domainCode, String formCode) throws Exception {
        return call(post("/dynamicform/form/add").param("domainCode", domainCode).param("formCode", formCode).param("formName", formCode), "$.data");
    }
}
