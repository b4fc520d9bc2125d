/*
 * Boots the example application with fixed snowflake ids and two extra mail aliases, imports four
 * test beans, captures console output and runs a local GreenMail SMTP server. It then checks mail
 * sending, call logging, current-user lookup, startup tasks, id layout, entity audit fields and
 * shared beans. The imported Users bean serves a static current user, which tests may set and the
 * AfterEach hook clears. Alias other uses port 3025, the GreenMail test SMTP port, while alias
 * down uses port 1 to force a send failure.
 */
package com.nortavio.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.nortavio.core.annotation.Description;
import com.nortavio.core.exception.ClientException;
import com.nortavio.core.lang.Bean;
import com.nortavio.core.lang.LogWatch;
import com.nortavio.core.lang.Model;
import com.nortavio.core.lang.Pojo;
import com.nortavio.core.lang.UserInfo;
import com.nortavio.core.snow.SnowflakeIdHandler;
import com.nortavio.core.support.BaseService;
import com.nortavio.core.support.MailSenderBuilder;
import com.nortavio.core.support.MultipleMessageSource;
import com.nortavio.core.support.StartupService;
import com.nortavio.core.support.UserInfoService;
import com.nortavio.core.util.JsonUtil;
import com.nortavio.core.util.SpringUtil;
import com.nortavio.example.ExampleApplication;
import com.nortavio.example.ExampleService;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Import;

/**
 * Worker 3 and data centre 2 are the values idsAndEntityFields reads back from the id bits.
 */
@SpringBootTest(classes = ExampleApplication.class, properties = {
        "nortavio.snowflake.workerId=3", "nortavio.snowflake.dataCenterId=2",
        "nortavio.mail.other.host=localhost", "nortavio.mail.other.port=3025",
        "nortavio.mail.other.username=other@localhost",
        "nortavio.mail.down.host=localhost", "nortavio.mail.down.port=1", "nortavio.mail.down.username=down@localhost"})
@Import({ApplicationTest.Users.class, ApplicationTest.FailingService.class,
        ApplicationTest.FailingStartup.class, ApplicationTest.CountingStartup.class})
@ExtendWith(OutputCaptureExtension.class)
class ApplicationTest {

    // Authentication is off, so senders need no password; the test expects each alias's username
    // as the From address.
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Autowired
    private ApplicationContext context;

    @Autowired
    private ExampleService exampleService;

    @Autowired
    private FailingService failingService;

    @Autowired
    private SnowflakeIdHandler snowflakeIdHandler;

    // Clears the shared static user so that one test's operator cannot show up in another test's
    // log output.
    @AfterEach
    void noUser() {
        Users.current = null;
    }

    @Test
    void mailIsSentFromEachAlias() throws Exception {
        MailSenderBuilder.build().send("Report", "All done", "boss@localhost");
        // Takes the first message delivered to the localhost domain, which is the report just
        // sent.
        MimeMessage message = greenMail.getReceivedMessagesForDomain("localhost")[0];
        assertThat(message.getSubject()).isEqualTo("Report");
        assertThat(GreenMailUtil.getBody(message).trim()).isEqualTo("All done");
        assertThat(message.getRecipients(Message.RecipientType.TO)[0].toString()).isEqualTo("boss@localhost");
        // The no-alias builder is expected to send from example@localhost, as the assertion on the
        // From header checks.
        assertThat(message.getFrom()[0].toString()).isEqualTo("example@localhost");

        MailSenderBuilder.build("other").send("Other", "From the other alias", "boss@localhost");
        // Uses anyMatch because the server also holds the message sent above.
        assertThat(greenMail.getReceivedMessages()).anyMatch(m -> GreenMailUtil.getHeaders(m).contains("From: other@localhost"));

        // Nothing listens on the down alias's port, so the send is expected to fail as
        // ClientException with code E9999.
        assertThatThrownBy(() -> MailSenderBuilder.build("down").send("Lost", "Nobody listens", "boss@localhost"))
                .isInstanceOfSatisfying(ClientException.class, e -> assertThat(e.getCode()).isEqualTo("E9999"));
    }

    @Test
    void serviceCallsAreLogged(CapturedOutput output) {
        // Sets the operator whose name and id the log line is expected to show as alice[7].
        Users.current = user("7", "alice");
        assertThat(exampleService.greet("tester")).isEqualTo("Hello, tester");
        assertThat(output).contains("→→→→→→ 问候 Operator: alice[7]; Class: com.nortavio.example.ExampleService; "
                + "Method: greet; Params: [\"tester\"]")
                .contains("←←←←←← 问候 [SUCCESS]").contains("Result: Hello, tester");

        IllegalStateException boom = new IllegalStateException("boom");
        // isSameAs proves the original exception reaches the caller, not a wrapper around it.
        assertThatThrownBy(() -> failingService.fail(boom)).isSameAs(boom);
        assertThat(output).contains("←←←←←← 失败 [ERROR]").contains("Method: fail; Reason: boom");
    }

