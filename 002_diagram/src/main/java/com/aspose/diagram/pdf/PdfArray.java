/*
 * A list of strings written as a PDF array, each element followed by a space; for example,
 * elements a and b give "[a b ]".
 */
package com.aspose.diagram.pdf;

import java.util.ArrayList;

public class PdfArray extends ArrayList
{
    public void writeTo(final PdfWriter pdfWriter) throws Exception {
        pdfWriter.writeString("[");
        for (int i = 0; i < super.size(); ++i) {
            pdfWriter.writeString((String) super.get(i));
            pdfWriter.writeString(" ");
        }
        pdfWriter.writeString("]");
    }
}
