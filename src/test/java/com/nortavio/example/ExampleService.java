/*
 * Spring service that builds a greeting string, tagged with the Description annotation.
 */
package com.nortavio.example;

import com.nortavio.core.annotation.Description;
import com.nortavio.core.support.BaseService;

import org.springframework.stereotype.Service;

@Service
public class ExampleService extends BaseService {

    @Description("问候")
    public String greet(String name) {
        // A null name gives "Hello, null" through string concatenation.
        return "Hello, " + name;
    }

}
