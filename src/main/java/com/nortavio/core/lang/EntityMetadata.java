/*
 * Describes one table and its columns, and adds package, module, database-type and base-entity
 * settings to the table metadata it inherits. The nested Builder fills one instance: its setters
 * write straight into that instance, while columns go into a separate list. build passes that list
 * to setColumnList, the inherited method that also works out the hasDate, hasLong and hasDecimal
 * flags. Columns must therefore be added before build for the flags to count them.
 */
package com.nortavio.core.lang;

import com.nortavio.core.enums.MetadataType;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体元数据
 */
public class EntityMetadata extends TableMetadata {

    /**
     * Defaults used when the matching builder method or setter is never called.
     */
    private String basePackage = "com.nortavio.code";

    private String moduleName = "helper";

    private String moduleComment = "帮助模块";

    private String dbType = "mysql";

    /**
     * Boxed, so setUseBaseEntity(null) can store null; the builder method takes a primitive and
     * never does.
     */
    private Boolean useBaseEntity = true;

    public static class Builder {
        /**
         * Every builder call changes this one instance, so repeated build calls return the same
         * object and later builder calls still change it.
         */
        private EntityMetadata data = new EntityMetadata();
        /**
         * Kept apart from data until build hands over this same list object. Columns added after
         * build therefore appear in the built object's list, but its flags do not count them until
         * build runs again.
         */
        private List<Metadata> columnList = new ArrayList<Metadata>();

        public EntityMetadata build() {
            // Runs the flag scan over every column collected so far; flags can only turn on, so a
            // repeated build never clears one.
            data.setColumnList(columnList);
            return data;
        }

        /**
         * 基础包
         *
         * @param basePackage 基础包
         */
        public Builder basePackage(final String basePackage) {
            data.setBasePackage(basePackage);
            return this;
        }

        /**
         * 模块名
         *
         * @param moduleName 模块名
         */
        public Builder moduleName(final String moduleName) {
            data.setModuleName(moduleName);
            return this;
        }

        /**
         * 模块描述
         *
         * @param moduleComment 模块描述
         */
        public Builder moduleComment(final String moduleComment) {
            data.setModuleComment(moduleComment);
            return this;
        }

        /**
         * 数据库类型
         *
         * @param dbType 数据库类型
         */
        public Builder dbType(final String dbType) {
            data.setDbType(dbType);
            return this;
        }

        /**
         * 是否使用基础实体类
         *
         * @param useBaseEntity 是否使用基础实体类
         */
        public Builder useBaseEntity(final boolean useBaseEntity) {
            data.setUseBaseEntity(useBaseEntity);
            return this;
        }

        /**
         * 表信息（表名、描述）
         *
         * @param name    表名
         * @param comment 表描述
         */
        public Builder table(final String name, final String comment) {
            // Replaces any earlier table. setName derives the camel-case and upper/lower-case
            // variants from the name, and the table keeps Metadata's defaults of VARCHAR type and
            // length 32.
            Metadata table = new Metadata();
            table.setName(name);
            table.setComment(comment);

            data.setTable(table);

            return this;
        }

        /**
         * 列信息（字符串类型）
         *
         * @param name    列名
         * @param comment 列描述
         */
        public Builder columnVarchar(final String name, final String comment) {
            // No length argument, so the column keeps Metadata's default length of 32 and scale of
            // 0.
            Metadata column = new Metadata();
            column.setName(name);
            column.setType(MetadataType.VARCHAR);
            column.setComment(comment);

            columnList.add(column);

            return this;
        }

        /**
         * 列信息（字符串类型）
         *
         * @param name    列名
         * @param comment 列描述
         * @param length  长度
         */
        public Builder columnVarchar(final String name, final String comment, final int length) {
            // Same as the two-argument form but overrides the default length, for example 255
            // instead of 32.
            Metadata column = new Metadata();
            column.setName(name);
            column.setType(MetadataType.VARCHAR);
            column.setComment(comment);
            column.setLength(length);

            columnList.add(column);

            return this;
        }

        /**
         * 列信息（日期类型）
         *
         * @param name    列名
         * @param comment 列描述
         */
        public Builder columnDate(final String name, final String comment) {
            // Date columns keep the default length of 32; adding one makes build set hasDate.
            Metadata column = new Metadata();
            column.setName(name);
            column.setType(MetadataType.DATE);
            column.setComment(comment);

            columnList.add(column);

            return this;
        }

        /**
         * 列信息（长整型）
         *
         * @param name    列名
         * @param comment 列描述
         */
        public Builder columnLong(final String name, final String comment, final int length) {
            // A long column makes build set hasLong; the given length replaces the default of 32.
            Metadata column = new Metadata();
            column.setName(name);
            column.setType(MetadataType.LONG);
            column.setComment(comment);
            column.setLength(length);

            columnList.add(column);

            return this;
        }

        /**
         * 列信息（小数类型）
         *
         * @param name    列名
         * @param comment 列描述
         */
        public Builder columnDecimal(final String name, final String comment, final int length, final int scale) {
            // Sets both length and scale, e.g. columnDecimal("price", "...", 10, 2) gives length
            // 10 and scale 2; adding one makes build set hasDecimal.
            Metadata column = new Metadata();
            column.setName(name);
            column.setType(MetadataType.DECIMAL);
            column.setComment(comment);
            column.setLength(length);
            column.setScale(scale);

            columnList.add(column);

            return this;
        }
    }

    /**
     * 基础包
     */
    public String getBasePackage() {
        return basePackage;
    }

    /**
     * 模块名
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * 模块描述
     */
    public String getModuleComment() {
        return moduleComment;
    }

    /**
     * 数据库类型
     */
    public String getDbType() {
        return dbType;
    }

    /**
     * 是否使用基础实体类
     */
    public Boolean getUseBaseEntity() {
        return useBaseEntity;
    }

    /**
     * 基础包
     *
     * @param basePackage 基础包
     */
    public void setBasePackage(final String basePackage) {
        this.basePackage = basePackage;
    }

    /**
     * 模块名
     *
     * @param moduleName 模块名
     */
    public void setModuleName(final String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * 模块描述
     *
     * @param moduleComment 模块描述
     */
    public void setModuleComment(final String moduleComment) {
        this.moduleComment = moduleComment;
    }

    /**
     * 数据库类型
     *
     * @param dbType 数据库类型
     */
    public void setDbType(final String dbType) {
        this.dbType = dbType;
    }

    /**
     * 是否使用基础实体类
     *
     * @param useBaseEntity 是否使用基础实体类
     */
    public void setUseBaseEntity(final Boolean useBaseEntity) {
        this.useBaseEntity = useBaseEntity;
    }

}
