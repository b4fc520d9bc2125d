/*
 * Starts a Spring Boot application from this class, taking its base setup from TestApplication.
 */
package com.nortavio.example;

import com.nortavio.core.support.TestApplication;

import org.springframework.boot.SpringApplication;

/**
 * 示例应用
 */
public class ExampleApplication extends TestApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
