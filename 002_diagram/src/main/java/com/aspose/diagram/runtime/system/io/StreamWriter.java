package com.aspose.diagram.runtime.system.io;

import com.aspose.diagram.Encoding;

/**
 * Writes text to a stream in an encoding (UTF-8 without a byte order mark unless another is
 * given). An encoding with a preamble writes it before the first text, unless the stream is
 * seekable and not at its start.
 */
public class StreamWriter extends TextSink
{
    private final DiagramModel stream;
    private final Encoding encoding;
    private final boolean ownsStream;
    private boolean preambleWritten;
    /** A high surrogate that ended the last write: it is encoded with the low half that follows. */
    private String pendingHigh = "";

    public StreamWriter(DiagramModel stream)
    {
        this(stream, new com.aspose.diagram.text.Utf8Encoding(false));
    }

    public StreamWriter(DiagramModel stream, Encoding encoding)
    {
        this(stream, encoding, false);
    }

    private StreamWriter(DiagramModel stream, Encoding encoding, boolean ownsStream)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        this.stream = stream;
        this.encoding = encoding;
        this.ownsStream = ownsStream;
    }

    /** Writes to a file: appended to its end, or replacing it. */
    public StreamWriter(String path, boolean append) throws Exception
    {
        this(new FileStream(path, append ? 6 : 2, 2, 1), new com.aspose.diagram.text.Utf8Encoding(false), true);
    }

    public Encoding getEncoding()
    {
        return encoding;
    }

    public DiagramModel getBaseStream()
    {
        return stream;
    }

    private void writeBytes(byte[] bytes) throws Exception
    {
        if (!preambleWritten) {
            preambleWritten = true;
            if (!stream.canSeek() || stream.getPosition() == 0) {
                byte[] preamble = encoding.getPreamble();
                if (preamble.length > 0)
                    stream.write(preamble, 0, preamble.length);
            }
        }
        stream.write(bytes, 0, bytes.length);
    }

    @Override
    public void write(String text) throws Exception
    {
        if (text == null || text.length() == 0)
            return;
        text = pendingHigh + text;
        pendingHigh = "";
        if (Character.isHighSurrogate(text.charAt(text.length() - 1))) {
            pendingHigh = text.substring(text.length() - 1);
            text = text.substring(0, text.length() - 1);
        }
        if (text.length() > 0)
            writeBytes(encoding.getBytes(text));
    }

    @Override
    public void flush() throws Exception
    {
        stream.flush();
    }

    /** Flushes; a writer made over a file also closes the file. */
    @Override
    public void close() throws Exception
    {
        if (pendingHigh.length() > 0) {
            writeBytes(encoding.getBytes(pendingHigh));
            pendingHigh = "";
        }
        flush();
        if (ownsStream)
            stream.close();
    }

    public void dispose() throws Exception
    {
        close();
    }

    public void dispose(boolean disposing) throws Exception
    {
        if (disposing)
            close();
    }
}
