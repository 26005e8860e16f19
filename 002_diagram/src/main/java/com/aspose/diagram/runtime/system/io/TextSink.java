package com.aspose.diagram.runtime.system.io;

/**
 * Where text is written: a stream in an encoding ({@link StreamWriter}) or a string builder
 * ({@link StringBuilderTextSink}).
 */
public abstract class TextSink
{
    private String newLine = System.lineSeparator();

    public abstract void write(String text) throws Exception;

    public void write(char c) throws Exception
    {
        write(String.valueOf(c));
    }

    public void write(char[] chars, int index, int count) throws Exception
    {
        write(new String(chars, index, count));
    }

    public void setNewLine(String value)
    {
        newLine = value;
    }

    public String getNewLine()
    {
        return newLine;
    }

    public void writeLine(String text) throws Exception
    {
        write(text);
        write(newLine);
    }

    public void writeNewLine() throws Exception
    {
        write(newLine);
    }

    public void flush() throws Exception
    {
    }

    public void close() throws Exception
    {
        flush();
    }

    /** Flushes what has been written so far (a section ends). */
    public void endSection() throws Exception
    {
        flush();
    }

    /** Flushes what has been written so far, before a new section. */
    public void beginSection() throws Exception
    {
        flush();
    }
}
