/*
 * Abstract writer that receives an array of ColorRecord values.
 */
package com.aspose.diagram.pdf;

public abstract class PathHandler
{
    public abstract void write(ColorRecord[] records);
}
