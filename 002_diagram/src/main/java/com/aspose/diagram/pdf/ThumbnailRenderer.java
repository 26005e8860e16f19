package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * A GraphicsRenderer that forwards each visit to its base class until it has visited the image
 * held in thumbnail, and then ignores every later call. That includes end calls for groups,
 * geometries and paths that are still open. renderThumbnail is a separate step: it decodes an
 * image's bytes, draws them onto a white raster of the same pixel size, re-encodes the result as
 * JPEG and returns a new ImageShape carrying the original placement data.
 */
public class ThumbnailRenderer extends GraphicsRenderer
{
    /**
     * Compared by reference in visitImage. An equal but distinct ImageShape instance does not stop
     * rendering.
     */
    private ImageShape thumbnail;
    /**
     * Once set, no code in this class clears it again, so an instance stops rendering for good
     * after the thumbnail is seen.
     */
    private boolean stopped;

    @Override
    public void endContent(ShapeContent group)
    {
        if (stopped)
            return;
        super.endContent(group);
    }

    @Override
    public void visitContent(ShapeContent group)
    {
        if (stopped)
            return;
        super.visitContent(group);
    }

    @Override
    public void visitText(TextShape text)
    {
        if (stopped)
            return;
        super.visitText(text);
    }

    @Override
    public void endPoint(PageCanvas point) throws Exception
    {
        if (stopped)
            return;
        super.endPoint(point);
    }

    @Override
    public void visitPoint(PageCanvas point) throws Exception
    {
        if (stopped)
            return;
        super.visitPoint(point);
    }

    @Override
    public void endGeometry(GeometryList geometry) throws Exception
    {
        if (stopped)
            return;
        super.endGeometry(geometry);
    }

    @Override
    public void visitGeometry(GeometryList geometry)
    {
        if (stopped)
            return;
        super.visitGeometry(geometry);
    }

    @Override
    public void endPath(PathContent path)
    {
        if (stopped)
            return;
        super.endPath(path);
    }

    @Override
    public void visitPath(PathContent path)
    {
        if (stopped)
            return;
        super.visitPath(path);
    }

    @Override
    public void visitPolyPath(PolyPath polyline)
    {
        if (stopped)
            return;
        super.visitPolyPath(polyline);
    }

    @Override
    public void visitBezier(BezierPath curve)
    {
        if (stopped)
            return;
        super.visitBezier(curve);
    }

    @Override
    public void visitImage(ImageShape image)
    {
        if (stopped)
            return;
        // The matching image is drawn before the flag is set, so it is the last thing this
        // renderer draws.
        super.visitImage(image);
        // Everything after the thumbnail image is skipped.
        if (image == thumbnail)
            stopped = true;
    }

    public ImageShape renderThumbnail(ImageShape image) throws Exception
    {
        com.aspose.diagram.graphics.ImageBase source = com.aspose.diagram.graphics.ImageBase.create(new ByteArrayStream(image.getData()));
        // The raster takes the decoded image's size, and the int casts on the next line drop any
        // fractional part.
        com.aspose.diagram.graphics.RectangleF bounds = new com.aspose.diagram.graphics.RectangleF(0.0f, 0.0f, source.getSize().getWidth(), source.getSize().getHeight());
        com.aspose.diagram.graphics.RasterImage raster = new com.aspose.diagram.graphics.RasterImage((int)bounds.getWidth(), (int)bounds.getHeight());
        try
        {
            com.aspose.diagram.graphics.RenderContext context = com.aspose.diagram.graphics.RenderContext.createFor(raster);
            try
            {
                // The white fill comes before the image, so transparent pixels turn white in the
                // JPEG, which has no alpha channel.
                context.fillBackground(Color.getWhite());
                context.drawImageAt(source, com.aspose.diagram.graphics.PointF.zero());
            }
            finally
            {
                // The drawing context is disposed before the raster is saved.
                if (context != null)
                    context.dispose();
            }

            ByteArrayStream output = new ByteArrayStream();
            try
            {
                raster.save(output, ImageFormat.getJpeg());
                output.seek(0L, 0);
                // Only the image bytes are new. Location, size, owner, state and cache all come
                // from the input shape.
                ImageShape result = new ImageShape(image.getLocation(), image.getSize(), output.toArray(), image.getOwner(), image.getState());
                result.setCache(image.getCache());
                return result;
            }
            finally
            {
                if (output != null)
                    output.close();
            }
        }
        finally
        {
            // This runs on every exit, including failures, for both the raster and the decoded
            // source.
            if (raster != null)
                raster.initialize();
            source.initialize();
        }
    }
}
