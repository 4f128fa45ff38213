/*
 * Declares item operations: paged listing with a total count, keyword search, lookup by id,
 * insertion and deletion by id.
 */
package com.quavavo.workshop.shopping.service;

import com.quavavo.workshop.shopping.pojo.Item;

import java.util.List;

public interface ItemService {
    List<Item> selectByPage(Integer page, Integer num);

    Integer getItemsCount();

    Boolean insertItem(Item item);

    Boolean deleleItemByIid(Integer iid);

    List<Item> selectByKey(String key);

    Item getItemInfoByIid(String iid);
}
