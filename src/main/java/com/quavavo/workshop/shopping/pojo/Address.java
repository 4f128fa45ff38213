/*
 * Plain data holder for a shipping address, tied to its owner by uid; Lombok generates the
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.quavavo.workshop.shopping.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Address {
    private Integer aid;
    private Integer uid;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String county;
    private String detail;
    private String comment;
}
