/*
 * Writes a list of objects to a PDF file as one table whose columns come from fields carrying
 * ExcelProperty, found on the class and its superclasses and keyed by the annotation's index. Each
 * annotation's value array gives that column's header labels from top to bottom, and equal labels
 * next to each other merge into one cell spanning rows or columns. The public write opens the
 * document on a writer, the private write builds the header and body rows and adds the table, and
 * the document is then closed. Body cells show each field's toString, or an empty string for null.
 */
package com.nortavio.core.util;

import com.alibaba.excel.annotation.ExcelProperty;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * pdf
 */
public final class PdfUtil {

    private static final Logger log = LoggerFactory.getLogger(PdfUtil.class);

    private PdfUtil() {

    }

    public static <T> void write(File pdf, Class<T> clazz, List<T> dataList) {
        write(pdf, PageSize.A4, clazz, dataList);
    }

    public static <T> void write(File pdf, Rectangle pageSize, Class<T> clazz, List<T> dataList) {
        Document document = new Document(pageSize);
        try {
            PdfWriter.getInstance(document, FileUtil.openOutputStream(pdf));

            document.open();

            write(document, clazz, dataList);

            document.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Runs also when writing throws, so the document is closed on failure too.
            document.close();
        }
    }

    private static <T> void write(Document document, Class<T> clazz, List<T> dataList) throws Exception {
        Font keyFont = headFont();
        Font textFont = font();

        Map<Integer, PdfProperty> propertyMap = findExcelProperty(clazz);
        // Every column gets the same relative width of 100, so the columns share the table width
        // equally.
        float[] widths = new float[propertyMap.size()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = 100;
        }
        PdfPTable table = createTable(widths);
        List<Head> headList = initPdfHead(propertyMap);
        // Header cells are added in row-major order and the table places each one after the spans
        // already taken, which rebuilds the merged layout.
        for (Head head : headList) {
            PdfPCell cell = createCell(head.value, keyFont, Element.ALIGN_CENTER);
            cell.setRowspan(head.rowspan);
            cell.setColspan(head.colspan);
            table.addCell(cell);
        }

        for (T obj : dataList) {
            // Columns are looked up by 0 to size-1, so annotation indexes must run from 0 with no
            // gaps, or get returns null.
            for (int i = 0; i < propertyMap.size(); i++) {
                Field f = propertyMap.get(i).field;
                f.setAccessible(true);
                Object value = f.get(obj);
                if (value != null) {
                    table.addCell(createCell(value.toString(), textFont));
                } else {
                    table.addCell(createCell("", textFont));
                }
            }
        }

        document.add(table);
    }

