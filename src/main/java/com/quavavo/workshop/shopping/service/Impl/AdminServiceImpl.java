/*
 * Implements the admin operations by passing each request straight to the injected AdminMapper,
 * holding no other state. Write methods turn the mapper's affected-row count into a Boolean, while
 * reads return the mapper's results unchanged.
 */
package com.quavavo.workshop.shopping.service.Impl;

import com.quavavo.workshop.shopping.mapper.AdminMapper;
import com.quavavo.workshop.shopping.pojo.Activity;
import com.quavavo.workshop.shopping.pojo.IcsMapping;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.ItemClassify;
import com.quavavo.workshop.shopping.service.AdminService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminServiceImpl implements AdminService {
    @Autowired
    private AdminMapper adminMapper;

    @Override
    public Boolean addItemClassify(ItemClassify itemClassify) {
        // Only the class name and comment are passed on, so any other fields set on the
        // ItemClassify are not used by the insert.
        Integer num = adminMapper.insertItemClassify(itemClassify.getClassname(), itemClassify.getComment());
        // True when at least one row was inserted and false for zero; the delete, mapping and
        // update methods below use the same rule.
        return num>0?true:false;
    }

    @Override
    public List<ItemClassify> getAllItemClasses() {
        return adminMapper.selectAllItemClasses();
    }

    @Override
    public Boolean delItemClassify(String cid) {
        Integer num = adminMapper.deleteItemClassByCid(cid);
        return num>0?true:false;
    }

    @Override
    public Boolean addItemClassMapping(IcsMapping icsMapping) {
        Integer num = adminMapper.insertItemClassMapping(icsMapping.getIid(),icsMapping.getCid());
        return num>0?true:false;
    }

    @Override
    public List<Item> getItemByClass(String cid) {
        return adminMapper.getItemByCid(cid);
    }

    @Override
    public Boolean updateActivity(Activity activity) {

        return adminMapper.updateActivity(activity)>0?true:false;
    }

    @Override
    public Activity getActivity() {
        return adminMapper.selectActivity();
    }


}
