package com.quavavo.workshop.shopping.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class R<T> {
    private T data;
    private String msg;

    public static <T> R<T> ok(T data) {
        return new R<>(data, null);
    }

    public static <T> R<T> ok(T data, String msg) {
        return new R<>(data, msg);
    }

    public static <T> R<T> err(String msg) {
        return new R<>(null, msg);
    }
}
