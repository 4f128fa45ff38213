/*
 * Tests the admin-only order listing. An order placed by a fresh shopper must raise the admin's
 * count by one and appear on the last page of size 1, with its user, item and address filled in.
 */
package com.quavavo.workshop.shopping;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class OrderControllerTest extends ShopTest {

    @Test
    void pagesAndCountsAllOrders() throws Exception {
        MockHttpSession admin = login("admin");
        // The count is read before buying so that the new order can be found by its position
        // afterwards.
        int before = JsonPath.read(mvc.perform(get("/orders/count").session(admin)).andReturn().getResponse().getContentAsString(), "$.data");
        MockHttpSession shopper = login("o-" + tag);
        int aid = address(shopper);
        // The buy response is not checked here; the count and page assertions below fail if the
        // order was not stored.
        mvc.perform(json(post("/users/buy").session(shopper), "{\"iid\":" + item("o-" + tag) + ",\"aid\":" + aid + "}"));

        // For example, with 7 orders before, the count becomes 8 and page 8 of size 1 must hold
        // this order, so new orders have to sort last.
        mvc.perform(get("/orders/count").session(admin)).andExpect(jsonPath("$.data").value(before + 1));
        // the last page of size 1 is the new order
        mvc.perform(get("/orders/" + (before + 1) + "/1").session(admin))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].user.username").value("o-" + tag))
                .andExpect(jsonPath("$.data[0].item.name").value("o-" + tag))
                .andExpect(jsonPath("$.data[0].address.name").value("a-" + tag));
    }
}
