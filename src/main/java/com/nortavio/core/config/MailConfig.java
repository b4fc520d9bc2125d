/*
 * Publishes the mail settings and sender that DefaultMailConfig holds under the key "default" as
 * primary beans.
 */
package com.nortavio.core.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.mail.MailProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Primary;
import org.springframework.mail.MailSender;

@Configuration
@Import({MailProperties.class, DefaultMailConfig.class})
public class MailConfig {

    @Autowired
    private DefaultMailConfig defaultMailConfig;

    // @Primary is needed because the import above also registers a MailProperties bean, which
    // would make injection by type ambiguous.
    @Primary
    @Bean
    public MailProperties mailProperties() {
        return defaultMailConfig.getMail("default");
    }

    @Primary
    @Bean
    public MailSender mailSender() {
        return defaultMailConfig.getSender("default");
    }
}
