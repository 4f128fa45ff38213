/*
 * Builds the Swagger 2 API description for the shop's REST endpoints. The docket() bean takes its
 * title, description and version from apiInfo() and scans only handlers in the controller package.
 * Documentation is switched on only when the active Spring profile is exactly "dev", so other
 * profiles still create the bean but expose no API docs.
 */
package com.quavavo.workshop.shopping.config;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@EnableSwagger2
@Configuration
public class SwaggerConfig {
    private static final Logger log = LoggerFactory.getLogger(SwaggerConfig.class);

    /**
     * There is no default value, so startup fails if spring.profiles.active is not set; with
     * several profiles such as "dev,test" the string is not equal to "dev" and the docs stay
     * disabled.
     */
    @Value("${spring.profiles.active}")
    private String active;

    @Bean
    public Docket docket(){
        log.info("swagger2 is loading...");
        // enable(...) is evaluated once, when the bean is created, so changing the profile
        // requires a restart.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .enable(active.equals("dev"))
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.quavavo.workshop.shopping.controller"))
                .build();
    }

    /**
     * Passes the terms-of-service URL, a contact, empty license name and license URL, and an empty
     * vendor-extension list, in the argument order ApiInfo's constructor expects.
     */
    public ApiInfo apiInfo() {
        String desc = "这是河北工业大学集力工坊商城文档, 全称开发耗时三周。\n" + " 技术栈为 springboot + mybatis + mysql + vue2 + nginx + vantUI";

        return new ApiInfo("集力工坊商城接口文档",
                desc,
                "1.0",
                "https://www.hebut.edu.cn/",
                new Contact("示例作者", "https://author.example/", "author@mail.example"), "", "",
                new ArrayList<>());
    }
}
