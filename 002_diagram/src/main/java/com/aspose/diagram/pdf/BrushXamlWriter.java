/*
 * Turns brush handles and image bytes into XAML brush elements through a PdfValueWriter, where
 * each element opened with writeValue is closed by a matching endElement. Solid colors and linear
 * gradients are written directly. Hatch brushes and image resources are first turned into image
 * bytes and then go through writeImageBrush, which registers the image in the ResourceStore and
 * points the brush at it by name. Gradient stops come either from the brush's segment list or from
 * its start and end colors.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.ImageWrapper;
import com.aspose.diagram.graphics.RectangleF;

public class BrushXamlWriter
{
    /**
     * Dispatches on the handle's brush type, getValue(). Each code has to match the runtime class it is cast to, or the
     * cast throws ClassCastException. Unknown codes throw UnsupportedOperationException.
     */
    public static void writeBrush(PdfValueWriter writer, ResourceStore resStore, Handle value) throws Exception
    {
        switch (value.getValue())
        {
            case 0:

                writeSolidColorBrush(writer, (PolyFillModeRecord)value);
                break;
            case 1:

                writeDrawingBrush(writer, resStore, (HatchBrush)value);
                break;
            case 2:

                writeImageResourceBrush(writer, resStore, (PdfStreamObject)value);
                break;
            case 3:

                writeLinearGradientBrush(writer, (LinearGradientBrush)value);
                break;
            case 4:

                // The wrapped brush is written as its underlying linear gradient
                writeLinearGradientBrush(writer, (LinearGradientBrush)((ShapeContext)value).getStyle());
                break;
            default:

                throw new UnsupportedOperationException("Unsupported brush type.");
        }
    }

    /**
     * Viewbox covers the whole image in converted units, while Viewport places it on the page. A
     * crop that is not empty shrinks the bounding box first, and a width or height of zero or less
     * falls back to the image's scaled size. For example, a hatch brush passes
     * RectangleF.getEmpty(), so its viewport becomes (0, 0, scaledWidth, scaledHeight).
     */
    public static void writeImageBrush(PdfValueWriter writer, ResourceStore resStore, byte[] value, PageMargins crop, RectangleF boundingBox, int tileMode, AffineMatrix transf) throws Exception
    {
        LoadedImage imgInfo = resStore.loadImage(value, crop);

        writer.writeValue("ImageBrush");
        writer.writeAttribute("ImageSource", imgInfo.getName());

        ScaledRect info = imgInfo.getImageInfo();
        writer.writeRect("Viewbox", new RectangleF(0, 0, (float)XamlUnits.convert(info.getScaledWidth()), (float)XamlUnits.convert(info.getScaledHeight())));

        if (!PageMargins.isEmpty(crop))
        {
            boundingBox = crop.cropRectangle(boundingBox);
        }

        writer.writeRect("Viewport", new RectangleF(boundingBox.getX(), boundingBox.getY(), boundingBox.getWidth() > 0 ? boundingBox.getWidth() : (float)info.getScaledWidth(), boundingBox.getHeight() > 0 ? boundingBox.getHeight() : (float)info.getScaledHeight()));

        writer.writeAttribute("ViewboxUnits", "Absolute");
        writer.writeAttribute("ViewportUnits", "Absolute");

        if (transf != null)
        {
            writer.writeMatrix("Transform", transf);
        }

        // The tile mode is written even when it is 0, as the hatch path passes.
        writer.writeAttribute("TileMode", XamlUnits.toTileModeName(tileMode));

        writer.endElement();
    }

    private static void writeSolidColorBrush(PdfValueWriter writer, PolyFillModeRecord value) throws Exception
    {
        writer.writeValue("SolidColorBrush");
        // The color written is whatever getMode() returns for this handle.
        writer.writeColor("Color", value.getMode());
        writer.endElement();
    }

    private static void writeLinearGradientBrush(PdfValueWriter writer, LinearGradientBrush value) throws Exception
    {
        writer.writeValue("LinearGradientBrush");
        writer.writeAttribute("MappingMode", "Absolute");
        // With absolute mapping, the gradient runs from the top-left corner of the bounds to the
        // bottom-right corner.
        writer.writePoint("StartPoint", value.getBounds().getX(), value.getBounds().getY());
        writer.writePoint("EndPoint", value.getBounds().getRight(), value.getBounds().getBottom());

        // Only wrap mode 1 gives Reflect; every other value, 0 included, gives Repeat.
        if (value.getWrapMode() == 1)
        {
            writer.writeAttribute("SpreadMethod", "Reflect");
        }
        else
        {
            writer.writeAttribute("SpreadMethod", "Repeat");
        }

        if (value.getTransform() != null)
        {
            writer.writeMatrix("Transform", value.getTransform());
        }

        writer.writeValue("LinearGradientBrush.GradientStops");

        // With no segments there are exactly two stops: the start color at offset 0 and the end
        // color at offset 1.
        if (value.getSegments() == null)
        {
            writeGradientStop(writer, value.getStartColor(), 0.0f);
            writeGradientStop(writer, value.getEndColor(), 1.0f);
        }
        else
        {
            for (GradientStop v : value.getSegments())
            {
                writeGradientStop(writer, v.getColor(), v.getOffset());
            }
        }

        // The first endElement closes the GradientStops property element and the second closes the
        // LinearGradientBrush.
        writer.endElement();
        writer.endElement();
    }

    private static void writeGradientStop(PdfValueWriter writer, DrawColor color, float offset) throws Exception
    {
        writer.writeValue("GradientStop");
        writer.writeColor("Color", color);
        writer.writeFloat("Offset", offset);
        writer.endElement();
    }

    private static void writeDrawingBrush(PdfValueWriter writer, ResourceStore resStore, HatchBrush value) throws Exception
    {
        // The hatch pattern is drawn as a tiled image, with no crop, an empty bounding box so the
        // image's own size is used, tile mode 0 and no transform.
        byte[] image = HatchPatterns.getPattern(value);
        writeImageBrush(writer, resStore, image, null, RectangleF.getEmpty(), 0, null);
    }

    private static void writeImageResourceBrush(PdfValueWriter writer, ResourceStore resStore, PdfStreamObject value) throws Exception
    {
        ImageWrapper imgWrapper = new ImageWrapper(value);

        try
        {
            // The image is re-encoded as JPEG and then measured, so the viewport is anchored at
            // the origin with the pixel width and height. The flags become the tile mode and the
            // dictionary becomes the transform.
            byte[] data = ImageFormatDetector.encodeJpeg(imgWrapper);
            ScaledRect info = ImageUtils.loadImageInfo(data);
            writeImageBrush(writer, resStore, data, null, new RectangleF(0, 0, info.getWidth(), info.getHeight()), value.getFlags(), value.getDictionary());
        }
        finally
        {
            // The wrapper is disposed even when encoding or measuring throws.
            if (imgWrapper != null)
            {
                imgWrapper.dispose();
            }
        }
    }
}
