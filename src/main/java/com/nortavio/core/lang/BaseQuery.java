/*
 * Abstract query holder made of four independent, nullable parts: pagination, filter list, sorter
 * list and permission object. Its setters store the given references directly and its getters
 * return them unchanged.
 */
package com.nortavio.core.lang;

import java.util.List;

/**
 * 查询条件基类
 */
public abstract class BaseQuery extends BaseObject {

    /**
     * 分页
     */
    private Pagination pagination;

    /**
     * 筛选条件
     */
    private List<FilterQuery> filters;

    /**
     * 排序条件
     */
    private List<SorterQuery> sorters;

    /**
     * 权限控制对象
     */
    private PermissionQuery permission;

    /**
     * 分页
     */
    public Pagination getPagination() {
        // Null until setPagination is called; no default page or size is filled in.
        return pagination;
    }

    /**
     * 筛选条件
     */
    public List<FilterQuery> getFilters() {
        return filters;
    }

    /**
     * 排序条件
     */
    public List<SorterQuery> getSorters() {
        return sorters;
    }

    /**
     * 权限控制对象
     */
    public PermissionQuery getPermission() {
        return permission;
    }

    /**
     * 分页
     *
     * @param pagination 分页
     */
    public void setPagination(final Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * 筛选条件
     *
     * @param filters 筛选条件
     */
    public void setFilters(final List<FilterQuery> filters) {
        // Keeps the caller's own list, so later edits to that list show through getFilters.
        this.filters = filters;
    }

    /**
     * 排序条件
     *
     * @param sorters 排序条件
     */
    public void setSorters(final List<SorterQuery> sorters) {
        this.sorters = sorters;
    }

    /**
     * 权限控制对象
     *
     * @param permission 权限控制对象
     */
    public void setPermission(final PermissionQuery permission) {
        // A null argument clears any permission set earlier.
        this.permission = permission;
    }

}
