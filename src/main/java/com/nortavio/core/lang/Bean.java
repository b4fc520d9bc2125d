/*
 * A LinkedHashMap of loosely typed fields that keeps insertion order. The init methods stamp audit
 * fields (creator, modifier, both timestamps, delete flag), and the update methods refresh only
 * the modifier and the modify date. JSON output goes through JsonUtil, and toObject maps the bean
 * onto a typed class by writing it to JSON and parsing it back.
 */
package com.nortavio.core.lang;

import com.nortavio.core.enums.DeleteFlag;
import com.nortavio.core.util.JsonUtil;
import com.nortavio.core.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 常规类，可以用来记录不明确的属性值，实际上是一个LinkedHashMap&lt;String,Object&gt;
 */
public class Bean extends LinkedHashMap<String, Object> implements Serializable {

    private static final long serialVersionUID = 2545492824686733365L;

    /**
     * 设置主键
     *
     * @param id key
     */
    public void initId(String id) {
        setField("id", id);
    }

    /**
     * 设置系统字段，createBy、modifyBy为sysUserId，createDate、modifyDate为当前时间，deleteFlag为NOT_DELETED
     *
     * @param sysUserId 系统操作人id
     */
    public void initEntity(String sysUserId) {
        setField("createBy", sysUserId);
        setField("modifyBy", sysUserId);
        // createDate and modifyDate each get their own Date instance, so the two values can differ
        // by a millisecond.
        setField("createDate", new Date());
        setField("modifyDate", new Date());
        setField("deleteFlag", DeleteFlag.NOT_DELETED.getValue());
    }

    /**
     * 设置系统字段，用户默认id='SYSTEM'。
     */
    public void initEntity() {
        initEntity("SYSTEM");
    }

    /**
     * 设置系统字段，若UserInfo为空，用户默认id='SYSTEM'
     */
    public void initEntity(UserInfo user) {
        // A null user, or one with a blank id, falls back to the SYSTEM user id rather than
        // storing a blank creator.
        if (user != null && StringUtil.isNotBlank(user.getId())) {
            initEntity(user.getId());
        } else {
            initEntity();
        }
    }

    /**
     * 更新实体
     *
     * @param sysUserId 系统操作人id
     */
    public void updateEntity(String sysUserId) {
        setField("modifyBy", sysUserId);
        setField("modifyDate", new Date());
    }

    /**
     * 更新实体，用户默认id='SYSTEM'。
     */
    public void updateEntity() {
        updateEntity("SYSTEM");
    }

    /**
     * 更新实体，若UserInfo为空，用户默认id='SYSTEM'
     */
    public void updateEntity(UserInfo user) {
        if (user != null && StringUtil.isNotBlank(user.getId())) {
            updateEntity(user.getId());
        } else {
            updateEntity();
        }
    }

    /**
     * 判断是否包含字段
     *
     * @param field 字段key
     * @return true包含，false不包含
     */
    public boolean hasField(final String field) {
        // Unlike comparing get(field) with null, this is true for a key that is present with a
        // null value.
        return this.keySet().contains(field);
    }

    public void setField(final String field, final Object value) {
        this.put(field, value);
    }

    public String getString(final String field) {
        Object obj = get(field); // BigDecimal返回不带指数形式的字符串
        if (obj == null) {
            return null;
        } else if (obj instanceof BigDecimal) {
            // For example, a BigDecimal of 1E+3 comes back as 1000.
            return ((BigDecimal) obj).toPlainString();
        } else {
            return obj.toString();
        }
    }

    public <T> T get(final String field, Class<T> clazz) {
        // The cast is unchecked and clazz is never consulted, so a type mismatch only surfaces as
        // a ClassCastException where the caller uses the result.
        return (T) get(field);
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }

    public String toJsonp(String function) {
        return JsonUtil.toJsonp(function, this);
    }

    public <T> T toObject(Class<T> clazz) {
        return JsonUtil.toObject(toJson(), clazz);
    }
}
