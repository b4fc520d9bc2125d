/*
 * Sends plain-text mail through a JavaMailSenderImpl bean fetched from the Spring context under
 * the name alias + "MailSender". build() uses the alias "default", which looks up
 * "defaultMailSender". send fills a SimpleMailMessage and logs it, and turns any failure into a
 * ClientException.
 */
package com.nortavio.core.support;

import com.nortavio.core.consts.BaseCode;
import com.nortavio.core.exception.ClientException;
import com.nortavio.core.util.JsonUtil;
import com.nortavio.core.util.SpringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;

public class MailSenderBuilder {

    private static final Logger log = LoggerFactory.getLogger(MailSenderBuilder.class);

    @SuppressWarnings("unused")
    private String             alias;
    private JavaMailSenderImpl sender;

    private MailSenderBuilder(String alias) {
        this.alias  = alias;
        // The bean is looked up once, when the builder is created; for example, alias "report"
        // looks up the bean "reportMailSender".
        this.sender = SpringUtil.getBean(alias + "MailSender", JavaMailSenderImpl.class);
    }

    /**
     * 获取发送对象
     */
    public JavaMailSenderImpl sender() {
        return sender;
    }

    /**
     * 发送简单邮件
     *
     * @param subject 邮件主题
     * @param content 邮件内容
     * @param toAddress 接收邮箱地址
     */
    public void send(String subject, String content, String... toAddress) {
        try {
            // The sender's login username is used both as the From address and as the CC address,
            // so the sending account also receives a copy.
            String fromAddress = sender.getUsername();
            SimpleMailMessage mailMessage = new SimpleMailMessage();
            mailMessage.setFrom(fromAddress);
            mailMessage.setSubject(subject);
            mailMessage.setText(content);
            mailMessage.setTo(toAddress);
            mailMessage.setCc(fromAddress);
            log.info("Email Send from: {}, to: {}", fromAddress, JsonUtil.toJson(toAddress));
            log.info("Email Subject: {}", subject);
            // The full message body is written to the info log.
            log.info("Email Content: {}", content);
            sender.send(mailMessage);
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            throw ClientException.build(BaseCode.ERROR, "邮件发送失败");
        }
    }

    /**
     * 构建发送对象
     */
    public static MailSenderBuilder build() {
        return new MailSenderBuilder("default");
    }

    /**
     * 构建发送对象
     *
     * @param alias  发送身份
     */
    public static MailSenderBuilder build(String alias) {
        return new MailSenderBuilder(alias);
    }

}
