package com.aspose.diagram.runtime.system.io;

import java.nio.charset.StandardCharsets;

/**
 * An in-memory stream made from a text (its UTF-8 bytes) that still gives the text.
 */
public class TextDiagramModel extends ByteArrayStream
{
    private final String text;

    public TextDiagramModel(String text)
    {
        super(text.getBytes(StandardCharsets.UTF_8));
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
