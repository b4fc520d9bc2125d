package com.nortavio.core.lang;

import com.nortavio.core.enums.MetadataType;
import com.nortavio.core.enums.WordFormat;
import com.nortavio.core.util.StringUtil;

/**
 * 元数据
 * 包含：表、表列、列
 */
public class Metadata extends BaseObject {

    /**
     * 小驼峰命名
     */
    private String smallCamel;

    /**
     * 大驼峰命名
     */
    private String bigCamel;

    /**
     * 大写单词
     */
    private String upperCase;

    /**
     * 小写单词
     */
    private String lowerCase;

    /**
     * 注释
     */
    private String comment;

    /**
     * 在表列中的类型
     */
    private MetadataType type = MetadataType.VARCHAR;

    /**
     * 长度（字段定义长度）
     */
    private int length = 32;

    /**
     * 精度（小数类型）
     */
    private int scale = 0;

    /**
     * The name itself is not kept; only its four case forms are stored, each built from the same
     * input.
     */
    public void setName(String name) {
        // For example, user_name gives userName here, UserName, USER_NAME and user_name in the
        // next lines.
        this.smallCamel = StringUtil.format(name, WordFormat.SMALL_CAMEL);
        this.bigCamel = StringUtil.format(name, WordFormat.BIG_CAMEL);
        this.upperCase = StringUtil.format(name, WordFormat.UPPER_CASE);
        this.lowerCase = StringUtil.format(name, WordFormat.LOWER_CASE);
    }

    /**
     * 小驼峰命名
     */
    public String getSmallCamel() {
        return smallCamel;
    }

    /**
     * 大驼峰命名
     */
    public String getBigCamel() {
        return bigCamel;
    }

    /**
     * 大写单词
     */
    public String getUpperCase() {
        return upperCase;
    }

    /**
     * 小写单词
     */
    public String getLowerCase() {
        return lowerCase;
    }

    /**
     * 注释
     */
    public String getComment() {
        return comment;
    }

    /**
     * 在表列中的类型
     */
    public MetadataType getType() {
        return type;
    }

    /**
     * 长度（字段定义长度）
     */
    public int getLength() {
        // Defaults to 32 when no length is given.
        return length;
    }

    /**
     * 精度（小数类型）
     */
    public int getScale() {
        // Defaults to 0, which suits whole-number and non-decimal columns.
        return scale;
    }

    /**
     * 注释
     *
     * @param comment 注释
     */
    public void setComment(final String comment) {
        this.comment = comment;
    }

    /**
     * 在表列中的类型
     *
     * @param type 在表列中的类型
     */
    public void setType(final MetadataType type) {
        this.type = type;
    }

    /**
     * 长度（字段定义长度）
     *
     * @param length 长度（字段定义长度）
     */
    public void setLength(final int length) {
        this.length = length;
    }

    /**
     * 精度（小数类型）
     *
     * @param scale 精度（小数类型）
     */
    public void setScale(final int scale) {
        this.scale = scale;
    }

}
