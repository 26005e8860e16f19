/*
 * Wraps a single boolean flag behind a read-only accessor.
 */
package com.aspose.diagram.pdf;

public class FlagState
{
    private boolean flag;
    
    public boolean isFlag() {
        return this.flag;
    }
}
