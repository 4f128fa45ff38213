/*
 * Declares shopper operations: login and registration, cart items, delivery addresses, placing
 * orders and listing a user's orders with details.
 */
package com.quavavo.workshop.shopping.service;

import com.quavavo.workshop.shopping.pojo.Address;
import com.quavavo.workshop.shopping.pojo.Item;
import com.quavavo.workshop.shopping.pojo.Order;
import com.quavavo.workshop.shopping.pojo.OrderDetail;
import com.quavavo.workshop.shopping.pojo.User;

import java.util.List;
import java.util.Map;

public interface UserService {
    List<User> queryAllUsers();

    /**
     * Login returns a map of result values rather than a User; the implementation returns null
     * when the credentials do not match.
     */
    Map<String,Object> loginUser(User user);

    Boolean registerUser(User user);

    Boolean addItemToShopCar(Integer uid, String iid);

    List<Item> queryAllUserCarItems(Integer uid);

    Boolean delShopCarItem(String scid);

    Boolean addAddress(Address address);

    List<Address> queryUserAddress(Integer uid);

    Boolean delAddress(String aid);

    Boolean addOrder(Order order);

    List<OrderDetail> queryAllOrders(Integer uid);
}
