package com.aspose.diagram.runtime.system.io;

/**
 * Where text is read from: characters, lines or the whole rest.
 */
public abstract class TextSource
{
    /** The next character, or -1 at the end. */
    public abstract int read() throws Exception;

    /** The next character without consuming it, or -1 at the end. */
    public abstract int peek() throws Exception;

    /** The next line without its line break, or null at the end. */
    public abstract String readLine() throws Exception;

    /** The rest of the text. */
    public abstract String readToEnd() throws Exception;

    public String readAll() throws Exception
    {
        return readToEnd();
    }

    public void close() throws Exception
    {
    }
}
