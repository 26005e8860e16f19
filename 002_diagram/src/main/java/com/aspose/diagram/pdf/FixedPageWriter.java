package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.graphics.RectangleF;

/**
 * Writes one FixedPage of XPS or XAML markup: a Canvas per shape, a Path per geometry list, a
 * Glyphs element per text run and a Path filled by an ImageBrush per image. The page holds one
 * Canvas that scales points (1/72 inch) to XAML units (1/96 inch), so everything inside it is
 * written in points, as the PDF writer takes it (text positions, font sizes and pen widths in
 * inches times 72). Fonts and images go to the resource store.
 */
public class FixedPageWriter
{
    private final ResourceStore storage;
    private final PdfValueWriter writer;
    /**
     * True when the page is a document of its own (an XPS page part); false when the page is
     * written inside the document of the writer (XAML).
     */
    private final boolean ownDocument;

    public FixedPageWriter(ResourceStore storage, PdfValueWriter writer, boolean ownDocument)
    {
        this.storage = storage;
        this.writer = writer;
        this.ownDocument = ownDocument;
    }

    /**
     * Opens the FixedPage (width and height in points) and the Canvas that scales its content.
     */
    public void beginPage(int pageNumber, float width, float height) throws Exception
    {
        if (this.ownDocument)
        {
            this.writer.beginElement("FixedPage");
            this.writer.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
            this.writer.writeAttribute("xml:lang", "en-US");
        }
        else
        {
            this.writer.writeValue("FixedPage");
        }
        this.writer.writeDouble("Width", XamlUnits.convert(width));
        this.writer.writeDouble("Height", XamlUnits.convert(height));
        this.writer.writeValue("Canvas");
        float scale = (float) XamlUnits.convert(1.0);
        this.writer.writeMatrix("RenderTransform", new AffineMatrix(scale, 0, 0, scale, 0, 0));
    }

    /**
     * Closes the Canvas and the FixedPage; an XPS page part is then complete.
     */
    public void finish() throws Exception
    {
        this.writer.endElement();
        if (this.ownDocument)
        {
            this.writer.endDocument();
        }
        else
        {
            this.writer.endElement();
        }
    }

    /**
     * A Canvas with the shape's transform and clip; an external hyperlink of the shape becomes
     * its NavigateUri.
     */
    public void beginGroup(ShapeContent content) throws Exception
    {
        this.writer.writeValue("Canvas");
        if (ShapeChecks.hasFill(content))
        {
            this.writer.writeMatrix("RenderTransform", content.getLineStyle());
        }
        if (ShapeChecks.hasLine(content))
        {
            this.writer.writeAttribute("Clip", new PathDataWriter().toPathString(content.getFillStyle(), true));
        }
        if (content.getGeometry() != null && !content.getGeometry().isLocal())
        {
            this.writer.writeAttribute("FixedPage.NavigateUri", content.getGeometry().getTarget());
        }
    }

    public void endGroup() throws Exception
    {
        this.writer.endElement();
    }

    /**
     * A Glyphs element at the run's origin. Only the characters that the font has are written;
     * useSourceExtension keeps the font file's own extension for its resource name (XAML writes
     * fonts as they are, XPS obfuscated).
     */
    public void writeText(TextShape text, boolean useSourceExtension) throws Exception
    {
        if (text.isHidden() || text.getText() == null)
        {
            return;
        }
        TextFont font = text.getFont();
        FontDescriptor descriptor = font.getFont();
        String unicode = this.storage.sanitize(descriptor, text.getText(), useSourceExtension);
        if (unicode.length() == 0)
        {
            return;
        }
        // A string that starts with '{' is written after the escape "{}".
        if (unicode.charAt(0) == '{')
        {
            unicode = "{}" + unicode;
        }

        this.writer.writeValue("Glyphs");
        if (ShapeChecks.hasFill(text))
        {
            this.writer.writeMatrix("RenderTransform", text.getLineStyle());
        }
        if (ShapeChecks.hasLine(text))
        {
            this.writer.writeAttribute("Clip", new PathDataWriter().toPathString(text.getFillStyle(), true));
        }
        this.writer.writeColor("Fill", text.getColor());
        this.writer.writeAttribute("FontUri", this.storage.getPartName(descriptor));
        this.writer.writeFloat("FontRenderingEmSize", font.getSize() * 72.0F);
        this.writer.writeFloat("OriginX", text.getPosition().getX() * 72.0F);
        this.writer.writeFloat("OriginY", text.getPosition().getY() * 72.0F);
        String simulation = getStyleSimulation(font, descriptor);
        if (simulation != null)
        {
            this.writer.writeAttribute("StyleSimulations", simulation);
        }
        this.writer.writeAttribute("UnicodeString", unicode);
        if (text.getHandler() != null && !text.getHandler().isLocal())
        {
            this.writer.writeAttribute("FixedPage.NavigateUri", text.getHandler().getTarget());
        }
        this.writer.endElement();
    }

