/*
 * Builds a PDF with iText: a builder opens an output stream on the file, creates a Document of the
 * given page size (A4 by default), attaches iText's own PdfWriter and opens the document. Static
 * helpers make fonts, tables, cells, chunks and paragraphs that use a Chinese CJK font. add and
 * addLine append elements to the document and return this for chaining. write closes the document,
 * which finishes the file, and then the stream, so every element must be added before it.
 */
package com.nortavio.core.io;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.nortavio.core.util.FileUtil;
import com.nortavio.core.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PdfWriter {
    private FileOutputStream stream;
    private Document document;

    /**
     * The constructor is private, so instances come only from builder, which opens everything.
     */
    private PdfWriter() {
    }

    /**
     * 自定义文件, 自定义PageSize
     *
     * @param pageSize PageSize
     * @param pdf      PDF文件
     * @return PdfWriter
     */
    public static PdfWriter builder(Rectangle pageSize, File pdf) {
        PdfWriter writer = new PdfWriter();
        try {
            writer.stream = FileUtil.openOutputStream(pdf);
            writer.document = new Document(pageSize);
            // The iText writer must be attached before open so that the document's content goes to
            // the stream.
            com.itextpdf.text.pdf.PdfWriter.getInstance(writer.document, writer.stream);
            writer.document.open();
            return writer;
        } catch (Exception e) {
            // A failure can happen before document is set; close skips null fields, so it closes
            // only what was opened.
            writer.close();
            throw new RuntimeException(e);
        }
    }

    public static PdfWriter builder(Rectangle pageSize, String pdfPath) {
        return builder(pageSize, new File(pdfPath));
    }

    /**
     * 自定义文件, A4 PageSize
     *
     * @param pdf PDF文件
     * @return PdfWriter
     */
    public static PdfWriter builder(File pdf) {
        return builder(PageSize.A4, pdf);
    }

    public static PdfWriter builder(String pdfPath) {
        return builder(PageSize.A4, new File(pdfPath));
    }

    /**
     * 导出PDF中文不乱码 baseFont
     *
     * @return BaseFont
     */
    public static BaseFont baseFont() {
        try {
            // STSong-Light with UniGB-UCS2-H is a CJK font pair from iText's Asian font set, so
            // Chinese text shows.
            return BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 导出PDF中文不乱码 font
     *
     * @param size  字号
     * @param style 风格 NORMAL(0), BOLD(1), ITALIC(2)
     * @return Font
     */
    public static Font font(float size, int style) {
        return new Font(baseFont(), size, style);
    }

    public static Font font() {
        return font(10.0F, Font.NORMAL);
    }

    /**
     * 导出PDF 表格
     *
     * @param columnWidths 各列宽度
     * @return PdfPTable
     */
    public static PdfPTable table(float... columnWidths) {
        // Widths are relative: table(1, 2, 1) gives 25%, 50% and 25% of the full width set below.
        PdfPTable table = new PdfPTable(columnWidths);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The default cell styles only content added as text or phrases; cells made by cell() keep
        // their own borders.
        table.getDefaultCell().setBorder(Rectangle.TOP);
        table.setWidthPercentage(100);
        return table;
    }

    /**
     * 导出PDF 单元格
     *
     * @param value               值
     * @param font                字体, 不同的字号会导致单元格产生偏差, 所有该字段不做默认, 请自行选择
     * @param horizontalAlignment 水平对齐方式, 默认居中
     * @param rowspan             行合并, 默认1
     * @param colspan             列合并, 默认1
     * @return PdfPCell
     */
    public static PdfPCell cell(String value, Font font, int horizontalAlignment, int rowspan, int colspan) {
        PdfPCell cell = new PdfPCell();
        // Every cell is centred vertically; horizontal alignment, rowspan and colspan come from
        // the caller.
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setPhrase(new Phrase(value, font));
        cell.setRowspan(rowspan);
        cell.setColspan(colspan);
        return cell;
    }

    public static PdfPCell cell(String value, Font font, int rowspan, int colspan) {
        return cell(value, font, Element.ALIGN_CENTER, rowspan, colspan);
    }

    public static PdfPCell cell(String value, Font font) {
        return cell(value, font, Element.ALIGN_CENTER, 1, 1);
    }

    public static PdfPCell cell(String value) {
        // Uses the default 10-point normal Chinese font.
        return cell(value, font(), Element.ALIGN_CENTER, 1, 1);
    }

    /**
     * 导出PDF 段落
     *
     * @param chunks Chunk
     * @return Paragraph
     */
    public static Paragraph paragraph(Chunk... chunks) {
        Paragraph largeText = new Paragraph();
        // Chunks are joined in order; passing no chunks gives an empty paragraph.
        for (Chunk chunk : chunks) {
            largeText.add(chunk);
        }
        return largeText;
    }

    public static Chunk chunk(String value, Font font) {
        return new Chunk(value, font);
    }

    public static Chunk chunk(String value) {
        return chunk(value, font());
    }

    public PdfWriter add(Element element) {
        try {
            // Adding after write fails because the document is closed by then; the checked
            // DocumentException is rethrown unchecked.
            document.add(element);
            return this;
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    public PdfWriter addLine(String line) {
        add(paragraph(chunk(line)));
        return this;
    }

    /**
     * Closing the document writes out the finished PDF, so call this once, after all content is
     * added.
     */
    public void write() {
        close();
    }

    private PdfWriter close() {
        if (document != null) {
            document.close();
        }
        if (stream != null) {
            StreamUtil.close(stream);
        }
        return this;
    }

    /**
     * Gives direct access for iText calls not wrapped here, such as starting a new page.
     */
    public Document getDocument() {
        return document;
    }
}
