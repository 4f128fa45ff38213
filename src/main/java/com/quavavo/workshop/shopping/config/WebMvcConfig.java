package com.quavavo.workshop.shopping.config;

import com.quavavo.workshop.shopping.interceptors.AdminInterceptor;
import com.quavavo.workshop.shopping.interceptors.LoginInterceptor;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private LoginInterceptor loginInterceptor;
    @Autowired
    private AdminInterceptor adminInterceptor;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Locations are searched in order: the packaged classpath:/static/ first, then the static/
        // folder under the working directory, which is where AdminController writes uploaded
        // images at runtime.
        registry.addResourceHandler("/static/**").addResourceLocations("classpath:/static/")
                .addResourceLocations("file:static/");
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The patterns are exact paths with no wildcards, so /users/login, /users/register and
        // /users/islogin stay open to anonymous callers.
        ArrayList<String> loginUrls = new ArrayList<>();
        loginUrls.add("/users/addshopcar");
        loginUrls.add("/users/caritems");
        loginUrls.add("/users/delsc");
        loginUrls.add("/users/addaddress");
        loginUrls.add("/users/address");
        loginUrls.add("/users/deladdress");
        loginUrls.add("/users/buy");
        loginUrls.add("/users/buys");
        loginUrls.add("/users/orders");
        registry.addInterceptor(loginInterceptor)
                .addPathPatterns(loginUrls);

        ArrayList<String> adminUrls = new ArrayList<>();
        adminUrls.add("/orders/**");
        adminUrls.add("/admin/**");
        // "/users" guards the GET user list; "/users/" is added as well so the same list cannot be
        // reached through a trailing slash without the admin check.
        adminUrls.add("/users");
        adminUrls.add("/users/");
        // The exclusion matches only the exact path "/admin/"; every deeper /admin/... path still
        // goes through AdminInterceptor.
        registry.addInterceptor(adminInterceptor)
                .addPathPatterns(adminUrls).excludePathPatterns("/admin/");
    }
}
