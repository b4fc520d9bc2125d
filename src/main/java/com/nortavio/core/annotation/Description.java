/*
 * Marks a method with a free-text value, empty by default, kept at runtime so reflection can read
 * it.
 */
package com.nortavio.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Description {

    String value() default "";
}
