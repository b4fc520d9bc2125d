package com.nortavio.core.lang;

/**
 * 部门信息
 */
public class DepartmentInfo extends BaseObject {

    /**
     * 主键
     */
    private String id;

    /**
     * 主键
     */
    public String getId() {
        // The only field is the key.
        return id;
    }

    /**
     * 主键
     *
     * @param id 主键
     */
    public void setId(final String id) {
        this.id = id;
    }

}
