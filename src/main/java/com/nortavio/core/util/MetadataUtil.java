/*
 * Reads a table's name and comment, and each column's name, comment, type, length and scale, from
 * the database dictionary into an EntityMetadata. buildEntityMetadata opens a connection, picks
 * MySQL or Oracle queries by a substring of the driver name, runs the table lookup and then the
 * column lookup on that one connection, and closes it in finally. Each lookup prepares and closes
 * its own statement, and getMetadataType reduces SQL type names to a few MetadataType values.
 */
package com.nortavio.core.util;

import com.nortavio.core.enums.MetadataType;
import com.nortavio.core.lang.EntityMetadata;
import com.nortavio.core.lang.Metadata;
import com.nortavio.core.lang.Model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取表结构信息
 *
 */
public class MetadataUtil {

    /**
     * The Oracle queries read the user_ dictionary views joined with their comments, so only
     * tables owned by the connected user are found; the table name is the single bound parameter.
     */
    private static final String ORACLE_COLUMN = "select f.comments, t.*  from user_tab_columns t inner join user_col_comments f on (t.table_name = f.table_name and t.column_name = f.column_name) where t.table_name = ?";
    private static final String ORACLE_TABLE = "select f.comments, t.*  from user_tables t inner join user_tab_comments f on t.table_name = f.table_name where t.table_name = ?";

    /**
     * The MySQL queries filter on table name only, so a same-named table in another schema visible
     * to the user also matches.
     */
    private static final String MYSQL_COLUMN = "SELECT  C.* FROM INFORMATION_SCHEMA.COLUMNS C WHERE C.TABLE_NAME = ?";
    private static final String MYSQL_TABLE = "SELECT T.* FROM INFORMATION_SCHEMA.TABLES T WHERE  T.TABLE_NAME = ?";

    /**
     * 根据表名获取模块数据
     *
     * @param tableName
     * @param driver
     * @param url
     * @param username
     * @param password
     * @return
     */
    public static EntityMetadata buildEntityMetadata(String tableName, String driver, String url, String username, String password) {
        Connection connection = JdbcUtil.getConnection(driver, url, username, password);
        try {
            EntityMetadata entity = new EntityMetadata();
            // Matching is a plain substring test on the driver name, mysql checked before oracle;
            // any other driver throws, and finally still closes the connection.
            if (driver.contains("mysql")) {
                entity.setDbType("mysql");

                setTableMysql(entity, connection, tableName);
                setColumnsMysql(entity, connection, tableName);
            } else if (driver.contains("oracle")) {
                entity.setDbType("oracle");

                setTableOracle(entity, connection, tableName);
                setColumnsOracle(entity, connection, tableName);
            } else {
                throw new RuntimeException("不支付当前类型数据库");
            }
            return entity;
        } finally {
            // Closing here also covers failures thrown by the lookups.
            JdbcUtil.close(connection);
        }
    }

    /**
     * Maps a SQL type name to a MetadataType. Unknown or null types fall back to VARCHAR; DECIMAL,
     * and an integer type or NUMBER with scale above 0, become DECIMAL.
     */
    private static MetadataType getMetadataType(String datatype, int scale) {
        if (datatype == null) {
            return MetadataType.VARCHAR;
        }
        switch (datatype.toUpperCase()) {
            case "DATETIME":
            case "DATE":
                return MetadataType.DATE;
            case "DECIMAL":
                return MetadataType.DECIMAL;
            case "TINYINT":
            case "SMALLINT":
            case "MEDIUMINT":
            case "INT":
            case "BIGINT":
            case "NUMBER":
                // Example: NUMBER with scale 2 becomes DECIMAL, NUMBER or BIGINT with scale 0
                // becomes LONG; DECIMAL stays DECIMAL whatever its scale.
                if (scale > 0) {
                    return MetadataType.DECIMAL;
                }
                return MetadataType.LONG;
            default:
                return MetadataType.VARCHAR;
        }
    }

