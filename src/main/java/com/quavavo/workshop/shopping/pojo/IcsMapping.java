/*
 * One row of the icsmapping link table, pairing an item iid with a class cid under its own key
 * icid.
 */
package com.quavavo.workshop.shopping.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class IcsMapping {
    private Integer icid;
    private Integer iid;
    private Integer cid;
}
