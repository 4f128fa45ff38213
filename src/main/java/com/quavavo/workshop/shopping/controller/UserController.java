/*
 * Handles user accounts, sessions and shopping actions under /users. login puts the service's
 * "user" object into the HTTP session, and every cart, address and order method then reads that
 * attribute to find the caller's uid. WebMvcConfig lets those methods run only after
 * LoginInterceptor has checked the session. Deletions first confirm the target belongs to the
 * session user. Multi-item checkout inserts orders one by one and rolls all of them back if any
 * insert fails.
 */
package com.quavavo.workshop.shopping.controller;

import com.quavavo.workshop.shopping.pojo.Address;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.Order;
import com.quavavo.workshop.shopping.pojo.OrderDetail;
import com.quavavo.workshop.shopping.pojo.R;
import com.quavavo.workshop.shopping.pojo.User;
import com.quavavo.workshop.shopping.service.UserService;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/users")
public class UserController {
    private static final Logger log = LoggerFactory.getLogger(UserController.class);

    @Autowired
    private UserService userService;

    /**
     * Reached only through AdminInterceptor, since WebMvcConfig guards both "/users" and
     * "/users/".
     */
    @GetMapping
    public R<List<User>> getUsers() {

        return R.ok(userService.queryAllUsers());
    }

    @PostMapping("/register")
    public R<Boolean> register(@RequestBody User user, HttpServletRequest request) {
        // the submitted user carries the password, so it is not logged
        log.info("register request");
        R<Boolean> r = new R<>();
        // A false result is reported to the client as a duplicate username; the service decides
        // which cases return false.
        Boolean flag = userService.registerUser(user);
        if (flag) {
            // 注册成功
            r.setData(true);
            r.setMsg("注册成功");
        } else {
            // 注册失败
            r.setData(false);
            r.setMsg("注册失败, 用户名已存在!");
        }
        return r;
    }

    @PostMapping("/login")
    public R<Boolean> login(@RequestBody User user, HttpServletRequest request) {
        // the submitted user carries the password, so it is not logged
        log.info("login request");
        R<Boolean> booleanR = new R<>();
        // A null map means the credentials were rejected; otherwise only the map's "user" entry is
        // kept.
        Map<String, Object> map = userService.loginUser(user);
        if (map != null) {
            // 登陆成功
            // 将数据放入session并且返回
            request.getSession().setAttribute("user", map.get("user"));
            booleanR.setData(true);
            booleanR.setMsg("登录成功!");
        } else {
            // 登陆失败
            booleanR.setData(false);
            booleanR.setMsg("登陆失败,请检查用户名和密码是否正确!");
        }

        return booleanR;
    }

    @PostMapping("/logout")
    public R<Boolean> logout(HttpServletRequest request){
        // The attribute is checked directly because WebMvcConfig does not put /users/logout behind
        // LoginInterceptor.
        User user = (User) request.getSession().getAttribute("user");
        if(user == null){
            // 未登陆
            return R.err("您尚未登陆!");
        }
        // 退出
        request.getSession().removeAttribute("user");
        return R.ok(true, "登出成功!");
    }
    @GetMapping("/islogin")
    public R<Boolean> islogin(HttpServletRequest request) {
        // Only data is set, so the message stays at R's default; false means no "user" attribute
        // is in the session.
        R<Boolean> booleanR = new R<>();
        if (request.getSession().getAttribute("user") != null) {
            booleanR.setData(true);
        } else {
            booleanR.setData(false);
        }
        return booleanR;
    }

    @PostMapping("/addshopcar")
    public R<Boolean> addItemToShopCar(HttpServletRequest request, String iid) {
        if (iid == null) {
            return null;
        }
        log.info(iid);

        User user = (User) request.getSession().getAttribute("user");
        log.info(user.getUid().toString());
        Boolean flag = userService.addItemToShopCar(user.getUid(), iid);
        if (flag) {
            return R.ok(flag, "添加物品成功!");
        } else {
            return R.err("添加失败!");
        }
    }

    @GetMapping("/caritems")
    public R<List<Item>> getShopCarItems(HttpServletRequest request) {
        User user = (User) request.getSession().getAttribute("user");
        return R.ok(userService.queryAllUserCarItems(user.getUid()));
    }

