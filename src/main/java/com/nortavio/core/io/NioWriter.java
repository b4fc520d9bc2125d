/*
 * Writes bytes or encoded strings to a file through the FileChannel of a FileOutputStream, first
 * creating the file and any missing parent folders. Strings default to UTF-8, while newLine
 * encodes Constants.LINE_SEPARATOR with the platform default charset. Callers close the writer
 * when done.
 */
package com.nortavio.core.io;

import com.nortavio.core.consts.Constants;
import com.nortavio.core.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class NioWriter {
    private FileOutputStream out;
    private FileChannel channel;
    private ByteBuffer buffer;

    public NioWriter(String filePath, boolean append) throws IOException {
        // 如果文件不存在则会先创建文件
        File file = new File(filePath);
        if(!file.exists()){
            if(file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        // 是否追加文件
        out = new FileOutputStream(file, append);
        channel = out.getChannel();
    }

    public NioWriter(String filePath) throws IOException {
        this(filePath, false);
    }

    public void write(byte[] bytes) throws IOException {
        // A new buffer is sized exactly to each call's bytes; an empty array writes nothing.
        buffer = ByteBuffer.allocate(bytes.length);
        buffer.clear();
        buffer.put(bytes);
        buffer.flip();
        // FileChannel.write may write fewer bytes than remain, so it repeats until the buffer is
        // drained.
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }
    public void write(String bytes, Charset charset) throws IOException {
        write(bytes.getBytes(charset));
    }

    public void write(String bytes) throws IOException {
        write(bytes, StandardCharsets.UTF_8);
    }

    public void newLine() throws IOException {
        write(Constants.LINE_SEPARATOR, Charset.defaultCharset());
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() {
        StreamUtil.close(out);
        StreamUtil.close(channel);
    }
}