    /**
     * Bold or italic that the font file does not have is simulated.
     */
    private static String getStyleSimulation(TextFont font, FontDescriptor descriptor)
    {
        boolean bold = font.isBold() && !descriptor.isBold();
        boolean italic = font.isItalic() && !descriptor.isItalic();
        if (bold && italic)
        {
            return "BoldItalicSimulation";
        }
        else if (bold)
        {
            return "BoldSimulation";
        }
        else if (italic)
        {
            return "ItalicSimulation";
        }
        return null;
    }

    /**
     * Opens a Path with the list's geometry, fill and stroke; endPath closes it. Fill mode 1
     * (winding) is written as F1, 0 (even-odd) is the default of the path markup.
     */
    public void beginPath(GeometryList geometry) throws Exception
    {
        this.writer.writeValue("Path");
        String data = new PathDataWriter().toPathString(geometry, false);
        if (geometry.getFillMode() == 1 && data.length() > 0)
        {
            data = "F1 " + data;
        }
        this.writer.writeAttribute("Data", data);
        if (geometry.getTransform() != null)
        {
            this.writer.writeMatrix("RenderTransform", geometry.getTransform());
        }

        Handle fill = geometry.getBrush();
        if (fill instanceof PolyFillModeRecord)
        {
            this.writer.writeColor("Fill", ((PolyFillModeRecord) fill).getMode());
        }

        Pen pen = geometry.getPen();
        Handle stroke = pen == null ? null : pen.getBrush();
        if (pen != null && pen.getWidth() != 0.0F && stroke != null)
        {
            if (stroke instanceof PolyFillModeRecord)
            {
                this.writer.writeColor("Stroke", ((PolyFillModeRecord) stroke).getMode());
            }
            // As the PDF writer: below a transform scale of 0.5 the width is divided by it.
            float thickness = pen.getWidth() * 72.0F;
            if (pen.getTransformScale() < 0.5D)
            {
                thickness /= pen.getTransformScale();
            }
            this.writer.writeFloat("StrokeThickness", thickness);
            String cap = getLineCap(pen.getEndCap());
            this.writer.writeAttribute("StrokeStartLineCap", cap);
            this.writer.writeAttribute("StrokeEndLineCap", cap);
            if (pen.getLineJoin() == 2)
            {
                this.writer.writeAttribute("StrokeLineJoin", "Round");
            }
            // The dash lengths are multiples of the line width, as the markup takes them.
            if (pen.getDashPattern().length > 0)
            {
                StringBuilder dashes = new StringBuilder();
                for (int i = 0; i < pen.getDashPattern().length; i++)
                {
                    if (i > 0)
                    {
                        dashes.append(' ');
                    }
                    dashes.append(IntFormatter.formatFloat(pen.getDashPattern()[i]));
                }
                this.writer.writeAttribute("StrokeDashArray", dashes.toString());
                this.writer.writeAttribute("StrokeDashCap", cap);
            }
        }

        if (fill != null && !(fill instanceof PolyFillModeRecord))
        {
            this.writer.writeValue("Path.Fill");
            BrushXamlWriter.writeBrush(this.writer, this.storage, fill);
            this.writer.endElement();
        }
        if (pen != null && pen.getWidth() != 0.0F && stroke != null && !(stroke instanceof PolyFillModeRecord))
        {
            this.writer.writeValue("Path.Stroke");
            BrushXamlWriter.writeBrush(this.writer, this.storage, stroke);
            this.writer.endElement();
        }
    }

    public void endPath() throws Exception
    {
        this.writer.endElement();
    }

    /**
     * End caps as the pen keeps them: 0 flat, 1 square, 2 round.
     */
    private static String getLineCap(int cap)
    {
        switch (cap)
        {
            case 1:
                return "Square";
            case 2:
                return "Round";
            default:
                return "Flat";
        }
    }

    /**
     * A rectangle path over the image's bounds, filled by an ImageBrush; a negative width or
     * height flips the image about its bounds.
     */
    public void writeImage(ImageShape image) throws Exception
    {
        RectangleF bounds = image.getBounds();
        float x = bounds.getX();
        float y = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float flipX = 1;
        float flipY = 1;
        if (width < 0)
        {
            x += width;
            width = -width;
            flipX = -1;
        }
        if (height < 0)
        {
            y += height;
            height = -height;
            flipY = -1;
        }
        RectangleF area = new RectangleF(x, y, width, height);

        this.writer.writeValue("Path");
        this.writer.writeAttribute("Data", CharRepeater.format("M {0},{1} L {2},{1} {2},{3} {0},{3} Z", new Object[] {
                IntFormatter.formatFloat(x), IntFormatter.formatFloat(y),
                IntFormatter.formatFloat(x + width), IntFormatter.formatFloat(y + height) }));
        if (flipX < 0 || flipY < 0)
        {
            this.writer.writeMatrix("RenderTransform", new AffineMatrix(flipX, 0, 0, flipY, flipX < 0 ? 2 * x + width : 0, flipY < 0 ? 2 * y + height : 0));
        }
        if (image.getCache() != null && !image.getCache().isLocal())
        {
            this.writer.writeAttribute("FixedPage.NavigateUri", image.getCache().getTarget());
        }
        this.writer.writeValue("Path.Fill");
        BrushXamlWriter.writeImageBrush(this.writer, this.storage, image.getData(), image.getOwner(), area, 4, null);
        this.writer.endElement();
        this.writer.endElement();
    }
}
