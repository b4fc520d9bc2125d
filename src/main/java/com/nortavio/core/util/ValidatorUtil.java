/*
 * Runs Bean Validation on an object, or on each element of a collection, and turns the first
 * violation found into a ClientException with BaseCode.INVALID_PARAM and the violation's message.
 * The Validator is chosen once, when the class initializes: the one from SpringUtil, or a
 * default-factory one when that lookup throws or yields null.
 */
package com.nortavio.core.util;

import com.nortavio.core.consts.BaseCode;
import com.nortavio.core.exception.ClientException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

public class ValidatorUtil {

    private static Validator validator;

    static {
        try {
            validator = SpringUtil.getBean(Validator.class);
        } catch (Exception e) {
            validator = null;
        }
        if (validator == null) {
            validator = Validation.buildDefaultValidatorFactory().getValidator();
        }
    }

    public static Validator getValidator() {
        return validator;
    }

    /**
     * 校验对象
     *
     * @param obj    java Bean对象
     * @param clazz  检验分组
     */
    public static void validate(Object obj, Class<?>... clazz) {
        if (obj == null) {
            return;
        }
        Set<ConstraintViolation<Object>> result = validator.validate(obj, clazz);

        Iterator<ConstraintViolation<Object>> iterator = result.iterator();

        // Only one violation is reported; when several constraints fail, the set's iteration order
        // decides which message the caller sees.
        if (iterator.hasNext()) {
            ConstraintViolation<Object> violation = iterator.next();

            throw ClientException.build(BaseCode.INVALID_PARAM, violation.getMessage());
        }
    }

    /**
     * 校验对象
     *
     * @param objs listDto 数据对象
     * @param clazz  检验分组
     */
    public static void validate(Collection<?> objs, Class<?>... clazz){
        if(objs == null || objs.isEmpty()){
            return;
        }
        // The first invalid element throws, so later elements go unchecked; null elements return
        // early in the single-object validate.
        for(Object obj : objs){
            validate(obj, clazz);
        }
    }
}
