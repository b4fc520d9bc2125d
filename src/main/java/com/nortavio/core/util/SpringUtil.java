/*
 * Spring component that keeps the application context in a static field once the container calls
 * setApplicationContext, so that static code can look up beans. The getBean methods need that call
 * to have happened, while getUser checks for a missing context and returns null.
 */
package com.nortavio.core.util;

import com.nortavio.core.lang.UserInfo;
import com.nortavio.core.support.UserInfoService;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Keeps the application context for static lookups.
 */
@Component
public class SpringUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        // Each new context replaces the stored one, so the last context to call this is the one
        // used.
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        return applicationContext.getBean(clazz);
    }

    public static <T> T getBean(String name, Class<T> clazz) {
        return applicationContext.getBean(name, clazz);
    }

    /**
     * 当前用户，由应用的UserInfoService提供；没有则为null
     */
    public static UserInfo getUser() {
        if (applicationContext == null) {
            return null;
        }
        // getIfAvailable gives null when no UserInfoService bean exists instead of throwing, and
        // so getUser then returns null.
        UserInfoService service = applicationContext.getBeanProvider(UserInfoService.class).getIfAvailable();
        return service == null ? null : service.getUser();
    }
}
