/*
 * Converts between XML text and Java objects through one shared XmlMapper, which the static block
 * configures once when the class loads. toObject, toXml and prettyXml all use that instance and
 * rethrow Jackson's checked exceptions as RuntimeException with the original as cause, and
 * mapper() hands out the same instance.
 */
package com.nortavio.core.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.nortavio.core.enums.DateFormat;

import java.io.IOException;
import java.util.TimeZone;

public final class XmlUtil {

    /**
     * Configured only in the static block below and then shared by every call and thread; Jackson
     * mappers are meant to be set up before first use and not reconfigured afterwards.
     */
    private static final XmlMapper XML_MAPPER = new XmlMapper();

    static {
        // 设置输出时包含属性的风格
        // all可见度的属性
        XML_MAPPER.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);
        // 设置日期类型字段序列化格式
        XML_MAPPER.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        // 设置时区
        XML_MAPPER.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // 设置输出格式，不使用格式输出
        XML_MAPPER.configure(SerializationFeature.INDENT_OUTPUT, false);
        // 对象的所有字段全部列入
        XML_MAPPER.setSerializationInclusion(JsonInclude.Include.ALWAYS);
        // 如果JSON字符串中有POJO类不存在的字段，则忽略此字段
        XML_MAPPER.getDeserializationConfig().withoutFeatures(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        // 设置日期格式
        XML_MAPPER.setDateFormat(DateFormat.YYYYMMDDHHMISSMS_DASH.instance());

        // 允许序列化空的POJO类取消对空字段异常的抛出
        XML_MAPPER.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // 反序列化时忽略未知属性
        XML_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // 允许使用单引号
        XML_MAPPER.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
    }

    private XmlUtil() {
    }

    /**
     * Returns the shared instance itself, so any setting a caller changes on it applies to every
     * later toObject, toXml and prettyXml call.
     */
    public static XmlMapper mapper() {
        return XML_MAPPER;
    }

    /**
     * 将xml字符串转为指定类型的对象
     *
     * @param xml   xml字符串
     * @param clazz 指定对象类型
     * @return T
     */
    public static <T> T toObject(final String xml, final Class<T> clazz) {
        try {
            return XML_MAPPER.readValue(xml, clazz);
        } catch (IOException e) {
            // Malformed XML or a value that cannot be bound to clazz reaches the caller as an
            // unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 将对象字符转为xml字符串
     *
     * @param obj 对象
     * @return xml字符串
     */
    public static <T> String toXml(final T obj) {
        try {
            return XML_MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // A bean Jackson cannot serialize surfaces here as an unchecked exception rather than
            // a partial string.
            throw new RuntimeException(e);
        }
    }

    /**
     * 把对象转换成xml（带格式）
     *
     * @param obj 对象
     * @return xml字符串
     */
    public static <T> String prettyXml(final T obj) {
        try {
            // Indents through the default pretty printer even though the shared mapper has
            // INDENT_OUTPUT off; toXml gives the same content on one line.
            return XML_MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }
}
