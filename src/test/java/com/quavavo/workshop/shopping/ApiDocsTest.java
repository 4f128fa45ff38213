/*
 * Checks that the generated Swagger document at /v2/api-docs lists the controller paths, including
 * a templated item paging path and the admin activity upload path.
 */
package com.quavavo.workshop.shopping;

import static org.hamcrest.Matchers.hasKey;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class ApiDocsTest extends ShopTest {

    @Test
    void listsControllerPaths() throws Exception {
        mvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.paths").value(hasKey("/items/{page}/{num}")))
                .andExpect(jsonPath("$.paths").value(hasKey("/admin/upactivity")));
    }
}