    @Test
    void logWatchFindsItsMethod(CapturedOutput output) {
        // Called directly rather than through a proxy, so LogWatch is expected to find the calling
        // method and its Description itself. No Operator appears because no user is set.
        watched();
        assertThat(output).contains("直接记录 [START] Class: " + getClass().getName() + "; Method: watched;")
                .contains("直接记录 [END] [SUCCESS]").doesNotContain("Operator:");
    }

    @Description("直接记录")
    private void watched() {
        LogWatch watch = new LogWatch();
        watch.start();
        watch.success("done");
    }

    @Test
    void currentUserComesFromUserInfoService() {
        UserInfo alice = user("7", "alice");
        Users.current = alice;
        assertThat(SpringUtil.getUser()).isSameAs(alice);
        // The bare context holds only SpringUtil, which replaces the static context; it has no
        // UserInfoService, so getUser returns null.
        try (AnnotationConfigApplicationContext bare = new AnnotationConfigApplicationContext(SpringUtil.class)) {
            assertThat(SpringUtil.getUser()).isNull();
        } finally {
            // Puts the test context back, since the static field would otherwise still point at
            // the closed bare context for the tests that follow.
            new SpringUtil().setApplicationContext(context);
        }
    }

    @Test
    void startupTasksRunOnceEvenWhenOneFails(CapturedOutput output) {
        // Both startup beans run while the context starts: the failing task's message must be
        // logged, and the counting task must still run exactly once.
        assertThat(CountingStartup.runs).hasValue(1);
        assertThat(output).contains("startup failed on purpose");
    }

    @Test
    void idsAndEntityFields() {
        long first = snowflakeIdHandler.nextId();
        long second = snowflakeIdHandler.nextId();
        assertThat(second).isGreaterThan(first);
        // Bits 12 to 16 hold the worker id (3) and bits 17 to 21 the data-centre id (2), matching
        // the properties above.
        assertThat((second >> 12) & 31).isEqualTo(3);
        assertThat((second >> 17) & 31).isEqualTo(2);

        Model model = new Model();
        model.initEntity(user("7", "alice"));
        // initEntity is expected to draw its id from the same generator, so the new id is larger
        // than both ids drawn above.
        assertThat(Long.parseLong(model.getString("id"))).isGreaterThan(second);
        assertThat(model).containsEntry("createBy", "7").containsEntry("modifyBy", "7").containsEntry("deleteFlag", "0")
                .containsKeys("createDate", "modifyDate");
        Object createDate = model.get("createDate");
        // With no user, Model writes anonymous to modifyBy and keeps createBy and createDate
        // unchanged.
        model.updateEntity((UserInfo) null);
        assertThat(model).containsEntry("createBy", "7").containsEntry("modifyBy", "anonymous")
                .containsEntry("createDate", createDate);
        // Calling initEntity again with no user overwrites createBy too.
        model.initEntity((UserInfo) null);
        assertThat(model).containsEntry("createBy", "anonymous");

        // Bean and Pojo are expected to write SYSTEM, rather than anonymous, when the user is
        // missing.
        Bean bean = new Bean();
        bean.initEntity(user("7", "alice"));
        bean.updateEntity((UserInfo) null);
        assertThat(bean).containsEntry("createBy", "7").containsEntry("modifyBy", "SYSTEM").containsEntry("deleteFlag", "0");
        Pojo pojo = new Pojo();
        pojo.initEntity((UserInfo) null);
        pojo.updateEntity(user("8", "bob"));
        assertThat(pojo).containsEntry("createBy", "SYSTEM").containsEntry("modifyBy", "8");
    }

    @Test
    void applicationBase() {
        // Expects the messageSource bean to be MultipleMessageSource, reading the greeting key
        // from a UTF-8 bundle, and the objectMapper bean to be the very instance JsonUtil holds.
        assertThat(context.getBean("messageSource")).isInstanceOf(MultipleMessageSource.class);
        assertThat(context.getMessage("greeting", null, Locale.ROOT)).isEqualTo("你好");
        assertThat(context.getBean("objectMapper")).isSameAs(JsonUtil.mapper());
    }

    private static UserInfo user(String id, String username) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setUsername(username);
        return user;
    }

    // A static field lets each test set the current user without going through the context.
    static class Users implements UserInfoService {
        static UserInfo current;

        @Override
        public UserInfo getUser() {
            return current;
        }
    }

    // Extends BaseService so that its calls are logged the way ExampleService's are, and the
    // annotation supplies the label 失败 seen in the error line.
    static class FailingService extends BaseService {
        @Description("失败")
        public void fail(RuntimeException reason) {
            throw reason;
        }
    }

    // Always throws, to show that one failing startup task stops neither the other tasks nor the
    // context.
    static class FailingStartup implements StartupService {
        @Override
        public void execute() {
            throw new IllegalStateException("startup failed on purpose");
        }
    }

    static class CountingStartup implements StartupService {
        /**
         * A static counter lets the test read how many times execute ran during context startup.
         */
        static final AtomicInteger runs = new AtomicInteger();

        @Override
        public void execute() {
            runs.incrementAndGet();
        }
    }
}
