/*
 * Guards admin requests: only a session whose stored user has the username "admin" gets through.
 * Any other caller gets the shared JSON refusal from LoginInterceptor, and the handler is not run.
 */
package com.quavavo.workshop.shopping.interceptors;

import com.quavavo.workshop.shopping.pojo.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 管理员请求: 只有登录的 admin 账号可以通过
 */
@Component
public class AdminInterceptor implements HandlerInterceptor {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        User user = (User) request.getSession().getAttribute("user");
        // The null check also refuses guests, so this guard works even without LoginInterceptor in
        // front of it.
        if (user != null && "admin".equals(user.getUsername())) {
            return true;
        }
        LoginInterceptor.refuse(response, "没有管理员权限!");
        return false;
    }
}
