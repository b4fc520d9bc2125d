/*
 * Runs JschUtil against an in-process Apache SSHD server on a free local port. The server accepts
 * a single user and password and runs each command as a local shell process. Setup writes the
 * server's generated host key into known_hosts under a temporary home directory and points
 * user.home there, so host checking accepts the server. Teardown puts user.home back and stops the
 * server. Because user.home is a JVM-wide property, other code running at the same time sees the
 * temporary home.
 */
package com.nortavio.core.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;

import org.apache.commons.io.IOUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JschUtilTest {

    @TempDir
    static Path home;

    private static SshServer server;

    private static String userHome;

    @BeforeAll
    static void startServer() throws Exception {
        SimpleGeneratorHostKeyProvider hostKeys = new SimpleGeneratorHostKeyProvider();
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port. getPort after start returns the real one.
        server.setPort(0);
        server.setKeyPairProvider(hostKeys);
        server.setPasswordAuthenticator((username, password, session) -> "tester".equals(username) && "secret".equals(password));
        server.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
        server.start();

        // The host key is read back only after start, once it exists. The "[host]:port" form names
        // this exact host and non-default port.
        KeyPair hostKey = hostKeys.loadKeys(null).iterator().next();
        Files.createDirectories(home.resolve(".ssh"));
        String knownHost = "[127.0.0.1]:" + server.getPort() + " " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n";
        Files.write(home.resolve(".ssh").resolve("known_hosts"), knownHost.getBytes(StandardCharsets.UTF_8));
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
    }

    @AfterAll
    static void stopServer() throws Exception {
        System.setProperty("user.home", userHome);
        server.stop();
    }

    @Test
    void commandRunsAndItsOutputIsRead() throws Exception {
        Session session = JschUtil.openSession("127.0.0.1", server.getPort(), "tester", "secret", 5000);
        ChannelExec channel = JschUtil.openChannelExec(session);
        channel.setCommand("echo hello");
        // The stream is taken before connect, the usual JSch order, so output from the start of
        // the command is captured.
        InputStream in = channel.getInputStream();
        channel.connect();
        assertThat(IOUtils.toString(in, StandardCharsets.UTF_8).trim()).isEqualTo("hello");
        JschUtil.closeChannel(channel);
        JschUtil.closeSession(session);
        assertThat(channel.isConnected()).isFalse();
        assertThat(session.isConnected()).isFalse();
    }

    @Test
    void wrongPasswordAndUnknownHostFail() {
        assertThatThrownBy(() -> JschUtil.openSession("127.0.0.1", server.getPort(), "tester", "wrong", 5000))
                .isInstanceOf(JSchException.class).hasMessageContaining("Auth fail");
        assertThatThrownBy(() -> JschUtil.openSession("localhost", server.getPort(), "tester", "secret", 5000))
                .isInstanceOf(JSchException.class).hasMessageContaining("reject HostKey");
    }
}
