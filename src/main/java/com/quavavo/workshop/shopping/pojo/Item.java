/*
 * Holds one catalogue item; the price is kept as text and img as the path the stored image is
 * served from.
 */
package com.quavavo.workshop.shopping.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Item {
    private Integer iid;
    private String name;
    private String price;
    private String material;
    private Integer quantity;
    private String comment;
    private String img;
    // 购物车记录编号, 只有购物车查询带出
    private Integer scid;

    /**
     * Sets every field except scid, which stays null unless a cart query fills it.
     */
    public Item(Integer iid, String name, String price, String material, Integer quantity, String comment, String img) {
        this.iid = iid;
        this.name = name;
        this.price = price;
        this.material = material;
        this.quantity = quantity;
        this.comment = comment;
        this.img = img;
    }
}
