/*
 * Base class for the controller tests: it boots the full application with MockMvc and a
 * JdbcTemplate, and gives helpers to send JSON bodies, log a user in, and add items and addresses.
 * Each test instance gets its own random eight-character tag, which the tests add to names so that
 * rows from different tests and runs do not collide.
 */
package com.quavavo.workshop.shopping;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Runs against the configured MariaDB; every test makes its own uniquely named data.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ShopTest {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;
    /**
     * Eight hex characters of a random UUID; JUnit builds one instance per test method by default,
     * so each test sees a new tag.
     */
    protected final String tag = UUID.randomUUID().toString().substring(0, 8);

    protected static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(body);
    }

    /** registers the user when new, then logs in through /users/login */
    protected MockHttpSession login(String username) throws Exception {
        // Register and login share one body. The register result is ignored, so an existing user
        // such as admin simply fails to register and then logs in, which works only if its stored
        // password is pw.
        String body = "{\"username\":\"" + username + "\",\"password\":\"pw\",\"email\":\"e@x.cn\"}";
        mvc.perform(json(post("/users/register"), body));
        // A new MockHttpSession keeps the user that login stores, and callers pass it on later
        // requests to act as that user.
        MockHttpSession session = new MockHttpSession();
        mvc.perform(json(post("/users/login").session(session), body)).andExpect(jsonPath("$.data").value(true));
        return session;
    }

    /**
     * Inserts straight into the items table, bypassing the upload endpoint, and returns the newest
     * iid with that name; max picks the latest row if the name was used before.
     */
    protected int item(String name) {
        jdbc.update("insert into items(name, price, material, quantity, comment) values (?, '9.9', 'x', 1, 'c')", name);
        return jdbc.queryForObject("select max(iid) from items where name = ?", Integer.class, name);
    }

    /**
     * Adds an address through the endpoint so that it belongs to the session's user, then finds
     * its aid by the tagged name; if called twice in one test it returns the later address.
     */
    protected int address(MockHttpSession session) throws Exception {
        mvc.perform(json(post("/users/addaddress").session(session), "{\"name\":\"a-" + tag + "\"}"));
        return jdbc.queryForObject("select max(aid) from address where name = ?", Integer.class, "a-" + tag);
    }
}
