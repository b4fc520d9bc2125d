/*
 * Creates objects by reflection and copies property values from one object into another, either
 * singly or for each element of a collection. Copying goes through a BeanUtilBean kept per context
 * class loader, so all calls made under one loader share one instance. build and buildList create
 * each target with newInstance and then run a recursive copy, and checked failures come back
 * wrapped in a RuntimeException.
 */
package com.nortavio.core.util;

import com.nortavio.core.util.bean.BeanUtilBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ContextClassLoaderLocal;

/**
 * JavaBeans
 *
 */
public final class BeanUtil extends BeanUtils {

    private BeanUtil() {

    }

    /**
     * Holds one BeanUtilBean per context class loader; initialValue builds it on the first get
     * made under that loader.
     */
    private static final ContextClassLoaderLocal BEANS_BY_CLASSLOADER_EXT = new ContextClassLoaderLocal() {

        @Override
        protected BeanUtilBean initialValue() {
            return new BeanUtilBean();
        }
    };

    private static BeanUtilBean getInstance() {
        return (BeanUtilBean) BEANS_BY_CLASSLOADER_EXT.get();
    }

    /**
     * 创建一个对象
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            // Needs a reachable no-argument constructor; any failure is wrapped as a
            // RuntimeException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建一个对象
     *
     * @param className
     * @param <T>
     * @return
     */
    public static <T> T newInstance(String className) {
        try {
            // A missing class, and the RuntimeException thrown by newInstance, are both wrapped
            // once more here.
            return newInstance((Class<T>) Class.forName(className));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * copy对象的值
     *
     * @param origin
     * @param destination
     * @param isRecursive       是否开启递归复制
     * @param ignoreFieldNames  忽略复制字段
     */
    public static void copy(Object origin, Object destination, boolean isRecursive, String... ignoreFieldNames) {
        try {
            // Destination comes first here and origin second, the reverse of this method's own
            // parameters.
            getInstance().copyProperties(destination, origin, isRecursive, ignoreFieldNames);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 开启递归复制
     *
     * @param origin
     * @param destination
     * @param ignoreFieldNames
     */
    public static void copy(Object origin, Object destination, String... ignoreFieldNames) {
        copy(origin, destination, true, ignoreFieldNames);
    }

    /**
     * 创建对象，并copy对象的值
     *
     * @param origin
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T build(Object origin, Class<T> clazz) {
        // A null origin yields null, not an empty instance.
        if (origin == null) {
            return null;
        }
        T destination = newInstance(clazz);
        copy(origin, destination);
        return destination;
    }

    /**
     * 创建对象集合，并copy对象集合的值
     *
     * @param fromList
     * @param clazz
     * @param <K>
     * @param <T>
     * @return
     */
    public static <K, T> List<T> buildList(Collection<K> fromList, Class<T> clazz) {
        // A null or empty collection yields null rather than an empty list, so callers must check
        // for null; null elements become null entries.
        if (CollectionUtil.isEmpty(fromList)) {
            return null;
        }
        List<T> resultList = new ArrayList<>();
        for (K from : fromList) {
            resultList.add(build(from, clazz));
        }
        return resultList;
    }

}
