package com.nortavio.core.lang;

/**
 * 单行数据消息
 */
public class RowMessage extends Message {

    /**
     * 消息所在行
     * 列表中的数据索引，从0开始
     * 默认为0
     */
    private int row = 0;

    /**
     * 消息值
     */
    private Object value;

    /**
     * 消息所在行
     * 列表中的数据索引，从0开始
     * 默认为0
     */
    public int getRow() {
        // Zero-based index into the list being checked, so row 0 is the first element.
        return row;
    }

    /**
     * 消息值
     */
    public Object getValue() {
        // The offending value for this row; it may be null.
        return value;
    }

    /**
     * 消息所在行
     * 列表中的数据索引，从0开始
     * 默认为0
     *
     * @param row 消息所在行
     */
    public void setRow(final int row) {
        this.row = row;
    }

    /**
     * 消息值
     *
     * @param value 消息值
     */
    public void setValue(final Object value) {
        this.value = value;
    }

}
