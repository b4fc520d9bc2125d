/*
 * A string-keyed map, kept in insertion order, that holds an entity record: helpers write an id
 * and audit fields (createBy, modifyBy, createDate, modifyDate, deleteFlag) under fixed keys, and
 * typed getters read values back. Every write goes through setField, so all keys live in the one
 * map that toJson serializes. Conversion to and from other types is a JSON round trip through
 * JsonUtil.
 */
package com.nortavio.core.lang;

import com.nortavio.core.enums.DateFormat;
import com.nortavio.core.util.JsonUtil;
import com.nortavio.core.util.RandomUtil;
import com.nortavio.core.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 自定义 POJO 类，继承自 {@link LinkedHashMap}
 * 
 * @see BaseObject
 */
public class Pojo extends LinkedHashMap<String, Object> {

	/** 构建一个主键，日期+UUID */
	public static String nextId() {
		// The formatted current time is joined to a UUID string, so two ids made in the same
		// instant still differ in their UUID part.
		return DateFormat.YYYYMMDDHHMISSMS.instance().format(new Date()) + RandomUtil.simpleUUID();
	}

	/** 初始化主键 */
	public void initId(String id) {
		setField("id", id);
	}

	/** 初始化主键 */
	public void initId() {
		initId(nextId());
	}

	/** 初始化 CreateBy、CreateDate、ModifyBy、ModifyDate、DeleteFlag */
	public void initEntity(String userId) {
		setField("createBy", userId);
		setField("modifyBy", userId);
		setField("createDate", new Date());
		setField("modifyDate", new Date());
		setField("deleteFlag", 0);
	}

	/** 初始化 CreateBy、CreateDate、ModifyBy、ModifyDate、DeleteFlag，对应 SYSTEM */
	public void initEntity() {
		initEntity("SYSTEM");
	}

	/** 初始化 CreateBy、CreateDate、ModifyBy、ModifyDate、DeleteFlag */
	public void initEntity(UserInfo user) {
		// A null user or a blank id falls back to the literal "SYSTEM" as the actor.
		if (user != null && StringUtil.isNotBlank(user.getId())) {
			initEntity(user.getId());
		} else {
			initEntity();
		}
	}

	/** 更新 ModifyBy、ModifyDate */
	public void updateEntity(String userId) {
		setField("modifyBy", userId);
		setField("modifyDate", new Date());
	}

	/** 更新 ModifyBy、ModifyDate，对应 SYSTEM */
	public void updateEntity() {
		updateEntity("SYSTEM");
	}

	/** 更新 ModifyBy、ModifyDate */
	public void updateEntity(UserInfo user) {
		// Uses the same fallback as initEntity, but only modifyBy and modifyDate change, so the
		// create fields keep their first values.
		if (user != null && StringUtil.isNotBlank(user.getId())) {
			updateEntity(user.getId());
		} else {
			updateEntity();
		}
	}

	/** 判断是否包含指定属性 */
	public boolean hasField(String field) {
		// True also when the key is present with a null value, which get alone cannot tell apart
		// from an absent key.
		return keySet().contains(field);
	}

	/** 设置属性 */
	public void setField(String field, Object value) {
		put(field, value);
	}

	/**
	 * 获取字符串型属性
	 */
	public String getString(String field) {
		Object obj = get(field);
		if (obj == null) {
			return null;
		}
		if (obj instanceof BigDecimal) {
			// 计算后可能会导致值变为科学计数形式(199900.00 -> 1.999E+5)，需要使用 toPlainString 方法输出，否则toString输出的是科学计数形式
			return ((BigDecimal) obj).toPlainString();
		} else {
			return obj.toString();
		}
	}

	/**
	 * 获取一个指定类型的属性
	 * 
	 * 获取包装类型属性使用，可以直接调用 get() 获取，但是需要强转
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String field, Class<T> clazz) {
		return (T) get(field);
	}

	/** 将整个POJO转换成json字符串 */
	public String toJson() {
		return JsonUtil.toJson(this);
	}

	/** 将整个POJO转换成jsonp字符串 */
	public String toJsonp(String function) {
		return JsonUtil.toJsonp(function, this);
	}

	/** 将POJO转换成指定类型对象 */
	public <T> T toObject(Class<T> clazz) {
		return JsonUtil.toObject(this.toJson(), clazz);
	}

	/**
	 * 根据给定对象创建一个Pojo
	 */
	public static Pojo build(Object from) {
		if (from == null) {
			return null;
		}
		// Any object becomes a Pojo by writing it to JSON and reading that back as a map; null
		// input gives null, not an empty Pojo.
		String json = JsonUtil.toJson(from);
		return JsonUtil.toObject(json, Pojo.class);
	}

}
