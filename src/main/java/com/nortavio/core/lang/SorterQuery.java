package com.nortavio.core.lang;

/**
 * 排序条件
 */
public class SorterQuery extends BaseObject {

    /**
     * 排序字段
     */
    private String field;

    /**
     * 排序方式
     */
    private String order;

    /**
     * 排序字段
     */
    public String getField() {
        // field and order are free text. Nothing in this class checks them.
        return field;
    }

    /**
     * 排序方式
     */
    public String getOrder() {
        return order;
    }

    /**
     * 排序字段
     *
     * @param field 排序字段
     */
    public void setField(final String field) {
        this.field = field;
    }

    /**
     * 排序方式
     *
     * @param order 排序方式
     */
    public void setOrder(final String order) {
        this.order = order;
    }

}
