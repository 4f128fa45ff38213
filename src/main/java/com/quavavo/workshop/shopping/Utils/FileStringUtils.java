/*
 * Static helpers for storing an uploaded file: one makes a random 32-character hex name, the other
 * reads the extension of the client's file name.
 */
package com.quavavo.workshop.shopping.Utils;

import java.util.UUID;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public class FileStringUtils {
    // 上传文件的新文件名
    public static String getUUID() {
        // A random UUID has four hyphens, so removing them leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // 上传文件原名的扩展名
    public static String getFileExt(MultipartFile file) {
        // Spring returns the text after the last dot, so "summer.shirt.png" gives "png"; a name
        // with no dot, or a null name, gives null.
        return StringUtils.getFilenameExtension(file.getOriginalFilename());
    }
}
