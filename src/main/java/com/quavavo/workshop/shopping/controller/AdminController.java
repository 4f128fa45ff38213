package com.quavavo.workshop.shopping.controller;

import com.quavavo.workshop.shopping.Utils.FileStringUtils;
import com.quavavo.workshop.shopping.pojo.Activity;
import com.quavavo.workshop.shopping.pojo.IcsMapping;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.ItemClassify;
import com.quavavo.workshop.shopping.pojo.R;
import com.quavavo.workshop.shopping.service.AdminService;
import com.quavavo.workshop.shopping.service.ItemService;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/admin")
public class AdminController {
    private static final Logger log = LoggerFactory.getLogger(AdminController.class);

    @Autowired
    private ItemService itemService;
    @Autowired
    private AdminService adminService;

    /**
     * Because of rollbackFor = IOException, a failure while writing the image rolls back the item
     * insert made earlier in the same method, so no item row is left pointing at a missing file.
     */
    @Transactional(rollbackFor = IOException.class)
    @PostMapping("/add")
    public R<Boolean> addItem(@RequestParam("name") String name, @RequestParam("price") String price,
                              @RequestParam("material") String material, @RequestParam("quantity") Integer quantity,
                              @RequestParam("comment") String comment, MultipartFile image) throws IOException {
        // The id and image are left null here; the image path is set below, before the insert, so
        // it is stored with the row.
        Item item = new Item(null,name,price,material,quantity,comment,null);

        String ext = FileStringUtils.getFileExt(image);
        // requireNonNull throws if static/images/items/ is not on the classpath; that location is
        // used only in the log line, while the file itself is written under the working directory.
        String path = Objects.requireNonNull(AdminController.class.getClassLoader().getResource("static/images/items/")).getPath();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(path);
        String uuid = FileStringUtils.getUUID();
        stringBuilder.append(uuid);
        stringBuilder.append(".");
        stringBuilder.append(ext);

        // A random UUID name keeps uploads from overwriting each other. For example, UUID "abc"
        // with extension "png" stores "/static/images/items/abc.png" and writes the file to
        // "<user.dir>/static/images/items/abc.png".
        item.setImg("/static/images/items/" + uuid + "." + ext);
        log.info(stringBuilder.toString());
        Boolean flag = itemService.insertItem(item);
        String filepath = System.getProperty("user.dir");
        String imagePath = filepath + item.getImg();
        log.info("imagePath:"+imagePath);
        // The file is written only after a successful insert, so a failed insert leaves nothing on
        // disk.
        if (flag) {
            image.transferTo(new File(imagePath));
            return R.ok(flag, "添加物品成功！");
        } else {
            return R.err("添加物品失败!");
        }
    }

    @DeleteMapping("/{iid}")
    public R<Boolean> deleteItem(@PathVariable("iid") Integer iid) {
        log.info("删除物品:" + iid);
        Boolean flag = itemService.deleleItemByIid(iid);
        if (flag) {
            return R.ok(true, "删除成功!");
        } else {
            return R.err("删除失败!");
        }
    }

    @PostMapping("/search")
    public R<List<Item>> searchItems(String key) {
        if (key == null) {
            return null;
        }
        return R.ok(itemService.selectByKey(key));
    }

    @PostMapping("/additemclass")
    public R<Boolean> addItemClassify(@RequestBody ItemClassify itemClassify) {
        // Checks the whole body and its classname because the body comes from JSON and may omit
        // fields.
        if (itemClassify == null || itemClassify.getClassname() == null) {
            return R.err("添加失败,数据非法!");
        }

        Boolean flag = adminService.addItemClassify(itemClassify);

        if (flag) {
            return R.ok(true, "添加分类成功");
        } else {
            return R.err("添加失败!");
        }
    }

    @GetMapping("/itemclasses")
    public R<List<ItemClassify>> getAllItemClasses() {
        return R.ok(adminService.getAllItemClasses());
    }

    @PostMapping("/delitemclass")
    public R<Boolean> delItemClass(@RequestParam("cid") String cid) {
        // cid is passed to the service as the raw request string; no conversion happens here.
        if (cid == null) {
            return R.err("删除失败,索引为空!");
        }

        Boolean flag = adminService.delItemClassify(cid);
        if (flag) {
            return R.ok(true, "删除分类成功");
        }

        return R.err("删除失败!");
    }

    @PostMapping("/addic")
    public R<Boolean> addItemClassMapping(@RequestBody IcsMapping icsMapping) {
        // Both the category id and the item id are needed to create the link between them.
        if (icsMapping.getCid() == null || icsMapping.getIid() == null) {
            return R.err("添加失败,数据不合法!");
        }

        Boolean flag = adminService.addItemClassMapping(icsMapping);
        if (flag) {
            return R.ok(true, "添加成功");
        }
        return R.err("添加失败!");
    }

    @GetMapping("/getic")
    public R<List<Item>> getItemByClass(@RequestParam String cid) {
        if (cid == null) {
            return R.err("查询失败,数据非法!");
        }

        return R.ok(adminService.getItemByClass(cid));
    }

    /**
     * Rewrites the single activity record from form fields and replaces its two images.
     */
    @PostMapping("/upactivity")
    public R<Boolean> updateActivity(@RequestParam("title") String title, @RequestParam("editor") String editor,
                                    @RequestParam("tag1") String tag1, @RequestParam("tag2") String tag2,
                                    @RequestParam("tag3") String tag3, @RequestParam("p1") String p1,
                                    @RequestParam("p2") String p2, @RequestParam("p3") String p3,
                                    @RequestParam("p4") String p4, @RequestParam("p5") String p5,
                                    @RequestParam MultipartFile img1, @RequestParam MultipartFile img2) throws IOException {

        // Only title and editor are checked; the tag and paragraph fields go through as received.
        if (title != null && editor != null) {
            Activity activity = new Activity();

            // aid is always 1, so every call updates the same activity record instead of adding a
            // new one.
            activity.setAid(1);
            activity.setTitle(title);
            activity.setDate(LocalDateTime.now());
            activity.setEditor(editor);
            activity.setTag1(tag1);
            activity.setTag2(tag2);
            activity.setTag3(tag3);
            activity.setP1(p1);
            activity.setP2(p2);
            activity.setP3(p3);
            activity.setP4(p4);
            activity.setP5(p5);

            // 添加图片
            String path = System.getProperty("user.dir") + "/static/images/news/activity/";
            // The file names are fixed, so each upload replaces the previous image with the same
            // extension. For example, img1 with extension "jpg" becomes
            // "/static/images/news/activity/img1.jpg".
            activity.setImg1("/static/images/news/activity/"+"img1" + "." + FileStringUtils.getFileExt(img1));
            activity.setImg2("/static/images/news/activity/"+"img2" + "." + FileStringUtils.getFileExt(img2));

            // Both files are written before the record is updated, so if the update returns false
            // the new images are already on disk.
            img1.transferTo(new File(path+"img1" + "." + FileStringUtils.getFileExt(img1)));
            img2.transferTo(new File(path+"img2" + "." + FileStringUtils.getFileExt(img2)));

            // The service's Boolean goes into data under a success message whether it is true or
            // false.
            return R.ok(adminService.updateActivity(activity), "更新成功!");
        }

        return R.err("标题作者不能为空!");
    }
    /**
     * Returns whatever record the service loads, which updateActivity always writes with aid 1.
     */
    @GetMapping("/getactivity")
    public R<Activity> getActivity() {
        return R.ok(adminService.getActivity(), "获取活动信息成功!");
    }
}
