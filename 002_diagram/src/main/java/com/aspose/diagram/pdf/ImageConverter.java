/*
 * Turns an image shape's data into shape content by replaying it through a GDI shape renderer. For
 * options that are not scaled, tiled or cropped, a preparing pass runs first. If that pass yields
 * converted bytes, they are rendered with a new writer and renderer; if it yields none, no drawing
 * pass runs and the first renderer's group is returned. Other options are rendered directly.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;

public class ImageConverter
{
    public static ShapeContent convertImage(ImageShape source, boolean conservative) throws Exception {
        RenderOptions options = new RenderOptions(source.getData(), conservative);
        PointF size = new PointF(source.getSize().getX() * 72, source.getSize().getY() * 72);

        return convertContent(options, source.getLocation(), source.getSize());
    }

    public static ShapeContent convertContent(RenderOptions options, PointF startPoint, PointF size)
        throws Exception {
        WmfWriter writer = new WmfWriter(options);
        GdiShapeRenderer renderer = new GdiShapeRenderer(writer);

        // Only the plain case runs the preparing pass; any scaling, tiling or cropping skips
        // straight to drawing.
        if (!options.isScaled() && !options.isTiled() && !options.isCropped()) {
            // pre-parse; when it yields converted data, render that data instead
            PreparingRecordHandler parser3 = new PreparingRecordHandler(writer, renderer);
            parser3.parse(startPoint, size);

            byte[] map = parser3.getConvertedData();

            if (map != null) {
                // The converted bytes keep the caller's conservative setting.
                RenderOptions options2 = new RenderOptions(map, options.isConservative());
                WmfWriter wmft = new WmfWriter(options2);
                renderer = new GdiShapeRenderer(wmft);
                DrawingRecordHandler parser2 = new DrawingRecordHandler(wmft, renderer);
                parser2.render(startPoint, size);
            }
        } else {
            DrawingRecordHandler parser2 = new DrawingRecordHandler(writer, renderer);
            parser2.render(startPoint, size);
        }

        // Returns the group of whichever renderer was used last.
        return renderer.getBackgroundGroup();
    }
}
