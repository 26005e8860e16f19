package com.aspose.diagram.graphics;

/**
 * The canvas of a PdfPageBuilder page: a render context drawing on the page's picture.
 */
public class PdfCanvas extends FillRenderContext
{
    PdfCanvas(DeviceTarget target)
    {
        super(target.getImage().createGraphics(), target.getImage().getWidth(), target.getImage().getHeight());
    }
}
