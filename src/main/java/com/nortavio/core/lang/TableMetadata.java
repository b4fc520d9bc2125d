/*
 * Holds a table's Metadata and its columns, plus flags telling whether any column is DATE, LONG or
 * DECIMAL. The flags start false, and only setColumnList changes them.
 */
package com.nortavio.core.lang;

import com.nortavio.core.enums.MetadataType;
import com.nortavio.core.util.CollectionUtil;

import java.util.List;

/**
 * 元数据（表）
 */
public class TableMetadata extends BaseObject {

    /**
     * 是否有日期类型列
     */
    private Boolean hasDate = false;

    /**
     * 是否有长整型类型列
     */
    private Boolean hasLong = false;

    /**
     * 是否有小数类型列
     */
    private Boolean hasDecimal = false;

    /**
     * 表信息
     */
    private Metadata table;

    /**
     * 表列信息
     * 会自动设置 hasDate, hasLong, hasDecimal
     */
    private List<Metadata> columnList;

    /**
     * 表列信息
     * 会自动设置 hasDate, hasLong, hasDecimal
     */
    public void setColumnList(List<Metadata> columnList) {
        // The list is stored before the empty check, so a null or empty list is kept while the
        // flags stay as they were.
        this.columnList = columnList;
        if (CollectionUtil.isEmpty(columnList)) {
            return;
        }
        // Flags only switch on, never off. Columns VARCHAR, DATE and DECIMAL give hasDate true,
        // hasLong false and hasDecimal true, and a later call without dates leaves hasDate true.
        for (Metadata m : columnList) {
            if (m.getType() == MetadataType.DATE) {
                this.hasDate = true;
            }
            if (m.getType() == MetadataType.LONG) {
                this.hasLong = true;
            }
            if (m.getType() == MetadataType.DECIMAL) {
                this.hasDecimal = true;
            }
        }
    }

    /**
     * 是否有日期类型列
     */
    public Boolean getHasDate() {
        return hasDate;
    }

    /**
     * 是否有长整型类型列
     */
    public Boolean getHasLong() {
        return hasLong;
    }

    /**
     * 是否有小数类型列
     */
    public Boolean getHasDecimal() {
        return hasDecimal;
    }

    /**
     * 表信息
     */
    public Metadata getTable() {
        return table;
    }

    /**
     * 表信息
     *
     * @param table 表信息
     */
    public void setTable(final Metadata table) {
        this.table = table;
    }

    /**
     * 表列信息
     */
    public List<Metadata> getColumnList() {
        // Returns the stored list itself; columns added to it later are not reflected in the flags
        // until setColumnList runs again.
        return columnList;
    }

}
