/*
 * Bean Validation check that a character value is a complete date in the format chosen on the
 * IsDate annotation. A null value counts as valid.
 */
package com.nortavio.core.validator;

import com.nortavio.core.enums.DateFormat;
import com.nortavio.core.validator.constraints.IsDate;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * 是否日期格式的校验器
 */
public class IsDateValidator implements ConstraintValidator<IsDate, CharSequence> {

    // 日期格式
    private DateFormat format;

    @Override
    public void initialize(IsDate parameters) {
        format = parameters.format();
    }

    @Override
    public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
        try {
            if (null == value) {
                return true;
            }
            final SimpleDateFormat sdf = format.instance();
            // Strict parsing rejects out-of-range fields, such as a thirty-first day in a
            // thirty-day month, instead of rolling them into the next month.
            sdf.setLenient(false);
            // The whole value must be the date; parse(String) would accept trailing text.
            ParsePosition position = new ParsePosition(0);
            return sdf.parse(value.toString(), position) != null && position.getIndex() == value.length();
        } catch (final Throwable e) {
            return false;
        }
    }
}
