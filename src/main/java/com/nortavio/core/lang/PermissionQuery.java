/*
 * Holds SQL text for a temporary permission table and a list of condition field names. Neither has
 * a default, so both getters return null until set.
 */
package com.nortavio.core.lang;

import java.util.List;

/**
 * 权限筛选查询条件
 */
public class PermissionQuery extends BaseObject {

    /**
     * 权限临时表建表sql
     */
    private String tmpTableSql;

    /**
     * 条件字段list
     */
    private List<String> conditionFieldList;

    /**
     * 权限临时表建表sql
     */
    public String getTmpTableSql() {
        return tmpTableSql;
    }

    /**
     * 条件字段list
     */
    public List<String> getConditionFieldList() {
        return conditionFieldList;
    }

    /**
     * 权限临时表建表sql
     *
     * @param tmpTableSql 权限临时表建表sql
     */
    public void setTmpTableSql(final String tmpTableSql) {
        this.tmpTableSql = tmpTableSql;
    }

    /**
     * 条件字段list
     *
     * @param conditionFieldList 条件字段list
     */
    public void setConditionFieldList(final List<String> conditionFieldList) {
        // The list is kept by reference, so later changes made through it show up in the getter.
        this.conditionFieldList = conditionFieldList;
    }

}
