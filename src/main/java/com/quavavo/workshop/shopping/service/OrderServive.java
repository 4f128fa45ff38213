/*
 * Declares a paged listing of orders expanded into details, plus the total order count.
 */
package com.quavavo.workshop.shopping.service;

import com.quavavo.workshop.shopping.pojo.OrderDetail;

import java.util.List;

public interface OrderServive {
    List<OrderDetail> selectByPage(Integer page, Integer num);
    Integer selectOrdersCount();
}
