package com.nortavio.core.lang;

import java.util.List;

/**
 * 筛选条件
 */
public class FilterQuery extends BaseObject {

    /**
     * 查询字段
     */
    private String field;

    /**
     * 查询值
     */
    private List<String> values;

    /**
     * 查询字段
     *
     * @return 查询字段
     */
    public String getField() {
        // Name of the field this filter applies to.
        return field;
    }

    /**
     * 查询值
     *
     * @return 查询值
     */
    public List<String> getValues() {
        // Candidate values for the field; the list may be null or empty, and this class does not
        // check either.
        return values;
    }

    /**
     * 查询字段
     *
     * @param field 查询字段
     */
    public void setField(final String field) {
        this.field = field;
    }

    /**
     * 查询值
     *
     * @param values 查询值
     */
    public void setValues(final List<String> values) {
        this.values = values;
    }

}
