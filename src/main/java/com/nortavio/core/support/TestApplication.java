/*
 * Abstract Spring Boot entry point that test setups extend; it scans every package under
 * com.nortavio. It exposes the MultipleMessageSource bean as the messageSource bean, which Spring
 * uses for message lookup. It also registers JsonUtil's mapper as the ObjectMapper bean, so
 * Spring's JSON handling and JsonUtil share one mapper.
 */
package com.nortavio.core.support;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nortavio.core.util.JsonUtil;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * 继承此类作为单元测试的启动类
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.nortavio"})
public abstract class TestApplication {

    @Bean
    public ReloadableResourceBundleMessageSource messageSource(MultipleMessageSource multipleMessageSource) {
        return multipleMessageSource;
    }

    @Bean
    public ObjectMapper objectMapper() {
        return JsonUtil.mapper();
    }

}
