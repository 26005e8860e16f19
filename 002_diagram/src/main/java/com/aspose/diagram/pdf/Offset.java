/*
 * Holds one immutable int offset, which defaults to zero.
 */
package com.aspose.diagram.pdf;

public class Offset {

    private final int offset;
    
    public Offset() {
        this(0);
    }
    
    public Offset(int offset) {
        this.offset = offset;
    }
    
    public int getOffset() {
        return offset;
    }
}
