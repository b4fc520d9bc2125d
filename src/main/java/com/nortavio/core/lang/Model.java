package com.nortavio.core.lang;

import com.nortavio.core.enums.DeleteFlag;
import com.nortavio.core.util.BeanUtil;
import com.nortavio.core.util.JsonUtil;
import com.nortavio.core.util.RandomUtil;
import com.nortavio.core.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.ui.ModelMap;

/**
 * 通用数据模型
 */
public class Model extends ModelMap implements Serializable {

    public void setId(String id) {
        // Writes the id key directly, replacing any id set by initEntity.
        addAttribute("id", id);
    }

    /**
     * 新增记录补充字段
     *
     * @param userId 操作者id
     */
    public void initEntity(String userId) {
        // 主键
        addAttribute("id", RandomUtil.snowflakeId());
        // 创建人
        addAttribute("createBy", userId);
        // 最后修改人
        addAttribute("modifyBy", userId);
        // 创建时间
        addAttribute("createDate", new Date());
        // 修改时间
        addAttribute("modifyDate", new Date());
        // 删除标识
        addAttribute("deleteFlag", DeleteFlag.NOT_DELETED.getValue());
    }

    /**
     * 新增记录补充字段
     */
    public void initEntity() {
        // The "anonymous" marker is used when no operator id is known.
        initEntity("anonymous");
    }

    /**
     * 新增记录补充字段
     *
     * @param user 操作者
     */
    public void initEntity(UserInfo user) {
        // A user without a usable id is treated as anonymous, not stored as a blank id.
        if (user != null && StringUtil.isNotBlank(user.getId())) {
            initEntity(user.getId());
        } else {
            initEntity();
        }
    }

    /**
     * 更新记录补充字段
     *
     * @param userId 操作者id
     */
    public void updateEntity(String userId) {
        // 最后修改人
        addAttribute("modifyBy", userId);
        // 修改时间
        addAttribute("modifyDate", new Date());
    }

    /**
     * 更新记录补充字段
     */
    public void updateEntity() {
        updateEntity("anonymous");
    }

    /**
     * 更新记录补充字段
     *
     * @param user 操作者
     */
    public void updateEntity(UserInfo user) {
        // Same fallback as initEntity; a blank id becomes "anonymous".
        if (user != null && StringUtil.isNotBlank(user.getId())) {
            updateEntity(user.getId());
        } else {
            updateEntity();
        }
    }

    /**
     * 获取字符串类型
     *
     * @param field 字段
     * @return 字符串
     */
    public String getString(String field) {
        Object obj = get(field);
        if (obj == null) {
            return null;
        }

        // 避免返回科学计数法
        if (obj instanceof BigDecimal) {
            // toPlainString avoids output like 1E+3 and gives "1000".
            return ((BigDecimal) obj).toPlainString();
        }

        return obj.toString();
    }

    /**
     * 获取对应的类型
     *
     * @param field 字段
     * @param clazz 需要的类型
     * @param <T>   需要的类型
     */
    public <T> T get(String field, Class<T> clazz) {
        // The cast is unchecked and clazz is not used, so a mismatch fails at the caller's
        // assignment, not here.
        return (T) get(field);
    }

    /**
     * 转json格式
     */
    public String toJson() {
        return JsonUtil.toJson(this);
    }

    /**
     * 转json格式
     * 美化（换行、tab对齐）
     */
    public String prettyJson() {
        return JsonUtil.prettyJson(this);
    }

    /**
     * 转jsonp格式
     * json padding：用回调包裹的json
     *
     * @param function 回调函数
     */
    public String toJsonp(String function) {
        return JsonUtil.toJsonp(function, this);
    }

    /**
     * 实体对象bean
     * 支持泛型
     *
     * @param clazz Bean类型
     * @param <T>   Bean类型
     */
    public <T> T toObject(Class<T> clazz) {
        // Builds a bean of the given type from this map's entries.
        return BeanUtil.build(this, clazz);
    }

}
