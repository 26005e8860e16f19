/*
 * Writes an interactive form as a PDF object. The object holds a /Fields array of references to
 * the stored widget annotations and, when fonts are present, a resource dictionary. After the form
 * object is closed, each widget annotation is written as its own object. The field array and the
 * widget loop both walk the same ordered collection, so the references match the objects that
 * follow.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.collections.OrderedDictionary;

import java.util.Iterator;

public class AcroForm extends FontElement
{
    private final OrderedDictionary fields;
    private final CmapEncoding fonts;
    
    public AcroForm(final RenderContext renderContext) {
        super(renderContext);
        this.fields = new OrderedDictionary();
        // Font resources are kept in name order.
        this.fonts = new CmapEncoding();
    }
    
    @Override
    public void writeTo(final PdfFileWriter pdfWriter2) throws Exception {
        pdfWriter2.beginObject(this);
        pdfWriter2.beginDictionary();
        pdfWriter2.writeNameValue("/Fields", this.buildFieldArray());
        this.writeResources(pdfWriter2, "/DR");
        pdfWriter2.endDictionary();
        pdfWriter2.endObject();
        // The widgets are written only after endObject, so each one becomes a separate object that
        // /Fields refers to by reference rather than a nested dictionary.
        final Iterator iterator = this.fields.getValues().iterator();
        while (iterator.hasNext()) {
            ((WidgetAnnotation) iterator.next()).writeTo(pdfWriter2);
        }
    }
    
    public void writeResources(final PdfWriter pdfWriter, final String value) throws Exception {
        // With no fonts, nothing is written, not even the key passed in value, so the form
        // dictionary has no resource entry at all.
        if (this.fonts.getCount() == 0) {
            return;
        }
        pdfWriter.writeString(value);
        pdfWriter.beginDictionary();
        pdfWriter.writeString("/Font");
        pdfWriter.beginDictionary();
        final Iterator iterator = this.fonts.getValues().iterator();
        while (iterator.hasNext()) {
            final FontElement fontElement = (FontElement) iterator.next();
            // Each font adds one entry such as "/F1" mapped to that font's reference inside the
            // /Font dictionary.
            pdfWriter.writeNameValue(com.aspose.diagram.CharRepeater.format("/{0}", new Object[] { fontElement.getName() }), fontElement.getReference());
        }
        pdfWriter.endDictionary();
        pdfWriter.endDictionary();
    }
    
    /**
     * With two fields whose references are r1 and r2, the result is "[ r1 r2  ]"; with no fields
     * it is "[  ]".
     */
    private String buildFieldArray() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        final Iterator<WidgetAnnotation> iterator = (Iterator) this.fields.getValues().iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().getReference());
            sb.append(" ");
        }
        sb.append(" ]");
        return StringUtil.asString(sb);
    }
}
