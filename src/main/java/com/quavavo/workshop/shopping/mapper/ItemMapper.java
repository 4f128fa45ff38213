/*
 * MyBatis mapper for the items table. It inserts, deletes and looks up items by id, searches by
 * name, and supports paging through a page query plus a total row count.
 */
package com.quavavo.workshop.shopping.mapper;

import com.quavavo.workshop.shopping.pojo.Item;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface ItemMapper {

    /**
     * iid is not listed, so the database assigns it; the result is the inserted-row count.
     */
    @Insert("insert into items(name, price, material, quantity, comment, img) values(#{name}, #{price}, #{material}, #{quantity}, #{comment}, #{img})")
    Integer insertItem(@Param("name")String name, @Param("price")String price, @Param("material")String material, @Param("quantity")Integer quantity, @Param("comment")String comment, @Param("img")String img);
    // 根据偏移量和显示数量查询物品
    @Select("SELECT * FROM items LIMIT #{num} OFFSET #{offset}")
    List<Item> selectByPage(@Param("offset") Integer offset, @Param("num") Integer num);

    /**
     * Counts every item regardless of paging, so callers can work out the number of pages.
     */
    @Select("select count(iid) from items")
    Integer selectItemsAllCount();

    /**
     * Returns 0 when no row has that iid.
     */
    @Delete("delete from items where iid = #{iid}")
    Integer deleteItemByIid(@Param("iid")Integer iid);

    /**
     * concat wraps the key in %, so any name containing it matches; an empty key matches every
     * non-null name, and % or _ in the key act as wildcards.
     */
    @Select("select * from items where name like concat('%',#{key},'%')")
    List<Item> selectByKey(@Param("key")String key);

    /**
     * The lone unannotated argument binds to #{iid}; null comes back when no row matches.
     */
    @Select("select * from items where iid = #{iid}")
    Item selectItemByIid(String iid);
}
