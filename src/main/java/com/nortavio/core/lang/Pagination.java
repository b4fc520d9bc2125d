package com.nortavio.core.lang;

/**
 * 分页信息
 */
public class Pagination extends BaseObject {

    /**
     * 页码
     */
    private Integer pageNumber;

    /**
     * 每页条数
     */
    private Integer pageSize;

    /**
     * 总条数
     */
    private Long total;

    /**
     * 页码
     */
    public Integer getPageNumber() {
        // All three fields are null until set. total is a Long, so counts beyond the Integer range
        // fit.
        return pageNumber;
    }

    /**
     * 每页条数
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 总条数
     */
    public Long getTotal() {
        return total;
    }

    /**
     * 页码
     *
     * @param pageNumber 页码
     */
    public void setPageNumber(final Integer pageNumber) {
        // Stored as given. Nothing here checks the range against pageSize or total.
        this.pageNumber = pageNumber;
    }

    /**
     * 每页条数
     *
     * @param pageSize 每页条数
     */
    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 总条数
     *
     * @param total 总条数
     */
    public void setTotal(final Long total) {
        this.total = total;
    }

}
