/*
 * Adds list chunking and array emptiness checks to the inherited collection helpers.
 */
package com.nortavio.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 集合
 *
 */
public final class CollectionUtil extends CollectionUtils {

    private CollectionUtil() {

    }

    /**
     * 按指定长度将一个集合分割成多个集合
     *
     * @param list
     * @param len
     * @return
     */
    public static <T> List<List<T>> split(List<T> list, int len) {
        // Null, empty or len below 1 return an immutable empty list.
        if (list == null || list.isEmpty() || len < 1) {
            return Collections.emptyList();
        }
        int size = list.size();
        // Ceiling division: 7 items with len 3 give count 3 and ranges [0,3), [3,6), [6,7).
        int count = (size + len - 1) / len; // 计算分几个集合
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Chunks are subList views backed by the input list, so structural changes to it
            // afterwards leave them undefined.
            result.add(list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1))));
        }
        return result;
    }

    public static boolean isNotEmpty(Object[] params) {
        return params != null && params.length > 0;
    }

    public static boolean isEmpty(Object[] params) {
        return !isNotEmpty(params);
    }
}
