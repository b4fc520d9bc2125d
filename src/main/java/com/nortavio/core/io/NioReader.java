/*
 * Reads a file line by line through a FileChannel, loading chunks of at most limit bytes, decoding
 * them with the charset (UTF-8 by default) and splitting on Constants.LINE_SEPARATOR. lines holds
 * the pieces of the latest split and mark points to the next one to hand out. The last piece may
 * be an unfinished line, so readLine carries it into the next load. Callers check hasNext before
 * each nextLine and close the reader when done.
 */
package com.nortavio.core.io;

import com.nortavio.core.consts.Constants;
import com.nortavio.core.util.StreamUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;

public class NioReader {
    /**
     * Sizes both buffers: 8192 bytes for reading and 8192 chars for decoding.
     */
    private static int defaultCharBufferSize = 8192;
    private Charset charset;
    private CharsetDecoder decoder;
    private ByteBuffer byteBuffer;
    private CharBuffer charBuffer;
    private RandomAccessFile in;
    private FileChannel channel;
    /**
     * Counts bytes taken from the channel; once it reaches size, the whole file has been read.
     */
    private long position;
    private long size;
    private int mark;
    private String[] lines;
    /**
     * Holds trailing bytes the decoder left unconsumed, such as the start of a multi-byte
     * character cut off at a chunk end.
     */
    private byte[] remainByte = null;

    public NioReader(String filePath, Charset charset, int limit) throws IOException {
        this.charset = charset;
        decoder = this.charset.newDecoder();
        byteBuffer = ByteBuffer.allocate(limit);
        charBuffer = CharBuffer.allocate(limit);
        in = new RandomAccessFile(filePath, "r");
        channel = in.getChannel();
        size = channel.size();
        position = 0;
        mark = 0;
    }

    public NioReader(String filePath, Charset charset) throws IOException {
        this(filePath, charset, defaultCharBufferSize);
    }

    public NioReader(String filePath, int limit) throws IOException {
        this(filePath, StandardCharsets.UTF_8, limit);
    }

    public NioReader(String filePath) throws IOException {
        this(filePath, StandardCharsets.UTF_8, defaultCharBufferSize);
    }

    public boolean hasNext() {
        // Lines may still be buffered after the whole file is read, so both conditions are
        // checked; an empty last piece after a final line separator is no line.
        return position < size || (lines != null && (lines.length - 1 > mark
                || lines.length - 1 == mark && !lines[mark].isEmpty()));
    }

    /**
     * 读取char[]
     * @return char[]
     * @throws IOException IOException
     */
    private char[] read() throws IOException {
        // Bytes of remainByte put in first take up room, so this read gets at most limit minus
        // that many new bytes.
        int bytes = channel.read(byteBuffer);
        if (bytes == -1) {
            return null;
        }
        position += bytes;
        byteBuffer.flip();
        // Bytes the decoder does not consume stay between the buffer's position and limit and are
        // saved just below.
        decoder.decode(byteBuffer, charBuffer, true);
        charBuffer.flip();
        // 保存剩余的没有被解码的字节
        remainByte = null;
        int num = byteBuffer.limit() - byteBuffer.position();
        if (num > 0) {
            remainByte = new byte[num];
            byteBuffer.get(remainByte, 0, num);
        }
        char[] chars = new char[charBuffer.length()];
        charBuffer.get(chars);
        return chars;
    }

    private void readLine() throws IOException {
        StringBuilder lines = new StringBuilder();
        if (this.lines != null) {
            // The unfinished last piece of the previous split starts the new text.
            lines.append(this.lines[mark]);
        }
        byteBuffer.clear();
        charBuffer.clear();
        if (remainByte != null) {
            // 如果上次读取编码不完整，再次读入bytebuffer
            byteBuffer.put(remainByte);
        }
        char[] chars = read();
        if (chars != null) {
            lines.append(chars);
        }
        // Loading goes on until a separator appears or the file ends, so a line longer than limit
        // spans several chunks.
        while (!lines.toString().contains(Constants.LINE_SEPARATOR)){
            byteBuffer.clear();
            charBuffer.clear();
            if (remainByte != null) {
                // 如果上次读取编码不完整，再次读入bytebuffer
                byteBuffer.put(remainByte);
            }
            chars = read();
            if (chars == null) {
                // 读到末尾
                break;
            }
            lines.append(chars);
        }
        // The -1 keeps trailing empty strings: with separator "\n", "a\nb\n" splits into "a", "b"
        // and "", and the empty last piece is carried over rather than returned. split reads the
        // separator as a regular expression.
        this.lines = lines.toString().split(Constants.LINE_SEPARATOR, -1);
        mark = 0;
    }

    public byte[] nextLineBytes() throws IOException {
        if (lines != null && mark < lines.length - 1) {
            byte[] bytes = lines[mark].getBytes(charset);
            ++mark;
            return bytes;
        }
        // 文件已读完，返回最后一行
        if (position == size && mark == lines.length - 1) {
            byte[] bytes = lines[mark].getBytes(charset);
            ++mark;
            return bytes;
        }
        readLine();
        // 递归解决数组越界问题
        return nextLineBytes();
    }

    public String nextLine() throws IOException {
        return new String(nextLineBytes(), charset);
    }

    public void close() {
        StreamUtil.close(in);
        StreamUtil.close(channel);
    }
}
