/*
 * Implements item listing, counting, keyword search, lookup, insertion and deletion by delegating
 * to the injected ItemMapper, turning write counts into Boolean results.
 */
package com.quavavo.workshop.shopping.service.Impl;

import com.quavavo.workshop.shopping.mapper.ItemMapper;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.service.ItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ItemServiceImpl implements ItemService {
    @Autowired
    private ItemMapper itemMapper;

    @Override
    public List<Item> selectByPage(Integer page, Integer num) {
        // Converts a 1-based page number into a row offset: page 3 with num 10 gives offset 20, so
        // rows 21 to 30 are requested; both arguments are unboxed, so neither may be null.
        return itemMapper.selectByPage((page-1)*num,num);
    }

    @Override
    public Integer getItemsCount() {
        return itemMapper.selectItemsAllCount();
    }

    @Override
    public Boolean insertItem(Item item) {
        Integer num = itemMapper.insertItem(item.getName(), item.getPrice(), item.getMaterial(), item.getQuantity(), item.getComment(), item.getImg());
        // False when the mapper reports zero inserted rows.
        return num>0?true:false;
    }

    @Override
    public Boolean deleleItemByIid(Integer iid) {
        Integer num = itemMapper.deleteItemByIid(iid);
        return num>0?true:false;
    }

    @Override
    public List<Item> selectByKey(String key) {
        return itemMapper.selectByKey(key);
    }

    @Override
    public Item getItemInfoByIid(String iid) {
        return itemMapper.selectItemByIid(iid);
    }


}
