/*
 * Guards requests that need a logged-in user: any non-null "user" session attribute lets the
 * request pass. Otherwise a JSON error body is written and handling stops. AdminInterceptor in the
 * same package reuses refuse.
 */
package com.quavavo.workshop.shopping.interceptors;

import com.quavavo.workshop.shopping.Utils.JsonUtils;
import com.quavavo.workshop.shopping.pojo.R;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 需要登录的请求: session 中没有用户时拒绝
 */
@Component
public class LoginInterceptor implements HandlerInterceptor {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (request.getSession().getAttribute("user") != null) {
            return true;
        }
        refuse(response, "请先登录!");
        return false;
    }

    /**
     * Writes R.err(msg) as the JSON body. The HTTP status is left at its default, so clients must
     * read msg to see the refusal.
     */
    static void refuse(HttpServletResponse response, String msg) throws Exception {
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        // The encoding is set before getWriter is called because the writer's charset is fixed
        // once it is obtained; without this the Chinese messages could be garbled.
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(JsonUtils.ToJson(R.err(msg)));
    }
}
