package com.nortavio.core.io;

import com.nortavio.core.lang.RowMessage;

import java.util.List;
import java.util.Map;

/**
 * Excel读取监听器服务辅助类
 *
 * @param <T> 行数据类型
 */
@FunctionalInterface
public interface ExcelReadService<T> {

    /**
     * ExcelReadListener#执行文件解析
     *
     * @param heads 顶部标题
     * @param rows  表格数据
     * @param errors 错误行
     */
    void execute(List<Map<Integer, String>> heads, List<T> rows, List<RowMessage> errors);
}
