/*
 * Builds the admin view of all orders, one page at a time. Orders are fetched by page from
 * OrderMapper, then each is expanded into an OrderDetail by looking up its user, item and delivery
 * address through UserMapper and ItemMapper. A page of n orders therefore costs 1 + 3n mapper
 * calls.
 */
package com.quavavo.workshop.shopping.service.Impl;

import com.quavavo.workshop.shopping.mapper.ItemMapper;
import com.quavavo.workshop.shopping.mapper.OrderMapper;
import com.quavavo.workshop.shopping.mapper.UserMapper;
import com.quavavo.workshop.shopping.pojo.Order;
import com.quavavo.workshop.shopping.pojo.OrderDetail;
import com.quavavo.workshop.shopping.service.OrderServive;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderServiceImpl implements OrderServive {
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private ItemMapper itemMapper;
    @Autowired
    private UserMapper userMapper;

    @Override
    public List<OrderDetail> selectByPage(Integer page, Integer num) {
        // Page is 1-based: page 2 with num 5 skips 5 orders and fetches the next 5.
        List<Order> orders = orderMapper.selectOrdersByPage((page - 1) * num, num);
        List<OrderDetail> orderDetails = new ArrayList<>();
        for(Order order:orders){
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setUid(order.getUid());
            orderDetail.setUser(userMapper.selectByUid(order.getUid()));
            orderDetail.setOid(order.getOid());
            // The order's iid is turned into a String because selectItemByIid takes its id as a
            // String.
            orderDetail.setItem(itemMapper.selectItemByIid(String.valueOf(order.getIid())));
            orderDetail.setOrderdate(order.getOrderdate());
            orderDetail.setQuantity(order.getQuantity());
            orderDetail.setComment(order.getComment());
            orderDetail.setAddress(userMapper.selectAddressByAid(order.getAid()));
            orderDetails.add(orderDetail);
        }
        return orderDetails;
    }

    @Override
    public Integer selectOrdersCount() {
        return orderMapper.selectOrdersCount();
    }


}
