/*
 * Tests the user endpoints end to end: admin-only user listing, registration and login, logout,
 * guarded URLs, the cart, addresses, single purchases and a cart checkout that succeeds or fails
 * as a whole. Each test logs in its own tagged user through ShopTest. Where ownership matters, a
 * second tagged user tries to delete the first user's records and must be refused.
 */
package com.quavavo.workshop.shopping;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class UserControllerTest extends ShopTest {

    @Test
    void listsUsersToTheAdminOnly() throws Exception {
        // The shopper is created first so that the admin's list can be checked for it.
        MockHttpSession shopper = login("u1-" + tag);
        // A request with no session and one from a non-admin get the same refusal text.
        mvc.perform(get("/users")).andExpect(jsonPath("$.msg").value("没有管理员权限!"));
        mvc.perform(get("/users").session(shopper)).andExpect(jsonPath("$.msg").value("没有管理员权限!"));
        mvc.perform(get("/users").session(login("admin"))).andExpect(jsonPath("$.data[*].username").value(hasItem("u1-" + tag)));
    }

    @Test
    void registersOnceAndLogsIn() throws Exception {
        // The body has no email, so registration must accept only a username and password.
        String body = "{\"username\":\"u2-" + tag + "\",\"password\":\"secret\"}";
        mvc.perform(json(post("/users/register"), body))
                .andExpect(jsonPath("$.data").value(true)).andExpect(jsonPath("$.msg").value("注册成功"));
        // Registering the same username again returns data false.
        mvc.perform(json(post("/users/register"), body)).andExpect(jsonPath("$.data").value(false));

        MockHttpSession session = new MockHttpSession();
        // A wrong password leaves the session without a user, which islogin then reports as false.
        mvc.perform(json(post("/users/login").session(session), body.replace("secret", "wrong")))
                .andExpect(jsonPath("$.data").value(false));
        mvc.perform(get("/users/islogin").session(session)).andExpect(jsonPath("$.data").value(false));
        mvc.perform(json(post("/users/login").session(session), body)).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/users/islogin").session(session)).andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void logsOut() throws Exception {
        MockHttpSession session = login("u3-" + tag);
        // The first logout clears the session user; the second finds none and returns only a
        // message with no data.
        mvc.perform(post("/users/logout").session(session)).andExpect(jsonPath("$.msg").value("登出成功!"));
        mvc.perform(post("/users/logout").session(session))
                .andExpect(jsonPath("$.data").doesNotExist()).andExpect(jsonPath("$.msg").value("您尚未登陆!"));
    }

    @Test
    void refusesGuardedUrlsWithoutSession() throws Exception {
        // Without a session the login guard answers before any controller runs.
        mvc.perform(get("/users/caritems")).andExpect(jsonPath("$.msg").value("请先登录!"));
        mvc.perform(json(post("/users/addaddress"), "{\"name\":\"n-" + tag + "\"}")).andExpect(jsonPath("$.msg").value("请先登录!"));
        // A count of zero shows that the refused addaddress stored nothing, so the guard stops the
        // handler and not just the reply.
        assertEquals(0, jdbc.queryForObject("select count(*) from address where name = ?", Integer.class, "n-" + tag));
    }

    @Test
    void fillsAndEmptiesCart() throws Exception {
        MockHttpSession session = login("u4-" + tag);
        int iid = item("cart-" + tag);
        // Adding the same item twice: the second call is refused with a message and does not add a
        // second cart row.
        mvc.perform(post("/users/addshopcar").session(session).param("iid", String.valueOf(iid)))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(post("/users/addshopcar").session(session).param("iid", String.valueOf(iid)))
                .andExpect(jsonPath("$.msg").value("已经添加!"));

        String cart = mvc.perform(get("/users/caritems").session(session))
                .andExpect(jsonPath("$.data[0].name").value("cart-" + tag))
                .andReturn().getResponse().getContentAsString();
        // scid is only present on items read from the cart, and it is the key that delsc takes.
        Integer scid = JsonPath.read(cart, "$.data[0].scid");
        // Another user's session with the real scid must fail, so a user can delete only their own
        // cart rows.
        mvc.perform(post("/users/delsc").session(login("x4-" + tag)).param("scid", String.valueOf(scid)))
                .andExpect(jsonPath("$.msg").value("删除失败!"));
        mvc.perform(post("/users/delsc").session(session).param("scid", String.valueOf(scid)))
                .andExpect(jsonPath("$.data").value(true));
        // After the delete the cart is empty, not missing: data is an empty list.
        mvc.perform(get("/users/caritems").session(session)).andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void addsListsAndDeletesAddresses() throws Exception {
        MockHttpSession session = login("u5-" + tag);
        // The contains matcher below checks exact order, so addresses must be listed in the order
        // they were added.
        mvc.perform(json(post("/users/addaddress").session(session), "{\"name\":\"宿舍\",\"city\":\"天津\"}"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(json(post("/users/addaddress").session(session), "{\"name\":\"家\",\"city\":\"廊坊\"}"));
        String list = mvc.perform(get("/users/address").session(session))
                .andExpect(jsonPath("$.data[*].name").value(contains("宿舍", "家")))
                .andReturn().getResponse().getContentAsString();
        // The second address is the one deleted later.
        Integer aid = JsonPath.read(list, "$.data[1].aid");

        // aid 1 is refused with the default-address message, whichever account holds it.
        mvc.perform(post("/users/deladdress").session(session).param("aid", "1"))
                .andExpect(jsonPath("$.msg").value("默认地址无法删除!"));
        // Another user's session cannot delete this user's address.
        mvc.perform(post("/users/deladdress").session(login("x5-" + tag)).param("aid", String.valueOf(aid)))
                .andExpect(jsonPath("$.msg").value("删除失败!"));
        mvc.perform(post("/users/deladdress").session(session).param("aid", String.valueOf(aid)))
                .andExpect(jsonPath("$.data").value(true));
        // Only the first address is left after the delete.
        mvc.perform(get("/users/address").session(session)).andExpect(jsonPath("$.data[*].name").value(contains("宿舍")));
    }

    @Test
    void buysOneItemAndListsOrders() throws Exception {
        MockHttpSession session = login("u6-" + tag);
        int iid = item("buy-" + tag);
        int aid = address(session);
        // A body with an address but no iid is rejected as an order with nothing to buy.
        mvc.perform(json(post("/users/buy").session(session), "{\"aid\":" + aid + "}"))
                .andExpect(jsonPath("$.msg").value("提交订单失败,购物物品为空!"));
        mvc.perform(json(post("/users/buy").session(session), "{\"iid\":" + iid + ",\"aid\":" + aid + ",\"comment\":\"快\"}"))
                .andExpect(jsonPath("$.data").value(true));

        // Exactly one order is listed, as a detail with its item, address and comment filled in.
        mvc.perform(get("/users/orders").session(session))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].item.name").value("buy-" + tag))
                .andExpect(jsonPath("$.data[0].address.aid").value(aid))
                .andExpect(jsonPath("$.data[0].comment").value("快"));
    }

    @Test
    void buysTheCartWhollyOrNotAtAll() throws Exception {
        MockHttpSession session = login("u7-" + tag);
        int first = item("b1-" + tag), second = item("b2-" + tag);
        int aid = address(session);
        // buys takes a JSON array with one order per item, all for the same address here.
        String good = "[{\"iid\":" + first + ",\"aid\":" + aid + "},{\"iid\":" + second + ",\"aid\":" + aid + "}]";
        mvc.perform(json(post("/users/buys").session(session), good)).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/users/orders").session(session)).andExpect(jsonPath("$.data.length()").value(2));

        // the second order names no existing item, so the first must be rolled back too
        String bad = "[{\"iid\":" + first + ",\"aid\":" + aid + "},{\"iid\":-1,\"aid\":" + aid + "}]";
        // The failed batch comes back without a data field, and the following count shows the
        // total is still two.
        mvc.perform(json(post("/users/buys").session(session), bad)).andExpect(jsonPath("$.data").doesNotExist());
        mvc.perform(get("/users/orders").session(session)).andExpect(jsonPath("$.data.length()").value(2));
    }
}
