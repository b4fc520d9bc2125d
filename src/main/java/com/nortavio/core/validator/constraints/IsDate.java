/*
 * Field-level Bean Validation constraint, kept at runtime and checked by IsDateValidator. The
 * format element picks the expected DateFormat pattern.
 */
package com.nortavio.core.validator.constraints;

import com.nortavio.core.enums.DateFormat;
import com.nortavio.core.validator.IsDateValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 是否日期格式
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = IsDateValidator.class)
public @interface IsDate {

    String message() default "日期格式不正确";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * Defaults to the dash-separated pattern with milliseconds, which is the one JsonUtil writes.
     */
    DateFormat format() default DateFormat.YYYYMMDDHHMISSMS_DASH;
}
