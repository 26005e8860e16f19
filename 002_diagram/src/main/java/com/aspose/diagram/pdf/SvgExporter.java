/*
 * Streams one painted page to SVG markup through an XmlWriter, acting as the ShapeVisitor that the
 * painter calls back. export stores the writer and diagram, then painter.paint(this) drives the
 * callbacks: visitPoint opens the svg root and two nested groups, visitContent/endContent wrap
 * each shape in an optional link plus a group, and visitGeometry starts a rect, ellipse or path
 * element that endGeometry closes. Fills needing definitions (image patterns, gradients, clip
 * paths) are queued in the patterns map and text styles in textStyles, and endPoint emits both
 * after all content. A scale taken from the first shape transform is shared by most writers;
 * unless scale-in-matrix export is set, lengths are divided by it.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Diagram;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.Prop;
import com.aspose.diagram.PropCollection;
import com.aspose.diagram.SVGSaveOptions;
import com.aspose.diagram.Shape;
import com.aspose.diagram.User;
import com.aspose.diagram.UserCollection;
import com.aspose.diagram.XmlWriter;
import com.aspose.diagram.internal.system.ConvertHelper;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.SizeF;
import com.aspose.diagram.paint.Transform2D;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;
import com.aspose.diagram.codec.ImageWrapper;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.codec.MatrixConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * This is the SVG converter implementation which makes use of <see
 * cref="XmlWriter"/> to generate its output.
 */
public class SvgExporter extends ShapeVisitor
{
    /**
     * Export settings read throughout: sizing mode, scale-in-matrix, separate image files,
     * rect-tag export and the EMF render setting.
     */
    private SVGSaveOptions options;
    /**
     * Counter behind nextImageId; numbers the file names of images written to disk when images are
     * saved separately, starting at 0.
     */
    private long imageCounter = 0;

    /**
     * Divisor applied to lengths and translations when scale is not exported in the matrix; stays
     * 1 until visitContent sees its first line style, then is fixed from that matrix.
     */
    private float scale = 1;
    /**
     * True until the first line style has been handled in visitContent; it is also handed to each
     * PathDataWriter created for geometry.
     */
    private boolean firstScale = true;
    /**
     * Reciprocal of the first content matrix's x scale element; used to enlarge hatch bitmaps in
     * writeRaster.
     */
    private float baseScale = 1;

    /**
     * Created fresh in export; every visit and write method writes through it, so none of them may
     * run before export.
     */
    private XmlWriter xmlWriter;
    private Diagram diagram;
    /**
     * Source for nextId; one sequence serves clip paths, text style classes, pattern keys and
     * gradient ids, which keeps these ids from colliding.
     */
    private long idCounter = 0;
    /**
     * Definitions pending for the defs block, keyed by id string; values are CacheKey (image
     * pattern), ShapeContext (radial gradient), String (ready markup) or LinearGradientBrush, and
     * writeDefs picks the writer by value type. HashMap iteration means defs come out in no fixed
     * order.
     */
    private HashMap patterns = new HashMap();
    /**
     * Maps a CSS declaration string to its generated class name, so identical text styles share
     * one class and one rule.
     */
    private HashMap<String, String> textStyles = new HashMap<String, String>();
    /**
     * Remembers pattern fills by key: the bitmap array itself (array equality is by identity) when
     * there is no transform, otherwise the CacheKey.buildKey string.
     */
    private HashMap<Object, CacheKey> gradientCache = new HashMap<Object, CacheKey>();

    /**
     * Numbers the grad- ids given to children of path patterns; starts at 1 and only grows, so ids
     * stay distinct across patterns.
     */
    private long gradientCounter = 1;

    /**
     * Keeps the options only; all output happens in export.
     */
    public SvgExporter(SVGSaveOptions options)
    {
        this.options = options;
    }

    /**
     * The writer and diagram must be set before painting because every callback writes to
     * xmlWriter and visitPoint and writeImageData read the diagram.
     */
    public void export(Diagram sheet, Painter painter, DiagramModel output) throws Exception
    {
        xmlWriter = new XmlWriter(output, Encoding.getUTF8(), true);
        diagram = sheet;
        painter.paint(this);
        xmlWriter.beginSection();
    }

    /**
     * Opens the document: XML declaration, the svg root with its namespaces and size, optional
     * document user data, and the groups that shape content goes into.
     */
    @Override
    public void visitPoint(PageCanvas bounds) throws Exception
    {
        xmlWriter.setIndent(1);
        xmlWriter.writeXmlDeclaration(true);
        // Start "SVG" tag
        xmlWriter.writeStartElement("svg");
        xmlWriter.writeAttributeIfNotEmpty("xmlns", "http://www.w3.org/2000/svg");
        xmlWriter.writeAttributeIfNotEmpty("xmlns:v", "http://schemas.microsoft.com/visio/2003/SVGExtensions/");
        xmlWriter.writeAttributeIfNotEmpty("xml:space", "preserve");
        xmlWriter.writeAttributeIfNotEmpty("xmlns:xlink", "http://www.w3.org/1999/xlink");

        // Fit-to-viewport mode: the root stretches to its container and a style rule keeps the
        // aspect ratio. For a 612 by 792 page the viewBox is "0 0 612 792" and the rule carries
        // aspect-ratio 612/792.
        if (options.getSVGFitToViewPort())
        {
            xmlWriter.writeAttributeIfNotEmpty("width", "100%");
            xmlWriter.writeAttributeIfNotEmpty("height", "100%");
            xmlWriter.writeAttributeIfNotEmpty("viewBox", "0 0 " + formatFloat(bounds.getWidth()) + " " + formatFloat(bounds.getHeight()));
            double width = bounds.getWidth();
            double height = bounds.getHeight();
            String w = ByteUtil.formatDouble(width);
            String h = ByteUtil.formatDouble(height);
            xmlWriter.writeStartElement("style");
            String styleContent = "svg {width:100vw;aspect-ratio:" + w + "/" + h + ";height:auto;display:block;}\"";
            xmlWriter.writeEscapedText(styleContent);
            xmlWriter.closeElement();
        }
        else
        {
            // Fixed-size mode: page bounds are in points, so dividing by 72 gives inches; a
            // 612-point width becomes 8.5in. The viewBox stays in points so shape coordinates map
            // one to one.
            xmlWriter.writeAttributeIfNotEmpty("width", formatFloat(bounds.getWidth() / 72) + "in");
            xmlWriter.writeAttributeIfNotEmpty("height", formatFloat(bounds.getHeight() / 72) + "in");
            xmlWriter.writeAttributeIfNotEmpty("viewBox", "0 0 " + formatFloat(bounds.getWidth()) + " " + formatFloat(bounds.getHeight()));
        }
        // Document sheet user cells are written as v:ud entries under
        // v:documentProperties/v:userDefs; nothing is written when the collection is null or
        // empty.
        if (diagram.getDocumentSheet().getUsers() != null && diagram.getDocumentSheet().getUsers().getCount() > 0)
        {
            xmlWriter.writeStartElement("v:documentProperties");

            xmlWriter.writeStartElement("v:userDefs");
            for (User user : diagram.getDocumentSheet().getUsers())
            {
                xmlWriter.writeStartElement("v:ud");
                xmlWriter.writeAttributeIfNotEmpty("v:nameU", user.getName());
                xmlWriter.writeAttributeIfNotEmpty("v:val", user.getValue().getVal());
                xmlWriter.closeElement();
            }
            xmlWriter.closeElement();
            xmlWriter.closeElement();
        }

        // Start static text group
        xmlWriter.writeStartElement("g");
        // This group is closed at once and stays empty.
        xmlWriter.writeAttributeIfNotEmpty("id", "SFixTitle");
        xmlWriter.closeElement();

        // Start content group
        xmlWriter.writeStartElement("g");
        // SContent and the inner g stay open for all shapes; endPoint closes both, so every shape
        // element ends up nested in them.
        xmlWriter.writeAttributeIfNotEmpty("id", "SContent");

        xmlWriter.writeStartElement("g");
    }

    /**
     * The order is required: both content groups close first, then defs and styles are written as
     * later children of svg, then svg closes. Definitions are only complete once painting is done,
     * which is why they follow the content.
     */
    @Override
    public void endPoint(PageCanvas bounds) throws Exception
    {
        // Close second group
        xmlWriter.closeElement();
        // Close first group
        xmlWriter.closeElement();

        writeDefs();
        writeCssStyles();

        // Close SVG tag
        xmlWriter.closeElement();
        xmlWriter.writeNewlineIfIndented();
    }

