/*
 * Binds every property under nortavio.mail into a map from alias to MailProperties when Spring
 * supplies the environment. During bean-definition registry post-processing it then registers one
 * JavaMailSenderImpl definition per alias. Each definition's supplier calls getSender only when
 * the bean is created. The registry step sees only the aliases bound by setEnvironment, so that
 * callback must come first.
 */
package com.nortavio.core.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.boot.autoconfigure.mail.MailProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * Binds nortavio.mail.&lt;alias&gt;.* as MailProperties and registers each alias's sender as the
 * bean &lt;alias&gt;MailSender.
 */
public class DefaultMailConfig implements BeanDefinitionRegistryPostProcessor, EnvironmentAware {

    /**
     * Starts empty, so any lookup made before binding returns null.
     */
    private Map<String, MailProperties> mails = new HashMap<>();

    @Override
    public void setEnvironment(Environment environment) {
        // With no nortavio.mail keys the bind result is empty, and orElseGet yields an empty map,
        // so no sender beans are registered.
        mails = Binder.get(environment).bind("nortavio.mail", Bindable.mapOf(String.class, MailProperties.class))
                .orElseGet(HashMap::new);
    }

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
        for (String alias : mails.keySet()) {
            // For example, alias other gives the bean otherMailSender.
            registry.registerBeanDefinition(alias + "MailSender", BeanDefinitionBuilder
                    .genericBeanDefinition(JavaMailSenderImpl.class, () -> getSender(alias)).getBeanDefinition());
        }
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }

    public MailProperties getMail(String alias) {
        return mails.get(alias);
    }

    /**
     * The alias must be bound: for an unknown alias, mail is null and the first getter throws
     * NullPointerException.
     */
    public JavaMailSenderImpl getSender(String alias) {
        MailProperties mail = getMail(alias);
        JavaMailSenderImpl sender = new JavaMailSenderImpl();
        sender.setHost(mail.getHost());
        // A null port leaves the sender's own default in place.
        if (mail.getPort() != null) {
            sender.setPort(mail.getPort());
        }
        sender.setUsername(mail.getUsername());
        sender.setPassword(mail.getPassword());
        sender.setProtocol(mail.getProtocol());
        if (mail.getDefaultEncoding() != null) {
            sender.setDefaultEncoding(mail.getDefaultEncoding().name());
        }
        Properties properties = new Properties();
        // Copies the free-form map into a Properties object, which is the type the sender accepts.
        properties.putAll(mail.getProperties());
        sender.setJavaMailProperties(properties);
        return sender;
    }
}
