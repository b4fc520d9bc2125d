/*
 * Checks that a character value parses as a BigDecimal whose fractional digits do not exceed scale
 * and whose integer digits fit in length minus scale. A null value is valid, and unparsable text
 * is invalid.
 */
package com.nortavio.core.validator;

import com.nortavio.core.validator.constraints.IsNumber;

import java.math.BigDecimal;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * 是否数字的校验器
 */
public class IsNumberValidator implements ConstraintValidator<IsNumber, CharSequence> {

    private int length;
    private int scale;

    @Override
    public void initialize(IsNumber parameters) {
        length = parameters.length();
        scale = parameters.scale();
    }

    @Override
    public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
        try {
            if (null == value) { // 如果为null则有效
                return true;
            }
            final BigDecimal number = new BigDecimal(value.toString()); // 验证数字有效性
            if (number.scale() > scale) { // 验证小数位数
                return false;
            }
            if (integerLength(number) > (length - scale)) { // 验证整数位数
                return false;
            }
            return true;
        } catch (final Throwable e) {
            return false;
        }
    }

    /**
     * Counts integer digits as precision minus scale, with a minimum of 1, plus one for a minus
     * sign. For example, -123.45 has precision 5 and scale 2, giving 3 + 1 = 4, while 0.05 gives
     * 1.
     */
    private static long integerLength(BigDecimal number) {
        if (number.signum() == 0) {
            return 1;
        }
        final long digits = (long) number.precision() - number.scale();
        if (digits <= 0) {
            return 1;
        }
        return number.signum() < 0 ? digits + 1 : digits;
    }
}
