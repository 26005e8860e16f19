package com.aspose.diagram.pdf;

/**
 * A painter that can copy itself.
 */
public interface Copyable
{
    Painter copy();

    default Painter duplicate()
    {
        return copy();
    }
}
