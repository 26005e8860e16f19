/*
 * Draws one filled triangle from three vertex indices, read unsigned at construction. write looks
 * the indices up in the vertex array and builds a triangle from each vertex's two coordinates. It
 * fills the triangle with a solid brush from vertex A's colour at full alpha, adds a pen when the
 * document has a line handle, and appends the shape to the renderer's current group.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.ColorConverter;
import com.aspose.diagram.codec.PenFactory;
import com.aspose.diagram.graphics.PointF;

public class TriangleFill extends PathHandler {
    private long vertexA, vertexB, vertexC;
    private GdiShapeRenderer context;

    public TriangleFill(BinaryRecordReader reader, GdiShapeRenderer context) throws Exception {
        // Masking keeps each index non-negative as a long, so a large unsigned value fails the
        // range check instead of wrapping to a negative int.
        this.vertexA = reader.readUInt32() & 0xFFFFFFFFL;
        this.vertexB = reader.readUInt32() & 0xFFFFFFFFL;
        this.vertexC = reader.readUInt32() & 0xFFFFFFFFL;
        this.context = context;
    }

    @Override
    public void write(ColorRecord[] vertices) {
        // Any index out of range, or pointing at a null entry, skips the whole triangle silently:
        // indices 0, 1 and 5 with four vertices draw nothing.
        if (!isVertexIndex(vertexA, vertices) || !isVertexIndex(vertexB, vertices)
                || !isVertexIndex(vertexC, vertices)) {
            return;
        }

        GeometryList geometry = GeometryList.createTriangle(
                new PointF(vertices[(int) vertexA].firstIndex, vertices[(int) vertexA].secondIndex),
                new PointF(vertices[(int) vertexB].firstIndex, vertices[(int) vertexB].secondIndex),
                new PointF(vertices[(int) vertexC].firstIndex, vertices[(int) vertexC].secondIndex));

        geometry.setBrush(new PolyFillModeRecord(ColorConverter.fromColor(
                Color.fromArgb(255, vertices[(int) vertexA].color))));
        if (this.context.getDocument().getLineHandle() != null) {
            // write declares no checked exceptions, so a failure while creating the pen is wrapped
            // in IllegalStateException.
            try {
                geometry.setPen(PenFactory.fromLibraryFont(this.context.getDocument().getLineHandle()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        this.context.getCurrentGroup().addChild(geometry);
    }

    private static boolean isVertexIndex(long index, ColorRecord[] vertices) {
        return vertices != null && index >= 0 && index < vertices.length && vertices[(int) index] != null;
    }
}
