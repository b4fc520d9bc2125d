package com.nortavio.core.lang;

/**
 * 权限数据源
 * 权限配置表查询
 */
public class PermissionSource extends BaseObject {

    /**
     * 主键
     */
    private String id;

    /**
     * 逻辑删除标识
     */
    private String deleteFlag;

    /**
     * 权限分类
     */
    private String name;

    /**
     * 权限路径
     */
    private String uri;

    /**
     * 权限描述
     */
    private String text;

    /**
     * 主键
     */
    public String getId() {
        return id;
    }

    /**
     * 逻辑删除标识
     */
    public String getDeleteFlag() {
        // Logical-delete marker; rows are flagged instead of being removed.
        return deleteFlag;
    }

    /**
     * 权限分类
     */
    public String getName() {
        // Holds the permission category, despite the field being called name.
        return name;
    }

    /**
     * 权限路径
     */
    public String getUri() {
        // Path of the resource that this permission governs.
        return uri;
    }

    /**
     * 权限描述
     */
    public String getText() {
        return text;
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
     * 逻辑删除标识
     *
     * @param deleteFlag 逻辑删除标识
     */
    public void setDeleteFlag(final String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * 权限分类
     *
     * @param name 权限分类
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 权限路径
     *
     * @param uri 权限路径
     */
    public void setUri(final String uri) {
        this.uri = uri;
    }

    /**
     * 权限描述
     *
     * @param text 权限描述
     */
    public void setText(final String text) {
        this.text = text;
    }

}
