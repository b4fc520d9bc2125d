/*
 * Gathers rows that EasyExcel parses, checks each with Bean Validation, and passes header rows,
 * data rows and collected errors to an ExcelReadService. Header maps go to heads. Each data row
 * adds its violations to errors and itself to rows; at 1000 buffered rows the service runs and
 * rows is emptied, while heads and errors keep growing for the whole read. doAfterAllAnalysed
 * makes one last call with what remains.
 */
package com.nortavio.core.io;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.nortavio.core.consts.BaseCode;
import com.nortavio.core.lang.RowMessage;
import com.nortavio.core.util.JsonUtil;
import com.nortavio.core.util.ValidatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelReadListener<T> extends AnalysisEventListener<T> {
    private static final Logger log = LoggerFactory.getLogger(ExcelReadListener.class);
    /**
     * 每隔1000条交给service处理，然后清理list
     */
    private static final int BATCH_COUNT = 1_000;
    private List<Map<Integer, String>> heads = new ArrayList<>();
    private List<T> rows = new ArrayList<>();
    private List<RowMessage> errors = new ArrayList<>();
    private ExcelReadService service;

    public ExcelReadListener(ExcelReadService service) {
        this.service = service;
    }

    @Override
    public void invokeHeadMap(Map<Integer, String> headMap, AnalysisContext context) {
        // getRowIndex is zero-based, so index 0 is reported as row 1, matching the sheet.
        int row = context.readRowHolder().getRowIndex() + 1;
        log.debug("head {}: {}", row, JsonUtil.toJson(headMap));
        heads.add(headMap);
    }

    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        int row = context.readRowHolder().getRowIndex() + 1;
        log.debug(exception.getMessage(), exception);
        // Because the exception is not rethrown, a parse failure becomes an error entry and
        // reading goes on with the next row.
        RowMessage message = new RowMessage();
        message.setRow(row);
        message.setCode(BaseCode.INVALID_PARAM);
        message.setContent("第" + row + "行解析异常");
        message.setValue(exception.getMessage());
        errors.add(message);
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param data    one row value. Is is same as {@link AnalysisContext#readRowHolder()}
     * @param context analysis context
     */
    @Override
    public void invoke(T data, AnalysisContext context) {
        int row = context.readRowHolder().getRowIndex() + 1;
        log.debug("line {}: {}", row, JsonUtil.toJson(data));
        // Invalid rows are still buffered, so the service gets them next to their errors and can
        // match the two by row number.
        errors.addAll(validate(data, row));
        rows.add(data);
        // For example, 2500 rows give three calls: 1000 rows, then 1000, then 500 from
        // doAfterAllAnalysed.
        if (rows.size() >= BATCH_COUNT) {
            service.execute(heads, rows, errors);
            // 处理完成清理 list
            rows.clear();
        }
    }

    /**
     * 所有数据解析完成了 都会来调用
     *
     * @param context analysis context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // This call runs even when rows is empty, for example after exactly 1000 rows or when the
        // sheet has no data rows.
        service.execute(heads, rows, errors);
    }

    private List<RowMessage> validate(T data, int row) {
        List<RowMessage> errors = new ArrayList<>();
        Set<ConstraintViolation<T>> validateSet = ValidatorUtil.getValidator().validate(data);
        if (validateSet != null && !validateSet.isEmpty()) {
            for (ConstraintViolation<T> constraint : validateSet) {
                if (constraint != null) {
                    RowMessage message = new RowMessage();
                    message.setRow(row);
                    message.setCode(BaseCode.INVALID_PARAM);
                    message.setContent(constraint.getMessage());
                    message.setValue(constraint.getInvalidValue());
                    errors.add(message);
                }
            }
        }
        return errors;
    }
}
