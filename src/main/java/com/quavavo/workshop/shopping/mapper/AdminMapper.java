/*
 * MyBatis mapper for the admin pages, covering item classes in itemclass and the icsmapping link
 * table that assigns items to classes. It also covers the activities intro page. Each annotated
 * statement binds #{} placeholders from @Param names or, for the Activity methods, from the
 * Activity object's properties.
 */
package com.quavavo.workshop.shopping.mapper;

import com.quavavo.workshop.shopping.pojo.Activity;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.ItemClassify;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

@Repository
public interface AdminMapper {
    /**
     * cid is inserted as NULL, so the database supplies the key; the returned Integer is the
     * affected-row count.
     */
    @Insert("insert into itemclass(cid, classname, comment) values (NULL, #{classname}, #{comment})")
    Integer insertItemClassify(@Param("classname")String classify, @Param("comment")String comment);

    @Select("select * from itemclass")
    List<ItemClassify> selectAllItemClasses();

    /**
     * If the database refuses the delete because another table still references the class,
     * SqlErrorHandler turns the exception into the foreign-key error response.
     */
    @Delete("delete from itemclass where cid = #{cid}")
    Integer deleteItemClassByCid(@Param("cid")String cid);

    /**
     * Adds one item-to-class link with icid left to the database; a duplicate rejected by a unique
     * constraint surfaces as the already-added error.
     */
    @Insert("insert into icsmapping(icid, iid, cid) VALUES (NULL, #{iid}, #{cid})")
    Integer insertItemClassMapping(@Param("iid")Integer iid, @Param("cid")Integer cid);

    /**
     * The join keeps only items that have a link row for the given class, and select * maps the
     * columns of both tables onto Item by name.
     */
    @Select("select * from items, icsmapping where items.iid = icsmapping.iid and icsmapping.cid = #{cid}")
    List<Item> getItemByCid(@Param("cid")String cid);

    // 更新介绍页
    @Update("UPDATE activities SET title = #{title}," +
            " date = #{date}, editor = #{editor}," +
            " tag1 = #{tag1}, tag2 = #{tag2}," +
            "    tag3 = #{tag3}, p1 = #{p1}, p2 = #{p2}," +
            " p3 = #{p3}, p4 = #{p4}, p5 = #{p5}," +
            "     img1 = #{img1}, img2 = #{img2} WHERE aid = #{aid}")
    Integer updateActivity(Activity activity);


    // 新增介绍页
    @Insert("INSERT INTO activities (title, date, editor, tag1, tag2, tag3, p1, p2, p3, p4, p5, img1, img2) " +
            "VALUES (#{title}, #{date}, #{editor}, #{tag1}, #{tag2}, #{tag3}, #{p1}, #{p2}, #{p3}, #{p4}, #{p5}, #{img1}, #{img2})")
    Integer insertActivity(Activity activity);

    // 取出介绍
    @Select("select * from activities where aid = 1")
    Activity selectActivity();
}
