/*
 * Order as returned to readers, with user, item and address objects in place of their ids; the
 * tests read fields such as user.username from it.
 */
package com.quavavo.workshop.shopping.pojo;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderDetail {
    private Integer oid;
    private Integer uid;
    private User user;
    private Item item;
    private LocalDateTime orderdate;
    private Integer quantity;
    private String comment;
    private Address address;
}
