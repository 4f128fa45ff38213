/*
 * Turns database integrity-constraint failures thrown from any controller into an error R
 * response, choosing the message by searching the exception text.
 */
package com.quavavo.workshop.shopping.errorhandler;

import com.quavavo.workshop.shopping.pojo.R;

import java.sql.SQLIntegrityConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * sql中可能遇到的完整性约束异常处理器(唯一约束与外键约束)
 */
@ControllerAdvice
public class SqlErrorHandler {
    private static final Logger log = LoggerFactory.getLogger(SqlErrorHandler.class);

    // 需要扫描的异常类型
    @ExceptionHandler(value = {SQLIntegrityConstraintViolationException.class})
    @ResponseBody
    public R<String> sqlError(Exception e) {
        log.info(e.getMessage());
        // The checks run in order, so a message containing "Duplicate" gets the already-added
        // reply even if it also mentions a foreign key; any other text gets the generic reply.
        if (e.getMessage().contains("Duplicate")) {
            return R.err("已经添加!");
        } else if (e.getMessage().contains("foreign key constraint")) {
            return R.err("此物品被购买, 不可删除!");
        } else {
            return R.err("未知错误!");
        }
    }
}
