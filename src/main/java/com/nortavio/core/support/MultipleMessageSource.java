/*
 * Spring component message source that reads its bundles in UTF-8 from the classpath, one bundle
 * per injected base name.
 */
package com.nortavio.core.support;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.stereotype.Component;

/**
 * Reads, in UTF-8, the classpath bundles named by spring.messages.basename (comma-separated).
 */
@Component
public class MultipleMessageSource extends ReloadableResourceBundleMessageSource {

    /**
     * When the property is absent, the single name messages is used. Names are trimmed, so "a, b"
     * gives classpath:a and classpath:b.
     */
    public MultipleMessageSource(@Value("${spring.messages.basename:messages}") String[] basenames) {
        setDefaultEncoding(StandardCharsets.UTF_8.name());
        for (String basename : basenames) {
            addBasenames("classpath:" + basename.trim());
        }
    }
}