    private static void setColumnsMysql(EntityMetadata entity, Connection connection, String tableName) {
        PreparedStatement ps = JdbcUtil.getPreparedStatement(connection, MYSQL_COLUMN);
        List<Model> modelList = JdbcUtil.select(ps, tableName);
        // No rows leaves the column list unset on the entity.
        if (CollectionUtil.isNotEmpty(modelList)) {
            List<Metadata> columnList = new ArrayList<>();
            for (Model model : modelList) {
                Metadata column = new Metadata();
                column.setName(model.getString("COLUMN_NAME"));
                column.setComment(model.getString("COLUMN_COMMENT"));

                // COLUMN_TYPE carries the size: "decimal(10,2) unsigned" gives type decimal,
                // length 10, scale 2; "varchar(64)" gives length 64; "datetime" has no parenthesis
                // and is mapped whole.
                String columnType = model.getString("COLUMN_TYPE");
                if (StringUtil.isNotBlank(columnType)) {
                    if (columnType.contains("(")) {
                        String type = columnType.substring(0, columnType.indexOf("("));
                        if (columnType.contains(")")) {
                            columnType = columnType.substring(columnType.indexOf("(") + 1, columnType.indexOf(")")).trim();
                            // Only numeric sizes are read; enum and set list quoted labels here.
                            if (columnType.matches("\\d+(\\s*,\\s*\\d+)?")) {
                                if (columnType.contains(",")) {
                                    String[] arrays = columnType.split("\\,");
                                    column.setLength(Integer.parseInt(arrays[0].trim()));
                                    column.setScale(Integer.parseInt(arrays[1].trim()));
                                } else {
                                    column.setLength(Integer.parseInt(columnType));
                                }
                            }
                        }
                        // The type is mapped from the text before the parenthesis, so
                        // enum('a','b') maps as enum and falls to VARCHAR, with length and scale
                        // not set here.
                        column.setType(getMetadataType(type, column.getScale()));
                    } else {
                        column.setType(getMetadataType(columnType, column.getScale()));
                    }
                }
                columnList.add(column);
            }
            entity.setColumnList(columnList);
        }
        JdbcUtil.close(ps);
    }

    private static void setTableMysql(EntityMetadata entity, Connection connection, String tableName) {
        PreparedStatement ps = JdbcUtil.getPreparedStatement(connection, MYSQL_TABLE);
        // When no row matches, the entity's table is left unset.
        Model model = JdbcUtil.selectOne(ps, tableName);
        if (model != null) {
            Metadata table = new Metadata();
            table.setName(model.getString("TABLE_NAME"));
            table.setComment(model.getString("TABLE_COMMENT"));
            entity.setTable(table);
        }
        JdbcUtil.close(ps);
    }

    private static void setColumnsOracle(EntityMetadata entity, Connection connection, String tableName) {
        PreparedStatement ps = JdbcUtil.getPreparedStatement(connection, ORACLE_COLUMN);
        List<Model> modelList = JdbcUtil.select(ps, tableName);
        if (CollectionUtil.isNotEmpty(modelList)) {
            List<Metadata> columnList = new ArrayList<>();
            for (Model model : modelList) {
                Metadata column = new Metadata();
                column.setName(model.getString("COLUMN_NAME"));
                column.setComment(model.getString("COMMENTS"));

                // Length is read from CHAR_LENGTH for every data type, with 32 when it is null; a
                // null DATA_SCALE counts as 0.
                column.setLength(model.getString("CHAR_LENGTH") == null ? 32 : Integer.parseInt(model.getString("CHAR_LENGTH")));
                column.setScale(model.getString("DATA_SCALE") == null ? 0 : Integer.parseInt(model.getString("DATA_SCALE")));
                // Example: VARCHAR2 and TIMESTAMP fall to VARCHAR, DATE maps to DATE, and NUMBER
                // with scale 2 maps to DECIMAL.
                column.setType(getMetadataType(model.getString("DATA_TYPE"), column.getScale()));
                columnList.add(column);
            }
            entity.setColumnList(columnList);
        }
        JdbcUtil.close(ps);
    }

    private static void setTableOracle(EntityMetadata entity, Connection connection, String tableName) {
        PreparedStatement ps = JdbcUtil.getPreparedStatement(connection, ORACLE_TABLE);
        Model model = JdbcUtil.selectOne(ps, tableName);
        if (model != null) {
            Metadata table = new Metadata();
            table.setName(model.getString("TABLE_NAME"));
            table.setComment(model.getString("COMMENTS"));
            entity.setTable(table);
        }
        JdbcUtil.close(ps);
    }
}
