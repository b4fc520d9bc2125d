/*
 * A response envelope of a code, a message and a free-form data payload, with accessors that read
 * the payload as a chosen type. Object and list reads convert through a JSON round trip, while the
 * numeric reads parse the text from getDataString, so each of them returns null when data is null.
 */
package com.nortavio.core.lang;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nortavio.core.consts.BaseCode;
import com.nortavio.core.util.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用数据结果对象
 */
public class RespData extends BaseObject {

	/** 结果码 */
	private String code;

	/** 结果消息 */
	private String message;

	/** 结果内容 */
	private Object data;

	/** 判断是否操作成功 */
	@JsonIgnore
	public boolean isSuccess() {
		// Only the exact code BaseCode.SUCCESS means success; a null code is a failure.
		return BaseCode.SUCCESS.equals(code);
	}

	/** 获取返回值中的一个对象 */
	@JsonIgnore
	public <T> T getData(Class<T> clazz) {
		if (data == null) {
			return null;
		}
		String json = JsonUtil.toJson(data);
		return JsonUtil.toObject(json, clazz);
	}

	/** 获取返回值中的数据列表 */
	@JsonIgnore
	@SuppressWarnings("unchecked")
	public <T> List<T> getDataList(Class<T> clazz) {
		if (data == null) {
			return null;
		}
		List<T> resultList = new ArrayList<T>();
		// data must be a List here, or the cast throws ClassCastException; each element is rebuilt
		// as clazz on its own.
		for (Object row : (List<Object>) data) {
			String json = JsonUtil.toJson(row);
			resultList.add(JsonUtil.toObject(json, clazz));
		}
		return resultList;
	}

	/** 获取字符串形式的返回值 */
	@JsonIgnore
	public String getDataString() {
		if (data == null) {
			return null;
		}
		if (data instanceof BigDecimal) {
			// 计算后可能会导致值变为科学计数形式(199900.00 -> 1.999E+5)，需要使用 toPlainString 方法输出，否则 toString 输出的是科学计数形式
			return ((BigDecimal) data).toPlainString();
		} else {
			return data.toString();
		}
	}

	/** 获取 Integer 形式的返回值 */
	@JsonIgnore
	public Integer getDataInteger() {
		if (data == null) {
			return null;
		}
		// Parses the plain string, so a decimal value such as BigDecimal 12.50 gives "12.50" and
		// throws NumberFormatException.
		return Integer.parseInt(this.getDataString());
	}

	/** 获取 Long 形式的返回值 */
	@JsonIgnore
	public Long getDataLong() {
		if (data == null) {
			return null;
		}
		return Long.parseLong(this.getDataString());
	}

	/** 获取 Double 形式的返回值 */
	@JsonIgnore
	public Double getDataDouble() {
		if (data == null) {
			return null;
		}
		return Double.parseDouble(this.getDataString());
	}

	/** 获取 Float 形式的返回值 */
	@JsonIgnore
	public Float getDataFloat() {
		if (data == null) {
			return null;
		}
		return Float.parseFloat(this.getDataString());
	}

	/** 获取 BigDecimal 形式的返回值 */
	@JsonIgnore
	public BigDecimal getDataBigDecimal() {
		if (data == null) {
			return null;
		}
		if (data instanceof BigDecimal) {
			// An existing BigDecimal is returned as the same instance; anything else goes through
			// its string form, e.g. Integer 7 becomes "7" and then 7.
			return (BigDecimal) data;
		}
		return new BigDecimal(this.getDataString());
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
