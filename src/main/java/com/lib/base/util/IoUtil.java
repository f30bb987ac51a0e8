/*
 * Closes any Closeable, ignoring null and swallowing every Exception, so that it can sit in
 * finally blocks without replacing the main result or exception.
 */
package com.lib.base.util;

import java.io.Closeable;

/**
 * IO 工具
 */
public class IoUtil {

    /**
     * 关闭并忽略异常，参数可为空
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
