/*
 * Non-instantiable subclass that exposes the commons-io FileUtils static helpers.
 */
package com.nortavio.core.util;

import org.apache.commons.io.FileUtils;

/**
 * 文件
 */
public final class FileUtil extends FileUtils {

    private FileUtil() {

    }
}
