/*
 * Accepts a character value only when its string form exactly and case-sensitively equals one of
 * the annotation's allowed values. Null passes, and an empty allowed list rejects every non-null
 * value.
 */
package com.nortavio.core.validator;

import com.nortavio.core.validator.constraints.IsInValues;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * 验证指定 value 是否存在，存在则返回 true，不存在则返回 false
 */
public class IsInValuesValidator implements ConstraintValidator<IsInValues, CharSequence> {

    private String[] values;

    @Override
    public void initialize(IsInValues parameters) {
        values = parameters.values();
    }

    @Override
    public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
        try {
            if (null == value) {
                return true;
            }
            for (String allowed : values) {
                if (allowed.equals(value.toString())) {
                    return true;
                }
            }
            return false;
        } catch (final Throwable e) {
            // Any exception, such as one from a null entry in the allowed list, is turned into a
            // rejection.
            return false;
        }
    }
}
