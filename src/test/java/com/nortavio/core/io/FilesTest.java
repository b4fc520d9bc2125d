/*
 * Tests the file helpers by writing real files into a temporary directory and reading them back.
 * The helpers covered are an EasyExcel read listener that hands over rows in batches together with
 * header rows and validation messages, table output through PdfUtil and the PdfWriter builder, and
 * the NioWriter/NioReader line pair. Assertions look at what a separate reader gets back,
 * EasyExcel or iText's text extractor, or the matching NioReader. Row is both the two-level column
 * model and the bean whose constraint annotations produce the row messages.
 */
package com.nortavio.core.io;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.nortavio.core.lang.RowMessage;
import com.nortavio.core.util.PdfUtil;
import com.nortavio.core.validator.constraints.IsDate;
import com.nortavio.core.validator.constraints.IsInValues;
import com.nortavio.core.validator.constraints.IsNumber;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {

    /**
     * JUnit creates this directory per test. Paths nested below it that do not exist yet are still
     * written, so the writers create the missing parent directories.
     */
    @TempDir
    Path dir;

    @Test
    void excelImportGivesHeadsRowsAndRowMessages() {
        List<Row> written = new ArrayList<>();
        // 1201 rows must reach the listener as two calls, 1000 rows and then 201.
        for (int i = 0; i < 1201; i++) {
            written.add(new Row("N" + i, "男", "1.50", "2024-01-02 03:04:05.000"));
        }
        // Only the first and last rows are invalid. Row 0 has a gender outside the allowed pair,
        // and row 1200 breaks three constraints at once: a blank name, an amount with too many
        // digits, and month 13.
        written.set(0, new Row("N0", "X", "1.50", "2024-01-02 03:04:05.000"));
        written.set(1200, new Row(null, "女", "12345.678", "2024-13-02"));
        File file = dir.resolve("rows.xlsx").toFile();
        EasyExcel.write(file, Row.class).sheet().doWrite(written);

        List<Row> rows = new ArrayList<>();
        List<Integer> calls = new ArrayList<>();
        List<List<Map<Integer, String>>> heads = new ArrayList<>();
        List<List<RowMessage>> errors = new ArrayList<>();
        EasyExcel.read(file, Row.class, new ExcelReadListener<Row>((h, r, e) -> {
            calls.add(r.size());
            rows.addAll(r);
            heads.add(h);
            errors.add(e);
        })).sheet().doRead();

        // The list handed to the second call holds all four messages, including the one for the
        // first batch's row. Row numbers count the two header rows plus one: index 0 becomes row 3
        // and index 1200 becomes row 1203.
        assertThat(calls).containsExactly(1000, 201);
        assertThat(rows).extracting(Row::getName).contains("N1", "N1199");
        // Each head entry is one header row keyed by column index, so column 1 of the two rows
        // reads the group label and then the field label.
        assertThat(heads.get(1)).extracting(h -> h.get(1)).containsExactly("人员", "性别");
        assertThat(errors.get(1)).extracting(RowMessage::getRow, RowMessage::getCode, RowMessage::getContent, RowMessage::getValue)
                .containsExactlyInAnyOrder(tuple(3, "E9994", "性别不正确", "X"), tuple(1203, "E9994", "姓名不能为空", null),
                        tuple(1203, "E9994", "金额不正确", "12345.678"), tuple(1203, "E9994", "日期不正确", "2024-13-02"));
    }

    @Test
    void pdfTableHasMergedHeaderAndRows() throws Exception {
        File file = dir.resolve("rows.pdf").toFile();
        // Equal upper labels merge across columns (人员 spans name and gender), and equal labels on
        // both levels merge into one cell. Null amount and date add no text.
        PdfUtil.write(file, Row.class, Arrays.asList(new Row("张三", "男", "1.50", "2024-01-02"), new Row("李四", "女", null, null)));
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(file.getPath()), 1);
        assertThat(text.replace('\n', ' ')).isEqualTo("人员 金额 日期 姓名 性别 张三 男 1.50 2024-01-02 李四 女");

        // Named has a single label per field and no getters, yet its values appear, so the header
        // is one row and PdfUtil reads the fields themselves.
        PdfUtil.write(file, Named.class, Arrays.asList(new Named("张三", "男")));
        text = PdfTextExtractor.getTextFromPage(new PdfReader(file.getPath()), 1);
        assertThat(text.replace('\n', ' ')).isEqualTo("姓名 性别 张三 男");
    }

    @Test
    void pdfDocumentHoldsWhatWasAdded() throws Exception {
        File file = dir.resolve("new").resolve("doc.pdf").toFile();
        PdfPTable table = PdfWriter.table(1, 2);
        table.addCell(PdfWriter.cell("名称"));
        table.addCell(PdfWriter.cell("数值", PdfWriter.font(12, 1), 1, 1));
        // Chunks in one paragraph join without a space, and nothing is on disk until write is
        // called at the end of the chain.
        PdfWriter.builder(file).add(table).add(PdfWriter.paragraph(PdfWriter.chunk("段落"), PdfWriter.chunk("文字")))
                .addLine("最后一行").write();
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(file.getPath()), 1);
        assertThat(text.replace('\n', ' ')).isEqualTo("名称 数值 段落文字 最后一行");
    }

    @Test
    void nioLinesComeBackAcrossChunks() throws Exception {
        String path = dir.resolve("a").resolve("b").resolve("lines.txt").toString();
        NioWriter writer = new NioWriter(path);
        writer.write("第一行");
        writer.newLine();
        writer.write("a longer second line");
        writer.newLine();
        writer.close();
        // Append mode keeps the two earlier lines, and the last line has no trailing newline yet
        // still comes back as a line.
        NioWriter appender = new NioWriter(path, true);
        appender.write("末行");
        appender.close();

        // With 4 as the second argument, the reader must still return whole lines, including the
        // multi-byte ones.
        NioReader reader = new NioReader(path, 4);
        List<String> lines = new ArrayList<>();
        while (reader.hasNext()) {
            lines.add(reader.nextLine());
        }
        reader.close();
        assertThat(lines).containsExactly("第一行", "a longer second line", "末行");

        File missing = dir.resolve("missing.txt").toFile();
        // Opening a missing file fails and must not create it.
        assertThatThrownBy(() -> new NioReader(missing.getPath())).isInstanceOf(FileNotFoundException.class);
        assertThat(missing).doesNotExist();
        // A bare relative name has no parent directory to create. The finally block removes the
        // file from the working directory even if the assertion fails.
        File plain = new File("nio-writer-" + System.nanoTime() + ".txt");
        try {
            new NioWriter(plain.getPath()).close();
            assertThat(plain).exists();
        } finally {
            plain.delete();
        }
    }

    static class Named {
        @ExcelProperty("姓名")
        private final String name;

        @ExcelProperty("性别")
        private final String gender;

        Named(String name, String gender) {
            this.name = name;
            this.gender = gender;
        }
    }

    /**
     * EasyExcel builds instances on read, which is why the class is public with a no-arg
     * constructor and setters.
     */
    public static class Row {
        /**
         * index fixes the column order, and two labels per field give the sheet and the PDF two
         * header rows.
         */
        @ExcelProperty(index = 0, value = {"人员", "姓名"})
        @NotBlank(message = "姓名不能为空")
        private String name;

        @ExcelProperty(index = 1, value = {"人员", "性别"})
        @IsInValues(values = {"男", "女"}, message = "性别不正确")
        private String gender;

        /**
         * length counts all digits, scale the decimals: "1.50" passes, while "12345.678" fails on
         * both counts.
         */
        @ExcelProperty(index = 2, value = {"金额", "金额"})
        @IsNumber(length = 5, scale = 2, message = "金额不正确")
        private String amount;

        /**
         * The default format accepts "2024-01-02 03:04:05.000" and rejects "2024-13-02".
         */
        @ExcelProperty(index = 3, value = {"日期", "日期"})
        @IsDate(message = "日期不正确")
        private String date;

        public Row() {
        }

        Row(String name, String gender, String amount, String date) {
            this.name = name;
            this.gender = gender;
            this.amount = amount;
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
