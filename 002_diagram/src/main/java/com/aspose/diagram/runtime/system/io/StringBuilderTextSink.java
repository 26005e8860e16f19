/*
 * Appends everything written to a caller-supplied builder, so the builder, and toString, always
 * hold the text written so far; flush and close come from TextSink and do nothing more here.
 */
package com.aspose.diagram.runtime.system.io;

/**
 * Writes text into a string builder.
 */
public class StringBuilderTextSink extends TextSink
{
    private final StringBuilder builder;

    public StringBuilderTextSink(StringBuilder builder)
    {
        if (builder == null)
            throw new IllegalArgumentException("sb");
        this.builder = builder;
    }

    public StringBuilder getStringBuilder()
    {
        return builder;
    }

    @Override
    public void write(String text)
    {
        // A null is skipped, because StringBuilder.append would add the word "null".
        if (text != null)
            builder.append(text);
    }

    @Override
    public void write(char c)
    {
        builder.append(c);
    }

    @Override
    public void write(char[] chars, int index, int count)
    {
        // Appends the chars straight into the builder, without the String the base version builds.
        builder.append(chars, index, count);
    }

    @Override
    public String toString()
    {
        return builder.toString();
    }
}
