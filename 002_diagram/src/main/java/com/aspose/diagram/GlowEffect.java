package com.aspose.diagram;

/**
 * The glow cells of a shape (GlowColor, GlowColorTrans, GlowSize). Each starts undefined, so a
 * shape without glow writes none of them.
 */
class GlowEffect {
    private ColorValue glowColor = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue glowColorTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue glowSize = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    GlowEffect(ShapeExtras owner) {
    }

    boolean isDefault() {
        return glowColor.isDefault() && glowColorTrans.isDefault() && glowSize.isDefault();
    }

    ColorValue getGlowColor() {
        return glowColor;
    }

    DoubleValue getGlowColorTrans() {
        return glowColorTrans;
    }

    DoubleValue getGlowSize() {
        return glowSize;
    }
}
