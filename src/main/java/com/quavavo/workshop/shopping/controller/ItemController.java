/*
 * Exposes read-only item queries under /items without any interceptor. Clients use a page request
 * together with the total count to page through the catalogue, and look up a single item by id.
 * Every method passes its path or query values straight to ItemService and wraps the result in
 * R.ok.
 */
package com.quavavo.workshop.shopping.controller;

import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.R;
import com.quavavo.workshop.shopping.service.ItemService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/items")
public class ItemController {
    private static final Logger log = LoggerFactory.getLogger(ItemController.class);

    @Autowired
    private ItemService itemService;

    /**
     * page and num go to selectByPage unchanged; how they map to rows is decided by the service.
     */
    @GetMapping("/{page}/{num}")
    public R<List<Item>> getPageItems(@PathVariable("page") Integer page,
                                      @PathVariable("num") Integer num) {

        return R.ok(itemService.selectByPage(page, num));
    }

    @GetMapping("/count")
    public R<Integer> getItemsCount() {
        Integer count = itemService.getItemsCount();
        return R.ok(count);
    }

    /**
     * iid is taken from the query string because the parameter has no annotation, and it is passed
     * as a string.
     */
    @GetMapping("/info")
    public R<Item> getItemInfo(String iid) {
        if(iid == null){
            return null;
        }

        return R.ok(itemService.getItemInfoByIid(iid));
    }
}
