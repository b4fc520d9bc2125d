/*
 * Closes any Closeable while ignoring null and IOException, so a failed close in cleanup code does
 * not replace an earlier error.
 */
package com.nortavio.core.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流
 */
public final class StreamUtil {

    private StreamUtil() {

    }

    /**
     * 关闭流，忽略null和异常
     *
     * @param closeable 流
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // quiet
        }
    }
}
