package com.nortavio.core.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelDirectTCPIP;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelForwardedTCPIP;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.ChannelSubsystem;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.File;

/**
 * ssh连接工具
 *
 */
public final class JschUtil {

    private JschUtil() {

    }

    /**
     * 打开ssh连接
     *
     * @param host     主机
     * @param port     端口
     * @param username 账号
     * @param password 密码
     * @param timeout  毫秒
     * @return
     * @throws JSchException
     */
    public static Session openSession(String host, int port, String username, String password, int timeout) throws JSchException {
        JSch jsch = new JSch();
        // Host keys must already be in the user's known_hosts file; with strict checking, unknown
        // hosts fail at connect.
        jsch.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
        Session session = jsch.getSession(username, host, port);
        session.setPassword(password);
        session.setConfig("StrictHostKeyChecking", "yes");
        // The timeout in milliseconds applies to the connect and to socket reads.
        session.setTimeout(timeout);
        // This blocks until authentication ends and throws JSchException if it fails.
        session.connect();
        return session;
    }

    /**
     * 关闭ssh连接
     *
     * @param session
     */
    public static void closeSession(Session session) {
        if (session == null) {
            return;
        }
        session.disconnect();
    }

    /**
     * shell通道
     *
     * @param session
     * @return
     * @throws JSchException
     */
    public static ChannelShell openChannelShell(Session session) throws JSchException {
        // Channels are returned unconnected; callers configure them and then call connect.
        return (ChannelShell) session.openChannel("shell");
    }

    /**
     * 执行相关的命令
     *
     * @param session
     * @return
     * @throws JSchException
     */
    public static ChannelExec openChannelExec(Session session) throws JSchException {
        return (ChannelExec) session.openChannel("exec");
    }

    /**
     * 直接TCP/IP通道
     *
     * @param session
     * @return
     * @throws JSchException
     */
    public static ChannelDirectTCPIP openChannelDirectTCPIP(Session session) throws JSchException {
        return (ChannelDirectTCPIP) session.openChannel("direct-tcpip");
    }

    /**
     * 转发的TCP/IP通道
     *
     * @param session
     * @return
     * @throws JSchException
     */
    public static ChannelForwardedTCPIP openChannelForwardedTCPIP(Session session) throws JSchException {
        return (ChannelForwardedTCPIP) session.openChannel("forwarded-tcpip");
    }

    /**
     * sftp文件传输通道
     *
     * @param session
     * @return
     * @throws JSchException
     */
    public static ChannelSftp openChannelSftp(Session session) throws JSchException {
        return (ChannelSftp) session.openChannel("sftp");
    }

    /**
     * 作为子系统的请求
     *
     * @param session
     * @return
     * @throws JSchException
     */
    public static ChannelSubsystem openChannelSubsystem(Session session) throws JSchException {
        return (ChannelSubsystem) session.openChannel("subsystem");
    }

    /**
     * 关闭通道
     */
    public static void closeChannel(Channel channel) {
        if (channel == null) {
            return;
        }
        // Disconnecting a channel leaves its session open; close the session on its own.
        channel.disconnect();
    }

}
