/*
 * Base for paged queries; each new request starts with a fresh Pagination, empty filter and sorter
 * lists, and no permission object.
 */
package com.nortavio.core.lang;

import java.util.ArrayList;

/**
 * 以分页的方式获取数据集
 */
public abstract class PageReq extends BaseQuery {

    public PageReq() {
        // 分页
        setPagination(new Pagination());
        // 条件
        setFilters(new ArrayList<>());
        // 排序
        setSorters(new ArrayList<>());
        // 权限控制对象
        setPermission(null);
    }

}
