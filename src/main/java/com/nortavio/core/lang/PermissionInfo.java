package com.nortavio.core.lang;

import java.util.List;

/**
 * 权限信息
 * 实现树形结构化
 */
public class PermissionInfo extends BaseObject implements TreeNode<PermissionInfo> {

    /**
     * 主键
     */
    private String id;

    /**
     * 应用
     */
    private String app;

    /**
     * 模块、页面、位置、按钮、菜单名
     */
    private String name;

    /**
     * 权限文本描述
     */
    private String text;

    /**
     * 权限描述
     */
    private String description;

    /**
     * 资源的URI
     */
    private String uri;

    /**
     * 权限分类
     * 模块、页面、位置、按钮、菜单
     */
    private String type;

    /**
     * 权限图标
     */
    private String icon;

    /**
     * 父结点id
     */
    private String parentId;

    /**
     * 父结点text（导航）
     */
    private String parentText;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 子结点
     * 树形结构化
     */
    private List<PermissionInfo> children;

    /**
     * 主键
     */
    @Override
    public String getId() {
        // Tree identity used by TreeNode to match children with their parentId.
        return id;
    }

    /**
     * 应用
     */
    public String getApp() {
        return app;
    }

    /**
     * 模块、页面、位置、按钮、菜单名
     */
    public String getName() {
        return name;
    }

    /**
     * 权限文本描述
     */
    public String getText() {
        return text;
    }

    /**
     * 权限描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 资源的URI
     */
    public String getUri() {
        return uri;
    }

    /**
     * 权限分类
     * 模块、页面、位置、按钮、菜单
     */
    public String getType() {
        return type;
    }

    /**
     * 权限图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 父结点id
     */
    @Override
    public String getParentId() {
        // Nodes whose parentId matches no id here count as roots for tree building.
        return parentId;
    }

    /**
     * 父结点text（导航）
     */
    public String getParentText() {
        return parentText;
    }

    /**
     * 排序
     */
    public Integer getSort() {
        // Display order among siblings; it may be null.
        return sort;
    }

    /**
     * 子结点
     * 树形结构化
     */
    public List<PermissionInfo> getChildren() {
        // Null until a tree builder calls setChildren.
        return children;
    }

    /**
     * 主键
     *
     * @param id 主键
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * 应用
     *
     * @param app 应用
     */
    public void setApp(final String app) {
        this.app = app;
    }

    /**
     * 模块、页面、位置、按钮、菜单名
     *
     * @param name 模块、页面、位置、按钮、菜单名
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 权限文本描述
     *
     * @param text 权限文本描述
     */
    public void setText(final String text) {
        this.text = text;
    }

    /**
     * 权限描述
     *
     * @param description 权限描述
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * 资源的URI
     *
     * @param uri 资源的URI
     */
    public void setUri(final String uri) {
        this.uri = uri;
    }

    /**
     * 权限分类
     * 模块、页面、位置、按钮、菜单
     *
     * @param type 权限分类
     *             模块、页面、位置、按钮、菜单
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * 权限图标
     *
     * @param icon 权限图标
     */
    public void setIcon(final String icon) {
        this.icon = icon;
    }

    /**
     * 父结点id
     *
     * @param parentId 父结点id
     */
    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    /**
     * 父结点text（导航）
     *
     * @param parentText 父结点text（导航）
     */
    public void setParentText(final String parentText) {
        this.parentText = parentText;
    }

    /**
     * 排序
     *
     * @param sort 排序
     */
    public void setSort(final Integer sort) {
        this.sort = sort;
    }

    /**
     * 子结点
     * 树形结构化
     *
     * @param children 子结点
     */
    @Override
    public void setChildren(final List<PermissionInfo> children) {
        // Stores the caller's list by reference; later changes to it show here.
        this.children = children;
    }

}
