/*
 * Integration tests that run DbHandler statements and MetadataUtil table reads against a live
 * database. A one-time setup rebuilds the person and user tables. One test writes and reads person
 * rows through statement ids, and the others check the column metadata that MetadataUtil derives
 * from the user table or from a hand-built EntityMetadata. The tables are shared by every test
 * method for the whole class run, so rows written by one test remain visible to the others.
 */
package com.nortavio.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.nortavio.core.enums.MetadataType;
import com.nortavio.core.lang.EntityMetadata;
import com.nortavio.core.lang.Metadata;
import com.nortavio.core.lang.Model;
import com.nortavio.core.support.DbHandler;
import com.nortavio.core.util.MetadataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs against the MariaDB server that .ci/services starts.
 */
class DatabaseTest {

    private static final String DRIVER = "com.mysql.cj.jdbc.Driver";
    private static final String URL = setting("url", "jdbc:mysql://127.0.0.1:3306/nortavio?sslMode=DISABLED");
    private static final String USER = setting("user", "nortavio");
    private static final String PASSWORD = setting("password", "nortavio");

    private final DbHandler db = new DbHandler(DRIVER, URL, USER, PASSWORD);

    /**
     * A system property wins, then an environment variable, then the fallback. For "url" it reads
     * nortavio.db.url, uses NORTAVIO_DB_URL only when that property is absent, and uses the
     * fallback only when both are missing.
     */
    private static String setting(String name, String fallback) {
        String env = System.getenv("NORTAVIO_DB_" + name.toUpperCase());
        return System.getProperty("nortavio.db." + name, env == null ? fallback : env);
    }

    @BeforeAll
    static void tables() {
        DbHandler db = new DbHandler(DRIVER, URL, USER, PASSWORD);
        for (String sqlId : Arrays.asList("person_drop", "person_create", "user_drop", "user_create")) {
            db.update(sqlId);
        }
    }

    @Test
    void sqlFilesSelectUpdateAndBatch() {
        // update returns the affected-row count, so 1 confirms the single insert and then the
        // rename of that same id 1.
        assertThat(db.update("person_insert", 1, "Ann")).isEqualTo(1);
        assertThat(db.update("person_rename", "Anna", 1)).isEqualTo(1);
        List<Object[]> rows = new ArrayList<>();
        // Ids 2 through 1501 inclusive make 1500 rows, and batchUpdate must report the summed
        // count of all of them.
        for (int id = 2; id <= 1501; id++) {
            rows.add(new Object[] {id, "P" + id});
        }
        assertThat(db.batchUpdate("person_insert", rows)).isEqualTo(1500);

        // With parameter 1500 the statement must yield exactly ids 1500 and 1501, in that order.
        // Numeric columns are read back as strings through getString.
        List<Model> selected = db.select("person_select", 1500);
        assertThat(selected).extracting(m -> m.getString("id"), m -> m.getString("person_name"))
                .containsExactly(tuple("1500", "P1500"), tuple("1501", "P1501"));
        assertThat(db.selectOne("person_select", 1).getString("person_name")).isEqualTo("Anna");
        // No matching row gives null rather than an exception.
        assertThat(db.selectOne("person_select", 9999)).isNull();

        // The four arguments insert id 2000 and then a duplicate id 1, which fails. The count of
        // 1501 (id 1 plus the 1500 batch rows) shows that id 2000 was not kept either.
        assertThatThrownBy(() -> db.update("person_insert_two", 2000, "New", 1, "Duplicate"))
                .isInstanceOf(RuntimeException.class);
        assertThat(db.selectOne("person_count").getString("total")).isEqualTo("1501");
    }

    @Test
    void tableMetadataFromMysqlDriver() {
        // The expected tuples pin how the live table maps. Snake-case names get camel, upper and
        // lower forms, a 64-long varchar stays VARCHAR 64, an integer column becomes LONG with
        // length 11, a date is DATE with length 32, and a decimal keeps precision 10 and scale 2.
        EntityMetadata entity = MetadataUtil.buildEntityMetadata("nortavio_user", DRIVER, URL, USER, PASSWORD);
        assertThat(entity.getDbType()).isEqualTo("mysql");
        assertThat(entity.getTable().getSmallCamel()).isEqualTo("nortavioUser");
        assertThat(entity.getTable().getComment()).isEqualTo("用户");
        assertThat(entity.getColumnList())
                .extracting(Metadata::getSmallCamel, Metadata::getBigCamel, Metadata::getUpperCase, Metadata::getLowerCase,
                        Metadata::getComment, Metadata::getType, Metadata::getLength, Metadata::getScale)
                .containsExactly(
                        tuple("userName", "UserName", "USER_NAME", "user_name", "用户名", MetadataType.VARCHAR, 64, 0),
                        tuple("age", "Age", "AGE", "age", "年龄", MetadataType.LONG, 11, 0),
                        tuple("birthday", "Birthday", "BIRTHDAY", "birthday", "生日", MetadataType.DATE, 32, 0),
                        tuple("balance", "Balance", "BALANCE", "balance", "余额", MetadataType.DECIMAL, 10, 2),
                        tuple("status", "Status", "STATUS", "status", "状态", MetadataType.VARCHAR, 32, 0));
        // Each flag is true because the table has at least one date, one LONG and one decimal
        // column.
        assertThat(Arrays.asList(entity.getHasDate(), entity.getHasLong(), entity.getHasDecimal())).containsOnly(true);

        // The generic JDBC driver interface name is not a recognised database type, so metadata
        // building throws with that message.
        assertThatThrownBy(() -> MetadataUtil.buildEntityMetadata("nortavio_user", "java.sql.Driver", URL, USER, PASSWORD))
                .hasMessage("不支付当前类型数据库");
    }

    @Test
    void entityMetadataBuiltByHand() {
        // Only the table and columns are given, so package, module, database type and base-entity
        // use all come from the builder's defaults asserted below.
        EntityMetadata entity = new EntityMetadata.Builder().table("SYS_USER", "用户")
                .columnVarchar("USER_NAME", "用户名").columnLong("age", "年龄", 11)
                .columnDecimal("balance", "余额", 10, 2).columnDate("birthday", "生日").build();
        assertThat(entity.getBasePackage()).isEqualTo("com.nortavio.code");
        assertThat(entity.getModuleName()).isEqualTo("helper");
        assertThat(entity.getDbType()).isEqualTo("mysql");
        assertThat(entity.getUseBaseEntity()).isTrue();
        assertThat(entity.getTable().getBigCamel()).isEqualTo("SysUser");
        // columnVarchar without a length defaults to 32. The upper-case input USER_NAME still
        // yields userName and UserName, matching what lower snake case gives.
        Metadata userName = entity.getColumnList().get(0);
        assertThat(Arrays.asList(userName.getSmallCamel(), userName.getBigCamel(), userName.getUpperCase(),
                userName.getLowerCase(), String.valueOf(userName.getLength())))
                .containsExactly("userName", "UserName", "USER_NAME", "user_name", "32");
        assertThat(Arrays.asList(entity.getHasDate(), entity.getHasLong(), entity.getHasDecimal())).containsOnly(true);
    }
}
