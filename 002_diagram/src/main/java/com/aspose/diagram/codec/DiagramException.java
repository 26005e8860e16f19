/*
 * Unchecked exception that passes itself to ErrorHandler.report while it is being constructed.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.core.support.ErrorHandler;

public class DiagramException extends RuntimeException {

    public DiagramException(String message) {
        super(message);
        ErrorHandler.report(this);
    }
}
