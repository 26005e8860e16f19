package com.aspose.diagram.codec;

import com.aspose.diagram.Color;
import com.aspose.diagram.pdf.DrawColor;

/**
 * Converts between the internal DrawColor and the public Aspose.Diagram Color type.
 */
public class ColorConverter {

    public static Color toColor(DrawColor c) {
        return c.isTransparent() ? Color.getEmpty() : Color.fromArgb(c.getArgb());
    }

    public static DrawColor fromColor(Color c) {
        return new DrawColor(c.toArgb());
    }
}
