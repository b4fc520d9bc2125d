/*
 * Spring Boot ApplicationRunner, ordered at 100, that runs after the context starts. It fetches
 * every StartupService bean and calls execute on each one in the map order returned by the
 * context.
 */
package com.nortavio.core.support;

import com.nortavio.core.util.SpringUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Order(100)
@Component
public class StartupRunner implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(StartupRunner.class);

    @Override
    public void run(ApplicationArguments args) throws Exception {
        Map<String, StartupService> map = SpringUtil.getApplicationContext().getBeansOfType(StartupService.class);
        for (Map.Entry<String, StartupService> entry : map.entrySet()) {
            try {
                // Each task runs in its own try block, so a failing task is logged and the
                // remaining tasks still run.
                entry.getValue().execute();
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

}
