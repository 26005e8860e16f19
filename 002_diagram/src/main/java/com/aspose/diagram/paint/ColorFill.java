package com.aspose.diagram.paint;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.graphics.PaintSource;

import java.awt.Paint;

/// <summary>
/// Filling by a solid color.
/// </summary>
public class ColorFill extends PaintSource {
    private Color color;
    private ColorBlend blend;

    private ColorFill() {
    }

    /**
     * Gets the paint object to use for filling the shape.
     * 
     * @return Paint object or null.
     */
    @Override
    public Paint toPaint() {
        // A solid color takes priority over a blend. A blend contributes only its first color,
        // which must exist. With neither set, a DiagramException is thrown.
        if (color != null) {
            return color.toAwtColor();
        }
        if (blend != null) {
            return blend.getColors()[0].toAwtColor();
        }
        throw new DiagramException("");
    }

    public ColorFill copyFill() {
        ColorFill cloned = new ColorFill();
        if (color != null) {
            cloned.color = color.cloneColor();
        }
        if (blend != null) {
            cloned.blend = blend.copy();
        }
        return cloned;
    }

    @Override
    public Object copy() {
       return copyFill();
    }
}
