/*
 * Holds a scan position and a size. The sized constructor zeroes position and count, while the
 * no-argument one leaves every field at its default, with size 0.
 */
package com.aspose.diagram.graphics;

public class ScanState
{
    private int x;
    private int y;
    private boolean dirty = false;

    private int size;
    private EmptyImage[] items = null;
    private int count;

    

    
    public ScanState(int size)
    {
        this.items = null;
        this.x = 0;
        this.y = 0;
        this.count = 0;

        this.size = size;
    }

    
    public ScanState()
    {
    }

    public void setX(int value)
    {
        this.x = value;
    }

    public void setY(int value)
    {
        this.y = value;
    }
}
