/*
 * Field-level constraint checked at runtime by IsNumberValidator, carrying the usual message,
 * groups and payload elements.
 */
package com.nortavio.core.validator.constraints;

import com.nortavio.core.validator.IsNumberValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 是否数字，length为总位数，scale为小数位数
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = IsNumberValidator.class)
public @interface IsNumber {

    String message() default "数字格式不正确";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * Has no default, so each use must state the total digit count.
     */
    int length();

    /**
     * Defaults to 0 decimal places when not given.
     */
    int scale() default 0;
}
