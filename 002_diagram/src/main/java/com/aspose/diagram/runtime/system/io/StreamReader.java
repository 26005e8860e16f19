package com.aspose.diagram.runtime.system.io;

import com.aspose.diagram.Encoding;

import java.io.ByteArrayOutputStream;

/**
 * Reads text from a stream. A byte order mark at the start chooses UTF-8 or UTF-16 and is
 * skipped; without one the given encoding (UTF-8 by default) is used. The text is read whole on
 * first use.
 */
public class StreamReader extends TextSource
{
    private final DiagramModel stream;
    private Encoding encoding;
    private String text;
    private int pos;

    public StreamReader(DiagramModel stream)
    {
        this(stream, Encoding.getUTF8());
    }

    public StreamReader(DiagramModel stream, Encoding encoding)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        this.stream = stream;
        this.encoding = encoding;
    }

    public DiagramModel getBaseStream()
    {
        return stream;
    }

    public Encoding getCurrentEncoding()
    {
        return encoding;
    }

    private void load() throws Exception
    {
        if (text != null)
            return;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = stream.read(chunk, 0, chunk.length)) > 0)
            buffer.write(chunk, 0, n);
        byte[] b = buffer.toByteArray();
        int skip = 0;
        if (b.length >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF) {
            encoding = Encoding.getUTF8();
            skip = 3;
        } else if (b.length >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE) {
            encoding = Encoding.getUnicode();
            skip = 2;
        } else if (b.length >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF) {
            encoding = Encoding.getBigEndianUnicode();
            skip = 2;
        }
        text = encoding.getString(b, skip, b.length - skip);
    }

    /** The next character, or -1 at the end. */
    @Override
    public int read() throws Exception
    {
        load();
        return pos < text.length() ? text.charAt(pos++) : -1;
    }

    /** The next character without consuming it, or -1 at the end. */
    @Override
    public int peek() throws Exception
    {
        load();
        return pos < text.length() ? text.charAt(pos) : -1;
    }

    public int read(char[] buffer, int index, int count) throws Exception
    {
        load();
        int n = Math.min(count, text.length() - pos);
        if (n <= 0)
            return 0;
        text.getChars(pos, pos + n, buffer, index);
        pos += n;
        return n;
    }

    /** The next line without its line break ("\n", "\r" or "\r\n"), or null at the end. */
    @Override
    public String readLine() throws Exception
    {
        load();
        if (pos >= text.length())
            return null;
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '\n' || c == '\r') {
                String line = text.substring(start, pos);
                pos++;
                if (c == '\r' && pos < text.length() && text.charAt(pos) == '\n')
                    pos++;
                return line;
            }
            pos++;
        }
        return text.substring(start);
    }

    /** The rest of the text. */
    @Override
    public String readToEnd() throws Exception
    {
        load();
        String rest = text.substring(pos);
        pos = text.length();
        return rest;
    }

    @Override
    public void close() throws Exception
    {
        stream.close();
    }
}
