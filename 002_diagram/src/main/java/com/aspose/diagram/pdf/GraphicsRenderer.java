/*
 * Draws a tree of painter nodes onto a Java 2D Graphics2D by acting as the visitor that the tree
 * calls back. render stores the target graphics and hands itself to the painter, which then calls
 * the visit and end methods for text, content groups, geometry, paths and images. Geometry and
 * path callbacks are forwarded to a PdfPathRenderer that builds up the outline, and endGeometry
 * fills and strokes that outline. Nodes that change the transform or clip work in a child graphics
 * made by create and pushed on graphicsStack. Each push is matched by a pop, either inside
 * visitText or in the matching end callback.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.ImageSaveOptions;
import com.aspose.diagram.codec.FontFactory;
import com.aspose.diagram.codec.ImageFactory;
import com.aspose.diagram.codec.PenFactory;
import com.aspose.diagram.codec.MatrixConverter;
import com.aspose.diagram.graphics.RenderContext;
import com.aspose.diagram.graphics.PaintSource;
import com.aspose.diagram.graphics.Pen;
import com.aspose.diagram.graphics.PointF;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.imageio.ImageIO;

public class GraphicsRenderer extends ShapeVisitor {
    private Graphics2D graphics;
    /**
     * Holds each enclosing graphics while a child graphics is current; popState disposes the child
     * and pops the parent back, so pushes and pops must pair up.
     */
    private Stack graphicsStack = new Stack();
    private Stack stateStack = new Stack();
    private boolean enabled = false;
    private PdfPathRenderer pathBuilder = new PdfPathRenderer();
    /**
     * Dash patterns are given as alternating dash and gap lengths; dashDot, for example, is a dash
     * of 3, a gap of 1, a dot of 1 and a gap of 1.
     */
    private static float[] emptyDash = new float[0];
    private static float[] dashLong = new float[]{3.0f, 1.0f};
    private static float[] dotted = new float[]{1.0f, 1.0f};
    private static float[] dashDot = new float[]{3.0f, 1.0f, 1.0f, 1.0f};
    private static float[] dashDotDot = new float[]{3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Both arguments are checked before any drawing is done. The graphics field is replaced here,
     * so one renderer instance draws to one target at a time.
     */
    public void render(Painter painter, Graphics2D graphics2D) throws Exception {
        if(painter == null) {
            throw new Exception("ArgumentNull node");
        } else if(graphics2D == null) {
            throw new Exception("ArgumentNull graphics");
        } else {
            this.graphics = graphics2D;
            painter.paint(this);
        }
    }

    /**
     * Reads the page's Graphics2D from the context, computes its transform and defers to
     * renderWithTransform.
     */
    public void renderPage(Painter painter, RenderContext graphicsContext, ImageSaveOptions imageSaveOptions) throws Exception {
        AffineTransform transform = computeTransform(graphicsContext.getGraphics2(), 0.0F, 0.0F);
        this.renderWithTransform(painter, graphicsContext.getGraphics2(), transform, imageSaveOptions);
    }

    /**
     * Works the same way as renderPage but takes the Graphics2D directly instead of reading it
     * from a RenderContext.
     */
    public void renderScaled(Painter painter, Graphics2D g2d, ImageSaveOptions options) throws Exception {
        AffineTransform transform = computeTransform(g2d, 0.0F, 0.0F);
        this.renderWithTransform(painter, g2d, transform, options);
    }

    /**
     * Rebuilds the current transform from its six matrix values, keeping scale, shear and
     * translation, then adds a further translation of (dx, dy). Both calls here pass zero for
     * both, so the result equals the current transform.
     */
    private static AffineTransform computeTransform(Graphics2D graphics2D, float dx, float dy) {
        AffineTransform transform = graphics2D.getTransform();
        PointF offset = copyPoint(new PointF(transform.getTranslateX(), transform.getTranslateY()), graphics2D);
        double[] matrixNumbers = new double[6];
        transform.getMatrix(matrixNumbers);
        transform = new AffineTransform(matrixNumbers[0], matrixNumbers[1], matrixNumbers[2], matrixNumbers[3], offset.getX(), offset.getY());
        offset = copyPoint(new PointF(dx, dy), graphics2D);
        transform.translate(offset.getX(), offset.getY());
        return transform;
    }

    private void renderWithTransform(Painter painter, Graphics2D g2d, AffineTransform transform, ImageSaveOptions options) throws Exception {
        AffineTransform transform2 = g2d.getTransform();
        // points to pixels (96 / 72)
        double scale = 1.3333333333333333D;
        transform2.scale(scale, scale);
        // A null options object means no zoom, and a zoom of zero or below, or exactly 1, leaves
        // the scale alone. With a zoom of 2 the total factor becomes 1.3333 × 2 = 2.6667.
        float zoom = options == null?1.0F:options.getContentZoom();
        if(zoom > 0.0F && zoom != 1.0F) {
            transform2.scale((double)zoom, (double)zoom);
        }

        // The scale is set on the graphics itself before rendering, so every node drawn afterwards
        // is drawn in points and zoomed.
        g2d.setTransform(transform2);
        this.render(painter, g2d);
    }

    /**
     * Returns a fresh point with the same coordinates.
     */
    private static PointF copyPoint(PointF point, Graphics2D g2d) {
        return new PointF(point.getX(), point.getY());
    }

    @Override
    public void visitText(TextShape text) {
        // The state is pushed before drawing and popped after it whether or not anything is drawn,
        // so the element's transform does not carry over to later siblings.
        this.pushState(text);
        Map stringAttributes = new HashMap();
        Map fontAttributes = new HashMap();
        // Underline goes into both the string attributes and the derived font, while strikethrough
        // is only a string attribute. Any decoration sends the text down the AttributedString
        // branch.
        if(text.getFont().isUnderlined()) {
            stringAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }

        if(text.getFont().isStrikethrough()) {
            stringAttributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }

        Font attributedFont = FontFactory.createFont(text.getFont());
        attributedFont = attributedFont.deriveFont(fontAttributes);
        // Text whose color equals the empty color is not drawn at all.
        if(!DrawColor.isSameColor(text.getColor(), DrawColor.EMPTY)) {
            // The position is multiplied by 72 and used as a translation, so the text is drawn at
            // the origin. A position of (1.5, 2) moves the origin by (108, 144), and the matching
            // negative translate restores it afterwards.
            double tx = text.getPosition().getX() * 72.0;
            double ty = text.getPosition().getY() * 72.0;
            this.graphics.translate(tx, ty);
            String coloredText = text.getText();
            // The symbol offset is applied to the text drawn by both branches below.
            if(SymbolFontUtils.isSymbolFont(attributedFont.getName())) {
                // Each character is shifted by the symbol-font offset, and the replacement string
                // is built one char at a time.
                char[] chars = coloredText.toCharArray();
                coloredText = "";

                for(char c : chars) {
                    coloredText = coloredText + (char)SymbolFontUtils.addSymbolOffset(c);
                }
            }

            if(stringAttributes.size() > 0) {
                // Newlines are removed, and text that is empty after that is skipped, since an
                // AttributedString cannot take attributes over an empty range.
                String plainText = coloredText.replace("\n", "");
                if(plainText.length() > 0) {
                    AttributedString attributedString = new AttributedString(plainText);
                    attributedString.addAttribute(TextAttribute.FONT, attributedFont);

                    for(Map.Entry entry : (Set<Map.Entry>)stringAttributes.entrySet()) {
                        attributedString.addAttribute((TextAttribute)entry.getKey(), entry.getValue());
                    }

                    this.graphics.setPaint(text.getColor().toColor().toAwtColor());
                    // The font travels in the FONT attribute here, so the graphics font is left
                    // unchanged.
                    this.graphics.drawString(attributedString.getIterator(), 0, 0);
                }
            } else {
                this.graphics.setPaint(text.getColor().toColor().toAwtColor());
                this.graphics.setFont(attributedFont);
                this.graphics.drawString(coloredText.replace("\n", ""), 0, 0);
            }

            this.graphics.translate(-tx, -ty);
        }

        this.popState(text);
    }

    @Override
    public void visitContent(ShapeContent group) {
        this.pushState(group);
        // Only a group with a fill-style geometry gets a clip. The clip lives on the child
        // graphics pushed above, so endContent drops it along with that graphics. The transform is
        // saved and restored because applyClip may change it.
        if(group.getFillStyle() != null) {
            AffineTransform transform = this.graphics.getTransform();
            this.applyClip(this.graphics, group.getFillStyle());
            this.graphics.setTransform(transform);
        }

    }

    @Override
    public void endContent(ShapeContent group) {
        // Pops the graphics pushed by visitContent, which discards its clip.
        this.popState(group);
    }

    @Override
    public void visitGeometry(GeometryList geometry) {
        // A child graphics is pushed here and popped in endGeometry, so the path collected in
        // between is drawn with the geometry's own transform.
        this.pushState(geometry);
        this.pathBuilder.visitGeometry(geometry);
    }

    @Override
    public void endGeometry(GeometryList geometry) throws Exception {
        // The path builder finishes the outline first. The fill is then painted and the stroke
        // drawn over it, so the outline stays visible on top of the fill.
        this.pathBuilder.endGeometry(geometry);
        if(geometry.getBrush() != null) {
            PaintSource fillPaint = ImageFactory.createPaint(geometry.getBrush());
            // A brush for which no paint can be made leaves the shape unfilled.
            if(fillPaint != null) {
                this.graphics.setPaint(fillPaint.toPaint());
                this.graphics.fill(this.pathBuilder.getWriter().getPath());
            }
        }

        Pen pen = PenFactory.createPen(geometry.getPen());
        if(pen != null) {
            // Brush type 0 strokes with the pen's plain color. Other types use the pen's brush
            // paint when one exists, and otherwise whatever paint the graphics already has.
            if(pen.getBrushType() == 0) {
                this.graphics.setColor(pen.getColor().toAwtColor());
            } else if(pen.getBrush() != null) {
                this.graphics.setPaint(pen.getBrush().toPaint());
            }

            this.graphics.setStroke(pen.createStroke());
            // Antialiasing is switched on only for this child graphics, which is disposed in
            // popState.
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            this.graphics.draw(this.pathBuilder.getWriter().getPath());
        }

        this.popState(geometry);
    }

    @Override
    public void visitPath(PathContent subpath) {
        // A null path is not forwarded to the path builder.
        if(subpath != null) {
            this.pathBuilder.visitPath(subpath);
        }
    }

    @Override
    public void endPath(PathContent subpath) {
        this.pathBuilder.endPath(subpath);
    }

    @Override
    public void visitPolyPath(PolyPath polyline) {
        this.pathBuilder.visitPolyPath(polyline);
    }

    @Override
    public void visitBezier(BezierPath curve) {
        this.pathBuilder.visitBezier(curve);
    }

    @Override
    public void visitImage(ImageShape image) {
        try {
            // Types 0 and 4 to 8 are decoded as raster data, and types 1 and 2 are converted into
            // a painter tree that this visitor then draws. Any other type reaches the assertion,
            // which only fails when assertions are enabled; otherwise nothing is drawn.
            switch(image.getImageType()) {
                case 0:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    byte[] data = image.getData();
                    // Missing data draws nothing, and so do bytes that ImageIO cannot decode, for
                    // which read returns null.
                    if(data != null) {
                        BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(data));
                        if(bufferedImage != null) {
                            this.graphics.scale(Units.pixelsToPoints(1.0D), Units.pixelsToPoints(1.0D));
                            // The destination rectangle runs from the location to the location
                            // plus the size, with each corner converted with toPixels and
                            // truncated to int. The whole bitmap is stretched into that rectangle.
                            this.graphics.drawImage(bufferedImage, (int)this.toPixels(image.getLocation().getX()), (int)this.toPixels(image.getLocation().getY()), (int)this.toPixels(image.getLocation().getX() + image.getSize().getX()), (int)this.toPixels(image.getLocation().getY() + image.getSize().getY()), 0, 0, bufferedImage.getWidth(), bufferedImage.getHeight(), null);
                            this.graphics.scale(1.3333333333333333D, 1.3333333333333333D);
                        }
                    }

                    return;
                case 1:
                case 2:
                    // The enabled flag is passed to the converter, and the result paints itself
                    // back through this visitor.
                    ImageConverter.convertImage(image, this.isEnabled()).paint(this);
                    return;
                default:
                    assert false;

                    return;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Only elements with a fill or a line get a child graphics. popState checks the same
     * condition, so it must give the same answer at both calls or the stack falls out of step.
     */
    private void pushState(GraphicElement element) {
        if(ShapeChecks.hasFillOrLine(element)) {
            Graphics2D g2d = (Graphics2D)this.graphics.create();
            this.graphicsStack.push(this.graphics);
            this.graphics = g2d;
            if(ShapeChecks.hasFill(element)) {
                // The matrix is cloned before it is edited, and its translation is rounded to
                // float precision before it is applied to the child graphics.
                AffineTransform transform = (AffineTransform) MatrixConverter.create(element.getLineStyle()).getTransform().clone();
                double[] matrixNumbers = new double[6];
                transform.getMatrix(matrixNumbers);
                transform.setTransform(matrixNumbers[0], matrixNumbers[1], matrixNumbers[2], matrixNumbers[3], (float)matrixNumbers[4], (float)matrixNumbers[5]);

                g2d.transform(transform);
            }
        }

    }

    /**
     * A geometry always gets its own graphics; its transform, when set, applies to its paths.
     */
    private void pushState(GeometryList geometry) {
        Graphics2D g2d = (Graphics2D)this.graphics.create();
        this.graphicsStack.push(this.graphics);
        this.graphics = g2d;
        if (geometry.getTransform() != null) {
            g2d.transform(MatrixConverter.create(geometry.getTransform()).getTransform());
        }
    }

    /**
     * Unlike the element version, this always pops, matching the unconditional push for geometry.
     */
    private void popState(GeometryList geometry) {
        this.graphics.dispose();
        this.graphics = (Graphics2D)this.graphicsStack.pop();
    }

    private void popState(GraphicElement element) {
        if(ShapeChecks.hasFillOrLine(element)) {
            this.graphics.dispose();
            this.graphics = (Graphics2D)this.graphicsStack.pop();
        }

    }

    /**
     * Builds one GeneralPath from all subpaths of the list. Each child is expected to be a
     * PathContent, and each polyline needs at least one point for its moveTo.
     */
    public GeneralPath buildPath(GeometryList geometryList) {
        GeneralPath path = new GeneralPath();

        for(int i = 0; i < geometryList.childCount(); ++i) {
            PathContent pathContent = (PathContent)geometryList.getChild(i);
            if(pathContent.childCount() == 0) {
                continue;
            }

            for(int j = 0; j < pathContent.childCount(); ++j) {
                Painter element = pathContent.getChild(j);
                // Polyline points are used as they are, while Bezier coordinates are multiplied by
                // 72, so a start of (0.5, 1) becomes (36, 72).
                if(element instanceof PolyPath) {
                    PolyPath point = (PolyPath)element;
                    PointF PointSmall = (PointF)point.getPoints().get(0);
                    path.moveTo(PointSmall.getX(), PointSmall.getY());

                    for(int k = 1; k < point.getPoints().size(); ++k) {
                        PointF point2 = (PointF)point.getPoints().get(k);
                        path.lineTo(point2.getX(), point2.getY());
                    }
                } else if(element instanceof BezierPath) {
                    BezierSegment bezier = ((BezierPath)element).getCurve();
                    // The curve is appended with connect set to true, so it joins the current
                    // subpath with a line instead of starting a new one.
                    path.append(new CubicCurve2D.Float(bezier.getStart().getX() * 72.0F, bezier.getStart().getY() * 72.0F, bezier.getControl1().getX() * 72.0F, bezier.getControl1().getY() * 72.0F, bezier.getControl2().getX() * 72.0F, bezier.getControl2().getY() * 72.0F, bezier.getEnd().getX() * 72.0F, bezier.getEnd().getY() * 72.0F), true);
                }
            }

            // Closing is decided per PathContent, after all of its polylines and curves have been
            // added.
            if(pathContent.isClosed()) {
                path.closePath();
            }
        }

        return path;
    }

    /**
     * Clips to the geometry outline. With an existing clip, the outline is moved by the geometry
     * transform and intersected with it. With none, the transform is applied, the outline is set
     * as the clip, and the transform is undone.
     */
    private void applyClip(Graphics2D graphics2D, GeometryList geometryList) {
        AffineTransform transform = geometryList.getTransform() == null?null:(AffineTransform) MatrixConverter.create(geometryList.getTransform()).getTransform().clone();
        if(graphics2D.getClip() != null) {
            Area coordinateSpaceShape = new Area(graphics2D.getClip()).createTransformedArea(new AffineTransform());
            GeneralPath deviceSpaceShape = this.buildPath(geometryList);
            Area clip = new Area(deviceSpaceShape);
            if(geometryList.getTransform() != null) {
                clip = clip.createTransformedArea(transform);
            }

            coordinateSpaceShape.intersect(clip);
            this.graphics.setClip(coordinateSpaceShape);
        } else {
            if(transform != null) {
                graphics2D.transform(transform);
            }

            graphics2D.setClip(this.buildPath(geometryList));
            if(transform != null) {
                // A matrix with no inverse is ignored here and leaves the transform applied;
                // visitContent restores the saved transform after this call anyway.
                try {
                    graphics2D.transform(transform.createInverse());
                } catch (Exception e) {
                    ;
                }
            }
        }

    }

    /**
     * Delegates to Units.pointsToUnits with the given resolution.
     */
    public float convertUnits(float real, float dpi) {
        return (float)Units.pointsToUnits((double)real, (double)dpi);
    }

    /**
     * Fixes the resolution at 96 dpi; visitImage uses it to place the image corners.
     */
    public float toPixels(float real) {
        return this.convertUnits(real, 96.0F);
    }

    /**
     * Read by visitImage and passed to ImageConverter for image types 1 and 2; it stays false
     * unless setEnabled is called.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
