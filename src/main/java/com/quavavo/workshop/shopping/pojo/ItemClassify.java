/*
 * Data holder for one item class, with its id, name and comment; Lombok supplies accessors and
 * constructors.
 */
package com.quavavo.workshop.shopping.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ItemClassify {
    private Integer cid;
    private String classname;
    private String comment;
}
