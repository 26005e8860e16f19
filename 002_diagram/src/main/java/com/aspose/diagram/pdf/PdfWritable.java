/*
 * Contract for objects that write themselves to a PdfFileWriter together with an accompanying map.
 */
package com.aspose.diagram.pdf;

import java.util.Map;

public interface PdfWritable
{
    void writeTo(final PdfFileWriter p0, final Map p1) throws Exception;
}
