/*
 * Holds one Jackson ObjectMapper, set up once in the static block and shared by every caller. The
 * helpers convert between objects and JSON text and wrap Jackson's checked exceptions in
 * RuntimeException. mapper() returns that same instance, so any change to its settings affects
 * every other use.
 */
package com.nortavio.core.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nortavio.core.enums.DateFormat;

import java.io.IOException;
import java.util.TimeZone;

/**
 * A shared, preconfigured ObjectMapper with the same settings as XmlUtil's mapper.
 */
public final class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Visibility ANY lets private fields without getters or setters be written and filled.
        MAPPER.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);
        MAPPER.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        // Dates are written and read in the fixed GMT+8 zone, not the JVM's default zone.
        MAPPER.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        MAPPER.configure(SerializationFeature.INDENT_OUTPUT, false);
        // ALWAYS keeps properties whose value is null in the output.
        MAPPER.setSerializationInclusion(JsonInclude.Include.ALWAYS);
        // Dates are written as text in the pattern yyyy-MM-dd HH:mm:ss.SSS, because timestamps
        // were turned off above.
        MAPPER.setDateFormat(DateFormat.YYYYMMDDHHMISSMS_DASH.instance());
        // Objects with no visible properties serialize as {} instead of failing.
        MAPPER.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // Unknown JSON properties are skipped instead of failing the read.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Strings in 'single quotes' are accepted alongside standard double quotes.
        MAPPER.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
    }

    private JsonUtil() {
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    /**
     * 将json字符串转为指定类型的对象
     *
     * @param json  json字符串
     * @param clazz 指定对象类型
     * @return T
     */
    public static <T> T toObject(final String json, final Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将对象转为json字符串
     *
     * @param obj 对象
     * @return json字符串
     */
    public static String toJson(final Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 把对象转换成json（带格式）
     *
     * @param obj 对象
     * @return json字符串
     */
    public static String prettyJson(final Object obj) {
        try {
            return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 把对象转换成jsonp：function(json)
     *
     * @param function 回调函数
     * @param obj      对象
     * @return jsonp字符串
     */
    public static String toJsonp(final String function, final Object obj) {
        // For example, cb with an object that serializes to {"a":1} gives cb({"a":1}).
        return function + "(" + toJson(obj) + ")";
    }
}
