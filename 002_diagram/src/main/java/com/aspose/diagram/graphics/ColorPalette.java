package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;

/**
 * The colour table of an indexed image. getFlags has bit 1 set when an entry is not opaque.
 */
public class ColorPalette
{
    private final Color[] colors;
    private final int flags;

    public ColorPalette(Color[] colors)
    {
        this.colors = colors;
        int f = 0;
        for (Color c : colors)
        {
            if ((c.toArgb() >>> 24) != 0xFF)
            {
                f |= 1;
                break;
            }
        }
        this.flags = f;
    }

    public Color[] getColors()
    {
        return colors;
    }

    public int getFlags()
    {
        return flags;
    }
}
