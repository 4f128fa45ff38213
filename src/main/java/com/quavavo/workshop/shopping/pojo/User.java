/*
 * Account data stored in the session under "user"; both interceptors check that attribute, and
 * AdminInterceptor compares username with "admin".
 */
package com.quavavo.workshop.shopping.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class User {
    private Integer uid;
    private String username;
    private String password;
    private String email;
}
