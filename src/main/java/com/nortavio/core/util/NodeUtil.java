/*
 * Turns a flat list of nodes linked by parent id into a tree of fresh copies, recursing once per
 * matched node.
 */
package com.nortavio.core.util;

import com.nortavio.core.lang.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Tree节点
 *
 */
public final class NodeUtil {

    private NodeUtil() {

    }

    /**
     * 将集合数据转换成Tree结构
     *
     * @param parentId
     * @param nodeList
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T extends TreeNode> List<T> convertTree(String parentId, List<T> nodeList, Class<T> clazz) {
        List<T> resultList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(nodeList)) {
            for (T n : nodeList) {
                // Each level rescans the whole list, and the ids must not form a cycle or the
                // recursion never ends.
                if (StringUtil.equals(parentId, n.getParentId())) {
                    T node = BeanUtil.build(n, clazz);
                    // The copy's children are replaced by the list built for its id, which is
                    // empty, not null, for a leaf.
                    node.setChildren(convertTree(n.getId(), nodeList, clazz));
                    resultList.add(node);
                }
            }
        }
        return resultList;
    }

}
