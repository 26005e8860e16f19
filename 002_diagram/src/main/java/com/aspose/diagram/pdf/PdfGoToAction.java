/*
 * Writes a GoTo action as its own PDF object. The /D entry holds the destination text supplied by
 * the subclass, and /S is /GoTo.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;

public abstract class PdfGoToAction extends FontElement
{
    private final String name;
    private PointF position;
    
    public abstract String getDestination();
    
    public PdfGoToAction(final String name, final PointF position, final RenderContext renderContext) {
        super(renderContext);
        this.position = PointF.zero();
        this.name = name;
        this.position = position;
    }
    
    @Override
    public void writeTo(final PdfFileWriter pdfWriter2) throws Exception {
        pdfWriter2.beginObject(this);
        pdfWriter2.beginDictionary();
        pdfWriter2.writeNameValue("/D", this.getDestination());
        pdfWriter2.writeNameValue("/S", "/GoTo");
        pdfWriter2.endDictionary();
        pdfWriter2.endObject();
    }
}
