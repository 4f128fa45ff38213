/*
 * MyBatis mapper for the shopper side. It covers user accounts, cart rows in shopcar, delivery
 * addresses and orders, all keyed by the user's uid. Inserts return affected-row counts, and
 * single-row selects return null when nothing matches.
 */
package com.quavavo.workshop.shopping.mapper;

import com.quavavo.workshop.shopping.pojo.Address;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.Order;
import com.quavavo.workshop.shopping.pojo.User;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface UserMapper {

    @Select("select * from users")
    List<User> getAllUsers();

    /**
     * Only uid, username and email are selected, so other User fields, such as the password, stay
     * null.
     */
    @Select("select uid, username, email from users where uid = #{uid}")
    User selectByUid(@Param("uid") Integer uid);

    /**
     * Values are positional, so they depend on users having exactly these four columns in this
     * order, with NULL leaving the key to the database.
     */
    @Insert("insert into users values(NULL,#{username},#{password},#{email})")
    Integer insertUser(@Param("username") String username, @Param("password") String password, @Param("email") String email);

    /**
     * Both username and password must match in SQL; if more than one row matches, MyBatis raises
     * an error instead of choosing one.
     */
    @Select("select * from users where username = #{username} and password = #{password}")
    User getUserByUsernameAndPassword(@Param("username") String username, @Param("password") String password);

    @Select("select * from users where username = #{username}")
    Boolean getUserByUsername(@Param("username") String username);

    @Insert("insert into shopcar(uid,iid) values(#{uid},#{iid})")
    Integer insertShopCar(@Param("uid")Integer uid, @Param("iid") String iid);

    /**
     * Returns one Item per cart row, so an item added twice appears twice; scid is selected so
     * each row can be removed with deleteScItemByScid.
     */
    @Select("select scid,items.iid,name,price,material,comment,img from users,items,shopcar where users.uid = shopcar.uid and items.iid = shopcar.iid and users.uid = #{uid}")
    List<Item> selectAllUserCarItems(@Param("uid")Integer uid);

    @Delete("delete from shopcar where scid = #{scid}")
    Integer deleteScItemByScid(String scid);

    /**
     * aid is omitted, so the database assigns the address key.
     */
    @Insert("INSERT INTO address (uid, name, tel, province, city, county, detail, comment) VALUES (#{uid}, #{name}, #{tel}, #{province}, #{city}, #{county}, #{detail}, #{comment})")
    Integer insertAddress(@Param("uid")Integer uid, @Param("name")String name, @Param("tel")String tel, @Param("province")String province, @Param("city")String city, @Param("county")String county, @Param("detail")String detail, @Param("comment")String comment);

    @Select("select * from address where uid = #{uid}")
    List<Address> selectAddressByUid(Integer uid);

    @Delete("delete from address where aid = #{aid}")
    Integer deleteAddressByAid(String aid);

    /**
     * Unlike the other inserts, the caller supplies oid and the order time.
     */
    @Insert("INSERT INTO orders (oid, uid, iid, orderdate, quantity, comment, aid) VALUES (#{oid}, #{uid}, #{iid}, #{orderdate}, #{quantity}, #{comment}, #{aid})")
    Integer insertOrder(@Param("oid")Integer oid, @Param("uid") Integer uid, @Param("iid") Integer iid, @Param("orderdate") LocalDateTime orderdate, @Param("quantity") Integer quantity, @Param("comment") String comment, @Param("aid") Integer aid);

    @Select("select * from orders where uid = #{uid}")
    List<Order> selectOrdersByUid(Integer uid);

    /**
     * Returns null when no address has that aid.
     */
    @Select("select * from address where aid = #{aid}")
    Address selectAddressByAid(Integer aid);
}
