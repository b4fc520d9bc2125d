/*
 * Startup hook that gets a greeting from ExampleService and mails it through a built sender.
 */
package com.nortavio.example;

import com.nortavio.core.support.MailSenderBuilder;
import com.nortavio.core.support.StartupService;

import org.springframework.stereotype.Component;

@Component
public class ExampleStartup implements StartupService {

    private final ExampleService exampleService;

    /**
     * Spring injects the service through this constructor.
     */
    public ExampleStartup(ExampleService exampleService) {
        this.exampleService = exampleService;
    }

    @Override
    public void execute() {
        // Yields "Hello, nortavio" from greet.
        String greeting = exampleService.greet("nortavio");
        MailSenderBuilder.build().send("Example", greeting, "user@localhost");
    }

}
