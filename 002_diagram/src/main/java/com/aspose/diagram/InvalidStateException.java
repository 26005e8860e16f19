/*
 * An IllegalStateException subtype that carries only a message, passed straight to the parent.
 */
package com.aspose.diagram;

public class InvalidStateException extends IllegalStateException
{
    public InvalidStateException(String msg)
    {
        super(msg);
    }
}