    /**
     * Emits one CSS rule per distinct style collected by writeTextSpan, using its generated class
     * as selector; nothing is written when no text was drawn.
     */
    private void writeCssStyles() throws Exception
    {
        if (textStyles.size() > 0)
        {
            xmlWriter.writeStartElement("style");
            xmlWriter.writeAttributeIfNotEmpty("type", "text/css");
            // forbid escaping of content
            xmlWriter.writeText("<![CDATA[ ", false);

            Set<String> styles = textStyles.keySet();

            for (String style : styles)
            {
                String txtStyles = style;
                String cls = textStyles.get(style);

                // forbid escaping of content
                xmlWriter.writeText("." + cls + " {" + txtStyles + "}", false);
            }

            // forbid escaping of content
            xmlWriter.writeText(" ]]>", false);
            xmlWriter.closeElement();
        }
    }

    /**
     * Writes every queued definition inside one defs element, choosing the writer by the stored
     * value's type; an empty map writes no defs.
     */
    private void writeDefs() throws Exception
    {
        if (patterns.size() > 0)
        {
            xmlWriter.writeStartElement("defs");
            Set<String> keys = patterns.keySet();

            for (String key : keys)
            {
                Object tmp = patterns.get(key);

                // Image pattern from writePatternFill. Its tile size is the image size scaled by
                // the absolute x and y scale entries of the brush matrix, so a 10 by 20 image with
                // matrix entries 2 and -0.5 gives a 20 by 10 tile.
                if (tmp instanceof CacheKey)
                {
                    xmlWriter.writeStartElement("pattern");

                    writeStringAttribute("id", "PATTERN" + key);
                    writeStringAttribute("patternUnits", "userSpaceOnUse");

                    CacheKey cacheKey = (CacheKey) tmp;
                    ImageShape img = cacheKey.getGeometry();

                    float w = img.getSize().getX();
                    float h = img.getSize().getY();

                    if (cacheKey.getBrush() != null)
                    {
                        w = w * Math.abs(cacheKey.getBrush().getMatrix()[0]);
                        h = h * Math.abs(cacheKey.getBrush().getMatrix()[3]);
                    }

                    // In scaled mode (scale not in matrix and scale other than 1) the tile is
                    // divided by scale, matching how shape lengths are written.
                    if (options.isExportScaleInMatrix() || scale == 1)
                    {
                        writeFloatAttribute("width", w);
                        writeFloatAttribute("height", h);
                    }
                    else
                    {
                        writeFloatAttribute("width", w / scale);
                        writeFloatAttribute("height", h / scale);

                    }

                    // The image itself is resized to the unscaled tile size before
                    // writeImageElement draws it into the tile; this changes the ImageShape held
                    // by the CacheKey.
                    img.setSize(new PointF(w, h));

                    writeImageElement(img);
                    xmlWriter.closeElement();
                }
                else if (tmp instanceof ShapeContext)
                {
                    writeRadialGradientPattern((ShapeContext) tmp, key);
                }
                else if (tmp instanceof String)
                {
                    // Ready markup built by visitGeometry (clip paths and per-edge linear
                    // gradients), written with escaping turned off.
                    xmlWriter.writeText((String) tmp, false);
                }
                else
                {
                    // The remaining value type queued into patterns is LinearGradientBrush; its
                    // alt and path flags pick the pattern writers, otherwise a plain
                    // linearGradient is written.
                    LinearGradientBrush t = (LinearGradientBrush) tmp;
                    if (t.isAltPattern())
                    {
                        writeGradientPatternAlt((LinearGradientBrush) tmp, key);
                    }
                    else if (t.isPathPattern())
                    {
                        writeGradientPattern((LinearGradientBrush) tmp, key);
                    }
                    else
                    {
                        writeLinearGradientPattern((LinearGradientBrush) tmp, key);
                    }
                }
            }

            xmlWriter.closeElement();
        }
    }

    /**
     * Writes a 1 by 1 pattern in bounding-box units holding one path per child brush, each filled
     * by its own linear gradient. Each child gets the next gradientCounter value as its id while
     * its path is written, and the second loop reads that id back to name the matching
     * linearGradient.
     */
    private void writeGradientPattern(LinearGradientBrush gradientPattern, String key) throws Exception
    {
        PathDataWriter pathDataWriter = new PathDataWriter();
        float width = 1;
        float height = 1;

        xmlWriter.writeStartElement("pattern");

        writeStringAttribute("id", "PATTERN" + key);
        writeFloatAttribute("x", 0);
        writeFloatAttribute("y", 0);
        writeFloatAttribute("width", width);
        writeFloatAttribute("height", height);
        writeStringAttribute("patternContentUnits", "objectBoundingBox");

        for (int i = 0; i < gradientPattern.getChildren().size(); i++)
        {

            LinearGradientBrush child = (LinearGradientBrush) gradientPattern.getChildren().get(i);

            xmlWriter.writeStartElement("path");

            String geometry = pathDataWriter.toPathString(child.getGeometry(), false);
            writeStringAttribute("d", geometry);
            writeStringAttribute("fill", "url(#grad-" + gradientCounter + ")");

            child.setId(gradientCounter);
            gradientCounter++;

            // Every child path is turned 90 degrees about the centre of the unit box.
            String transform = "rotate(90 0.5 0.5)";
            writeStringAttribute("transform", transform);

            xmlWriter.closeElement();
        }
        xmlWriter.closeElement();

        // The gradients are written after the pattern is closed, so they become siblings of it
        // inside defs.
        for (int i = 0; i < gradientPattern.getChildren().size(); i++)
        {

            LinearGradientBrush child = (LinearGradientBrush) gradientPattern.getChildren().get(i);

            //linearGradient
            xmlWriter.writeStartElement("linearGradient");

            writeStringAttribute("id", "grad-" + child.getId());

            writeFloatAttribute("x1", 0);
            writeFloatAttribute("y1", 0);
            writeFloatAttribute("x2", 1);
            writeFloatAttribute("y2", 0);

            // A child rotation is applied as a gradientTransform about the box centre; a rotation
            // of 0 writes no transform.
            if (child.getRotation() != 0)
            {
                writeStringAttribute("gradientTransform", "rotate(" + child.getRotation() + " 0.5 0.5)");
            }

            // Stops come from the parent pattern, so all children share the same colour ramp.
            writeGradientStops(gradientPattern);// pass original gradient pattern;

            xmlWriter.closeElement();
        }
    }

    /**
     * Writes the stops of a gradient in stored order with flipped offsets: an offset of 0.25 is
     * written as 0.75. Alpha 0 to 255 maps to opacity 0 to 1, so 128 gives about 0.502; alpha 0 or
     * below gives 0. A null segment array writes no stops.
     */
    private void writeGradientStops(LinearGradientBrush gradientPattern) throws Exception
    {
        if (gradientPattern.getSegments() != null)
        {
            for (int i = 0; i < gradientPattern.getSegments().length; i++)
            {
                xmlWriter.writeStartElement("stop");

                GradientStop stop = gradientPattern.getSegments()[i];
                float alpha = stop.getColor().getAlpha() > 0 ? (float) stop.getColor().getAlpha() / 255 : 0;

                writeFloatAttribute("offset", 1 - stop.getOffset());
                writeStringAttribute("stop-color", colorToHex(stop.getColor()));
                writeFloatAttribute("stop-opacity", (float) alpha);

                xmlWriter.closeElement();
            }
        }
    }

    /**
     * Emits the same structure as writeGradientPattern: a unit pattern of child paths rotated 90
     * degrees, each filled by a grad- linear gradient that carries the parent's stops and the
     * child's rotation.
     */
    private void writeGradientPatternAlt(LinearGradientBrush gradientPattern, String key) throws Exception
    {
        PathDataWriter pathDataWriter = new PathDataWriter();
        float width = 1;
        float height = 1;

        xmlWriter.writeStartElement("pattern");

        writeStringAttribute("id", "PATTERN" + key);
        writeFloatAttribute("x", 0);
        writeFloatAttribute("y", 0);
        writeFloatAttribute("width", width);
        writeFloatAttribute("height", height);
        writeStringAttribute("patternContentUnits", "objectBoundingBox");

        for (int i = 0; i < gradientPattern.getChildren().size(); i++)
        {

            LinearGradientBrush child = (LinearGradientBrush) gradientPattern.getChildren().get(i);

            xmlWriter.writeStartElement("path");

            String geometry = pathDataWriter.toPathString(child.getGeometry(), false);
            writeStringAttribute("d", geometry);
            writeStringAttribute("fill", "url(#grad-" + gradientCounter + ")");

            // Ids come from the same gradientCounter sequence, so they never clash with ids given
            // out by writeGradientPattern.
            child.setId(gradientCounter);
            gradientCounter++;

            String transform = "rotate(90 0.5 0.5)";
            writeStringAttribute("transform", transform);

            xmlWriter.closeElement();

        }
        xmlWriter.closeElement();


        for (int i = 0; i < gradientPattern.getChildren().size(); i++)
        {

            LinearGradientBrush child = (LinearGradientBrush) gradientPattern.getChildren().get(i);

            //linearGradient
            xmlWriter.writeStartElement("linearGradient");

            writeStringAttribute("id", "grad-" + child.getId());

            writeFloatAttribute("x1", 0);
            writeFloatAttribute("y1", 0);
            writeFloatAttribute("x2", 1);
            writeFloatAttribute("y2", 0);

            if (child.getRotation() != 0)
            {
                writeStringAttribute("gradientTransform", "rotate(" + child.getRotation() + " 0.5 0.5)");
            }

            writeGradientStops(gradientPattern);// pass original gradient pattern;

            xmlWriter.closeElement();
        }
    }

