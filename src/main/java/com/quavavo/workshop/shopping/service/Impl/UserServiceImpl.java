/*
 * Implements the shopper-side operations: login, registration, shopping-cart and address
 * management, placing orders and listing a user's orders. Most methods hand their arguments to
 * UserMapper and turn the affected-row count into a Boolean. ItemMapper is used only to fill in
 * item details when orders are listed.
 */
package com.quavavo.workshop.shopping.service.Impl;

import com.quavavo.workshop.shopping.mapper.ItemMapper;
import com.quavavo.workshop.shopping.mapper.UserMapper;
import com.quavavo.workshop.shopping.pojo.Address;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.Order;
import com.quavavo.workshop.shopping.pojo.OrderDetail;
import com.quavavo.workshop.shopping.pojo.User;
import com.quavavo.workshop.shopping.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private ItemMapper itemMapper;

    @Override
    public List<User> queryAllUsers() {
        return userMapper.getAllUsers();
    }

    @Override
    public Map<String, Object> loginUser(User user) {
        Map<String,Object> map = new HashMap<>();
        User query = userMapper.getUserByUsernameAndPassword(user.getUsername(), user.getPassword());
        // A match returns a map holding flag=true and the loaded user; no match returns null
        // rather than a map, so callers must check for null before reading flag.
        if(query!=null){
            map.put("flag",true);
            map.put("user",query);
            return map;
        }else{
            return null;
        }
    }

    @Override
    public Boolean registerUser(User user) {
        // Registration is refused with false when the username is already taken.
        if(userMapper.getUserByUsername(user.getUsername())!=null){
            return false;
        }else{
            // The insert's row count is not checked, so true is returned whenever the username was
            // free.
            userMapper.insertUser(user.getUsername(),user.getPassword(),user.getEmail());
        }
        return true;
    }

    @Override
    public Boolean addItemToShopCar(Integer uid, String iid) {
        // Adds one cart row linking the user to the item id; true when the mapper reports a row
        // inserted.
        Integer num = userMapper.insertShopCar(uid,iid);
        return num>0?true:false;
    }

    @Override
    public List<Item> queryAllUserCarItems(Integer uid) {

        return userMapper.selectAllUserCarItems(uid);
    }

    @Override
    public Boolean delShopCarItem(String scid) {
        Integer num = userMapper.deleteScItemByScid(scid);
        return num>0?true:false;
    }

    @Override
    public Boolean addAddress(Address address) {
        // Every address field, including the owning uid, is passed through to the insert.
        Integer num = userMapper.insertAddress(address.getUid(),address.getName(),address.getTel(),address.getProvince(),address.getCity(),address.getCounty(),address.getDetail(),address.getComment());
        return num>0?true:false;
    }

    @Override
    public List<Address> queryUserAddress(Integer uid) {
        return userMapper.selectAddressByUid(uid);
    }

    @Override
    public Boolean delAddress(String aid) {
        Integer num = userMapper.deleteAddressByAid(aid);
        return num>0?true:false;
    }

    @Override
    public Boolean addOrder(Order order) {
        // The order id and date come from the caller and are inserted as given, not generated
        // here.
        Integer num = userMapper.insertOrder(order.getOid(),order.getUid(),order.getIid(),order.getOrderdate(),order.getQuantity(),order.getComment(),order.getAid());
        return num>0?true:false;
    }

    @Override
    public List<OrderDetail> queryAllOrders(Integer uid) {
        List<Order> orders = userMapper.selectOrdersByUid(uid);
        List<OrderDetail> orderDetails = new ArrayList<>();
        // Each of the user's orders is expanded with its item and address, looked up one at a
        // time; uid and user are left unset, unlike the admin order listing.
        for(Order order:orders){
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setOid(order.getOid());
            orderDetail.setItem(itemMapper.selectItemByIid(String.valueOf(order.getIid())));
            orderDetail.setOrderdate(order.getOrderdate());
            orderDetail.setQuantity(order.getQuantity());
            orderDetail.setComment(order.getComment());
            orderDetail.setAddress(userMapper.selectAddressByAid(order.getAid()));
            orderDetails.add(orderDetail);
        }
        return orderDetails;
    }


}
