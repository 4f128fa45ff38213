/*
 * Read-only MyBatis mapper for the orders table, returning all orders, one page of them, or the
 * total count.
 */
package com.quavavo.workshop.shopping.mapper;

import com.quavavo.workshop.shopping.pojo.Order;
import com.quavavo.workshop.shopping.pojo.OrderDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderMapper {
    /**
     * Rows map onto OrderDetail here, unlike the paged query.
     */
    @Select("select * from orders")
    List<OrderDetail> selectAllOrders();

    /**
     * With no ORDER BY, which rows fall on a page is left to the database.
     */
    @Select("select * from orders limit #{num} offset #{offset}")
    List<Order> selectOrdersByPage(@Param("offset")Integer offset, @Param("num")Integer num);

    @Select("select count(*) from orders")
    Integer selectOrdersCount();
}