    /**
     * Writes a linear gradient in user space along the brush angle. The bounds are grown to the
     * box that covers them when rotated: w = W|cos a| + H|sin a| and h = H|cos a| + W|sin a|, so 2
     * by 1 bounds at 90 degrees give w 1 and h 2.
     */
    private void writeLinearGradientPattern(LinearGradientBrush gradientPattern, String key) throws Exception
    {
        RectangleF bounds = gradientPattern.getBounds();
        PointF[] tmp = new PointF[2];

        Object gradient = null;

        AffineMatrix tch = new AffineMatrix();

        float angle = (float) gradientPattern.getAngle();
        PointF center = new PointF(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
        tch.rotateAbout(angle, center);
        float w =
                (float) (bounds.getWidth() * Math.abs(Math.cos(angle * Math.PI / 180)) + bounds.getHeight() * Math.abs(Math.sin(angle * Math.PI / 180)));
        float h =
                (float) (bounds.getHeight() * Math.abs(Math.cos(angle * Math.PI / 180)) + bounds.getWidth() * Math.abs(Math.sin(angle * Math.PI / 180)));

        RectangleF newBounds = new RectangleF(center.getX() - w / 2, center.getY() - h / 2, w, h);
        // The gradient axis runs between the midpoints of the grown box's left and right edges,
        // then is rotated about the centre. For bounds (0,0,2,1) at angle 0 the points are (0,0.5)
        // and (2,0.5), written as x1 0, y1 36, x2 144, y2 36.
        tmp[0] = new PointF(newBounds.getX(), newBounds.getY() + newBounds.getHeight() / 2);
        tmp[1] = new PointF(newBounds.getRight(), newBounds.getY() + newBounds.getHeight() / 2);

        tch.transformPoints(tmp);

        xmlWriter.writeStartElement("linearGradient");

        writeStringAttribute("id", "PATTERN" + key);
        // convert from inches to points
        writeFloatAttribute("x1", tmp[0].getX() * 72);
        writeFloatAttribute("y1", tmp[0].getY() * 72);
        writeFloatAttribute("x2", tmp[1].getX() * 72);
        writeFloatAttribute("y2", tmp[1].getY() * 72);

        writeStringAttribute("gradientUnits", "userSpaceOnUse");

        // Stops are taken last to first with offsets flipped, so stored offsets 0 then 1 are
        // written as 0 for the last colour and 1 for the first, which keeps written offsets rising
        // when the stored ones rise.
        if (gradientPattern.getSegments() != null)
        {
            for (int i = 0; i < gradientPattern.getSegments().length; i++)
            {
                xmlWriter.writeStartElement("stop");

                GradientStop stop = gradientPattern.getSegments()[gradientPattern.getSegments().length - i - 1];
                float alpha = stop.getColor().getAlpha() > 0 ? (float) stop.getColor().getAlpha() / 255 : 0;

                writeFloatAttribute("offset", 1 - stop.getOffset());
                writeStringAttribute("stop-color", colorToHex(stop.getColor()));
                writeFloatAttribute("stop-opacity", (float) alpha);
                xmlWriter.closeElement();
            }
        }

        xmlWriter.closeElement();
    }

    /**
     * Writes a radial gradient in bounding-box units; a null context writes nothing. Centre and
     * radius are chosen by getFlags2: 3 to 5 gives centre (0.5,0.5) radius 0.73, 1 or 2 gives
     * corner (1,1) radius 1.4, and any other value gives corner (0,0) radius 1.4.
     */
    private void writeRadialGradientPattern(ShapeContext gradient, String key) throws Exception
    {

        if (gradient == null)
        {
            return;
        }

        PointF pt1 = new PointF(0, 0);
        PointF pt2 = new PointF(0, 0);

        PointF[] start = {pt1};
        PointF[] end = {pt2};

        // The start and end points are read back from the one-element arrays after the path's
        // onBegin call.
        gradient.getPath().onBegin(start, end, new AffineMatrix());

        PointF point1 = start[0];
        PointF point2 = end[0];

        float r = Math.max(point2.getX() - point1.getX(), point2.getY() - point1.getY());
        float percentLoc = (point2.getX() - (gradient.getLocation().getX() / 72)) / r * 100;

        float shapeMinX = 0;
        float shapeMinY = 0;

        if (point2.getX() > 0)
        {
            shapeMinX = gradient.getLocation().getX() / 72;
        }

        if (point2.getY() > 0)
        {
            shapeMinY = gradient.getLocation().getY() / 72;
        }

        float shapeWidth = 0;
        float shapeHeight = 0;

        float cx, cy, rad;

        if ((gradient.getFlags2() >= 3) && (gradient.getFlags2() <= 5))
        {

            cx = 0.5f;
            cy = 0.5f;
            rad = 0.73f;

        }
        else
        {

            if ((gradient.getFlags2() == 1) || (gradient.getFlags2() == 2))
            {
                cx = 1f;
                cy = 1f;
                rad = 1.4f;

            }
            else
            {
                cx = 0f;
                cy = 0f;
                rad = 1.4f;
            }
        }

        if (gradient.getAnchor() != null)
        {

            shapeWidth = 0;
            shapeHeight = 0;

            if (point2.getX() > 0)
            {
                shapeWidth = gradient.getAnchor().getX() / 72;
            }

            if (point2.getY() > 0)
            {
                shapeHeight = gradient.getAnchor().getY() / 72;
            }
        }

        xmlWriter.writeStartElement("radialGradient");

        writeStringAttribute("id", "PATTERN" + key);
        writeFloatAttribute("cx", (float) (cx));
        writeFloatAttribute("cy", (float) (cy));
        writeFloatAttribute("r", (float) (rad));

        writeStringAttribute("gradientUnits", "objectBoundingBox");


        // Unlike the linear writers, these stops keep their stored order and offsets.
        if (gradient.getSegments() != null)
        {
            for (int i = 0; i < gradient.getSegments().length; i++)
            {
                xmlWriter.writeStartElement("stop");

                GradientStop stop = gradient.getSegments()[i];
                float alpha = stop.getColor().getAlpha() > 0 ? (float) stop.getColor().getAlpha() / 255 : 0;

                writeFloatAttribute("offset", stop.getOffset());
                writeStringAttribute("stop-color", colorToHex(stop.getColor()));
                writeFloatAttribute("stop-opacity", (float) alpha);

                xmlWriter.closeElement();
            }
        }

        xmlWriter.closeElement();
    }

    /**
     * Writes a defs block with a clipPath whose path is the given geometry, at the current output
     * position, and returns the new CLIP id for a clip-path url. Both callers write it before
     * starting the element that refers to it, so the defs block does not fall inside that
     * element's start tag.
     */
    private String writeClipPath(GeometryList clipShape) throws Exception
    {
        xmlWriter.writeStartElement("defs");
        xmlWriter.writeStartElement("clipPath");
        String id = "CLIP" + nextId();
        writeStringAttribute("id", id);
        xmlWriter.writeStartElement("path");
        PathDataWriter pathDataWriter = new PathDataWriter();
        String geometry = pathDataWriter.toPathString(clipShape, true);
        writeStringAttribute("d", geometry);
        xmlWriter.closeElement();
        xmlWriter.closeElement();
        xmlWriter.closeElement();

        return id;
    }

    /**
     * Opens the wrapper for one shape: an optional link, then a group carrying the transform, clip
     * path and shape id, then title and shape data. endContent closes what is opened here, in
     * reverse order.
     */
    @Override
    public void visitContent(ShapeContent content) throws Exception
    {
        // The clip path is written before the link and group are opened and referenced by id
        // below.
        boolean hasClipPath = ShapeChecks.hasLine(content);
        String clipPathId = "";
        if (hasClipPath)
        {
            GeometryList geometry = content.getFillStyle();
            clipPathId = writeClipPath(geometry);
        }

        if (content.getGeometry() != null)
        {
            xmlWriter.writeStartElement("a");
            // The link target passes through linkTarget, which gives an empty value for
            // javascript: targets; new-window links also get xlink:show new and target _blank.
            writeStringAttribute("xlink:href", linkTarget(content.getGeometry().getTarget()));
            if (content.getGeometry().isNewWindow())
            {
                writeStringAttribute("xlink:show", "new");
                writeStringAttribute("target", "_blank");
            }
        }

        // The group is always opened, even without a transform, so endContent can always close it.
        xmlWriter.writeStartElement("g");

        if ((content.getLineStyle() != null) || hasClipPath)
        {
            if (content.getLineStyle() != null)
            {

                AffineMatrix lineStyle = content.getLineStyle();

                // A content holding only one image with a negative height is flipped vertically,
                // then moved up by the image's y in points; an image at y 1 inch gets the flip
                // followed by translate(0,-72).
                if (content.getShape() == null && (content.getChildren().size() == 1) && (content.getChildren().get(0) instanceof ImageShape))
                {
                    ImageShape imageData = (ImageShape) content.getChildren().get(0);

                    if (imageData.getSize().getY() < 0)
                    {
                        // flip the image vertically
                        lineStyle.concat(new AffineMatrix(1, 0, 0, -1, 0, 0));
                        lineStyle.translate(0, -(imageData.getLocation().getY() * 72));
                    }
                }

                float[] elements = lineStyle.getElements();

                // With scale kept in the matrix, only baseScale is taken from the first transform
                // and every matrix is written as is.
                if (options.isExportScaleInMatrix())
                {
                    if (firstScale)
                    {
                        baseScale = 1 / elements[0];
                        firstScale = false;
                    }
                }
                else
                {
                    // First transform in scaled mode: scale becomes 1 / elements[0] and this
                    // matrix is scaled by it; an x scale of 0.5 gives scale 2. An elements[0] of 0
                    // gives an infinite scale. Later matrices keep their linear part but have
                    // their translation divided by scale, so an offset of 100 is written as 50.
                    if (firstScale)
                    {
                        float scaleWidth = 1;
                        scale = scaleWidth / elements[0];
                        baseScale = scaleWidth / elements[0];
                        lineStyle.scale(scale, scale);
                        elements = lineStyle.getElements();
                        firstScale = false;
                    }
                    else
                    {
                        elements[4] /= scale;
                        elements[5] /= scale;
                    }
                }

                writeStringAttribute("transform",
                        CharRepeater.format("matrix({0},{1},{2},{3},{4},{5})", formatFloat(elements[0]), formatFloat(elements[1]), formatFloat(elements[2]),
                                formatFloat(elements[3]), formatFloat(elements[4]), formatFloat(elements[5])));
            }

            if (hasClipPath)
            {
                writeStringAttribute("clip-path", "url(#" + clipPathId + ")");
            }

            // The shape id is written as v:mID through float formatting; negative ids are left
            // out.
            if (content.getShape() != null && (content.getShape().getID() >= 0))
            {
                writeFloatAttribute("v:mID", (float) content.getShape().getID());
            }
        }

        // Shapes get a title from their universal name, followed by their inherited user cells and
        // custom properties.
        if (content.getShape() != null)
        {
            //title
            xmlWriter.writeStartElement("title");
            xmlWriter.writeEscapedText(content.getShape().getNameU());
            xmlWriter.closeElement();

            //<userDefs>
            writeUserDefs(content.getShape());
            //custom data (props)
            writeCustomProps(content.getShape());
        }
    }

    /**
     * Returns the link unchanged unless it is null, which gives an empty string, or it starts with
     * javascript: once spaces and control characters (code points up to space) are removed and
     * letters lowercased; " Java Script:x" therefore becomes empty. The original text, not the
     * reduced one, is returned otherwise.
     */
    private static String linkTarget(String target)
    {
        if (target == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++)
        {
            char c = target.charAt(i);
            if (c > ' ')
            {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString().startsWith("javascript:") ? "" : target;
    }

    /**
     * Writes the shape's inherited user cells as ud entries; an empty collection writes no
     * userDefs element.
     */
    private void writeUserDefs(Shape shape) throws Exception
    {

        UserCollection users = shape.getInheritUsers();
        if (users.getCount() == 0)
        {
            return;
        }

        xmlWriter.writeStartElement("userDefs");

        for (User user : users)
        {
            //ignore theme data only.
            if (user.getValue().getVal().indexOf("THEME") != -1)
            {
                continue;
            }

            xmlWriter.writeStartElement("ud");
            writeStringAttribute("nameU", user.getName());
            // Double quotes in the value are replaced by the &#34; reference before writing.
            writeStringAttribute("val", CharRepeater.replace(user.getValue().getVal(), "\"", "&#34;"));
            xmlWriter.closeElement();
        }

        xmlWriter.closeElement();
    }

    /**
     * Writes the shape's inherited custom properties as cp entries with name, label, numeric type
     * and value; an empty collection writes no custProps element.
     */
    private void writeCustomProps(Shape shape) throws Exception
    {

        PropCollection props = shape.getInheritProps();
        if (props.getCount() == 0)
        {
            return;
        }

        xmlWriter.writeStartElement("custProps");

        for (Prop prop : props)
        {
            xmlWriter.writeStartElement("cp");
            writeStringAttribute("nameU", prop.getName());
            writeStringAttribute("lbl", prop.getLabel().getValue());
            writeStringAttribute("type", String.valueOf(prop.getType().getValue()));

            // Integer.MIN_VALUE marks a property with no language id, and no langID attribute is
            // written for it.
            if (prop.getLangID().getValue() != Integer.MIN_VALUE)
            {
                writeFloatAttribute("langID", (float) prop.getLangID().getValue());
            }
            writeStringAttribute("val", prop.getValue().getVal());
            xmlWriter.closeElement();
        }
        xmlWriter.closeElement();
    }

    /**
     * Closes the group from visitContent, then the link when the content has geometry; this
     * mirrors visitContent's test on getGeometry, so that value must not change between the two
     * calls.
     */
    @Override
    public void endContent(ShapeContent content) throws Exception
    {
        xmlWriter.closeElement();
        if (content.getGeometry() != null)
        {
            xmlWriter.closeElement();
        }
    }

    /**
     * Writes one text run, first escaping ampersands and then turning whitespace runs into
     * non-breaking spaces so the renderer does not collapse them.
     */
    @Override
    public void visitText(TextShape text) throws Exception
    {
        String textToRender = CharRepeater.replace(text.getText(), "&", "&amp;");
        // The pattern matches a whitespace run at the start, or a whitespace character followed by
        // more whitespace, so single spaces between words stay as they are. "a  b" matches the two
        // spaces at index 1 and becomes "a&#160;&#160;b"; " x" becomes "&#160;x".
        Iterable matchers = Regex.matches(textToRender, "(^|\\s)\\s+", 0);
        int pos = 0;
        float x = text.getPosition().getX();
        String result = "";

        // replace runs of whitespace with non-breaking spaces
        for (Match match : (Iterable<Match>) matchers)
        {
            // Copies the text between the previous match end and this match start; each matched
            // character is then replaced by one &#160;.
            result += textToRender.substring(pos, pos + (match.getIndex() - pos));

            for (int i = 0; i < match.getLength(); i++)
            {
                result += "&#160;";
            }

            pos = match.getIndex() + match.getLength();
        }

        // The text after the last match, or all of it when nothing matched, is appended unchanged.
        result += textToRender.substring(pos);

        writeTextSpan(text, x, result);
    }

    /**
     * Writes a text element for an already prepared string; null or empty text writes nothing.
     * Positions and font sizes are in inches and are converted to points by multiplying by 72.
     */
    private void writeTextSpan(TextShape text, float x, String txtStr) throws Exception
    {

        if ((txtStr == null) || (txtStr.length() == 0))
        {
            return;
        }

        xmlWriter.writeStartElement("text");

        if (options.isExportScaleInMatrix() || scale == 1)
        {
            writeFloatAttribute("x", x * 72);
            writeFloatAttribute("y", text.getPosition().getY() * 72);
        }
        else
        {
            // In scaled mode positions are divided by scale before converting: x 1.5 in with scale
            // 2 becomes 54.
            writeFloatAttribute("x", x / scale * 72);
            writeFloatAttribute("y", text.getPosition().getY() / scale * 72);
        }

        TextFont font = text.getFont();
        StringBuilder sb = new StringBuilder();
        sb.append("font-family:");
        sb.append(font.getFamilyName());
        sb.append(";");

        if (options.isExportScaleInMatrix() || scale == 1)
        {
            sb.append("font-size:");
            // A font size of 0.125 in becomes font-size 9px; in scaled mode it is first divided by
            // scale.
            sb.append(formatFloat(font.getSize() * 72));
            sb.append("px;");
        }
        else
        {
            sb.append("font-size:");
            sb.append(formatFloat(font.getSize() / scale * 72));
            sb.append("px;");
        }

        if (font.isBold())
        {
            sb.append("font-weight:bold;");
        }

        if (font.isItalic())
        {
            sb.append("font-style:italic;");
        }

        if (font.isStrikethrough())
        {
            sb.append("text-decoration:line-through;");
        }

        // The declaration string is the dedup key: the first time a style is seen it gets a
        // TextStyle class from nextId, and writeCssStyles later emits the rule.
        String textStyle = StringBuilderHelper.toText(sb);

        if (!textStyles.containsKey(textStyle))
        {
            textStyles.put(textStyle, "TextStyle" + nextId());
        }

        writeStringAttribute("class", textStyles.get(textStyle));
        writeStringAttribute("fill", colorToHex(text.getColor()));
        // Opacity is the colour's alpha over 255, so 255 gives 1.
        writeFloatAttribute("opacity", (float) text.getColor().getAlpha() / 255);

        if (text.getLineStyle() != null)
        {
            float[] elements = text.getLineStyle().getElements();

            if (options.isExportScaleInMatrix() || scale == 1)
            {
                writeStringAttribute("transform",
                        CharRepeater.format("matrix({0},{1},{2},{3},{4},{5})", formatFloat(elements[0]), formatFloat(elements[1]), formatFloat(elements[2]),
                                formatFloat(elements[3]), formatFloat(elements[4]), formatFloat(elements[5])));
            }
            else
            {
                // In scaled mode only the translation entries of the text matrix are divided by
                // scale.
                writeStringAttribute("transform",
                        CharRepeater.format("matrix({0},{1},{2},{3},{4},{5})", formatFloat(elements[0]), formatFloat(elements[1]), formatFloat(elements[2]),
                                formatFloat(elements[3]), formatFloat(elements[4] / scale), formatFloat(elements[5] / scale)));
            }
        }

        // For symbol fonts, text that is exactly "J" has each character shifted through
        // SymbolFontUtils.addSymbolOffset before writing.
        if (SymbolFontUtils.isSymbolFont(font.getFamilyName()) && "J".equals(txtStr))
        {
            char[] arr = txtStr.toCharArray();
            txtStr = "";
            for (char c : arr)
            {
                txtStr += (char) SymbolFontUtils.addSymbolOffset(c);
            }
        }

        xmlWriter.writeText(txtStr);

        xmlWriter.closeElement();
    }

    /**
     * Opens an image element at the image's location and size as given, without scaling;
     * writeImageData adds the href and closes it.
     */
    private void writeImage(ImageShape imageData) throws Exception
    {
        xmlWriter.writeStartElement("image");
        writeFloatAttribute("x", imageData.getLocation().getX());
        writeFloatAttribute("y", imageData.getLocation().getY());
        writeFloatAttribute("width", imageData.getSize().getX());
        writeFloatAttribute("height", imageData.getSize().getY());
        String uri = "";
        writeImageData(imageData, ConvertHelper.encode(imageData.getData()));
    }

    /**
     * Adds the href to the open image element and closes it. Image type 4 is written as JPEG, 5
     * and 8 as PNG, 6 as BMP and 7 as GIF; any other type leaves the data URI prefix and the file
     * extension empty.
     */
    private void writeImageData(ImageShape input, String parameter) throws Exception
    {
        String uri = "";
        String type = "";
        switch (input.getImageType())
        {
            case 4:
                uri = "data:image/jpeg;base64,";
                type = "jpeg";
                break;
            case 5:
            case 8:
                uri = "data:image/png;base64,";
                type = "png";
                break;
            case 6:
                uri = "data:image/bmp;base64,";
                type = "bmp";
                break;
            case 7:
                uri = "data:image/gif;base64,";
                type = "giff";
                break;
            default:
                break;
        }

        // With separate saving, the raw bytes go to a file named by nextImageId plus the
        // extension, placed under the custom image path or else the diagram file path. The name is
        // appended directly, so that path must end with a separator; the href then holds the file
        // path.
        if (options.isSavingImageSeparately())
        {
            String filePath = "";
            ByteArrayStream mem = new ByteArrayStream(input.getData());
            String fileName = nextImageId() + "." + type;
            if (options.getCustomImagePath().length() > 0)
            {
                filePath = options.getCustomImagePath() + fileName;
            }
            else
            {
                filePath = diagram.getFilePath() + fileName;
            }
            FileStream stream;
            stream = new FileStream(filePath, 2);
            try
            {
                stream.writeBytes(input.getData(), 0, input.getData().length);
                stream.flush();
            }
            finally
            {
                stream.close();
            }

            writeStringAttribute("xlink:href", filePath);
        }
        else
        {
            // Otherwise the image is embedded as a data URI: the type prefix followed by the
            // encoded bytes.
            writeStringAttribute("xlink:href", uri + parameter);
        }

        xmlWriter.closeElement();
    }

    /**
     * Draws one image by type: 1 and 2 are converted and painted back through this visitor, 4 is
     * embedded directly, 5 to 8 are decoded and written as raster images with optional cropping,
     * and other types write nothing.
     */
    private void writeImageElement(ImageShape image) throws Exception
    {
        float x = 0, y = 0, width = 0, height = 0;
        switch (image.getImageType())
        {
            case 1:
            case 2:
                try
                {
                    // The converted image calls this visitor's callbacks, so its shapes become
                    // ordinary SVG content; a failure is swallowed and nothing is drawn for the
                    // image.
                    ImageConverter.convertImage(image, options.getEmfRenderSetting() == 1).paint(this);
                }
                catch (Exception e)
                {
                }
                break;
            case 4:
                writeImage(image);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                String clipPath = "";
                PageMargins owner = image.getOwner();
                // Non-zero owner margins crop the image: a clip rectangle is built from the
                // bounds, cropped by the margins unless they are empty, and written before the
                // image element starts.
                if (owner != null && !owner.isZero())
                {
                    RectangleF rectangle = image.getBounds();

                    if (!PageMargins.isEmpty(image.getOwner()))
                    {
                        rectangle = image.getOwner().cropRectangle(rectangle);
                    }

                    GeometryList g = new GeometryList(rectangle);
                    clipPath = writeClipPath(g);
                }

                xmlWriter.writeStartElement("image");

                // Negative sizes mean a flipped image; SVG needs a positive size, so the origin
                // moves to the other edge. y 10 with height -4 becomes y 6 with height 4, and the
                // same applies to x and width.
                if (image.getSize().getY() < 0)
                {
                    y = image.getLocation().getY() + image.getSize().getY();
                    height = Math.abs(image.getSize().getY());
                }
                else
                {
                    y = image.getLocation().getY();
                    height = image.getSize().getY();
                }

                if (image.getSize().getX() < 0)
                {
                    x = image.getLocation().getX() + image.getSize().getX();
                    width = Math.abs(image.getSize().getX());
                }
                else
                {
                    x = image.getLocation().getX();
                    width = image.getSize().getX();
                }

                // A cropped image takes its position and size from its matrix rectangle instead.
                if (owner != null && !owner.isZero())
                {
                    RectangleF size = image.getMatrix();
                    x = size.getLeft();
                    y = size.getTop();
                    width = size.getWidth();
                    height = size.getHeight();
                }

                writeFloatAttribute("x", x);
                writeFloatAttribute("y", y);

                // In scaled mode only width and height are divided by scale; x and y are written
                // as they are.
                if (options.isExportScaleInMatrix() || scale == 1)
                {
                    writeFloatAttribute("width", width);
                    writeFloatAttribute("height", height);
                }
                else
                {
                    writeFloatAttribute("width", width / scale);
                    writeFloatAttribute("height", height / scale);
                }

                if (owner != null && !owner.isZero())
                {
                    writeStringAttribute("clip-path", "url(#" + clipPath + ")");
                }

                // Decoding checks the data; for type 8 the decoded image is re-encoded as PNG and
                // stored back, which matches the PNG data URI chosen for that type.
                RasterImage img;
                ByteArrayStream mem = new ByteArrayStream();
                try
                {
                    mem = new ByteArrayStream(image.getData());
                    img = (RasterImage) ImageBase.create(mem);

                    if (image.getImageType() == 8)
                    {//saving converted image to stream and set to image object
                        ByteArrayStream str = new ByteArrayStream();
                        try
                        {
                            img.save(str, ImageFormat.getPng());
                            image.setData(str.toByteArray());
                        }
                        finally
                        {
                            if (str != null)
                                str.close();
                        }
                    }
                }
                catch (Exception ex)
                {
                    // retry with the data wrapped as a bitmap
                    mem = new ByteArrayStream(ImageUtils.wrapDibAsBitmap(image.getData()));

                    try
                    {
                        img = (RasterImage) ImageBase.create(mem);

                        if (image.getImageType() == 8)
                        {//saving converted image to stream and set to image object
                            ByteArrayStream str = new ByteArrayStream();
                            try
                            {
                                img.save(str, ImageFormat.getPng());
                                image.setData(str.toByteArray());
                            }
                            finally
                            {
                                if (str != null)
                                    str.close();
                            }
                        }
                    }
                    catch (Exception ex2)
                    {
                    }
                }

                writeImageData(image, ConvertHelper.encode(image.getData()));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap of a hatch pattern brush as a pattern fill.
     *
     * @param shapeContext The brush to render.
     */
    private void writeRaster(Handle shapeContext) throws Exception
    {
        // The hatch bitmap tile is enlarged by baseScale; no transform is passed, so it takes the
        // bitmap-keyed cache path in writePatternFill.
        byte[] bitmap = HatchPatterns.getPattern((HatchBrush) shapeContext);
        ScaledRect imageInfo = ImageUtils.loadImageInfo(bitmap);
        writePatternFill(bitmap, new RectangleF(0, 0, imageInfo.getWidth() * baseScale, imageInfo.getHeight() * baseScale), 0, null);
    }

    /**
     * Writes a vector image.
     */
    private void writeVectorImage(PdfStreamObject stream) throws Exception
    {
        // Turns a vector image stream into a JPEG pattern fill sized to its pixel dimensions, with
        // a transform built from the stream dictionary. An error after encoding is swallowed and
        // no fill is written; the wrapper is disposed in every case.
        ImageWrapper image = new ImageWrapper(stream);
        try
        {
            byte[] bitmap = ImageFormatDetector.encodeJpeg(image);
            try
            {
                ScaledRect imageInfo = ImageUtils.loadImageInfo(bitmap);
                RectangleF rect = new RectangleF(0, 0, imageInfo.getWidth(), imageInfo.getHeight());

                Transform2D transform = MatrixConverter.toTransform(stream.getDictionary());
                writePatternFill(bitmap, rect, stream.getFlags(), transform);
            }
            catch (Exception e)
            {
            }
        }
        finally
        {
            if (image != null)
            {
                image.dispose();
            }
        }
    }

    /**
     * Queues an image pattern for the defs block and writes a fill attribute pointing at it on the
     * element being written. The CacheKey records the image tile and the transform, which
     * writeDefs later reads for the tile size.
     */
    public void writePatternFill(byte[] bitmap, RectangleF rect, int flags, Transform2D transform) throws Exception
    {
        ImageShape data = new ImageShape(rect.getLocation(), rect.getSize(), bitmap);
        CacheKey id = new CacheKey();
        id.setGeometry(data);
        id.setBrush(transform);
        // Without a transform the cache is keyed by the array instance: the first call with a
        // bitmap stores a fresh id and uses it, while a later call with the same array takes a new
        // id from nextId instead. Either way a pattern entry is queued under the id used in the
        // fill.
        if (transform == null)
        {
            long newId = 0;
            CacheKey tmp = gradientCache.get(bitmap);
            if (tmp == null)
            {
                id.setId(nextId());
                gradientCache.put(bitmap, id);
                newId = id.getId();
            }
            else
            {
                newId = nextId();
            }
            patterns.put(newId + "", id);
            writeStringAttribute("fill", "url(#PATTERN" + newId + ")");
        }
        else
        {
            // With a transform the key is built from the CacheKey, so equal keys reuse the first
            // id and the pattern entry under that id is replaced by the newest CacheKey; one
            // pattern is written per distinct key.
            String key = id.buildKey();

            CacheKey tmp = gradientCache.get(key);
            if (tmp == null)
            {
                tmp = id;
                tmp.setId(nextId());
                gradientCache.put(key, tmp);
            }

            patterns.put(tmp.getId() + "", id);
            writeStringAttribute("fill", "url(#PATTERN" + tmp.getId() + ")");
        }
    }

    /**
     * Images reach the same writer whether painted directly or through a pattern tile.
     */
    @Override
    public void visitImage(ImageShape imageData) throws Exception
    {
        writeImageElement(imageData);
    }

    /**
     * Starts the element for one geometry (rect, ellipse or path) and writes its stroke, fill,
     * opacity and transform; endGeometry closes it. Before that, a radial gradient on a single
     * polygon is drawn as a clipped fan of linearly filled triangles, and stop records this so the
     * element's own fill becomes none.
     */
    @Override
    public void visitGeometry(GeometryList geometryContext) throws Exception
    {
        boolean stop = false;
        // a single polygon filled with a radial gradient is drawn as one linear gradient per edge
        if (geometryContext.getBrush() != null && geometryContext.getBrush() instanceof ShapeContext)
        {
            ShapeContext gradient = TypeCast.cast(geometryContext.getBrush(), ShapeContext.class);

            PointF originPoint = gradient.getLocation();
            ArrayList items = gradient.getPath().getChildren();

            // The fan is used only when the gradient path has exactly one PathContent child
            // holding exactly one PolyPath; any other shape falls back to a radialGradient
            // definition.
            if ((items.size() == 1) && (items.get(0) instanceof PathContent))
            {
                long id = nextId();
                PathContent path = (PathContent) items.get(0);

                if ((path.getChildren().size() == 1) && (path.getChildren().get(0) instanceof PolyPath))
                {
                    PolyPath polyPath = (PolyPath) path.getChildren().get(0);
                    ArrayList points = polyPath.getPoints();

                    // define clip path for a shape
                    StringBuilder sb = new StringBuilder();
                    // The clip path markup, with the shape's own outline, is queued under
                    // clippath_ plus the id and written unescaped in defs later.
                    sb.append("<clipPath id=\"clippath_");
                    sb.append(id);
                    sb.append("\">");
                    PathDataWriter pathDataWriter = new PathDataWriter(firstScale, scale);
                    String geometry = pathDataWriter.toPathString(geometryContext, true);

                    sb.append("<path d=\"");
                    sb.append(geometry);
                    sb.append("\"/></clipPath>");
                    patterns.put("clippath_" + id, StringBuilderHelper.toText(sb));

                    sb.delete(0, sb.length());
                    LinearGradientBrush p = (LinearGradientBrush) gradient.getStyle();
                    // The stop markup is built once and shared by every triangle gradient; offsets
                    // keep their stored values here.
                    for (int i = 0; i < p.getSegments().length; i++)
                    {
                        GradientStop gradientStop = p.getSegments()[i];
                        float alpha = gradientStop.getColor().getAlpha() > 0 ? (float) gradientStop.getColor().getAlpha() / 255 : 0;
                        sb.append("<stop offset=\"");
                        sb.append(gradientStop.getOffset());
                        sb.append("\" stop-color=\"");
                        sb.append(colorToHex(gradientStop.getColor()));
                        sb.append("\" stop-opacity=\"");
                        sb.append(alpha);
                        sb.append("\"/>");
                    }
                    String stopsStr = StringBuilderHelper.toText(sb);

                    //start group
                    StringBuilder sbGroup = new StringBuilder();
                    sbGroup.append("<g clip-path=\"url(#clippath_");
                    sbGroup.append(id);
                    sbGroup.append(")\" stroke=\"transparent\" stroke-width=\"0\">");

                    // Each pair of consecutive points forms an edge, giving one triangle with the
                    // gradient origin per edge; n points give n - 1 edges.
                    for (int i = 0; i < points.size() - 1; i++)
                    {
                        // first point of coordinate of one segment of a polygon
                        PointF pointA = (PointF) points.get(i);
                        // last point of coordinate of same segment of a polygon
                        PointF pointB = (PointF) points.get(i + 1);

                        // Twice the signed area of triangle A, B, origin. Only triangles above a
                        // small positive threshold get a gradient, so edges with the other
                        // orientation and edges in line with the origin are skipped. A(0,0),
                        // B(1,0), origin (0,1) gives 1 and is drawn.
                        float tmpPoint = pointA.getX() * pointB.getY() + pointB.getX() * originPoint.getY() + originPoint.getX() * pointA.getY()
                                - pointA.getX() * originPoint.getY() - pointB.getX() * pointA.getY() - originPoint.getX() * pointB.getY();
                        if (tmpPoint > 0.00001)
                        {
                            long gradientId = nextId();
                            float x1 = 0;
                            float y1 = 0;
                            float x2 = 0;
                            float y2 = 0;
                            // The ratio (Bx - Ax) / (Ay - By) sets the gradient direction in
                            // bounding-box units. A horizontal edge divides by zero and gives the
                            // vertical vector (0,1) to (0,0); a ratio above 1 gives (0,0) to
                            // (1/ratio,1), otherwise (0,0) to (1,ratio); A(0,0), B(1,-2) gives
                            // 0.5, so x2 1 and y2 0.5.
                            float dX1subX0DivY0subY1 = (float) (pointB.getX() - pointA.getX()) / (pointA.getY() - pointB.getY());

                            if (Float.isNaN(dX1subX0DivY0subY1) || Float.isInfinite(dX1subX0DivY0subY1))
                            {
                                y1 = 1;
                            }
                            else
                            {
                                if (dX1subX0DivY0subY1 > 1)
                                {
                                    y2 = 1;
                                    x2 = dX1subX0DivY0subY1;
                                    x2 = 1 / x2;
                                }
                                else
                                {
                                    x2 = 1;
                                    y2 = dX1subX0DivY0subY1;
                                }
                            }

                            // Compares where the origin lies along x and along y relative to the
                            // edge; a positive result swaps the endpoints to reverse the gradient.
                            // A vertical or horizontal edge divides by zero here, and a NaN result
                            // leaves the endpoints unswapped.
                            float tmpOrig = (float) (originPoint.getX() - pointA.getX()) / (pointB.getX() - pointA.getX()) - (originPoint
                                    .getY() - pointA.getY()) / (pointB.getY() - pointA.getY());

                            if (tmpOrig > 0)
                            {
                                float tmpPointVal = x1;
                                x1 = x2;
                                x2 = tmpPointVal;

                                tmpPointVal = y1;
                                y1 = y2;
                                y2 = tmpPointVal;
                            }

                            // Each triangle gets a gradient id of the new id, an underscore and
                            // the edge index, queued in patterns, and a polygon through A, B and
                            // the origin filled with it.
                            sb.delete(0, sb.length());
                            sb.append("<linearGradient id=\"");
                            sb.append(gradientId);
                            sb.append("_");
                            sb.append(i);

                            sb.append("\" x1=\"");
                            sb.append(IntFormatter.formatValue(x1));
                            sb.append("\" x2=\"");
                            sb.append(IntFormatter.formatValue(x2));
                            sb.append("\" y1=\"");
                            sb.append(IntFormatter.formatValue(y1));
                            sb.append("\" y2=\"");
                            sb.append(IntFormatter.formatValue(y2));
                            sb.append("\">");
                            sb.append(stopsStr);
                            sb.append("</linearGradient>");

                            patterns.put(gradientId + "_" + i, StringBuilderHelper.toText(sb));
                            sbGroup.append("<polygon points=\"");
                            sbGroup.append(IntFormatter.formatValue(pointA.getX()));
                            sbGroup.append(" ");
                            sbGroup.append(IntFormatter.formatValue(pointA.getY()));
                            sbGroup.append(", ");
                            sbGroup.append(IntFormatter.formatValue(pointB.getX()));
                            sbGroup.append(" ");
                            sbGroup.append(IntFormatter.formatValue(pointB.getY()));
                            sbGroup.append(", ");
                            sbGroup.append(IntFormatter.formatValue(originPoint.getX()));
                            sbGroup.append(" ");
                            sbGroup.append(IntFormatter.formatValue(originPoint.getY()));
                            sbGroup.append("\" fill=\"url(#");
                            sbGroup.append(gradientId);
                            sbGroup.append("_");
                            sbGroup.append(i);
                            sbGroup.append(")\" />");

                        }
                    }
                    // The whole fan is written unescaped before the geometry element starts, so
                    // the element drawn next lies on top of it.
                    sbGroup.append("</g>");
                    xmlWriter.writeText(StringBuilderHelper.toText(sbGroup), false);

                    stop = true;
                }
            }
        }

        // With rect export on, a rectangle is written from its bounds; only width and height are
        // divided by scale in scaled mode, and corner radii appear only when non-zero.
        if (options.getExportElementAsRectTag() && geometryContext.isRectangle())
        {
            // export the rectangle as a <rect> element instead of a path
            xmlWriter.writeStartElement("rect");

            xmlWriter.writeDoubleAttribute("x", geometryContext.getBounds().getLeft());
            xmlWriter.writeDoubleAttribute("y", geometryContext.getBounds().getTop());
            if (options.isExportScaleInMatrix() || scale == 1)
            {
                xmlWriter.writeDoubleAttribute("width", geometryContext.getBounds().getWidth());
                xmlWriter.writeDoubleAttribute("height", geometryContext.getBounds().getHeight());
            }
            else
            {
                xmlWriter.writeDoubleAttribute("width", geometryContext.getBounds().getWidth() / scale);
                xmlWriter.writeDoubleAttribute("height", geometryContext.getBounds().getHeight() / scale);
            }

            if (geometryContext.getRadiusX() != 0)
            {
                xmlWriter.writeDoubleAttribute("rx", geometryContext.getRadiusX());
            }
            if (geometryContext.getRadiusY() != 0)
            {
                xmlWriter.writeDoubleAttribute("ry", geometryContext.getRadiusY());
            }
        }
        else if (geometryContext.isEllipse() && geometryContext.getChildren().size() == 1)
        {
            PointF center = new PointF((float) geometryContext.getEllipseData().getX().getValue(), (float) geometryContext
                    .getEllipseData().getY().getValue());
            PointF axis1 = new PointF((float) geometryContext.getEllipseData().getA().getValue(), (float) geometryContext
                    .getEllipseData().getB().getValue());
            PointF axis2 = new PointF((float) geometryContext.getEllipseData().getC().getValue(), (float) geometryContext
                    .getEllipseData().getD().getValue());

            float rx = distance(axis1, center);
            float ry = distance(axis2, center);

            // ellipses are written as <ellipse> elements instead of paths
            xmlWriter.writeStartElement("ellipse");
            if (options.isExportScaleInMatrix() || scale == 1)
            {
                xmlWriter.writeDoubleAttribute("cx", geometryContext.getEllipseData().getX().getValue() * 72);
                xmlWriter.writeDoubleAttribute("cy", geometryContext.getEllipseData().getY().getValue() * 72);
                xmlWriter.writeDoubleAttribute("rx", rx * 72);
                xmlWriter.writeDoubleAttribute("ry", ry * 72);
            }
            else
            {
                xmlWriter.writeDoubleAttribute("cx", geometryContext.getEllipseData().getX().getValue() * 72 / scale);
                xmlWriter.writeDoubleAttribute("cy", geometryContext.getEllipseData().getY().getValue() * 72 / scale);
                xmlWriter.writeDoubleAttribute("rx", rx * 72 / scale);
                xmlWriter.writeDoubleAttribute("ry", ry * 72 / scale);
            }
        }
        else
        {
            // Any other geometry becomes a path element; the path writer gets the current
            // firstScale and scale.
            writePathElement(geometryContext);
        }

        // Both opacities start at 1, meaning no opacity attribute is needed.
        float strokeOpacity = 1;
        float fillOpacity = 1;

        // A solid pen colour is written as hex; any alpha other than 1 becomes an opacity of alpha
        // over 255, so 255 still gives 1.
        if (geometryContext.getPen() != null)
        {
            // Pen
            if (geometryContext.getPen().getBrush() instanceof PolyFillModeRecord)
            {
                writeStringAttribute("stroke", "#" + IntFormatter.formatHex2(((PolyFillModeRecord) geometryContext.getPen().getBrush()).getMode().getRed())
                        + IntFormatter.formatHex2(((PolyFillModeRecord) geometryContext.getPen().getBrush()).getMode().getGreen()) + IntFormatter
                        .formatHex2((((PolyFillModeRecord) geometryContext.getPen().getBrush()).getMode().getBlue())));
                if (((PolyFillModeRecord) geometryContext.getPen().getBrush()).getMode().getAlpha() != 1)
                {
                    strokeOpacity = (float) ((PolyFillModeRecord) geometryContext.getPen().getBrush())
                            .getMode().getAlpha() / 255;
                }

            }
            else if (geometryContext.getPen().getBrush() instanceof PdfStreamObject)
            {
                writeVectorImage(TypeCast.cast(geometryContext.getBrush(), PdfStreamObject.class));
            }

            // Stroke width is pen width over the pen's transform scale, in inches times 72, and in
            // scaled mode also divided by scale. Width 0.01 with transform scale 1 and scale 2
            // gives 0.36.
            if (!options.isExportScaleInMatrix())
            {
                writeFloatAttribute("stroke-width", geometryContext.getPen().getWidth() / (geometryContext.getPen()
                        .getTransformScale() * scale) * 72);
            }
            else
            {
                writeFloatAttribute("stroke-width", geometryContext.getPen().getWidth()
                        / geometryContext.getPen().getTransformScale() * 72);
            }

            // End cap 1 maps to square and 2 to round; 0 and other values write nothing, leaving
            // the SVG default.
            switch (geometryContext.getPen().getEndCap())
            {
                case 0:
                    break;
                case 1:
                    writeStringAttribute("stroke-linecap", "square");
                    break;
                case 2:
                    writeStringAttribute("stroke-linecap", "round");
                    break;
            }

            // Only line join 2 writes round; other joins keep the SVG default.
            if (geometryContext.getPen().getLineJoin() == 2)
            {
                writeStringAttribute("stroke-linejoin", "round");
            }

            // Dash lengths go through formatFloats, which divides them by scale in scaled mode.
            if (geometryContext.getPen().getDashPattern().length > 0)
            {
                writeStringAttribute("stroke-dasharray", formatFloats(geometryContext.getPen().getDashPattern()));
            }
        }
        else
        {
            // Without a pen the stroke is turned off explicitly.
            writeStringAttribute("stroke", "none");
            writeFloatAttribute("stroke-width", 0);
        }

        // Brush
        if (geometryContext.getBrush() != null)
        {
            if (geometryContext.getBrush() instanceof PolyFillModeRecord)
            {
                // A solid brush writes a hex fill, with alpha over 255 as fill opacity when alpha
                // is not 1; fill mode 0 and 1 write a fill-rule, other modes none.
                PolyFillModeRecord brush = (PolyFillModeRecord) geometryContext.getBrush();

                writeStringAttribute("fill", "#" + IntFormatter.formatHex2(brush.getMode().getRed()) + IntFormatter.formatHex2(brush.getMode()
                        .getGreen()) + IntFormatter.formatHex2((brush.getMode().getBlue())));

                if (brush.getMode().getAlpha() != 1)
                {
                    fillOpacity = (float) brush.getMode().getAlpha() / 255;
                }

                switch (geometryContext.getFillMode())
                {
                    case 0:
                        writeStringAttribute(" fill-rule", "evenodd");
                        break;
                    case 1:
                        writeStringAttribute(" fill-rule", "winding");
                        break;
                    default:
                        break;
                }
            }
            else if (geometryContext.getBrush() instanceof LinearGradientBrush)
            {
                // A linear gradient brush is queued under a new id; writeDefs later chooses the
                // alt, path or plain writer for it.
                LinearGradientBrush gradient = TypeCast.cast(geometryContext.getBrush(), LinearGradientBrush.class);
                long id = nextId();
                patterns.put(id + "", gradient);
                writeStringAttribute("fill", "url(#PATTERN" + id + ")");
            }
            else if (geometryContext.getBrush() instanceof ShapeContext)
            {
                // When the triangle fan already painted this gradient, the element itself is left
                // unfilled so it does not cover the fan.
                if (stop)
                {
                    writeStringAttribute("fill", "none");
                }
                else
                {
                    ShapeContext gradient = TypeCast.cast(geometryContext.getBrush(), ShapeContext.class);
                    long id = nextId();
                    patterns.put(id + "", gradient);
                    writeStringAttribute("fill", "url(#PATTERN" + id + ")");
                }
            }
            else if (geometryContext.getBrush() instanceof HatchBrush)
            {
                // Hatch and vector image brushes write their pattern fill attribute through
                // writePatternFill.
                HatchBrush shapeContext = (HatchBrush) geometryContext.getBrush();
                writeRaster(shapeContext);
            }
            else if (geometryContext.getBrush() instanceof PdfStreamObject)
            {
                //  <pattern> vector image - use as a fill pattern
                writeVectorImage(TypeCast.cast(geometryContext.getBrush(), PdfStreamObject.class));
            }
        }
        else
        {
            writeStringAttribute("fill", "none");
        }

        // Equal stroke and fill opacities below 1 collapse into one opacity attribute, so 0.5 and
        // 0.5 give opacity 0.5. Otherwise each differing value is written on its own; stroke 1
        // with fill 0.5 writes only fill-opacity.
        if ((strokeOpacity == fillOpacity) && (fillOpacity != 1))
        {
            writeStringAttribute("opacity", formatFloat(fillOpacity));
        }
        else
        {

            if (strokeOpacity != 1)
            {
                writeStringAttribute("stroke-opacity", formatFloat(strokeOpacity));
            }

            if (fillOpacity != 1)
            {
                writeStringAttribute("fill-opacity", formatFloat(fillOpacity));
            }
        }

        // Geometry transforms have their translation divided by scale in scaled mode, and by 1
        // otherwise.
        if (geometryContext.getTransform() != null)
        {
            if (options.isExportScaleInMatrix() || scale == 1)
            {
                writeTransform(geometryContext.getTransform(), 1);
            }
            else
            {
                writeTransform(geometryContext.getTransform(), scale);
            }
        }
    }

    /**
     * Writes a matrix transform whose translation entries, and only those, are divided by divider:
     * entries 1,0,0,1,100,50 with divider 2 give matrix(1,0,0,1,50,25).
     */
    private void writeTransform(AffineMatrix tf, float divider) throws Exception
    {
        float[] elements = tf.getElements();

        writeStringAttribute("transform", CharRepeater.format("matrix({0},{1},{2},{3},{4},{5})", formatFloat(elements[0]), formatFloat(elements[1]), formatFloat(elements[2]), formatFloat(elements[3]), formatFloat(elements[4] / divider), formatFloat(elements[5] / divider)));
    }

    /**
     * Closes the rect, ellipse or path element left open by visitGeometry once all its attributes
     * are written.
     */
    @Override
    public void endGeometry(GeometryList geometryContext) throws Exception
    {
        xmlWriter.closeElement();
    }

    /**
     * Numbers are formatted with the invariant culture, so the decimal separator is always a point
     * regardless of locale.
     */
    private void writeFloatAttribute(String name, float value) throws Exception
    {
        xmlWriter.writeAttributeIfNotEmpty(name, formatFloat(value));
    }

    /**
     * Opens a path element and writes its d data; the element stays open for the stroke and fill
     * attributes that follow.
     */
    private void writePathElement(GeometryList geometryContext) throws Exception
    {
        xmlWriter.writeStartElement("path");
        PathDataWriter pathDataWriter = new PathDataWriter(firstScale, scale);
        String geometry = pathDataWriter.toPathString(geometryContext, false);
        writeStringAttribute("d", geometry);
    }

    private void writeStringAttribute(String name, String value) throws Exception
    {
        xmlWriter.writeAttributeIfNotEmpty(name, value);
    }

    /**
     * Straight-line distance between two points; (0,0) and (3,4) give 5.
     */
    private float distance(PointF a, PointF b)
    {
        return
                (float) (Math.sqrt(((b).getX() - (a).getX()) * ((b).getX() - (a).getX()) + ((b).getY() - (a).getY()) * ((b).getY() - (a).getY())));
    }

    /**
     * Builds a # colour from two hex digits per red, green and blue channel; alpha is not included
     * and is written separately as opacity.
     */
    private static String colorToHex(DrawColor color)
    {
        String red = IntFormatter.formatHex2(color.getRed());
        String green = IntFormatter.formatHex2(color.getGreen());
        String blue = IntFormatter.formatHex2(color.getBlue());
        return "#" + red + green + blue;
    }

    private static String formatFloat(float value)
    {
        return DoubleConverter.formatFloat(value, CultureInfo.getInvariant());
    }

    /**
     * Joins values with single spaces after dividing each by scale in scaled mode, so dashes 4 and
     * 2 with scale 2 give "2 1". An empty array gives an empty string.
     */
    public String formatFloats(float[] values)
    {
        StringBuilder sb = new StringBuilder();

        float divider = 1;

        if (!(options.isExportScaleInMatrix()) && (scale != 1))
        {
            divider = scale;
        }

        for (int i = 0; i < values.length; i++)
        {
            float value = values[i];

            sb.append(formatNumber(value / divider));
            if (i < (values.length - 1))
            {
                sb.append(" ");
            }
        }

        return StringBuilderHelper.toText(sb);
    }

    /**
     * Writes at most nine decimals with no trailing zeros, using the invariant culture: 2.5 stays
     * 2.5 and 3.0 becomes 3.
     */
    public static String formatNumber(float num)
    {
        return DoubleConverter.format(num, "0.#########", CultureInfo.getInvariant());
    }

    /**
     * Returns the current value and then increments it, so the first id is 0.
     */
    private long nextId()
    {
        return idCounter++;
    }

    /**
     * Same post-increment scheme as nextId, kept separate so image file names count from 0 on
     * their own.
     */
    private long nextImageId()
    {
        return imageCounter++;
    }
}
