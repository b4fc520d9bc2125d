/*
 * Runs SQL statements that are stored as classpath files and picked by id, opening a fresh JDBC
 * connection through JdbcUtil for each call. Each method loads the statement text, prepares it,
 * runs it with the given parameters, and then closes the statement and the connection in a finally
 * block. select returns a list of rows and selectOne returns a single row. update and batchUpdate
 * commit on success and roll back before rethrowing the failure wrapped in a RuntimeException.
 */
package com.nortavio.core.support;

import com.nortavio.core.lang.Model;
import com.nortavio.core.util.JdbcUtil;
import com.nortavio.core.util.StreamUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.DefaultResourceLoader;

public class DbHandler {

    private static final Logger log    = LoggerFactory.getLogger(DbHandler.class);

    /**
     * Folder relative to the classpath root; sqlId "user/find" loads "sql/user/find.sql".
     */
    private String              dir    = "sql";
    private String              driver;
    private String              url;
    private String              username;
    private String              password;

    public DbHandler(String driver, String url, String username, String password) {
        this.driver   = driver;
        this.url      = url;
        this.username = username;
        this.password = password;
    }

    private String sql(String sqlId) {
        StringBuilder sql    = new StringBuilder();
        BufferedReader reader = null;
        try {
            // A missing file gives a null stream from getResourceAsStream, which the
            // InputStreamReader constructor rejects with a NullPointerException.
            reader = new BufferedReader(new InputStreamReader(
                    new DefaultResourceLoader().getClassLoader().getResourceAsStream(dir + "/" + sqlId + ".sql"),
                    StandardCharsets.UTF_8));
            reader.lines().forEach(line -> {
                // Lines are joined with a leading space instead of newlines, so "select a" and
                // "from t" become " select a from t" and no tokens fuse.
                sql.append(" ");
                sql.append(line);
            });
        } finally {
            StreamUtil.close(reader);
        }
        return sql.toString();
    }

    public List<Model> select(String sqlId, Object...params) {
        Connection        conn = null;
        PreparedStatement ps   = null;
        try {
            conn = JdbcUtil.getConnection(driver, url, username, password);
            // Only the statement id is logged, not its parameters.
            log.info("SQLID: {}", sqlId);
            ps = JdbcUtil.getPreparedStatement(conn, sql(sqlId));
            return JdbcUtil.select(ps, params);
        } finally {
            // The statement is closed before the connection that owns it.
            JdbcUtil.close(ps);
            JdbcUtil.close(conn);
        }
    }

    public Model selectOne(String sqlId, Object...params) {
        Connection        conn = null;
        PreparedStatement ps   = null;
        try {
            conn = JdbcUtil.getConnection(driver, url, username, password);
            log.info("SQLID: {}", sqlId);
            ps = JdbcUtil.getPreparedStatement(conn, sql(sqlId));
            return JdbcUtil.selectOne(ps, params);
        } finally {
            JdbcUtil.close(ps);
            JdbcUtil.close(conn);
        }
    }

    public int update(String sqlId, Object...params) {
        Connection        conn = null;
        PreparedStatement ps   = null;
        try {
            conn = JdbcUtil.getConnection(driver, url, username, password);
            log.info("SQLID: {}", sqlId);
            ps = JdbcUtil.getPreparedStatement(conn, sql(sqlId));
            int count = JdbcUtil.update(ps, params);
            // Commits explicitly after the update so the change is kept.
            conn.commit();
            return count;
        } catch (Exception e) {
            JdbcUtil.rollback(conn);
            throw new RuntimeException(e);
        } finally {
            JdbcUtil.close(ps);
            JdbcUtil.close(conn);
        }
    }

    public int batchUpdate(String sqlId, List<Object[]> paramsList) {
        Connection        conn = null;
        PreparedStatement ps   = null;
        try {
            conn = JdbcUtil.getConnection(driver, url, username, password);
            log.info("SQLID: {}", sqlId);
            ps = JdbcUtil.getPreparedStatement(conn, sql(sqlId));
            // Parameter sets are passed to JdbcUtil with a batch size of 1000.
            int count = JdbcUtil.batchUpdate(ps, paramsList, 1000);
            conn.commit();
            return count;
        } catch (SQLException e) {
            // The rollback here runs only for SQLException.
            JdbcUtil.rollback(conn);
            throw new RuntimeException(e);
        } finally {
            JdbcUtil.close(ps);
            JdbcUtil.close(conn);
        }
    }

}
