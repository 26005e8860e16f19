package com.aspose.diagram.pdf;

import java.awt.font.TextAttribute;
import java.util.Map;

/**
 * Turns the style bits of a font request (1 bold, 2 italic, 4 underline, 8 strikeout) into AWT
 * text attributes.
 */
public class FontStyleUtils
{
    /**
     * Puts the weight and posture of the style into the attributes; with withLines the underline
     * and strikeout bits are applied too.
     */
    public static void applyStyle(Map attrs, int style, boolean withLines)
    {
        attrs.put(TextAttribute.WEIGHT, (style & 1) != 0 ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
        attrs.put(TextAttribute.POSTURE, (style & 2) != 0 ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
        if (withLines)
        {
            if ((style & 4) != 0)
            {
                attrs.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }
            if ((style & 8) != 0)
            {
                attrs.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            }
        }
    }
}
