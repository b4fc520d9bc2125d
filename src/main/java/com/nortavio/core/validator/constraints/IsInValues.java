/*
 * Field-level constraint checked at runtime by IsInValuesValidator. The required values element
 * lists the accepted strings, and message, groups and payload are the standard Bean Validation
 * elements.
 */
package com.nortavio.core.validator.constraints;

import com.nortavio.core.validator.IsInValuesValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 是否指定值之一
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = IsInValuesValidator.class)
public @interface IsInValues {

    String message() default "值不在可选范围内";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * Has no default, so every use of the annotation must supply it.
     */
    String[] values();
}
