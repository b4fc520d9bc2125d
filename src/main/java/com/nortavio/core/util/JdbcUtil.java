/*
 * Static JDBC helpers that open a connection with auto-commit off, prepare statements, read query
 * rows into Model objects and run single or batched updates. Parameters are bound by position from
 * a varargs array, starting at index 1. The working methods wrap each SQLException in
 * RuntimeException, while close and rollback swallow their failures. Because auto-commit is off,
 * callers must commit or roll back for themselves. Statements stay open across calls so that they
 * can be reused, and the caller closes them with close.
 */
package com.nortavio.core.util;

import com.nortavio.core.lang.Model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * jdbc; SQLExceptions are rethrown unchecked
 */
public final class JdbcUtil {

    private JdbcUtil() {

    }

    /**
     * 打开连接，不自动提交
     */
    public static Connection getConnection(String driver, String url, String username, String password) {
        // Class.forName loads the driver class before DriverManager looks for it; an unknown class
        // name surfaces as RuntimeException.
        try {
            Class.forName(driver);
            Connection conn = DriverManager.getConnection(url, username, password);
            conn.setAutoCommit(false);
            return conn;
        } catch (ClassNotFoundException | SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static PreparedStatement getPreparedStatement(Connection conn, String sql) {
        try {
            return conn.prepareStatement(sql);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询，每行一个Model，键为列标签
     */
    public static List<Model> select(PreparedStatement ps, Object... params) {
        List<Model> result = new ArrayList<>();
        try {
            setParams(ps, params);
            // Try-with-resources closes the ResultSet even if reading a row fails, while the
            // statement stays open.
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    Model model = new Model();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        // Keys use the column label, so a column selected as name AS userName is
                        // stored under userName.
                        model.put(meta.getColumnLabel(i), rs.getObject(i));
                    }
                    result.add(model);
                }
            }
            return result;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static Model selectOne(PreparedStatement ps, Object... params) {
        List<Model> result = select(ps, params);
        // Reads every row but returns only the first, or null when there are none.
        return result.isEmpty() ? null : result.get(0);
    }

    public static int update(PreparedStatement ps, Object... params) {
        try {
            setParams(ps, params);
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 批量更新，每batchSize行执行一次
     *
     * @return 更新总数
     */
    public static int batchUpdate(PreparedStatement ps, List<Object[]> paramsList, int batchSize) {
        int count = 0;
        try {
            for (int i = 0; i < paramsList.size(); i++) {
                setParams(ps, paramsList.get(i));
                ps.addBatch();
                // Flushes when the rows added reach a multiple of batchSize, or at the last row.
                // For example, 5 rows with batchSize 2 run after rows 2, 4 and 5. An empty list
                // runs nothing and returns 0, and a batchSize of 0 throws ArithmeticException,
                // which is not wrapped.
                if ((i + 1) % batchSize == 0 || i == paramsList.size() - 1) {
                    // Adds up the update counts the driver reports for each flushed batch.
                    for (int c : ps.executeBatch()) {
                        count += c;
                    }
                }
            }
            return count;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setParams(PreparedStatement ps, Object... params) throws SQLException {
        // A null array binds nothing, and an empty array likewise binds nothing.
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
        }
    }

    public static void close(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                // quiet
            }
        }
    }

    public static void close(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                // quiet
            }
        }
    }

    /**
     * Ignores a failed rollback so that cleanup code can go on to close the connection.
     */
    public static void rollback(Connection conn) {
        if (conn != null) {
            try {
                conn.rollback();
            } catch (SQLException e) {
                // quiet
            }
        }
    }
}
