package com.nortavio.core.lang;

import java.util.List;

/**
 * 树结构节点
 *
 * @param <T> 子节点具体类型
 */
public interface TreeNode<T extends TreeNode> {

    /**
     * 节点id
     */
    String getId();

    /**
     * 父节点id
     */
    String getParentId();

    /**
     * 子节点
     */
    void setChildren(List<T> children);

}
