/*
 * Finds the nearest stack frame outside this class and outside common JDK and framework packages,
 * optionally skipping more class-name prefixes, and names SLF4J loggers after that frame's class.
 * getCallerClassName runs the search twice to step one class further up the stack, and the
 * resource helpers turn a source path into a class name.
 */
package com.nortavio.core.util;

import org.apache.commons.lang3.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassUtil extends ClassUtils {

    /**
     * 获取当前方法堆栈
     *
     * @param ignoreClassPrefix 忽略类名
     * @return
     */
    public static StackTraceElement stackTraceElement(String... ignoreClassPrefix) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            if (className.equals(ClassUtil.class.getName()) || className.startsWith("java.")
                    || className.startsWith("javax.") || className.startsWith("sun.")
                    || className.startsWith("com.sun.") || className.startsWith("org.apache.")
                    || className.startsWith("org.mybatis.") || className.startsWith("org.springframework.")
                    || className.startsWith("com.alibaba.")) {
                continue;
            }
            // With prefixes, a frame is returned only when none of them matches; without them, the
            // first frame past the fixed package filter is returned.
            if (ignoreClassPrefix != null) {
                boolean ignored = false;
                for (String prefix : ignoreClassPrefix) {
                    if (className.startsWith(prefix)) {
                        ignored = true;
                        break;
                    }
                }
                if (ignored) {
                    continue;
                }
                return element;
            }
            return element;
        }
        // When every frame is filtered out, the first element of a fresh stack trace is returned
        // instead of null.
        return Thread.currentThread().getStackTrace()[0];
    }

    public static Logger getLogger(StackTraceElement element) {
        return LoggerFactory.getLogger(element.getClassName());
    }

    public static Logger getLogger(String... ignoreClassPrefix) {
        return LoggerFactory.getLogger(stackTraceElement(ignoreClassPrefix).getClassName());
    }

    public static String getCallerClassName() {
        // Example: A calls B and B calls this; the inner search returns B's frame, then B's name
        // becomes a skipped prefix, so the outer search returns A.
        return stackTraceElement(stackTraceElement().getClassName()).getClassName();
    }

    public static Logger getCallerLogger() {
        return LoggerFactory.getLogger(getCallerClassName());
    }

    public static String getClassNameFromResource(String resource) {
        // Example: "com/acme/Foo.java" becomes "com.acme.Foo".
        String className = resource.replace(".java", "");
        return className.replaceAll("\\/", ".");
    }

    public static Logger getResourceLogger(String resource) {
        try {
            return LoggerFactory.getLogger(Class.forName(getClassNameFromResource(resource)));
        } catch (ClassNotFoundException e) {
            return LoggerFactory.getLogger(getClassNameFromResource(resource));
        }
    }

}
