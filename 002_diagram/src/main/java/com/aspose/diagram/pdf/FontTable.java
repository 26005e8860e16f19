/*
 * Subclasses emit their content through writeTo, and serialize runs that against a BigEndianWriter
 * over a fresh in-memory stream, then returns the stream.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

public abstract class FontTable {
    public abstract void writeTo(BigEndianWriter writer) throws Exception;

    /**
     * Writes this object into a new memory stream.
     */
    public ByteArrayStream serialize() throws Exception {
        ByteArrayStream result = new ByteArrayStream();
        BigEndianWriter writer = new BigEndianWriter(result);
        writeTo(writer);
        return result;
    }
}
