/*
 * Keeps one white brush, built once when the class loads; getWhite returns that same instance on
 * every call.
 */
package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;

public class SolidBrushes
{
    public static PaintSource getWhite()
    {
        return whiteBrush;
    }
    
    private static SolidBrush blackBrush = null;
    private static SolidBrush whiteBrush = null;
    static
    {
        blackBrush = new SolidBrush(Color.getBlack());
        whiteBrush = new SolidBrush(Color.getWhite());
    }
}
