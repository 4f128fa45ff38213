/*
 * Starts the Spring Boot application and registers every MyBatis mapper interface in the mapper
 * package as a bean that services can inject.
 */
package com.quavavo.workshop.shopping;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.quavavo.workshop.shopping.mapper")
public class ShoppingApplication {
    public static void main(String[] args) {
        SpringApplication.run(ShoppingApplication.class, args);
    }
}
