package com.aspose.diagram.graphics;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Builds an enhanced metafile (EMF) page: build gives the canvas to draw the page on (the size of
 * the bounds, in pixels), writeTo writes the page as a metafile on the reference device of the
 * given pixel and millimetre sizes. The bit depth (24 or 32) picks the colour format of the
 * page's picture; orientation, compression, margin and scale are kept as given and the picture
 * is written uncompressed at its own size.
 */
public class PdfPageBuilder
{
    private final Rectangle bounds;
    private final Dimension deviceSize;
    private final Dimension physicalSize;
    private int bitDepth = 24;
    private int orientation;
    private int compression;
    private int margin;
    private int scale;
    private DeviceTarget target;

    public PdfPageBuilder(Rectangle bounds, Dimension deviceSize, Dimension physicalSize)
    {
        this.bounds = bounds;
        this.deviceSize = deviceSize;
        this.physicalSize = physicalSize;
    }

    public void setBitDepth(int bitDepth)
    {
        this.bitDepth = bitDepth;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setCompression(int compression)
    {
        this.compression = compression;
    }

    public void setMargin(int margin)
    {
        this.margin = margin;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    /**
     * A new blank page and the canvas that draws on it.
     */
    public PdfCanvas build()
    {
        target = new DeviceTarget(null, bounds.width, bounds.height, bitDepth, deviceSize.width, deviceSize.height,
            physicalSize.width, physicalSize.height);
        return new PdfCanvas(target);
    }

    /**
     * Writes the page built last (a blank page when build was not called) as a metafile.
     */
    public void writeTo(DiagramModel stream) throws Exception
    {
        if (target == null)
        {
            build();
        }
        target.writeTo(stream);
    }
}