    public static Font headFont() {
        try {
            // STSong-Light with the UniGB-UCS2-H encoding is a CJK font, here not embedded;
            // headFont and font differ only in weight.
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            return new Font(bfChinese, 10, Font.BOLD);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Font font() {
        try {
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            return new Font(bfChinese, 10, Font.NORMAL);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static PdfPTable createTable(float[] widths) {
        PdfPTable table = new PdfPTable(widths);
        try {
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setBorder(Rectangle.TOP);
            return table;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static PdfPCell createCell(String value, Font font, int align) {
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(align);
        cell.setPhrase(new Phrase(value, font));
        // The gray background marks header cells; the two-argument overload used for body cells
        // leaves it out.
        cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        return cell;
    }

    public static PdfPCell createCell(String value, Font font) {
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPhrase(new Phrase(value, font));
        return cell;
    }

    /**
     * 初始化数据
     *
     * @param propertyMap
     * @return
     */
    private static List<Head> initPdfHead(Map<Integer, PdfProperty> propertyMap) {
        List<Head> headList = new ArrayList<>();
        int row = 0;
        int column = 0;
        for (int i = 0; i < propertyMap.size(); i++) {
            column++;
            PdfProperty property = propertyMap.get(i);
            String[] values = property.property.value();
            // row ends as the label count of the last column, so every annotated field needs the
            // same number of labels for the grid to fill.
            row = values.length;
            for (int j = 0; j < row; j++) {
                Head head = new Head();
                head.row = j;
                head.column = i;
                head.value = values[j];
                headList.add(head);
            }
        }
        Head[][] heads = initHeadArray(row, column, headList);
        return initPdfHead(row, column, heads);
    }

    /**
     * 初始化Head
     *
     * @param row
     * @param column
     * @param heads
     * @return
     */
    private static List<Head> initPdfHead(int row, int column, Head[][] heads) {
        // 设置Head
        List<Head> pdfHeadList = new ArrayList<>();
        // Example: columns [User, Name], [User, Age], [Score, Score]; initHeadArray flags the
        // second User with colspan 2 and the lower Score with rowspan 2. Here the first User takes
        // colspan 2 from findMax and the upper Score takes rowspan 2, leaving the cells User,
        // Score, Name, Age in that order.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                Head head = heads[i][j];
                if (!head.skip) {
                    pdfHeadList.add(head);
                } else {
                    // findValue matches by label only, returning the first kept head with that
                    // text.
                    head = findValue(head.value, pdfHeadList);
                    if (head != null) {
                        // isMax makes sure a label's spans are settled once, from the largest
                        // merged cell findMax finds.
                        if (!head.isMax) {
                            Head max = findMax(head.value, row, column, heads);
                            head.rowspan = max.rowspan;
                            head.colspan = max.colspan;
                            head.isMax = true;
                        }
                    }
                }
            }
        }
        return pdfHeadList;
    }

    /**
     * 将Head注入二维数组
     *
     * @param row
     * @param column
     * @param headList
     * @return
     */
    private static Head[][] initHeadArray(int row, int column, List<Head> headList) {
        Head[][] heads = new Head[row][column];
        for (Head head : headList) {
            heads[head.row][head.column] = head;
        }
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                Head head = heads[i][j];
                // A cell equal to the one above is merged into it and counts one more row; equal
                // to the one on its left, one more column. Spans grow along a run, so the last
                // cell of a run holds the full span.
                if (i != 0) {
                    Head pre = heads[i - 1][j];
                    if (head.value.equals(pre.value)) {
                        head.skip = true;
                        head.rowspan = pre.rowspan + 1;
                    }
                }
                if (j != 0) {
                    Head pre = heads[i][j - 1];
                    if (head.value.equals(pre.value)) {
                        head.skip = true;
                        head.colspan = pre.colspan + 1;
                    }
                }
            }
        }
        return heads;
    }

    private static Map<Integer, PdfProperty> findExcelProperty(Class clazz) {
        Map<Integer, PdfProperty> propertyMap = new HashMap<>(16);
        Class type = clazz;
        // Walks up to Object, subclass fields before superclass fields; a later field whose index
        // is already used replaces the earlier entry.
        while (type != Object.class) {
            Field[] fields = type.getDeclaredFields();
            for (Field field : fields) {
                ExcelProperty excelProperty = field.getDeclaredAnnotation(ExcelProperty.class);
                if (excelProperty != null) {
                    PdfProperty property = new PdfProperty();
                    property.property = excelProperty;
                    property.field = field;
                    // A field with no index takes the next free column.
                    propertyMap.put(excelProperty.index() < 0 ? propertyMap.size() : excelProperty.index(), property);
                }
            }
            type = type.getSuperclass();
        }
        return propertyMap;
    }

    private static Head findValue(String value, List<Head> heads) {
        for (Head head : heads) {
            if (value.equals(head.value)) {
                return head;
            }
        }
        return null;
    }

    /**
     * 找到标签跨度最高头
     *
     * @param value
     * @param row
     * @param column
     * @param heads
     * @return
     */
    private static Head findMax(String value, int row, int column, Head[][] heads) {
        Head result = null;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                Head head = heads[i][j];
                if (value.equals(head.value)) {
                    if (result == null) {
                        result = head;
                    } else {
                        // A cell wins when either span is larger than the current best, scanning
                        // row by row.
                        if (head.colspan > result.colspan || head.rowspan > result.rowspan) {
                            result = head;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * PDF对应属性
     *
     */
    private static class PdfProperty {

        /**
         * The annotation supplies the header labels and index; the field supplies the cell value.
         */
        ExcelProperty property;

        Field field;
    }

    /**
     * PDF头部
     *
     */
    private static class Head {

        int row;

        int column;

        String value;

        /**
         * Spans start at 1, meaning the cell covers only itself.
         */
        int colspan = 1;

        int rowspan = 1;

        /**
         * skip marks a cell merged into a neighbour; only cells without it are emitted.
         */
        boolean skip = false;

        /**
         * Set once a kept head has taken its final spans.
         */
        boolean isMax = false;
    }

}
