/*
 * Declares the admin operations: adding, listing and deleting item categories, linking items to
 * categories, listing items by category, and reading or updating the one activity record.
 */
package com.quavavo.workshop.shopping.service;

import com.quavavo.workshop.shopping.pojo.Activity;
import com.quavavo.workshop.shopping.pojo.IcsMapping;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.ItemClassify;

import java.util.List;

public interface AdminService {
    Boolean addItemClassify(ItemClassify itemClassify);
    List<ItemClassify>  getAllItemClasses();
    Boolean delItemClassify(String cid);
    Boolean addItemClassMapping(IcsMapping icsMapping);
    List<Item> getItemByClass(String cid);
    Boolean updateActivity(Activity activity);
    Activity getActivity();
}
