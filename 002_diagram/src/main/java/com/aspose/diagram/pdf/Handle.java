/*
 * Wraps an immutable int; only subclasses and same-package code can construct it.
 */
package com.aspose.diagram.pdf;

public class Handle
{
    private final int value;
    
    protected Handle(final int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
}
