/*
 * Commons-beanutils Converter for dates that returns null for null or blank input and throws
 * ConversionException for anything it cannot turn into a Date.
 */
package com.nortavio.core.util.bean;

import com.nortavio.core.enums.DateFormat;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang3.StringUtils;

/**
 * Converts to java.util.Date: a Date stays, a Number is milliseconds, a String is parsed in the
 * format JsonUtil writes.
 */
public class DateConverter implements Converter {

    @Override
    public <T> T convert(Class<T> type, Object value) {
        // The check runs on toString, so any value whose text is blank counts as empty, not only
        // strings.
        if (value == null || StringUtils.isBlank(value.toString())) {
            return null;
        }
        if (value instanceof Date) {
            // type.cast throws ClassCastException if the requested type is not Date or a supertype
            // of it.
            return type.cast(value);
        }
        if (value instanceof Number) {
            return type.cast(new Date(((Number) value).longValue()));
        }
        if (value instanceof String) {
            try {
                // A new formatter is built for each call. parse reads from the start of the text
                // and may leave trailing characters unread, while text that fails the pattern is
                // wrapped in ConversionException.
                return type.cast(DateFormat.YYYYMMDDHHMISSMS_DASH.instance().parse((String) value));
            } catch (ParseException e) {
                throw new ConversionException(e);
            }
        }
        throw new ConversionException("Cannot convert " + value.getClass().getName() + " to Date");
    }
}
