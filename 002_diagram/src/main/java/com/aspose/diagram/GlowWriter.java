/*
 * Emits a shape's glow effect as three cells through the shared XmlWriter, in the order color,
 * color transparency, size, reading each value from the shape's glow effect on every call.
 * XmlWriter drops any cell whose value is default, so a default glow adds nothing to the output.
 */
package com.aspose.diagram;

class GlowWriter {
    private ShapeExtras shape;

    private XmlWriter writer;

    GlowWriter(ShapeExtras shape, XmlWriter writer) {
        this.shape = shape;
        this.writer = writer;
    }

    void writeGlow() throws Exception {
        this.writeGlowColor();
        this.writeGlowColorTrans();
        this.writeGlowSize();
    }

    void writeGlowColor() throws Exception {
        this.writer.writeColorCell("GlowColor", this.shape.getGlowEffect().getGlowColor());
    }

    void writeGlowColorTrans() throws Exception {
        this.writer.writeDoubleCell("GlowColorTrans", this.shape.getGlowEffect().getGlowColorTrans());
    }

    void writeGlowSize() throws Exception {
        this.writer.writeDoubleCell("GlowSize", this.shape.getGlowEffect().getGlowSize());
    }
}
