/*
 * Tests the public item endpoints without a session: counting, paging and single-item lookup,
 * using items that ShopTest inserts directly into the database.
 */
package com.quavavo.workshop.shopping;

import static org.hamcrest.Matchers.hasItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;

class ItemControllerTest extends ShopTest {

    /**
     * Reads $.data of /items/count as an int. No session is sent, so counting must work without
     * login.
     */
    private int count() throws Exception {
        return JsonPath.read(mvc.perform(get("/items/count")).andReturn().getResponse().getContentAsString(), "$.data");
    }

    @Test
    void countsAndPagesItems() throws Exception {
        int before = count();
        item("pen-" + tag);
        item("cup-" + tag);
        int total = count();
        // Two inserts must raise the count by exactly two, so no other writer may add items
        // between the two counts.
        assertEquals(before + 2, total);

        // A single page as large as the whole count holds every item, so both new names must
        // appear; its second entry gives the iid expected alone on page 2 of size 1.
        String all = mvc.perform(get("/items/1/" + total))
                .andExpect(jsonPath("$.data[*].name").value(hasItems("pen-" + tag, "cup-" + tag)))
                .andReturn().getResponse().getContentAsString();
        // page 2 of size 1 starts at offset 1
        mvc.perform(get("/items/2/1"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].iid").value((Integer) JsonPath.read(all, "$.data[1].iid")));
    }

    @Test
    void showsOneItem() throws Exception {
        int iid = item("bag-" + tag);
        mvc.perform(get("/items/info").param("iid", String.valueOf(iid)))
                .andExpect(jsonPath("$.data.name").value("bag-" + tag));
    }
}
