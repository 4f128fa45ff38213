package com.quavavo.workshop.shopping.controller;

import com.quavavo.workshop.shopping.pojo.OrderDetail;
import com.quavavo.workshop.shopping.pojo.R;
import com.quavavo.workshop.shopping.service.OrderServive;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/orders")
public class OrderController {
    private static final Logger log = LoggerFactory.getLogger(OrderController.class);

    @Resource
    private OrderServive orderServive;

    /**
     * page and num are passed through to selectByPage as given, with no range check here.
     */
    @GetMapping("/{page}/{num}")
    public R<List<OrderDetail>> getPageOrderDetails(@PathVariable("page") Integer page,
                                                    @PathVariable("num") Integer num) {

        return R.ok(orderServive.selectByPage(page, num));
    }

    @GetMapping("/count")
    public R<Integer> getOrdersCount() {
        return R.ok(orderServive.selectOrdersCount());
    }
}
