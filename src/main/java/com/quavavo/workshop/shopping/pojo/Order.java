/*
 * Flat order row: the ids of the buyer, item and address, plus quantity, comment and order time.
 */
package com.quavavo.workshop.shopping.pojo;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Order {
    private Integer oid;
    private Integer uid;
    private Integer iid;
    private LocalDateTime orderdate;
    private Integer quantity;
    private String comment;
    private Integer aid;
}