    @PostMapping("/delsc")
    public R<Boolean> delShopCarItem(String scid, HttpServletRequest request) {
        if (scid == null) {
            return null;
        }
        User user = (User) request.getSession().getAttribute("user");
        // 只能删除自己购物车中的物品
        boolean own = userService.queryAllUserCarItems(user.getUid()).stream().anyMatch(item -> scid.equals(String.valueOf(item.getScid())));
        // The && short-circuits, so delShopCarItem is never called for a scid the caller does not
        // own.
        Boolean flag = own && userService.delShopCarItem(scid);
        if (flag) {
            return R.ok(true, "删除购物车物品成功!");
        } else {
            return R.err("删除失败!");
        }
    }

    @PostMapping("/addaddress")
    public R<Boolean> addAddress(@RequestBody Address address, HttpServletRequest request) {
        if (address == null) {
            return R.err("添加失败!");
        }

        // The uid always comes from the session, so an address cannot be added for another account
        // through the request body.
        address.setUid(((User) request.getSession().getAttribute("user")).getUid());
        log.info(address.toString());
        Boolean flag = userService.addAddress(address);
        if (flag) {
            return R.ok(true, "添加地址成功!");
        } else {
            return R.err("添加地址失败!");
        }
    }

    @GetMapping("/address")
    public R<List<Address>> getAddress(HttpServletRequest request) {
        User user = (User) request.getSession().getAttribute("user");
        return R.ok(userService.queryUserAddress(user.getUid()));
    }
    @PostMapping("/deladdress")
    public R<Boolean> delAddress(@RequestParam("aid") String aid, HttpServletRequest request){
        // Address id "1" is refused before anything else; this check is safe for a null aid
        // because "1".equals(null) is false and null falls through to the next check.
        if("1".equals(aid)){
            return R.err("默认地址无法删除!");
        }
        if(aid == null){
            return R.err("删除失败,地址信息为空!");
        }
        User user = (User) request.getSession().getAttribute("user");
        // 只能删除自己的地址
        boolean own = userService.queryUserAddress(user.getUid()).stream().anyMatch(address -> aid.equals(String.valueOf(address.getAid())));
        Boolean flag = own && userService.delAddress(aid);
        if(flag){
            return R.ok(true,"删除成功");
        }else {
            return R.err("删除失败!");
        }
    }

    @PostMapping("/buy")
    public R<Boolean> buy(@RequestBody Order order, HttpServletRequest request){
        log.info(order.toString());
        if(order == null || order.getIid() == null){
            return R.err("提交订单失败,购物物品为空!");
        }else {
            User user = (User) request.getSession().getAttribute("user");
            // uid, a quantity of 1 and the current time replace whatever the client sent, so only
            // the item and the other body fields come from the request.
            order.setUid(user.getUid());
            order.setQuantity(1);
            order.setOrderdate(LocalDateTime.now());
            Boolean flag = userService.addOrder(order);
            if(flag){
                return R.ok(true,"提交订单成功!");
            }else {
                return R.err("提交订单失败!");
            }
        }
    }

    /**
     * Spring rolls the transaction back on the RuntimeException below, so orders already inserted
     * in this loop are undone if a later one fails; an empty array inserts nothing and still
     * returns success.
     */
    @Transactional
    @PostMapping("/buys")
    public R<Boolean> buys(@RequestBody Order[] orders, HttpServletRequest request){
        log.info(Arrays.toString(orders));
        User user = (User) request.getSession().getAttribute("user");

        for (Order order : orders) {
            order.setUid(user.getUid());
            order.setQuantity(1);
            // Each order gets its own timestamp when it is processed, so orders in one call can
            // differ slightly in time.
            order.setOrderdate(LocalDateTime.now());
            Boolean flag_one = userService.addOrder(order);
            if (!flag_one) {
                throw new RuntimeException("购物车内订单未全部添加成功!");
            }
        }

        return R.ok(true,"订单提交成功!");
    }

    @GetMapping("/orders")
    public R<List<OrderDetail>> getOrders(HttpServletRequest request){


        // Lists only the session user's orders.
        return R.ok(userService.queryAllOrders(((User) request.getSession().getAttribute("user")).getUid()),"查询全部订单成功!");
    }
}
