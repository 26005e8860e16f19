package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Each openStream call must return a new stream.
 */
public abstract class FilterableStream {
    /**
     * Creates and returns a new stream.
     */
    public abstract DiagramModel openStream() throws Exception;
    
    /**
     * Specifies whether the stream is encoded.
     */
    public abstract boolean isEncoded();
}
