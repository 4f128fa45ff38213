/*
 * Exercises the admin endpoints through MockMvc as a logged-in admin: refusal of other callers,
 * item upload with image serving, deletion blocked by existing orders, item class management and
 * the activity update. Before each test a new admin session is opened, and every test tags its
 * data with ShopTest's random tag. Files the uploads write under the working directory are read
 * back through their served URL and then deleted, so repeated runs do not leave files behind.
 */
package com.quavavo.workshop.shopping;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

class AdminControllerTest extends ShopTest {
    /**
     * Session of the admin account, replaced before each test.
     */
    private MockHttpSession admin;

    @BeforeEach
    void logInAdmin() throws Exception {
        admin = login("admin");
    }

    /**
     * Fetches a URL with no session and returns the raw body bytes, so a stored file can be
     * compared byte for byte with what was uploaded; it also shows these files are served without
     * login.
     */
    private byte[] served(String url) throws Exception {
        return mvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray();
    }

    @Test
    void refusesOthers() throws Exception {
        // A logged-in non-admin and a request with no session must both get the admin refusal, on
        // an /admin URL and on /orders/count alike.
        MockHttpSession shopper = login("s-" + tag);
        for (String url : new String[]{"/admin/itemclasses", "/orders/count"}) {
            mvc.perform(get(url).session(shopper)).andExpect(jsonPath("$.msg").value("没有管理员权限!"));
            mvc.perform(get(url)).andExpect(jsonPath("$.msg").value("没有管理员权限!"));
        }
    }

    @Test
    void addsItemWithServedImageAndFindsIt() throws Exception {
        // the extension is the last part of the file name; a name without one is stored too
        for (String file : new String[]{"summer.shirt.png", "shirt"}) {
            // The content includes the tag, so the served bytes can only match this run's upload.
            byte[] bytes = (file + tag).getBytes(StandardCharsets.UTF_8);
            mvc.perform(multipart("/admin/add").file(new MockMultipartFile("image", file, "image/png", bytes))
                            .param("name", file + tag).param("price", "59").param("material", "棉")
                            .param("quantity", "3").param("comment", "夏").session(admin))
                    .andExpect(jsonPath("$.data").value(true));

            // The tagged name is the search key, and the first hit is expected to be the item just
            // added.
            String found = mvc.perform(post("/admin/search").param("key", file + tag).session(admin))
                    .andExpect(jsonPath("$.data[0].name").value(file + tag))
                    .andReturn().getResponse().getContentAsString();
            // img is the path the image was stored under; it is fetched as a URL and also joined
            // to the working directory to find the file.
            String img = JsonPath.read(found, "$.data[0].img");
            try {
                assertArrayEquals(bytes, served(img));
            } finally {
                // Runs in finally, so the written file is removed even when the byte comparison
                // fails.
                new File(System.getProperty("user.dir") + img).delete();
            }
            // Only the dotted name has an extension to check. For "summer.shirt.png" only the last
            // part, png, is kept.
            if (file.contains(".")) {
                assertTrue(img.endsWith(".png"), img);
            }
        }
    }

    @Test
    void deletesOnlyUnorderedItems() throws Exception {
        // Two fresh items: one stays without orders, and the other gets an order row inserted
        // directly with uid 0 so that it counts as ordered.
        int free = item("free-" + tag), ordered = item("ordered-" + tag);
        jdbc.update("insert into orders(uid, iid, quantity) values (0, ?, 1)", ordered);

        mvc.perform(delete("/admin/" + free).session(admin)).andExpect(jsonPath("$.data").value(true));
        mvc.perform(delete("/admin/" + ordered).session(admin)).andExpect(jsonPath("$.msg").value("此物品被购买, 不可删除!"));
        // The refused delete must leave the ordered item readable, while the deleted free item now
        // comes back with no data.
        mvc.perform(get("/items/info").param("iid", String.valueOf(ordered))).andExpect(jsonPath("$.data.iid").value(ordered));
        mvc.perform(get("/items/info").param("iid", String.valueOf(free))).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void managesItemClasses() throws Exception {
        // A class with only a comment and no classname is rejected.
        mvc.perform(json(post("/admin/additemclass").session(admin), "{\"comment\":\"无名\"}"))
                .andExpect(jsonPath("$.msg").value("添加失败,数据非法!"));
        mvc.perform(json(post("/admin/additemclass").session(admin), "{\"classname\":\"c-" + tag + "\"}"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/admin/itemclasses").session(admin)).andExpect(jsonPath("$.data[*].classname").value(hasItem("c-" + tag)));
        // The add call returns only true, so the new class id is read from the table by its unique
        // name.
        int cid = jdbc.queryForObject("select cid from itemclass where classname = ?", Integer.class, "c-" + tag);

        String mapping = "{\"iid\":" + item("i-" + tag) + ",\"cid\":" + cid + "}";
        mvc.perform(json(post("/admin/addic").session(admin), mapping)).andExpect(jsonPath("$.data").value(true));
        // Posting the same item and class pair again is refused rather than stored twice.
        mvc.perform(json(post("/admin/addic").session(admin), mapping)).andExpect(jsonPath("$.msg").value("已经添加!"));
        mvc.perform(get("/admin/getic").param("cid", String.valueOf(cid)).session(admin))
                .andExpect(jsonPath("$.data[*].name").value(hasItem("i-" + tag)));

        // delitemclass takes cid as a request parameter, not as a JSON body.
        mvc.perform(post("/admin/delitemclass").param("cid", String.valueOf(cid)).session(admin)).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/admin/itemclasses").session(admin)).andExpect(jsonPath("$.data[*].classname").value(not(hasItem("c-" + tag))));
    }

    @Test
    void updatesAndReadsActivity() throws Exception {
        // Each image gets distinct tagged content, so each served file can be matched to its own
        // upload.
        byte[] one = ("one-" + tag).getBytes(StandardCharsets.UTF_8), two = ("two-" + tag).getBytes(StandardCharsets.UTF_8);
        mvc.perform(multipart("/admin/upactivity").file(new MockMultipartFile("img1", "a.png", "image/png", one))
                        .file(new MockMultipartFile("img2", "b.jpg", "image/jpeg", two)).session(admin)
                        .param("title", "t-" + tag).param("editor", "e").param("tag1", "1").param("tag2", "2").param("tag3", "3")
                        .param("p1", "p").param("p2", "p").param("p3", "p").param("p4", "p").param("p5", "p"))
                .andExpect(jsonPath("$.data").value(true)).andExpect(jsonPath("$.msg").value("更新成功!"));

        // The activity is read back as row aid 1. Each image is stored under its field name plus
        // the upload's extension: img1 from a.png becomes img1.png, and img2 from b.jpg becomes
        // img2.jpg.
        mvc.perform(get("/admin/getactivity").session(admin))
                .andExpect(jsonPath("$.data.aid").value(1)).andExpect(jsonPath("$.data.title").value("t-" + tag))
                .andExpect(jsonPath("$.data.img1").value("/static/images/news/activity/img1.png"));
        assertArrayEquals(one, served("/static/images/news/activity/img1.png"));
        assertArrayEquals(two, served("/static/images/news/activity/img2.jpg"));
        // stored in the working directory, not on the class path (a packaged jar can't be written)
        File folder = new File(System.getProperty("user.dir"), "static/images/news/activity");
        // The non-short-circuit & runs both deletes even if the first fails, and the assertion
        // holds only if both files existed.
        assertTrue(new File(folder, "img1.png").delete() & new File(folder, "img2.jpg").delete());
    }
}
