package com.aspose.diagram.graphics;

import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.pdf.ScaledRect;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * A metafile image (EMF or WMF), as ImageBase.create makes it for the header codes 1 and 2. It
 * keeps the metafile's bytes, its format and the size and resolution its header gives; it has no
 * pixels, so getImage returns null.
 */
public class VectorImage extends ImageBase
{
    public VectorImage(DiagramModel baseStream) throws Exception
    {
        this.data = ByteUtil.readAllBytes(baseStream);
        int code = ImageUtils.getFormatCodeFromBytes(this.data);
        this.format = code == 1 ? ImageFormat.getEmf() : ImageFormat.getWmf();
        ScaledRect bounds = ImageUtils.loadImageInfo(this.data, code);
        this.size = new Size(bounds.getWidth(), bounds.getHeight());
        this.setResolution((float) bounds.getScaleX(), (float) bounds.getScaleY());
    }

    private VectorImage(VectorImage source)
    {
        this.data = source.data.clone();
        this.format = source.format;
        this.size = source.size;
        this.setResolution(source.getHorizontalResolution(), source.getVerticalResolution());
    }

    public ImageBase duplicate()
    {
        return new VectorImage(this);
    }

    public int getWidth()
    {
        return this.size.getWidth();
    }

    public int getHeight()
    {
        return this.size.getHeight();
    }
}
