/*
 * Writes typed values as string attributes through SafeXmlWriter.writeAttribute. Each number is
 * formatted by IntFormatter. Compound values (point, rectangle, matrix) are joined with commas and
 * no spaces, in a fixed order that readers of the output must parse the same way.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.SafeXmlWriter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.graphics.RectangleF;

public class PdfValueWriter extends SafeXmlWriter {
    public PdfValueWriter(DiagramModel stream, boolean asTextStream) throws Exception {
        super(stream, asTextStream);
    }

    /**
     * The double goes through formatDouble, while every other numeric writer in the class uses
     * formatFloat.
     */
    public void writeDouble(String name, double value) throws Exception {
        super.writeAttribute(name, IntFormatter.formatDouble(value));
    }
    
    public void writeFloat(String name, float value) throws Exception {
        super.writeAttribute(name, IntFormatter.formatFloat(value));
    }
    
    public void writeColor(String name, DrawColor color) throws Exception {
        // The attribute is "#" followed by the eight hexadecimal digits of getArgb (alpha first).
        super.writeAttribute(name, CharRepeater.format("#{0}", new Object[] { IntFormatter.formatHex8(color.getArgb()) }));
    }
    
    /**
     * Produces "x,y", for example x 1.5 and y 2 formatted as "<x>,<y>".
     */
    public void writePoint(String name, float x, float y) throws Exception {
        super.writeAttribute(name, CharRepeater.format("{0},{1}", new Object[] { IntFormatter.formatFloat(x), IntFormatter.formatFloat(y) }));
    }
    
    /**
     * Writes the rectangle as its origin and size: x,y,width,height, not x,y,right,bottom.
     */
    public void writeRect(String name, RectangleF rect) throws Exception {
        super.writeAttribute(name, CharRepeater.format("{0},{1},{2},{3}", new Object[] { IntFormatter.formatFloat(rect.getX()), IntFormatter.formatFloat(rect.getY()), IntFormatter.formatFloat(rect.getWidth()), IntFormatter.formatFloat(rect.getHeight()) }));
    }
    
    /**
     * Six values in the order m11,m12,m21,m22,dx,dy, with the translation last.
     */
    public void writeMatrix(String name, AffineMatrix matrix) throws Exception {
        super.writeAttribute(name, CharRepeater.format("{0},{1},{2},{3},{4},{5}", new Object[] {
                IntFormatter.formatFloat(matrix.getM11()),
                IntFormatter.formatFloat(matrix.getM12()),
                IntFormatter.formatFloat(matrix.getM21()),
                IntFormatter.formatFloat(matrix.getM22()),
                IntFormatter.formatFloat(matrix.getDx()),
                IntFormatter.formatFloat(matrix.getDy())
        }));
    }
}
