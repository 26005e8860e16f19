/*
 * Paint source of one Color. copy builds a new Color from the ARGB value, so the copy shares no
 * Color object, and toPaint returns the color's own AWT paint.
 */
package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;

import java.awt.Paint;

public class SolidBrush extends PaintSource
{
    

    public SolidBrush(Color color)
    {
        this.color = color;
    }

    

    @Override
    public Object copy()
    {
        return new SolidBrush(Color.fromArgb(this.color.toArgb()));
    }

    public void release()
    {
    }

    

    @Override
    public Paint toPaint()
    {
        return this.color.toAwtPaint();
    }

    private Color color;

    

    public Color getColor()
    {
        return this.color;
    }

    
}
