/*
 * Turns a shape's geometry sections into drawable paths. processGeometry picks the GeometryList
 * that each section fills and strokes into, merging sections whose brush or pen format matches.
 * buildPath then walks the section's rows through accept, whose callbacks are the visit methods
 * below. The visitors share the pen position in currentPoint, append segments to the subpath in
 * splinePath and add arrowhead lists straight to shapePaths. SplineKnot rows queue in pendingKnots
 * until flushSpline fits them; every drawing visitor flushes first, so the spline is drawn before
 * the next segment.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.internal.system.ObjectHelper;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.BezierPath;
import com.aspose.diagram.pdf.BezierSegment;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.EllipseArc;
import com.aspose.diagram.pdf.GeometryList;
import com.aspose.diagram.pdf.Handle;
import com.aspose.diagram.pdf.PathContent;
import com.aspose.diagram.pdf.Pen;
import com.aspose.diagram.pdf.PolyFillModeRecord;
import com.aspose.diagram.pdf.PolyPath;
import com.aspose.diagram.pdf.ShapeContent;
import com.aspose.diagram.pdf.UnitConverter;

import java.util.ArrayList;

/**
 * Takes from ScaledUnitConverter the scale read by isRoundCornerType and computeArrowOffset. The
 * bucket fields and geometry lists below persist across processGeometry calls on the same
 * instance, so one instance accumulates state for one shape.
 */
class GeomPathBuilder extends ScaledUnitConverter
{
    /**
     * Pen position in the shape's drawing units, before the ×72 scaling some outputs apply; each
     * drawing visitor reads it as the segment start and moves it to the segment end.
     */
    private PointF currentPoint;
    /**
     * The GeometryList that buildPath is filling at the moment; new subpaths from visitMoveTo are
     * added to it.
     */
    private GeometryList currentPath;
    /**
     * Subpath receiving lines, curves and arcs; replaced with a new PathContent at every move, and
     * at the start of a geometry whose row 0 is not a MoveTo.
     */
    private PathContent splinePath;
    private LineStyle style;
    /**
     * Output list for the whole shape: fill and line lists are ordered into it by addPath or
     * appended by processGeometry, and arrowhead lists are appended to it directly by the
     * visitors.
     */
    private ShapeContent shapePaths;
    /**
     * Whether the geometry being built forms one closed figure, from isClosed; visitLineTo,
     * visitEllipticalArcTo, visitNurbsTo and visitPolylineTo add no arrowheads when it is set.
     */
    private boolean closed;
    /**
     * Coordinate rows of the geometry being built, used by the visitors and helpers to look at
     * neighboring rows.
     */
    private CoordinateCollection coordinates;
    private ShapeView shape;
    private PointF[] splinePoints;
    /**
     * Set only for a closed geometry whose first move and last line meet; it turns on the start
     * shift in visitMoveTo, the wrap-around in findPreviousLine and the rectangle flag in
     * buildPath.
     */
    private boolean roundCorners;
    private int segmentIndex = 0;
    /**
     * SplineKnot rows waiting to be fitted together with splineStart; flushSpline empties it.
     */
    private ArrayList pendingKnots = new ArrayList();
    /**
     * Most recent SplineStart row; flushSpline uses its point, its A, B and C values as knots and
     * its D value as the degree.
     */
    private SplineStart splineStart;
    /**
     * Geometry being processed, read by the visitors for hasLineEnds and its row count.
     */
    private Geom geom;
    /**
     * First path adopted as the shared fill target; later geometries whose brush matches fill into
     * it as one path.
     */
    private GeometryList fillPath;
    /**
     * First path adopted as the shared stroke target; later geometries with a matching pen format
     * stroke into it.
     */
    private GeometryList lineFillPath;
    /**
     * Secondary fill target for fill-only geometries whose brush differs from fillPath's.
     */
    private GeometryList fillPathAlt;
    /**
     * Secondary stroke target for stroke-only geometries with another pen format, or for the
     * stroke of a path that is already the fill target.
     */
    private GeometryList lineFillPathAlt;
    /**
     * Geometries already routed, so a second call for the same geometry returns early.
     */
    private ArrayList processedGeoms = new ArrayList();
    /**
     * Geometries that had both fill and line but matched neither shared target; they draw directly
     * into the path passed in, and repeated calls for them are not skipped.
     */
    private ArrayList reversedGeoms = new ArrayList();
    /**
     * Path most recently placed by addPath; the next fill list is inserted right after it.
     */
    private GeometryList lastPath;

    /**
     * factor and scale go to the superclass; style supplies the miter limit and line-end modes for
     * every geometry, and shapePaths is the list all results are added to.
     */
    public GeomPathBuilder(ShapeView shape, float factor, double scale, LineStyle style, ShapeContent shapePaths)
    {
        super(factor, scale);
        this.shape = shape;
        this.style = style;
        this.shapePaths = shapePaths;
    }

    /**
     * Routes one geometry into fill and stroke targets and builds it. Call order matters: the
     * first geometry with a fill or a line claims path as fillPath or lineFillPath, and each later
     * call compares its brush and pen against those claims, so reordering calls changes which
     * geometries share a path.
     */
    public void processGeometry(Geom geom, GeometryList path) throws Exception
    {
        // Skips a shape of type 2 when every row of the geometry is an InfiniteLine row, that is
        // when the InfiniteLine sub-collection is as large as the whole row collection.
        if (this.shape.getShape().getType() == 2
            && geom.getCoordinateCol().getInfiniteLineCol().getCount() == geom.getCoordinateCol().getCount())
        {
            return;
        }

        // A geometry seen before returns here unless it is in reversedGeoms; those are built again
        // straight into the given path on each call.
        if (this.processedGeoms.contains(geom) && !this.reversedGeoms.contains(geom))
        {
            return;
        }

        // a geometry listed here draws straight into the given path
        boolean shared = this.reversedGeoms.contains(geom);

        // Only non-shared geometries are recorded, so the contains check above catches them next
        // time.
        if (!shared)
        {
            CollectionUtils.addAndGetIndex(this.processedGeoms, geom);
        }

        this.geom = geom;

        // For the five-row, four-LineTo case matched by isRectangleGeom, geometry values are
        // pulled in by ShapeHelper.inheritGeomValues before drawing.
        if (this.isRectangleGeom(geom))
        {
            ShapeFormulas formulas = new ShapeFormulas(this.shape.getShape());
            new CellFormulaEvaluator(formulas);
            ShapeHelper.inheritGeomValues(this.shape.getShape(), geom, formulas);
        }

        // A fill needs a NoFill value other than 2 and a brush on path; a stroke needs a NoLine
        // value other than 2 and a pen. With neither, nothing is built and nothing is added to
        // shapePaths.
        boolean hasFill = geom.getNoFill().getValue() != 2 && path.getBrush() != null;
        boolean hasLine = geom.getNoLine().getValue() != 2 && path.getPen() != null;

        if (!hasFill && !hasLine)
        {
            return;
        }

        GeometryList fill = null;
        GeometryList line = null;

        // Geometries in reversedGeoms bypass the shared targets and put both fill and stroke into
        // path itself.
        if (shared)
        {
            if (hasFill)
            {
                fill = path;
            }

            if (hasLine)
            {
                line = path;
            }
        }
        else
        {
            // Snapshot of the shared targets before this call may set them, so the checks below
            // compare against what earlier geometries chose.
            GeometryList previousFill = this.fillPath;
            GeometryList previousLine = this.lineFillPath;

            if (hasFill)
            {
                // No shared fill yet: if path is already an earlier geometry's stroke target, a
                // separate brush-only list is made so that stroke does not gain a fill; otherwise
                // path itself will become the fill target.
                if (previousFill == null)
                {
                    if (ObjectHelper.areEqual(path, previousLine))
                    {
                        this.fillPath = new GeometryList();
                        this.fillPath.setBrush(path.getBrush());
                        this.fillPath.setFillMode(path.getFillMode());
                        fill = this.fillPath;
                    }
                    else
                    {
                        fill = path;
                    }
                }
                else
                {
                    // A fill-only geometry may not join a fill target that also carries a pen, or
                    // it would be stroked as well.
                    boolean same = this.samePath(previousFill, path);

                    if (!hasLine && previousFill.getPen() != null)
                    {
                        same = false;
                    }

                    if (same)
                    {
                        fill = previousFill;
                    }
                    else if (!hasLine)
                    {
                        // A fill-only geometry with a different brush goes to the secondary fill
                        // list, reused while its brush matches and replaced by a new brush-only
                        // list otherwise.
                        if (this.fillPathAlt != null && this.samePath(this.fillPathAlt, path))
                        {
                            fill = this.fillPathAlt;
                        }
                        else
                        {
                            this.fillPathAlt = new GeometryList();
                            this.fillPathAlt.setBrush(path.getBrush());
                            this.fillPathAlt.setFillMode(path.getFillMode());
                            fill = this.fillPathAlt;
                        }
                    }
                    else
                    {
                        // Both fill and line but a different brush: draw directly into path and
                        // mark the geometry in reversedGeoms.
                        fill = path;
                        CollectionUtils.addAndGetIndex(this.reversedGeoms, geom);
                    }
                }
            }

            if (hasLine)
            {
                // No shared stroke yet: path also takes the stroke when it just became the fill
                // target in this call; if path is the earlier fill target, the stroke goes to a
                // pen-only secondary list so the old fill gets no stroke.
                if (previousLine == null)
                {
                    if (fill == path && hasFill && previousFill == null)
                    {
                        line = path;
                    }
                    else if (ObjectHelper.areEqual(path, previousFill))
                    {
                        if (this.lineFillPathAlt != null && this.sameFormat(this.lineFillPathAlt.getPen(), path.getPen()))
                        {
                            line = this.lineFillPathAlt;
                        }
                        else
                        {
                            this.lineFillPathAlt = new GeometryList();
                            this.lineFillPathAlt.setPen(path.getPen());
                            this.lineFillPathAlt.setFillMode(path.getFillMode());
                            line = this.lineFillPathAlt;
                        }
                    }
                    else
                    {
                        line = path;
                    }
                }
                else
                {
                    // Same rule as for fill: a stroke-only geometry may not join a stroke target
                    // that has a brush.
                    boolean same = this.sameFormat(previousLine.getPen(), path.getPen());

                    if (!hasFill && previousLine.getBrush() != null)
                    {
                        same = false;
                    }

                    if (same)
                    {
                        line = previousLine;
                    }
                    else if (!hasFill)
                    {
                        // A stroke-only geometry with a different pen format reuses
                        // lineFillPathAlt while its pen matches; otherwise a new pen-only list
                        // replaces it.
                        if (this.lineFillPathAlt != null && this.sameFormat(this.lineFillPathAlt.getPen(), path.getPen()))
                        {
                            line = this.lineFillPathAlt;
                        }
                        else
                        {
                            this.lineFillPathAlt = new GeometryList();
                            this.lineFillPathAlt.setPen(path.getPen());
                            this.lineFillPathAlt.setFillMode(path.getFillMode());
                            line = this.lineFillPathAlt;
                        }
                    }
                    else
                    {
                        // Both fill and line but a different pen format: draw into path directly
                        // and mark the geometry in reversedGeoms.
                        line = path;
                        CollectionUtils.addAndGetIndex(this.reversedGeoms, geom);
                    }
                }
            }

            // When path is adopted as, or already is, the fill target, its pen is removed unless
            // the stroke also goes into path, so the list only fills.
            if (hasFill && fill == path && (previousFill == null || ObjectHelper.areEqual(path, this.fillPath)))
            {
                if (previousFill == null)
                {
                    this.fillPath = path;
                }

                if (line != path)
                {
                    path.setPen((Pen) null);
                }
            }

            // Likewise a path adopted as the stroke target loses its brush unless it is also the
            // fill target.
            if (hasLine && line == path && (previousLine == null || ObjectHelper.areEqual(path, this.lineFillPath)))
            {
                if (previousLine == null)
                {
                    this.lineFillPath = path;
                }

                if (fill != path)
                {
                    path.setBrush((Handle) null);
                }
            }
        }

        // A single shared target gets the rows once; separate targets each receive the full set of
        // segments, so fill and stroke trace the same outline.
        if (fill != null && line != null && ObjectHelper.areEqual(fill, line))
        {
            this.buildPath(geom, fill);
        }
        else
        {
            if (fill != null)
            {
                this.buildPath(geom, fill);
            }

            if (line != null)
            {
                this.buildPath(geom, line);
            }
        }

        // Fills are placed through addPath ahead of stroke lists; strokes are appended at the end
        // only when not yet in the output and not the same object as the fill.
        if (fill != null)
        {
            this.addPath(fill);
        }

        if (line != null && !ObjectHelper.areEqual(line, fill) && !this.shapePaths.contains(line))
        {
            this.shapePaths.addChild(line);
        }
    }

    /**
     * Walks the geometry's rows into path. Resets the pen position and decides closed and
     * roundCorners before any visitor runs, because the visitors read both.
     */
    private void buildPath(Geom geom, GeometryList path) throws Exception
    {
        this.currentPoint = new PointF();
        this.currentPath = path;
        this.closed = this.isClosed(geom);

        if (this.closed)
        {
            this.roundCorners = this.startsAndEndsAtSame(geom);
        }
        else
        {
            this.roundCorners = false;
        }

        // The rectangle and ellipse flags are set only while path is still empty, so a path
        // already holding segments from another geometry is never marked; the rectangle flag may
        // be cleared again below.
        path.setRectangle(this.roundCorners && path.childCount() == 0);
        path.setEllipse(this.isEllipse(geom) && path.childCount() == 0);

        // visitMoveTo normally opens the subpath; when row 0 is not a MoveTo one is opened here so
        // the visitors have a subpath to append to.
        if (!(geom.getCoordinateCol().get(0) instanceof MoveTo))
        {
            this.splinePath = new PathContent();
            this.currentPath.addChild(this.splinePath);
        }

        // Rows with Del 2 are always skipped; for a simple-geometry shape the row with IX 2 is
        // skipped as well.
        boolean simple = this.shape.getShape().isSimpleGeometry();
        this.coordinates = geom.getCoordinateCol();

        for (int i = 0; i < geom.getCoordinateCol().getCount(); i++)
        {
            Coordinate coordinate = geom.getCoordinateCol().get(i);

            if ((!simple || coordinate.getIX() != 2) && coordinate.getDel() != 2)
            {
                // A SplineStart allocates splinePoints sized to the full row count.
                if (coordinate instanceof SplineStart)
                {
                    this.splinePoints = new PointF[geom.getCoordinateCol().getCount()];
                }

                // a relative move onto the point just reached is skipped
                if (coordinate instanceof RelMoveTo && i < geom.getCoordinateCol().getCount() - 1 && i > 0)
                {
                    RelMoveTo move = (RelMoveTo) coordinate;
                    Coordinate previous = geom.getCoordinateCol().get(i - 1);

                    // Only the four relative drawing types are checked, each by its end X and Y
                    // against the move's X and Y with a tolerance of 0.001 in relative units; the
                    // loop bounds keep the first and last rows from ever being skipped this way.
                    if (previous instanceof RelCubBezTo)
                    {
                        RelCubBezTo bezier = (RelCubBezTo) previous;

                        if (Math.abs(bezier.getX().getValue() - move.getX().getValue()) < 0.001
                            && Math.abs(bezier.getY().getValue() - move.getY().getValue()) < 0.001)
                        {
                            continue;
                        }
                    }
                    else if (previous instanceof RelQuadBezTo)
                    {
                        RelQuadBezTo bezier = (RelQuadBezTo) previous;

                        if (Math.abs(bezier.getX().getValue() - move.getX().getValue()) < 0.001
                            && Math.abs(bezier.getY().getValue() - move.getY().getValue()) < 0.001)
                        {
                            continue;
                        }
                    }
                    else if (previous instanceof RelLineTo)
                    {
                        RelLineTo lineTo = (RelLineTo) previous;

                        if (Math.abs(lineTo.getX().getValue() - move.getX().getValue()) < 0.001
                            && Math.abs(lineTo.getY().getValue() - move.getY().getValue()) < 0.001)
                        {
                            continue;
                        }
                    }
                    else if (previous instanceof RelEllipticalArcTo)
                    {
                        RelEllipticalArcTo arc = (RelEllipticalArcTo) previous;

                        if (Math.abs(arc.getX().getValue() - move.getX().getValue()) < 0.001
                            && Math.abs(arc.getY().getValue() - move.getY().getValue()) < 0.001)
                        {
                            continue;
                        }
                    }
                }

                // accept calls back into the visit method for the row's type; all drawing happens
                // there.
                coordinate.accept(this);
            }
        }

        // For a closed rounded figure that starts with a move and a line, the first point of the
        // subpath's first piece, if it is a polyline, is replaced by the final pen position scaled
        // by 72, so the outline joins exactly where the closing corner arc ended.
        if (this.closed && geom.getCoordinateCol().getCount() > 1 && this.style.getMiterLimit() > 0.0F
            && (geom.getCoordinateCol().get(0) instanceof MoveTo || geom.getCoordinateCol().get(0) instanceof RelMoveTo)
            && (geom.getCoordinateCol().get(1) instanceof LineTo || geom.getCoordinateCol().get(1) instanceof RelLineTo)
            && this.splinePath.childCount() > 0)
        {
            Object segment = this.splinePath.getChild(0);

            if (segment instanceof PolyPath)
            {
                ((PolyPath) segment).getPoints()
                    .set(0, new PointF(this.currentPoint.getX() * 72.0F, this.currentPoint.getY() * 72.0F));
            }
        }

        // With a single subpath its closed flag follows the geometry's; lists with more subpaths
        // keep the flags set by the visitors.
        if (this.currentPath.childCount() == 1)
        {
            this.splinePath.setClosed(this.closed);
        }

        // Rectangle bounds come from the fourth and second LineTo rows, scaled by 72; without
        // exactly four LineTo rows the rectangle flag is dropped.
        if (path.isRectangle())
        {
            if (geom.getCoordinateCol().getLineToCol().getCount() == 4)
            {
                path.setBounds(new RectangleF((float) geom.getCoordinateCol().getLineToCol().get(3).getX().getValue() * 72.0F,
                    (float) geom.getCoordinateCol().getLineToCol().get(3).getY().getValue() * 72.0F,
                    (float) geom.getCoordinateCol().getLineToCol().get(1).getX().getValue() * 72.0F,
                    (float) geom.getCoordinateCol().getLineToCol().get(1).getY().getValue() * 72.0F));
            }
            else
            {
                path.setRectangle(false);
            }
        }

        // An ellipse path with one subpath keeps a deep copy of the first Ellipse row as its
        // ellipse data.
        if (path.isEllipse() && path.getChildren().size() == 1)
        {
            path.setEllipseData(new Ellipse());
            path.setEllipseData((Ellipse) geom.getCoordinateCol().getEllipseCol().get(0).deepClone());
        }
    }

    /**
     * Places a fill list into shapePaths so that fills stay together and ahead of stroke lists.
     * Example: with only a stroke list in the output and no lastPath, a new fill goes to index 0;
     * the next fill then goes to index 1, right after it through lastPath.
     */
    private void addPath(GeometryList path)
    {
        // A list already in the output keeps its position.
        if (this.shapePaths.contains(path))
        {
            return;
        }

        ArrayList children = this.shapePaths.getChildren();

        // Chaining after the previous fill keeps fills in call order; if lastPath is no longer in
        // the output, the search by stroke targets below is used instead.
        if (this.lastPath != null)
        {
            int lastIndex = children.indexOf(this.lastPath);

            if (lastIndex >= 0)
            {
                this.shapePaths.insertChild(lastIndex + 1, path);
                this.lastPath = path;
                return;
            }
        }

        // fills go in front of the first line path already added
        int insertIndex = -1;

        // The insert index is the smallest output index of the two stroke targets, ignoring a
        // target that is this same list; with neither present the fill is appended.
        for (GeometryList linePath : new GeometryList[] {this.lineFillPath, this.lineFillPathAlt})
        {
            if (linePath != null && !ObjectHelper.areEqual(linePath, path))
            {
                int lineIndex = children.indexOf(linePath);

                if (lineIndex >= 0 && (insertIndex < 0 || lineIndex < insertIndex))
                {
                    insertIndex = lineIndex;
                }
            }
        }

        if (insertIndex >= 0)
        {
            this.shapePaths.insertChild(insertIndex, path);
        }
        else
        {
            this.shapePaths.addChild(path);
        }

        this.lastPath = path;
    }

    /**
     * Compares only the brushes of two lists: brushes equal under ObjectHelper.areEqual match, and
     * two PolyFillModeRecord brushes match when their mode's red, green, blue and alpha are all
     * equal; any other pair, such as one record and one other brush, does not.
     */
    private boolean samePath(GeometryList first, GeometryList second)
    {
        if (ObjectHelper.areEqual(first.getBrush(), second.getBrush()))
        {
            return true;
        }

        PolyFillModeRecord firstRecord = TypeCast.safeCast(first.getBrush(), PolyFillModeRecord.class);
        PolyFillModeRecord secondRecord = TypeCast.safeCast(second.getBrush(), PolyFillModeRecord.class);

        if (firstRecord != null && secondRecord != null)
        {
            return firstRecord.getMode().getGreen() == secondRecord.getMode().getGreen()
                && firstRecord.getMode().getBlue() == secondRecord.getMode().getBlue()
                && firstRecord.getMode().getRed() == secondRecord.getMode().getRed()
                && firstRecord.getMode().getAlpha() == secondRecord.getMode().getAlpha();
        }

        return false;
    }

    /**
     * Two pens count as one format when ObjectHelper.areEqual holds, or when every listed property
     * matches, their brushes match by the same rule as samePath and their dash patterns are both
     * null or equal entry by entry. A null pen against a non-null pen never matches.
     */
    private boolean sameFormat(Pen first, Pen second)
    {
        if (ObjectHelper.areEqual(first, second))
        {
            return true;
        }

        if (first != null && second != null)
        {
            // Widths, scales, miter limits and dash offsets are floats compared with ==, so values
            // differing only in the last bit count as different formats.
            if (first.getWidth() == second.getWidth() && first.getTransformScale() == second.getTransformScale()
                && first.getDashStyle() == second.getDashStyle() && first.getMiterLimit() == second.getMiterLimit()
                && first.getDashOffset() == second.getDashOffset() && first.getMode() == second.getMode()
                && first.getStartCap() == second.getStartCap() && first.getFlags() == second.getFlags()
                && first.getLineJoin() == second.getLineJoin() && first.getEndCap() == second.getEndCap()
                && first.getDashCap() == second.getDashCap())
            {
                if (!ObjectHelper.areEqual(first.getBrush(), second.getBrush()))
                {
                    PolyFillModeRecord firstRecord = TypeCast.safeCast(first.getBrush(), PolyFillModeRecord.class);
                    PolyFillModeRecord secondRecord = TypeCast.safeCast(second.getBrush(), PolyFillModeRecord.class);

                    if (firstRecord == null || secondRecord == null)
                    {
                        return false;
                    }

                    if (firstRecord.getMode().getGreen() != secondRecord.getMode().getGreen()
                        || firstRecord.getMode().getBlue() != secondRecord.getMode().getBlue()
                        || firstRecord.getMode().getRed() != secondRecord.getMode().getRed()
                        || firstRecord.getMode().getAlpha() != secondRecord.getMode().getAlpha())
                    {
                        return false;
                    }
                }

                // One pattern null and the other not falls to the reference check below and fails.
                if (first.getDashPattern() != null && second.getDashPattern() != null)
                {
                    if (first.getDashPattern().length != second.getDashPattern().length)
                    {
                        return false;
                    }

                    for (int i = 0; i < first.getDashPattern().length; i++)
                    {
                        if (first.getDashPattern()[i] != second.getDashPattern()[i])
                        {
                            return false;
                        }
                    }
                }
                else if (first.getDashPattern() != second.getDashPattern())
                {
                    return false;
                }

                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Rows without a dedicated visitor draw nothing and leave the pen where it is.
     */
    public void visitCoordinate(Coordinate coordinate)
    {
    }

    /**
     * Relative X and Y are fractions of the shape's width and view height; e.g. 0.5 and 0.25 on a
     * 2 by 1 shape become a move to (1, 0.25).
     */
    public void visitRelMoveTo(RelMoveTo to)
    {
        MoveTo moveTo = new MoveTo();
        moveTo.getX().setValue(to.getX().getValue() * this.shape.getWidth());
        moveTo.getY().setValue(to.getY().getValue() * this.shape.getViewHeight());
        this.visitMoveTo(moveTo);
    }

    /**
     * toLineTo keeps the row's IX, so roundCorner and findPreviousLine can still locate the
     * neighboring rows.
     */
    public void visitRelLineTo(RelLineTo to)
    {
        this.visitLineTo(this.toLineTo(to));
    }

    /**
     * A and B locate the control point and are scaled like X and Y; C, the rotation in radians,
     * and D, the axis ratio, are copied unchanged.
     */
    public void visitRelEllipticalArcTo(RelEllipticalArcTo to)
    {
        EllipticalArcTo arc = new EllipticalArcTo();
        arc.getX().setValue(to.getX().getValue() * this.shape.getWidth());
        arc.getY().setValue(to.getY().getValue() * this.shape.getViewHeight());
        arc.getA().setValue(to.getA().getValue() * this.shape.getWidth());
        arc.getB().setValue(to.getB().getValue() * this.shape.getViewHeight());
        arc.getC().setValue(to.getC().getValue());
        arc.getD().setValue(to.getD().getValue());
        this.visitEllipticalArcTo(arc);
    }

    /**
     * Pending knots are flushed first so the spline ends where this curve starts. The curve runs
     * from the pen through control point (A, B) to (X, Y), all scaled by width and view height,
     * and the pen moves to its end.
     */
    public void visitRelQuadBezTo(RelQuadBezTo to)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        this.splinePath.addBezier(new BezierPath(this.currentPoint,
            new PointF((float) (to.getA().getValue() * this.shape.getWidth()), (float) (to.getB().getValue() * this.shape.getViewHeight())),
            new PointF((float) (to.getX().getValue() * this.shape.getWidth()), (float) (to.getY().getValue() * this.shape.getViewHeight()))));
        this.currentPoint = new PointF((float) (to.getX().getValue() * this.shape.getWidth()),
            (float) (to.getY().getValue() * this.shape.getViewHeight()));
    }

    /**
     * Flushes pending knots, then draws a cubic curve from the pen with controls (A, B) and (C, D)
     * to (X, Y), scaled by width and view height. A default X or Y is written back into the row as
     * 0 before use.
     */
    public void visitRelCubBezTo(RelCubBezTo to)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        if (to.getY().isDefault())
        {
            to.getY().setValue(0.0);
        }

        if (to.getX().isDefault())
        {
            to.getX().setValue(0.0);
        }

        this.splinePath.addBezier(new BezierPath(this.currentPoint,
            new PointF((float) (to.getA().getValue() * this.shape.getWidth()), (float) (to.getB().getValue() * this.shape.getViewHeight())),
            new PointF((float) (to.getC().getValue() * this.shape.getWidth()), (float) (to.getD().getValue() * this.shape.getViewHeight())),
            new PointF((float) (to.getX().getValue() * this.shape.getWidth()), (float) (to.getY().getValue() * this.shape.getViewHeight()))));
        this.currentPoint = new PointF((float) (to.getX().getValue() * this.shape.getWidth()),
            (float) (to.getY().getValue() * this.shape.getViewHeight()));
    }

    /**
     * Starts a new subpath at the move point. In a rounded closed figure the point is shifted
     * along the first LineTo by up to the miter limit, so the figure begins after the starting
     * corner's arc, which roundCorner draws on the closing edge.
     */
    public void visitMoveTo(MoveTo to)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        this.splinePath = new PathContent();
        this.currentPath.addChild(this.splinePath);
        float x = (float) to.getX().getValue();
        float y = (float) to.getY().getValue();

        // with rounded corners the start moves along the first line
        if (this.roundCorners && this.style.getMiterLimit() > 0.0F && this.coordinates.getLineToCol().getCount() > 0)
        {
            LineTo firstLine = this.coordinates.getLineToCol().get(0);
            // Two steps back from the first line: the first wraps to the last LineTo because
            // roundCorners is set, the second gives the LineTo before it, whose point is the far
            // end of the edge that closes onto the start.
            LineTo previousLine = this.findPreviousLine(this.findPreviousLine(firstLine));

            // A first edge with the same X as the move is vertical, so Y is shifted toward the
            // first line's end; a first edge with the same Y shifts X instead.
            if (to.getX().getValue() == firstLine.getX().getValue())
            {
                float shift = this.style.getMiterLimit();

                if (previousLine != null && firstLine != null)
                {
                    shift = Math.min(this.halfLimit(firstLine.getY().getValue(), to.getY().getValue()),
                        this.halfLimit(previousLine.getX().getValue(), to.getX().getValue()));
                }

                if (firstLine.getY().getValue() > to.getY().getValue())
                {
                    y += shift;
                }
                else
                {
                    y -= shift;
                }
            }
            else if (to.getY().getValue() == firstLine.getY().getValue())
            {
                // The shift is the miter limit, capped by halfLimit at half the first edge and
                // half the closing edge. Example: move (0,0), lines to (2,0), (2,1), (0,1), (0,0),
                // limit 0.1: the Y values match, shift = min(0.1, 0.1) = 0.1, and first X 2 > 0,
                // so the start becomes (0.1, 0).
                float shift = this.style.getMiterLimit();

                if (previousLine != null && firstLine != null)
                {
                    shift = Math.min(this.halfLimit(firstLine.getX().getValue(), to.getX().getValue()),
                        this.halfLimit(previousLine.getY().getValue(), to.getY().getValue()));
                }

                if (firstLine.getX().getValue() > to.getX().getValue())
                {
                    x += shift;
                }
                else
                {
                    x -= shift;
                }
            }
        }

        // In a rounded figure that also has ArcTo rows, a move whose row at position IX - 2 is a
        // LineTo at the same Y and whose row at position IX is a LineTo at the same X is drawn as
        // a line to that point, keeping the figure connected; visitLineTo then sets the pen.
        if (this.roundCorners && to.getIX() > 2 && this.coordinates.getArcToCol().getCount() > 0)
        {
            Coordinate before = this.coordinates.get(to.getIX() - 2);
            Coordinate after = this.coordinates.get(to.getIX());

            if (before instanceof LineTo && after instanceof LineTo
                && to.getY().getValue() == ((LineTo) before).getY().getValue()
                && to.getX().getValue() == ((LineTo) after).getX().getValue())
            {
                LineTo lineTo = new LineTo();
                lineTo.getX().setValue(to.getX().getValue());
                lineTo.getY().setValue(to.getY().getValue());
                this.visitLineTo(lineTo);
                return;
            }
        }

        this.currentPoint = new PointF(x, y);
    }

    /**
     * Draws one straight edge from the pen, shortened at either end by the room an arrowhead needs
     * and, when a miter limit is set, ending in a rounded corner drawn by roundCorner.
     */
    public void visitLineTo(LineTo to)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        PointF end = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());

        // Endpoints beyond 1000 times the page width or height are dropped without moving the pen;
        // e.g. on a page 8.5 wide any edge ending at |x| above 8500 is skipped.
        if (this.shape.getPage() != null
            && (Math.abs(end.getX()) > this.shape.getPage().getPageSheet().getPageProps().getPageWidth().getValue() * 1000.0
            || Math.abs(end.getY()) > this.shape.getPage().getPageSheet().getPageProps().getPageHeight().getValue() * 1000.0))
        {
            return;
        }

        GeometryList beginEnd = new GeometryList();
        GeometryList endEnd = new GeometryList();
        float beginOffset = 0.0F;
        float endOffset = 0.0F;

        // Arrowheads belong only to open figures: the start arrow when the edge leaves the
        // starting move or the geometry is a single line, the end arrow when the edge reaches the
        // last line point.
        if (!this.closed)
        {
            if (this.geom.hasLineEnds() && (this.isOnMoveTarget(to) || this.isOpenPolyline()))
            {
                // computeArrowOffset draws the arrow into beginEnd and returns how far the edge is
                // cut back; an empty beginEnd means no arrow for this end.
                beginOffset = this.computeArrowOffset(beginEnd, this.currentPoint, true);

                if (beginEnd.childCount() > 0)
                {
                    beginEnd.setTransform(this.createArrowTransform(this.shape.getShape(), beginEnd.getPen().getWidth(), this.currentPoint, end, true));

                    // createArrowTransform already scales by a pen width above 1/72 in a
                    // round-corner mode, and in that case the arrow's pen width is set to 0.
                    if (beginEnd.getPen().getWidth() * 72.0F > 1.0F && this.isRoundCornerType(this.style.getStartMode()))
                    {
                        beginEnd.getPen().setWidth(0.0F);
                    }

                    this.shapePaths.addChild(beginEnd);
                }
            }

            if (this.geom.hasLineEnds() && (this.endsAtLastPoint(to) || this.isOpenPolyline()))
            {
                endOffset = this.computeArrowOffset(endEnd, end, false);

                if (endEnd.childCount() > 0)
                {
                    endEnd.setTransform(this.createArrowTransform(this.shape.getShape(), endEnd.getPen().getWidth(), this.currentPoint, end, false));

                    if (endEnd.getPen().getWidth() * 72.0F > 1.0F && this.isRoundCornerType(this.style.getEndMode()))
                    {
                        endEnd.getPen().setWidth(0.0F);
                    }

                    this.shapePaths.addChild(endEnd);
                }
            }
        }
        else
        {
            // Closed figures mark the subpath closed at each edge.
            this.splinePath.setClosed(true);
        }

        PointF lineStart;
        PointF lineEnd;

        // A horizontal edge is shortened along X in its direction of travel; e.g. (0,0) to (2,0)
        // with offsets 0.1 and 0.2 gives (0.1,0) to (1.8,0), and an edge running the other way
        // moves its ends the other way.
        if (Math.abs(this.currentPoint.getY() - end.getY()) < 1e-05)
        {
            if (end.getX() >= this.currentPoint.getX())
            {
                lineStart = new PointF(this.currentPoint.getX() + beginOffset, this.currentPoint.getY());
                lineEnd = new PointF(end.getX() - endOffset, end.getY());
            }
            else
            {
                lineStart = new PointF(this.currentPoint.getX() - beginOffset, this.currentPoint.getY());
                lineEnd = new PointF(end.getX() + endOffset, end.getY());
            }
        }
        else
        {
            // For start mode 13 or end mode 13 or 39 the offsets are dropped: the end offset
            // unless the edge is vertical, and the begin offset always, since a non-horizontal
            // edge always changes Y.
            if (this.style.getStartMode() == 13 || this.style.getEndMode() == 13 || this.style.getEndMode() == 39)
            {
                if (this.currentPoint.getX() != end.getX())
                {
                    endOffset = 0.0F;
                }

                if (this.currentPoint.getY() != end.getY())
                {
                    beginOffset = 0.0F;
                }
            }

            // Other edges are shortened along Y only, with the sign following the direction of
            // travel; X is kept.
            float direction = this.currentPoint.getY() < end.getY() ? 1.0F : -1.0F;
            lineStart = new PointF(this.currentPoint.getX(), this.currentPoint.getY() + direction * beginOffset);
            lineEnd = new PointF(end.getX(), end.getY() - direction * endOffset);
        }

        // The pen moves to the cut start first because roundCorner draws from currentPoint; when
        // roundCorner draws the corner it leaves the pen at the arc end, otherwise a straight line
        // is added and the pen goes to the full end point.
        this.currentPoint = lineStart;

        if (this.style.getMiterLimit() <= 1e-05 || !this.roundCorner(to))
        {
            this.splinePath.addLine(lineStart, lineEnd);
            this.currentPoint = end;
        }
    }

    /**
     * Draws an ArcTo row as a circular arc from the pen to (X, Y) with A as its bow, the distance
     * from the chord's midpoint to the arc, then moves the pen to (X, Y). Arrow lists are added
     * only when this row is row 1 or the last row of the geometry.
     */
    public void visitArcTo(ArcTo to)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        PointF end = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
        PointF scaledEnd = new PointF((float) to.getX().getValue() * 72.0F, (float) to.getY().getValue() * 72.0F);
        PointF start = this.currentPoint;
        GeometryList beginEnd = new GeometryList();
        GeometryList endEnd = new GeometryList();
        float beginOffset = this.computeArrowOffset(beginEnd, start, true);
        float endOffset = this.computeArrowOffset(endEnd, end, false);
        float chord = this.distance(start, end);
        float bow = (float) to.getA().getValue();

        if (bow != 0.0F && !to.getA().isDefault() && chord != 0.0F)
        {
            // Radius from chord c and bow b is (4b² + c²) / 8|b|; e.g. chord 2 and bow 1 give
            // radius 1, a half circle.
            float radius = (4.0F * bow * bow + chord * chord) / (8.0F * Math.abs(bow));
            PointF middle = this.midpoint(start, end);
            // The matrix moves the chord midpoint to the origin and turns the chord onto a fixed
            // axis, mirroring for a negative bow, so one circle rectangle fits every arc.
            AffineMatrix matrix = new AffineMatrix();
            matrix.translate(-middle.getX(), -middle.getY());
            float cos = (end.getX() - start.getX()) / chord;
            float sin = (end.getY() - start.getY()) / chord;
            matrix.multiply(new AffineMatrix(sin, cos, -cos, sin, 0.0F, 0.0F), 1);
            matrix.scale(bow < 0.0F ? -1.0F : 1.0F, 1.0F, 1);
            PointF localStart = matrix.transform(start);
            PointF localEnd = matrix.transform(end);
            RectangleF bounds = new RectangleF(new PointF(Math.abs(bow) - 2.0F * radius, -radius),
                new PointF(2.0F * radius, 2.0F * radius));
            // The arrow angle starts at ±π/2 by the bow's sign and gains 0.1257 radians (7.2°)
            // when the bow exceeds half the chord, which is when the arc is larger than a half
            // circle.
            double angle = bow < 0.0F ? 1.5707963267948966 : -1.5707963267948966;

            if (Math.abs(bow) > chord / 2.0F)
            {
                angle += 0.12566370614359174;
            }

            // (r - |b|) / r lies in [-1, 1] for a real radius; if float rounding pushes it
            // outside, asin gives NaN and the row draws nothing and leaves the pen.
            double asin = Math.asin((radius - Math.abs(bow)) / radius);

            if (Double.isNaN(asin))
            {
                return;
            }

            double startAngle;

            if (bow < 0.0F)
            {
                startAngle = angle - asin + Math.asin((Math.abs(end.getY()) - Math.abs(start.getY())) / chord);
            }
            else
            {
                startAngle = angle + asin + Math.asin((Math.abs(end.getY()) - Math.abs(start.getY())) / chord);
            }

            beginEnd.setTransform(new AffineMatrix());
            beginEnd.getTransform().rotateAt((float) UnitConverter.radiansToDegrees(startAngle), start, 1);
            double endAngle = -startAngle + 2.0 * Math.asin((Math.abs(end.getY()) - Math.abs(start.getY())) / chord);
            float endDegrees = (float) UnitConverter.radiansToDegrees(endAngle);

            // The end arrow is turned by π when the arc runs from right to left, or when its angle
            // lies between 90° and 180° with a negative end Y.
            if (start.getX() > end.getX() || endDegrees > 90.0F && endDegrees < 180.0F && to.getY().getValue() < 0.0)
            {
                endAngle += 3.141592653589793;
            }

            endEnd.setTransform(new AffineMatrix());
            endEnd.getTransform().rotateAt((float) UnitConverter.radiansToDegrees(endAngle), scaledEnd, 1);
            // The local endpoints move along the axis by the arrow offsets divided by cos(asin),
            // giving the EllipseArc its start and end.
            PointF arcStart = new PointF(localStart.getX() + (float) (beginOffset / Math.cos(asin)), localStart.getY());
            PointF arcEnd = new PointF(localEnd.getX() + (float) (endOffset / Math.cos(asin)), localEnd.getY());
            BezierSegment[] segments = new EllipseArc(bounds, arcStart, arcEnd).toBezierSegments();
            // back undoes the local frame in reverse order: mirror, inverse rotation, then
            // translation to the chord midpoint, applied to each Bézier segment.
            AffineMatrix rotation = new AffineMatrix(sin, -cos, cos, sin, 0.0F, 0.0F);
            AffineMatrix back = new AffineMatrix();
            back.scale(bow < 0.0F ? -1.0F : 1.0F, 1.0F, 1);
            back.multiply(rotation, 1);
            back.translate(middle.getX(), middle.getY(), 1);

            for (int i = 0; i < segments.length; i++)
            {
                BezierPath bezier = new BezierPath(segments[i]);
                bezier.visit(back);

                // Without arrow offsets, short lines bridge any gap between the row's exact
                // endpoints and the computed arc ends.
                if (i == 0 && beginOffset == 0.0F)
                {
                    this.splinePath.addLine(start, bezier.getCurve().getStart());
                }

                this.splinePath.addBezier(bezier);

                if (i == segments.length - 1 && endOffset == 0.0F)
                {
                    this.splinePath.addLine(bezier.getCurve().getEnd(), end);
                }
            }
        }
        else
        {
            // A zero, default or degenerate bow draws a straight line, shortened along X by the
            // arrow offsets.
            PointF lineStart = new PointF(start.getX() + beginOffset, start.getY());
            PointF lineEnd = new PointF(end.getX() - endOffset, end.getY());
            this.splinePath.addLine(lineStart, lineEnd);
        }

        this.currentPoint = end;

        // coordinates.get(1) is the row after the opening move, so only a first or last ArcTo
        // shows its arrows.
        if (this.geom.hasLineEnds() && this.coordinates.get(1).equals(to) && beginEnd.childCount() > 0)
        {
            this.shapePaths.addChild(beginEnd);
        }

        if (this.geom.hasLineEnds() && this.coordinates.get(this.coordinates.getCount() - 1).equals(to) && endEnd.childCount() > 0)
        {
            this.shapePaths.addChild(endEnd);
        }
    }

    /**
     * Draws an EllipticalArcTo from the pen through control point (A, B) to (X, Y) on an ellipse
     * rotated by C radians with axis ratio D, then moves the pen to (X, Y). D outside (0.0001,
     * 1000) or collinear points give a straight line instead.
     */
    public void visitEllipticalArcTo(EllipticalArcTo to)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        PointF start = this.currentPoint;
        PointF scaledStart = new PointF(this.currentPoint.getX() * 72.0F, this.currentPoint.getY() * 72.0F);

        if (to.getY().isDefault())
        {
            to.getY().setValue(0.0);
        }

        if (to.getX().isDefault())
        {
            to.getX().setValue(0.0);
        }

        PointF end = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
        PointF scaledEnd = new PointF((float) to.getX().getValue() * 72.0F, (float) to.getY().getValue() * 72.0F);
        GeometryList beginEnd = new GeometryList();
        GeometryList endEnd = new GeometryList();
        float beginShift = 0.0F;
        float endShift = 0.0F;
        float beginOffset = this.computeArrowOffset(beginEnd, start, true);
        float endOffset = this.computeArrowOffset(endEnd, end, false);
        PointF control = new PointF((float) to.getA().getValue(), (float) to.getB().getValue());
        float degrees = (float) UnitConverter.radiansToDegrees(to.getC().getValue());
        int skipLineEnds = 0;
        float ratio = (float) to.getD().getValue();

        if (!(ratio <= 0.0001F) && !(ratio >= 1000.0F) && !this.isParallel(start, control, end))
        {
            // Rotating by -C and scaling Y by D turns the ellipse into a circle, whose center is
            // the circumcenter of the three mapped points.
            AffineMatrix matrix = new AffineMatrix();
            matrix.rotate(-degrees);
            matrix.scale(1.0F, ratio, 1);
            PointF localStart = matrix.transform(start);
            PointF center = this.intersectLines(localStart, matrix.transform(control), matrix.transform(end));

            // A center with NaN X or infinite Y draws nothing and leaves the pen unmoved.
            if (Float.isNaN(center.getX()) || Float.isInfinite(center.getY()))
            {
                return;
            }

            // radiusX is the circle's radius in the mapped frame and radiusY = radiusX / D; e.g.
            // radius 2 with D 0.5 gives 4.
            float radiusX = this.distance(localStart, center);
            float radiusY = radiusX / ratio;
            // inverse maps the circle center back to drawing space; toLocal then places points in
            // an unrotated frame centered on the ellipse, where atan2 gives their angles.
            AffineMatrix inverse = new AffineMatrix();
            inverse.scale(1.0F, 1.0F / ratio);
            inverse.rotate(degrees, 1);
            PointF realCenter = inverse.transform(center);
            AffineMatrix toLocal = new AffineMatrix();
            toLocal.translate(-realCenter.getX(), -realCenter.getY());
            toLocal.rotate(-degrees, 1);
            PointF localControl = toLocal.transform(control);
            PointF relativeStart = toLocal.transform(start);
            PointF relativeEnd = toLocal.transform(end);
            RectangleF bounds = new RectangleF(new PointF(-radiusX, -radiusY), new PointF(2.0F * radiusX, 2.0F * radiusY));
            double startAngle = Math.atan2(relativeStart.getY(), relativeStart.getX());

            // Angles are normalized to [0, 2π) so they can be compared directly.
            if (startAngle < 0.0)
            {
                startAngle += 6.283185307179586;
            }

            double endAngle = Math.atan2(relativeEnd.getY(), relativeEnd.getX());

            if (endAngle < 0.0)
            {
                endAngle += 6.283185307179586;
            }

            double controlAngle = Math.atan2(localControl.getY(), localControl.getX());

            if (controlAngle < 0.0)
            {
                controlAngle += 6.283185307179586;
            }

            // Sweep first runs straight from start angle to end angle; e.g. start 0, end π/2 and
            // control π put the control outside that range, so below the sweep becomes π/2 - 2π =
            // -3π/2, going the long way through π.
            double sweep = endAngle - startAngle;

            // the arc has to pass through the control point
            if (controlAngle > startAngle && controlAngle > endAngle || controlAngle < startAngle && controlAngle < endAngle)
            {
                if (sweep < 0.0)
                {
                    sweep = 6.283185307179586 + sweep;
                }
                else
                {
                    sweep -= 6.283185307179586;
                }
            }

            // ellipseAngles gives the tangent directions at start and end, used to rotate the
            // arrowheads.
            double[] angles = this.ellipseAngles(to);
            double beginAngle = angles[0];
            // direction is -1 when both the start tangent angle and rotation C are positive, +1
            // otherwise; it sets which way the arrow room is taken below.
            float direction = beginAngle > 0.0 && to.getC().getValue() > 0.0 ? -1.0F : 1.0F;

            if (beginEnd.childCount() > 0)
            {
                beginEnd.setTransform(new AffineMatrix());
                float width = beginEnd.getPen().getWidth();

                // A pen wider than 1/72 in a round-corner start mode is scaled into the arrow
                // transform about the scaled start point, and the pen width is then set to 0; the
                // end arrow below follows the same rule.
                if (width * 72.0F > 1.0F && this.isRoundCornerType(this.style.getStartMode()))
                {
                    beginEnd.getTransform().translate(-scaledStart.getX(), -scaledStart.getY(), 1);
                    beginEnd.getTransform().scale(width * 72.0F, width * 72.0F, 1);
                    beginEnd.getTransform().translate(scaledStart.getX(), scaledStart.getY(), 1);
                    beginEnd.getPen().setWidth(0.0F);
                }

                beginEnd.getTransform().rotateAt((float) UnitConverter.radiansToDegrees(beginAngle), scaledStart, 1);
            }

            double finishAngle = angles[1];

            if (endEnd.childCount() > 0)
            {
                endEnd.setTransform(new AffineMatrix());
                float width = endEnd.getPen().getWidth();

                if (width * 72.0F > 1.0F && this.isRoundCornerType(this.style.getEndMode()))
                {
                    endEnd.getTransform().translate(-scaledEnd.getX(), -scaledEnd.getY(), 1);
                    endEnd.getTransform().scale(width * 72.0F, width * 72.0F, 1);
                    endEnd.getTransform().translate(scaledEnd.getX(), scaledEnd.getY(), 1);
                    endEnd.getPen().setWidth(0.0F);
                }

                endEnd.getTransform().rotateAt((float) UnitConverter.radiansToDegrees(finishAngle), scaledEnd, 1);
            }

            // When the arc spans more than one 45° piece (a 90° sweep gives 90 / 45 + 1 = 3) and
            // there is a start arrow, the start angle moves along the ellipse by atan2(offset,
            // distance to center) and the sweep changes by the same amount in the opposite sense,
            // leaving room for the arrow.
            if (Math.min((int) (Math.abs(UnitConverter.radiansToDegrees(sweep)) / 45.0) + 1, 8) > 1 && beginOffset > 0.0F)
            {
                float centerDistance = this.distance(start, realCenter);

                if (end.getY() != 0.0F)
                {
                    startAngle -= direction * Math.atan2(beginOffset, centerDistance);
                    sweep += direction * Math.atan2(beginOffset, centerDistance);
                }
                else
                {
                    startAngle -= Math.atan2(beginOffset, centerDistance);
                    sweep += Math.atan2(beginOffset, centerDistance);
                }
            }

            double startDegrees = UnitConverter.radiansToDegrees(startAngle);
            double sweepDegrees = UnitConverter.radiansToDegrees(sweep);
            // Segments are built on an axis-aligned ellipse centered at the origin; back rotates
            // them by C and moves them to the real center.
            BezierSegment[] segments = new EllipseArc(bounds, startDegrees, sweepDegrees).toBezierSegments();
            AffineMatrix back = new AffineMatrix();
            back.rotate(degrees, 1);
            back.translate(realCenter.getX(), realCenter.getY(), 1);

            // A single-segment arc instead moves its first point by the offset times the sine of
            // the start tangent, with the Y shift divided by D.
            if (segments.length == 1 && beginOffset > 0.0F)
            {
                PointF shifted = new PointF(segments[0].getStart().getX() - direction * (float) (beginOffset * Math.sin(beginAngle)),
                    segments[0].getStart().getY() + direction * (float) (beginOffset * Math.sin(beginAngle) / ratio));
                segments[0].setStart(shifted);
            }

            for (int i = 0; i < segments.length; i++)
            {
                BezierPath bezier = new BezierPath(segments[i]);
                bezier.visit(back);
                this.splinePath.addBezier(bezier);
            }
        }
        else
        {
            PointF lineStart = new PointF(start.getX() + beginOffset, start.getY());
            PointF lineEnd = new PointF(end.getX() - endOffset, end.getY());
            this.splinePath.addLine(lineStart, lineEnd);
        }

        this.currentPoint = end;

        // Arrow lists are added only for an open figure and only when this row is the last one,
        // its IX equal to the row count.
        if (!this.closed && skipLineEnds == 0 && to.getIX() == this.coordinates.getCount())
        {
            if (beginEnd.childCount() > 0)
            {
                this.shapePaths.addChild(beginEnd);
            }

            if (endEnd.childCount() > 0)
            {
                this.shapePaths.addChild(endEnd);
            }
        }
    }

    /**
     * Recomputes the ellipse of an EllipticalArcTo as visitEllipticalArcTo does, without the [0,
     * 2π) normalization, and returns the tangent angles in radians at the start and at the end,
     * each including rotation C.
     */
    private double[] ellipseAngles(EllipticalArcTo to)
    {
        PointF start = this.currentPoint;
        PointF end = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
        PointF control = new PointF((float) to.getA().getValue(), (float) to.getB().getValue());
        float degrees = (float) UnitConverter.radiansToDegrees(to.getC().getValue());
        float ratio = (float) to.getD().getValue();
        AffineMatrix matrix = new AffineMatrix();
        matrix.rotate(-degrees);
        matrix.scale(1.0F, ratio, 1);
        PointF localStart = matrix.transform(start);
        PointF center = this.intersectLines(localStart, matrix.transform(control), matrix.transform(end));
        float radiusX = this.distance(localStart, center);
        float radiusY = radiusX / ratio;
        AffineMatrix inverse = new AffineMatrix();
        inverse.scale(1.0F, 1.0F / ratio);
        inverse.rotate(degrees, 1);
        PointF realCenter = inverse.transform(center);
        AffineMatrix toLocal = new AffineMatrix();
        toLocal.translate(-realCenter.getX(), -realCenter.getY());
        toLocal.rotate(-degrees, 1);
        PointF localControl = toLocal.transform(control);
        PointF relativeStart = toLocal.transform(start);
        PointF relativeEnd = toLocal.transform(end);
        double startAngle = Math.atan2(relativeStart.getY(), relativeStart.getX());
        double endAngle = Math.atan2(relativeEnd.getY(), relativeEnd.getX());
        double controlAngle = Math.atan2(localControl.getY(), localControl.getX());
        boolean reversed = false;

        // The arc counts as reversed when, going from the start by increasing angle, the end comes
        // before the control point: the orderings control < start < end, start < end < control and
        // end < control < start. Any tie between two angles leaves it not reversed.
        if (!(controlAngle > startAngle) || !(startAngle > endAngle))
        {
            if (endAngle > startAngle && startAngle > controlAngle)
            {
                reversed = true;
            }
            else if (!(startAngle > endAngle) || !(endAngle > controlAngle))
            {
                if (controlAngle > endAngle && endAngle > startAngle)
                {
                    reversed = true;
                }
                else if ((!(endAngle > controlAngle) || !(controlAngle > startAngle)) && startAngle > controlAngle && controlAngle > endAngle)
                {
                    reversed = true;
                }
            }
        }

        // atan(rx²·y / (ry²·x)) is the direction of the ellipse's normal at the start point; π is
        // added or removed for points with negative X so it points outward, and ±π/2 below turns
        // it into the tangent.
        double tangent = Math.atan(radiusX * radiusX * relativeStart.getY() / (radiusY * radiusY * relativeStart.getX()));

        if (startAngle > 1.5707963267948966)
        {
            tangent += 3.141592653589793;
        }
        else if (startAngle < -1.5707963267948966)
        {
            tangent -= 3.141592653589793;
        }

        double first = tangent + (reversed ? -1 : 1) * 3.141592653589793 / 2.0 + to.getC().getValue();
        double endTangent = Math.atan(radiusX * radiusX * relativeEnd.getY() / (radiusY * radiusY * relativeEnd.getX()));

        if (endAngle > 1.5707963267948966)
        {
            endTangent += 3.141592653589793;
        }
        else if (endAngle < -1.5707963267948966)
        {
            endTangent -= 3.141592653589793;
        }

        double second = endTangent + (reversed ? -1 : 1) * 3.141592653589793 / 2.0 + to.getC().getValue();
        return new double[] {first, second};
    }

    /**
     * Draws a full 360° ellipse centered at (X, Y), with radii from the center to (A, B) and to
     * (C, D); the pen is not moved. Example: center (1,1), (A,B) = (3,1), (C,D) = (1,2) give radii
     * 2 and 1 and bounds at (-1,0) sized 4 by 2.
     */
    public void visitEllipse(Ellipse ellipse)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        PointF center = new PointF((float) ellipse.getX().getValue(), (float) ellipse.getY().getValue());
        PointF first = new PointF((float) ellipse.getA().getValue(), (float) ellipse.getB().getValue());
        PointF second = new PointF((float) ellipse.getC().getValue(), (float) ellipse.getD().getValue());
        float radiusX = this.distance(first, center);
        float radiusY = this.distance(second, center);
        RectangleF bounds = new RectangleF(new PointF(center.getX() - radiusX, center.getY() - radiusY),
            new PointF(2.0F * radiusX, 2.0F * radiusY));
        EllipseArc arc = new EllipseArc(bounds, 0.0, 360.0);

        // Both arc dimensions zero draw nothing; both non-zero add the whole ellipse; exactly one
        // zero falls through to a single line.
        if (arc.getDimensions().getX() == 0.0F && arc.getDimensions().getY() == 0.0F)
        {
            return;
        }

        if (arc.getDimensions().getX() != 0.0F && arc.getDimensions().getY() != 0.0F)
        {
            this.splinePath.addSegments(arc);
            return;
        }

        // a flat ellipse is drawn as a line
        PointF lineStart = new PointF((float) ellipse.getA().getValue(),
            (float) ellipse.getB().getValue() + arc.getDimensions().getY() / 2.0F);
        PointF lineEnd = new PointF((float) ellipse.getC().getValue() - arc.getDimensions().getX() / 2.0F,
            (float) ellipse.getD().getValue() - arc.getDimensions().getY());
        this.splinePath.addLine(lineStart, lineEnd);
    }

    /**
     * Draws a NURBSTo row as a polyline fitted by CurveFitter through control points read from the
     * E formula; the row's X and Y are the last control point, A and C extra knots, and B and D
     * extra weights.
     */
    public void visitNurbsTo(NURBSTo to) throws Exception
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        PointF start = this.currentPoint;
        PointF end = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
        GeometryList beginEnd = new GeometryList();
        GeometryList endEnd = new GeometryList();
        float beginShift = 0.0F;
        float endShift = 0.0F;
        XForm inheritXForm = this.shape.getShape().getInheritXForm();
        float width = (float) inheritXForm.getWidth().getValue();
        float height = (float) inheritXForm.getHeight().getValue();
        // E's value is used when it is not blank; otherwise the text of E's own formula is used.
        String formula = to.getE().getValue().trim();

        if (formula.length() == 0)
        {
            formula = to.getE().getUfe().getF().trim();
        }

        // Any exception while parsing, fitting or adding arrows is swallowed; segments added
        // before it stay, and the pen moves only once the fitted lines have been added.
        try
        {
            // Drops the first six characters and the final one, leaving the comma-separated
            // arguments: last knot, degree, X type, Y type, then groups of X, Y, knot and weight.
            String[] parts = CharRepeater.split(formula.substring(6, 6 + (formula.length() - 7)), ',');
            double x = to.getX().getValue();
            double y = to.getY().getValue();
            double a = to.getA().getValue();
            double b = to.getB().getValue();
            double c = to.getC().getValue();
            double d = to.getD().getValue();
            double lastKnot = ByteUtil.parseDouble(parts[0].trim());
            int degree = IntFormatter.parseInt(parts[1].trim());
            int xType = IntFormatter.parseInt(parts[2].trim());
            int yType = IntFormatter.parseInt(parts[3].trim());
            double scaleX = 1.0;
            double scaleY = 1.0;

            // A type of 0 scales that coordinate by the inherited XForm width or height; any other
            // type uses the value as given.
            if (xType == 0)
            {
                scaleX = width;
            }

            if (yType == 0)
            {
                scaleY = height;
            }

            // Control points run from the pen through each group to (X, Y); knots are C, each
            // group's knot, A and the last knot; weights are D, each group's weight and B.
            // Example: 12 arguments give (12 - 4) / 4 = 2 groups, so 4 points, 5 knots and 4
            // weights.
            PointList points = new PointList();
            DoubleList knots = new DoubleList();
            DoubleList weights = new DoubleList();
            knots.add(c);
            weights.add(d);
            points.addPoint(PointFactory.create(this.currentPoint.getX(), this.currentPoint.getY()));
            int count = (parts.length - 4) / 4;

            for (int i = 0; i < count; i++)
            {
                double pointX = ByteUtil.parseDouble(parts[4 + i * 4 + 0].trim());
                double pointY = ByteUtil.parseDouble(parts[4 + i * 4 + 1].trim());
                double knot = ByteUtil.parseDouble(parts[4 + i * 4 + 2].trim());
                double weight = ByteUtil.parseDouble(parts[4 + i * 4 + 3].trim());
                points.addPoint(PointFactory.create(pointX * scaleX, pointY * scaleY));
                knots.add(knot);
                weights.add(weight);
            }

            knots.add(a);
            knots.add(lastKnot);
            weights.add(b);
            points.addPoint(PointFactory.create(x, y));
            double[][] polyline = CurveFitter.fitSpline(points, knots, weights, degree).toPoints();

            // Consecutive fitted points become line segments; a null entry breaks the chain at
            // that point.
            for (int i = 0; i < polyline.length - 1; i++)
            {
                if (polyline[i] != null && polyline[i + 1] != null)
                {
                    this.splinePath.addLine(new PointF((float) polyline[i][0], (float) polyline[i][1]),
                        new PointF((float) polyline[i + 1][0], (float) polyline[i + 1][1]));
                }
            }

            this.currentPoint = end;

            if (!this.closed)
            {
                this.computeArrowOffset(beginEnd, start, true);

                if (beginEnd.childCount() > 0)
                {
                    // The start arrow is aimed from the start toward the third fitted point, the
                    // end arrow from the second-to-last fitted point to the end.
                    beginEnd.setTransform(this.createArrowTransform(this.shape.getShape(), beginEnd.getPen().getWidth(), start,
                        new PointF((float) polyline[2][0], (float) polyline[2][1]), true));

                    if (beginEnd.getPen().getWidth() * 72.0F > 1.0F && this.isRoundCornerType(this.style.getStartMode()))
                    {
                        beginEnd.getPen().setWidth(0.0F);
                    }

                    this.shapePaths.addChild(beginEnd);
                }

                this.computeArrowOffset(endEnd, end, false);

                if (endEnd.childCount() > 0)
                {
                    endEnd.setTransform(this.createArrowTransform(this.shape.getShape(), endEnd.getPen().getWidth(),
                        new PointF((float) polyline[polyline.length - 2][0], (float) polyline[polyline.length - 2][1]),
                        end, false));

                    if (endEnd.getPen().getWidth() * 72.0F > 1.0F && this.isRoundCornerType(this.style.getEndMode()))
                    {
                        endEnd.getPen().setWidth(0.0F);
                    }

                    this.shapePaths.addChild(endEnd);
                }
            }
        }
        catch (Exception ignored)
        {
            // an unparsable NURBS formula is ignored
        }
    }

    /**
     * Draws a PolylineTo as one polygon from the pen through the points of formula A to (X, Y),
     * then moves the pen there. A default A, or fewer than four values, falls back to a plain line
     * to (X, Y).
     */
    public void visitPolylineTo(PolylineTo to) throws Exception
    {
        GeometryList beginEnd = new GeometryList();
        GeometryList endEnd = new GeometryList();
        float beginShift = 0.0F;
        float endShift = 0.0F;
        PointF start = this.currentPoint;
        PointF end = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());

        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        if (to.getA().isDefault())
        {
            this.convertPolylineToLine(to);
            return;
        }

        SeriesData data = new SeriesData(2);

        // A's parsed formula is evaluated first when it has one; if that yields no values, A's
        // text is parsed with a new FormulaParser.
        if (!to.getA().getUfe().isEmpty() && to.getA().getUfe().getFormula() != null)
        {
            to.getA().getUfe().getFormula().load();
            data = to.getA().getUfe().getFormula().evaluateFormulas();
        }

        if (data.getValues() == null || data.getValues().length == 0)
        {
            FormulaCollection2 parser = new FormulaParser(new ExpressionItemFactoryXML(), to.getA().getValue());
            parser.load();
            data = parser.evaluateFormulas();
        }

        if (data.getValues() != null && data.getValues().length >= 4)
        {
            double[] values = data.getValues();
            // Points are the pen position, one per value pair after the first, then (X, Y).
            // Example: values 0, 0, 0.5, 0.5, 1, 0 give 4 points: pen, (0.5·width, 0.5·view
            // height), (width, 0) and (X, Y).
            PointF[] points = new PointF[values.length / 2 + 1];
            // the first pair tells whether x and y are relative to the shape size
            boolean relativeX = values[0] == 0.0;
            boolean relativeY = values[1] == 0.0;
            points[0] = new PointF(this.currentPoint.getX(), this.currentPoint.getY());

            for (int i = 2; i < values.length; i += 2)
            {
                float pointX = relativeX ? (float) values[i] * this.shape.getWidth() : (float) values[i];
                float pointY = relativeY ? (float) values[i + 1] * this.shape.getViewHeight() : (float) values[i + 1];
                points[i / 2] = new PointF(pointX, pointY);
            }

            points[points.length - 1] = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
            this.splinePath.addPolygon(points);

            // Arrowheads for an open figure are aimed along the first and last polygon edges.
            if (!this.closed)
            {
                this.computeArrowOffset(beginEnd, start, true);

                if (beginEnd.childCount() > 0 && points.length > 1)
                {
                    beginEnd.setTransform(this.createArrowTransform(this.shape.getShape(), beginEnd.getPen().getWidth(), start, points[1], true));

                    if (beginEnd.getPen().getWidth() * 72.0F > 1.0F && this.isRoundCornerType(this.style.getStartMode()))
                    {
                        beginEnd.getPen().setWidth(0.0F);
                    }

                    this.shapePaths.addChild(beginEnd);
                }

                this.computeArrowOffset(endEnd, end, false);

                if (endEnd.childCount() > 0 && points.length > 1)
                {
                    endEnd.setTransform(this.createArrowTransform(this.shape.getShape(), endEnd.getPen().getWidth(), points[points.length - 2], end, false));

                    if (endEnd.getPen().getWidth() * 72.0F > 1.0F && this.isRoundCornerType(this.style.getEndMode()))
                    {
                        endEnd.getPen().setWidth(0.0F);
                    }

                    this.shapePaths.addChild(endEnd);
                }
            }

            this.currentPoint = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
        }
        else
        {
            this.convertPolylineToLine(to);
        }
    }

    /**
     * Fits the queued knots and the SplineStart into line segments; it needs a stored splineStart
     * and at least one queued knot. Points: pen, SplineStart point, each knot's point; knots:
     * SplineStart B and A, each knot's A, SplineStart C; degree SplineStart D, no weights. Two
     * queued knots give 4 points and 5 knots.
     */
    private void flushSpline()
    {
        PointList points = new PointList();
        DoubleList knots = new DoubleList(this.pendingKnots.size() + 3);
        double secondKnot = this.splineStart.getB().getValue();
        double lastKnot = this.splineStart.getC().getValue();
        int degree = (int) this.splineStart.getD().getValue();
        SplineKnot lastPoint = (SplineKnot) this.pendingKnots.get(this.pendingKnots.size() - 1);
        PointF end = new PointF((float) lastPoint.getX().getValue(), (float) lastPoint.getY().getValue());
        knots.add(secondKnot);
        knots.add(this.splineStart.getA().getValue());
        points.addPoint(PointFactory.create(this.currentPoint.getX(), this.currentPoint.getY()));
        points.addPoint(PointFactory.create(this.splineStart.getX().getValue(), this.splineStart.getY().getValue()));

        for (int i = 0; i < this.pendingKnots.size(); i++)
        {
            SplineKnot knot = (SplineKnot) this.pendingKnots.get(i);
            knots.add(knot.getA().getValue());
            points.addPoint(PointFactory.create(knot.getX().getValue(), knot.getY().getValue()));
        }

        knots.add(lastKnot);
        double[][] polyline = CurveFitter.fitSpline(points, knots, null, degree).toPoints();

        for (int i = 0; i < polyline.length - 1; i++)
        {
            if (polyline[i] != null && polyline[i + 1] != null)
            {
                this.splinePath.addLine(new PointF((float) polyline[i][0], (float) polyline[i][1]),
                    new PointF((float) polyline[i + 1][0], (float) polyline[i + 1][1]));
            }
        }

        this.currentPoint = end;
        this.pendingKnots.clear();
    }

    private void convertPolylineToLine(PolylineTo to)
    {
        LineTo lineTo = new LineTo();
        lineTo.getX().setValue(to.getX().getValue());
        lineTo.getY().setValue(to.getY().getValue());
        this.visitLineTo(lineTo);
    }

    /**
     * Stores the row without drawing; its segment is produced by flushSpline together with the
     * knots that follow. Knots still queued from an earlier spline are flushed first.
     */
    public void visitSplineStart(SplineStart start)
    {
        if (this.pendingKnots.size() > 0)
        {
            this.flushSpline();
        }

        this.splineStart = start;
    }

    /**
     * Queues a knot; the geometry's last row flushes at once, since no later row would trigger the
     * flush.
     */
    public void visitSplineKnot(SplineKnot knot)
    {
        CollectionUtils.addAndGetIndex(this.pendingKnots, knot);

        if (knot.getIX() == this.geom.getCoordinateCol().getCount())
        {
            this.flushSpline();
        }
    }

    /**
     * Miter limit capped at half the distance between two coordinates; e.g. limit 0.3 with values
     * 0 and 0.4 gives 0.2, with 0 and 2 it stays 0.3.
     */
    private float halfLimit(double first, double second)
    {
        float length = (float) Math.abs(first - second);

        if (this.style.getMiterLimit() > length / 2.0F)
        {
            return length / 2.0F;
        }

        return this.style.getMiterLimit();
    }

    /**
     * Converts to absolute units by width and view height, keeping IX for neighbor lookups.
     */
    private LineTo toLineTo(RelLineTo to)
    {
        LineTo lineTo = new LineTo();
        lineTo.getX().setValue(to.getX().getValue() * this.shape.getWidth());
        lineTo.getY().setValue(to.getY().getValue() * this.shape.getViewHeight());
        lineTo.setIX(to.getIX());
        return lineTo;
    }

    /**
     * Returns the LineTo before the given one. The first LineTo wraps to the last one in a rounded
     * figure; otherwise RelLineTo rows are searched by IX and the row at IX - 1 is converted with
     * toLineTo. Returns null when nothing precedes.
     */
    private LineTo findPreviousLine(LineTo to)
    {
        int index = this.coordinates.getLineToCol().indexOf(to);

        if (index > 0)
        {
            return this.coordinates.getLineToCol().get(index - 1);
        }

        if (this.roundCorners && this.coordinates.getLineToCol().getCount() > 0)
        {
            return this.coordinates.getLineToCol().get(this.coordinates.getLineToCol().getCount() - 1);
        }

        RelLineTo relative = this.coordinates.getRelLineToCol().getByIX(to.getIX());

        if (relative != null)
        {
            int ix = relative.getIX();
            RelLineTo previous = this.coordinates.getRelLineToCol().getByIX(ix - 1);

            if (previous != null)
            {
                return this.toLineTo(previous);
            }

            return null;
        }

        return null;
    }

    /**
     * Tries to replace the corner at the end of this edge with a circular arc. On success it adds
     * a line from the pen to the arc start and the arc, moves the pen to the arc end and returns
     * true; otherwise it adds nothing and returns false, letting visitLineTo draw the straight
     * edge.
     */
    private boolean roundCorner(LineTo to)
    {
        LineTo next = null;
        Coordinate coordinate = null;
        int ix = to.getIX();

        // The row at position IX is the one after this edge; past the end of a closed figure the
        // first row that is not a move is used, so the closing corner is rounded too.
        if (ix < this.coordinates.getCount())
        {
            coordinate = this.coordinates.get(ix);
        }
        else if (this.closed)
        {
            for (int i = 0; i < ix - 1; i++)
            {
                if (!(this.coordinates.get(i) instanceof MoveTo) && !(this.coordinates.get(i) instanceof RelMoveTo))
                {
                    coordinate = this.coordinates.get(i);
                    break;
                }
            }
        }

        if (coordinate instanceof LineTo)
        {
            next = (LineTo) coordinate;
        }
        else if (coordinate instanceof RelLineTo)
        {
            next = this.toLineTo((RelLineTo) coordinate);
        }

        float limit = this.style.getMiterLimit();

        if (limit > 0.0F && next != null)
        {
            // incoming and outgoing are the two edge lengths; backAngle and forwardAngle are the
            // directions from the corner to the previous point and to the next point.
            double incoming = Math.sqrt(Math.pow(to.getX().getValue() - this.currentPoint.getX(), 2.0)
                + Math.pow(to.getY().getValue() - this.currentPoint.getY(), 2.0));
            double outgoing = Math.sqrt(Math.pow(to.getX().getValue() - next.getX().getValue(), 2.0)
                + Math.pow(to.getY().getValue() - next.getY().getValue(), 2.0));
            double backAngle = Math.atan2(this.currentPoint.getY() - to.getY().getValue(), this.currentPoint.getX() - to.getX().getValue());
            double forwardAngle = Math.atan2(next.getY().getValue() - to.getY().getValue(),
                next.getX().getValue() - to.getX().getValue());
            double angle;
            double bisector;
            boolean clockwise;

            // angle is the corner's interior angle in [0, π], bisector the direction halfway
            // between the two edges, and clockwise the arc's turning sense.
            if (forwardAngle > backAngle)
            {
                if (forwardAngle - backAngle > 3.141592653589793)
                {
                    angle = 6.283185307179586 - (forwardAngle - backAngle);
                    bisector = backAngle - angle / 2.0;
                    clockwise = true;
                }
                else
                {
                    angle = forwardAngle - backAngle;
                    bisector = forwardAngle - angle / 2.0;
                    clockwise = false;
                }
            }
            else if (backAngle - forwardAngle > 3.141592653589793)
            {
                angle = 6.283185307179586 - (backAngle - forwardAngle);
                bisector = forwardAngle - angle / 2.0;
                clockwise = false;
            }
            else
            {
                angle = backAngle - forwardAngle;
                bisector = backAngle - angle / 2.0;
                clockwise = true;
            }

            // The radius is the miter limit, capped so the tangent point stays on the incoming
            // edge and within half the outgoing edge, leaving the other half to the next corner.
            // Example: right angle (tan 45° = 1), incoming 2, outgoing 1, limit 0.3: radius 0.3,
            // center 0.424 from the corner, tangent points 0.3 along each edge, sweep 90°.
            float radius = (float) Math.min((float) Math.min(limit, incoming * Math.tan(angle / 2.0)), outgoing * Math.tan(angle / 2.0) / 2.0);

            if (radius > 0.0001 && angle > 0.001)
            {
                double centerDistance = Math.abs(radius / Math.sin(angle / 2.0));
                double tangentLength = Math.sqrt(Math.pow(centerDistance, 2.0) - Math.pow(radius, 2.0));
                double centerX = to.getX().getValue() + Math.cos(bisector) * centerDistance;
                double centerY = to.getY().getValue() + Math.sin(bisector) * centerDistance;
                double arcStartX = to.getX().getValue() + Math.cos(backAngle) * tangentLength;
                double arcStartY = to.getY().getValue() + Math.sin(backAngle) * tangentLength;
                double arcEndX = to.getX().getValue() + Math.cos(forwardAngle) * tangentLength;
                double arcEndY = to.getY().getValue() + Math.sin(forwardAngle) * tangentLength;
                PointF arcStart = new PointF((float) arcStartX, (float) arcStartY);
                PointF arcEnd = new PointF((float) arcEndX, (float) arcEndY);
                PointF corner = new PointF((float) to.getX().getValue(), (float) to.getY().getValue());
                PointF nextPoint = new PointF((float) next.getX().getValue(), (float) next.getY().getValue());

                // The arc is drawn only when each tangent point lies on its own edge.
                if (this.areCollinear(this.currentPoint, corner, arcStart) && this.areCollinear(corner, nextPoint, arcEnd))
                {
                    RectangleF bounds = new RectangleF(new PointF((float) centerX - radius, (float) centerY - radius),
                        new PointF(2.0F * radius, 2.0F * radius));
                    double startDegrees = UnitConverter.radiansToDegrees(Math.atan2(arcStart.getY() - centerY, arcStart.getX() - centerX));
                    double sweepDegrees = UnitConverter.radiansToDegrees(3.141592653589793 - angle);
                    int sign = clockwise ? 1 : -1;
                    EllipseArc arc = new EllipseArc(bounds, startDegrees, sweepDegrees * sign);
                    this.splinePath.addLine(this.currentPoint, arcStart);
                    this.splinePath.addSegments(arc);
                    this.currentPoint = arcEnd;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when point lies on the segment from first to second, with a 1e-05 tolerance on both the
     * cross product and the bounding box.
     */
    private boolean areCollinear(PointF first, PointF second, PointF point)
    {
        boolean onLine = Math.abs(this.crossProduct(first, second, point)) <= 1e-05;
        boolean inBox = Math.min(first.getX(), second.getX()) <= point.getX() + 1e-05
            && point.getX() <= Math.max(first.getX(), second.getX()) + 1e-05
            && Math.min(first.getY(), second.getY()) <= point.getY() + 1e-05
            && point.getY() <= Math.max(first.getY(), second.getY()) + 1e-05;
        return onLine && inBox;
    }

    /**
     * Z component of (first - origin) × (second - origin): zero for collinear points, and its sign
     * gives the side on which second lies.
     */
    private double crossProduct(PointF origin, PointF first, PointF second)
    {
        return (first.getX() - origin.getX()) * (second.getY() - origin.getY()) - (second.getX() - origin.getX()) * (first.getY() - origin.getY());
    }

    /**
     * Returns the center of the circle through three points, where the perpendicular bisectors of
     * first–second and second–third meet, solved by Cramer's rule. Example: (1,0), (0,1), (-1,0)
     * give determinant 2 and center (0,0). Collinear points make the determinant 0 and the result
     * infinite or NaN.
     */
    private PointF intersectLines(PointF first, PointF second, PointF third)
    {
        PointF firstMiddle = this.midpoint(first, second);
        PointF secondMiddle = this.midpoint(second, third);
        double dx1 = (double) second.getX() - first.getX();
        double dy1 = (double) second.getY() - first.getY();
        double dx2 = (double) third.getX() - second.getX();
        double dy2 = (double) third.getY() - second.getY();
        double c1 = dx1 * firstMiddle.getX() + dy1 * firstMiddle.getY();
        double c2 = dx2 * secondMiddle.getX() + dy2 * secondMiddle.getY();
        double determinant = dx1 * dy2 - dy1 * dx2;
        return new PointF((float) ((dy2 * c1 - dy1 * c2) / determinant), (float) ((-dx2 * c1 + dx1 * c2) / determinant));
    }

    private PointF midpoint(PointF first, PointF second)
    {
        return new PointF((first.getX() + second.getX()) / 2.0F, (first.getY() + second.getY()) / 2.0F);
    }

    /**
     * Exact test that the three points are collinear through a zero cross product, with no
     * tolerance.
     */
    private boolean isParallel(PointF first, PointF second, PointF third)
    {
        float dx1 = second.getX() - first.getX();
        float dy1 = second.getY() - first.getY();
        float dx2 = third.getX() - second.getX();
        return dx1 * (third.getY() - second.getY()) - dy1 * dx2 == 0.0F;
    }

    private float distance(PointF first, PointF second)
    {
        return (float) Math.sqrt((second.getX() - first.getX()) * (second.getX() - first.getX())
            + (second.getY() - first.getY()) * (second.getY() - first.getY()));
    }

    /**
     * Closed only if the non-deleted rows form at most one figure (runs of drawing rows split by
     * moves) and the first move matches the last row's end through MathHelper.round with 4. An
     * empty row collection gives false.
     */
    private boolean isClosed(Geom geom)
    {
        boolean result = false;

        if (geom.getCoordinateCol().getCount() > 0)
        {
            int figures = 0;
            boolean drawing = false;

            for (int i = 0; i < geom.getCoordinateCol().getCount(); i++)
            {
                Coordinate coordinate = geom.getCoordinateCol().get(i);

                if (coordinate.getDel() != 2)
                {
                    if (!(coordinate instanceof MoveTo) && !(coordinate instanceof RelMoveTo))
                    {
                        drawing = true;
                    }
                    else
                    {
                        if (drawing)
                        {
                            figures++;
                        }

                        drawing = false;
                    }
                }
            }

            if (drawing)
            {
                figures++;
            }

            if (figures > 1)
            {
                return false;
            }

            // The end stays at Double.MAX_VALUE when the last row is not a LineTo, EllipticalArcTo
            // or ArcTo, so the comparison cannot match an ordinary start point.
            double endX = Double.MAX_VALUE;
            double endY = Double.MAX_VALUE;
            MoveTo move = TypeCast.safeCast(geom.getCoordinateCol().get(0), MoveTo.class);

            // A MoveTo in row 1 takes precedence over row 0.
            if (geom.getCoordinateCol().getCount() > 1 && geom.getCoordinateCol().get(1) instanceof MoveTo)
            {
                move = TypeCast.safeCast(geom.getCoordinateCol().get(1), MoveTo.class);
            }

            Coordinate last = geom.getCoordinateCol().get(geom.getCoordinateCol().getCount() - 1);

            if (last instanceof LineTo)
            {
                endX = TypeCast.safeCast(last, LineTo.class).getX().getValue();
                endY = TypeCast.safeCast(last, LineTo.class).getY().getValue();
            }
            else if (last instanceof EllipticalArcTo)
            {
                endX = TypeCast.safeCast(last, EllipticalArcTo.class).getX().getValue();
                endY = TypeCast.safeCast(last, EllipticalArcTo.class).getY().getValue();
            }
            else if (last instanceof ArcTo)
            {
                endX = TypeCast.safeCast(last, ArcTo.class).getX().getValue();
                endY = TypeCast.safeCast(last, ArcTo.class).getY().getValue();
            }

            // Without a MoveTo: no RelMoveTo in row 0 either counts as closed; with one, it is
            // compared against the last row's RelLineTo values, or the absolute end found above.
            if (move == null)
            {
                RelMoveTo relativeMove = TypeCast.safeCast(geom.getCoordinateCol().get(0), RelMoveTo.class);

                if (relativeMove == null)
                {
                    return true;
                }

                if (last instanceof RelLineTo)
                {
                    endX = TypeCast.safeCast(last, RelLineTo.class).getX().getValue();
                    endY = TypeCast.safeCast(last, RelLineTo.class).getY().getValue();
                }

                return MathHelper.round(relativeMove.getX().getValue(), 4) == MathHelper.round(endX, 4)
                    && MathHelper.round(relativeMove.getY().getValue(), 4) == MathHelper.round(endY, 4);
            }

            result = MathHelper.round(move.getX().getValue(), 4) == MathHelper.round(endX, 4)
                && MathHelper.round(move.getY().getValue(), 4) == MathHelper.round(endY, 4);
        }

        return result;
    }

    private boolean isEllipse(Geom geom)
    {
        if ((Ellipse) TypeCast.safeCast(geom.getCoordinateCol().get(0), Ellipse.class) == null)
        {
            return false;
        }

        return true;
    }

    /**
     * True only at a scale of exactly 1 for mode 5 or 8; arrowheads in that case are scaled by the
     * pen width and drawn with zero width.
     */
    private boolean isRoundCornerType(int type)
    {
        if (this.scale == 1.0 && (type == 5 || type == 8))
        {
            return true;
        }

        return false;
    }

    /**
     * True when row 0 is a MoveTo or RelMoveTo and the last row is a LineTo or RelLineTo ending at
     * the same X and Y through MathHelper.round with 4. Unlike isClosed it ignores figure counts
     * and never accepts an arc as the last row.
     */
    private boolean startsAndEndsAtSame(Geom geom)
    {
        MoveTo move = TypeCast.safeCast(geom.getCoordinateCol().get(0), MoveTo.class);
        RelMoveTo relativeMove = TypeCast.safeCast(geom.getCoordinateCol().get(0), RelMoveTo.class);

        if (move == null && relativeMove == null)
        {
            return false;
        }

        double endX = Double.MAX_VALUE;
        double endY = Double.MAX_VALUE;
        Coordinate last = geom.getCoordinateCol().get(geom.getCoordinateCol().getCount() - 1);

        if (last instanceof LineTo)
        {
            double x = TypeCast.safeCast(last, LineTo.class).getX().getValue();
            double y = TypeCast.safeCast(last, LineTo.class).getY().getValue();

            if (move != null)
            {
                return MathHelper.round(move.getX().getValue(), 4) == MathHelper.round(x, 4)
                    && MathHelper.round(move.getY().getValue(), 4) == MathHelper.round(y, 4);
            }

            if (relativeMove != null)
            {
                return MathHelper.round(relativeMove.getX().getValue(), 4) == MathHelper.round(x, 4)
                    && MathHelper.round(relativeMove.getY().getValue(), 4) == MathHelper.round(y, 4);
            }
        }
        else if (last instanceof RelLineTo)
        {
            double x = TypeCast.safeCast(last, RelLineTo.class).getX().getValue();
            double y = TypeCast.safeCast(last, RelLineTo.class).getY().getValue();

            if (move != null)
            {
                return MathHelper.round(move.getX().getValue(), 4) == MathHelper.round(x, 4)
                    && MathHelper.round(move.getY().getValue(), 4) == MathHelper.round(y, 4);
            }

            if (relativeMove != null)
            {
                return MathHelper.round(relativeMove.getX().getValue(), 4) == MathHelper.round(x, 4)
                    && MathHelper.round(relativeMove.getY().getValue(), 4) == MathHelper.round(y, 4);
            }
        }

        return false;
    }

    /**
     * Draws one arrowhead into lineEnd through LineEndRenderer and returns how far the segment
     * must be shortened. Returns 0 and draws nothing when the target has no pen or the mode for
     * that end is 0; the arrow pen uses the target's brush, its width divided by scale, and dash
     * style 0.
     */
    private float computeArrowOffset(GeometryList lineEnd, PointF point, boolean isStart)
    {
        if (this.currentPath.getPen() != null && (this.style.getStartMode() != 0 || !isStart) && (this.style.getEndMode() != 0 || isStart))
        {
            lineEnd.setPen(new Pen(this.currentPath.getPen().getBrush(), this.currentPath.getPen().getWidth() / (float) this.scale));
            lineEnd.getPen().setDashStyle(0);
            return LineEndRenderer.drawLineEnd(lineEnd, point, this.style, isStart, (float) this.scale);
        }

        return 0.0F;
    }

    /**
     * Rotates the arrowhead about its anchor, scaled by 72, to the start-to-end direction. A wide
     * pen in a round-corner mode for the matching end also scales it by the pen width first.
     */
    private AffineMatrix createArrowTransform(Shape targetShape, float width, PointF start, PointF end, boolean isStart)
    {
        AffineMatrix matrix = new AffineMatrix();
        PointF anchor = isStart ? new PointF(start.getX() * 72.0F, start.getY() * 72.0F)
            : new PointF(end.getX() * 72.0F, end.getY() * 72.0F);
        double dx = end.getX() - start.getX();
        // The angle follows start to end for both ends; e.g. start (0,0) and end (0,1) give 90°.
        double angle = Math.atan2(end.getY() - start.getY(), dx);

        if (width * 72.0F > 1.0F && this.isRoundCornerType(isStart ? this.style.getStartMode() : this.style.getEndMode()))
        {
            matrix.translate(-anchor.getX(), -anchor.getY(), 1);
            matrix.scale(width * 72.0F, width * 72.0F, 1);
            matrix.translate(anchor.getX(), anchor.getY(), 1);
        }

        matrix.rotateAt((float) UnitConverter.radiansToDegrees(angle), anchor);
        return matrix;
    }

    /**
     * Matches a geometry with NoLine 2 on a shape with exactly four connection rows, five
     * coordinate rows and four LineTo rows.
     */
    private boolean isRectangleGeom(Geom geom)
    {
        if (geom.getNoLine().getValue() == 2 && this.shape.getShape().getConnections() != null
            && this.shape.getShape().getConnections().getCount() == 4 && geom.getCoordinateCol() != null
            && geom.getCoordinateCol().getCount() == 5 && geom.getCoordinateCol().getLineToCol().getCount() == 4)
        {
            return true;
        }

        return false;
    }

    /**
     * True when the pen sits exactly on a MoveTo with IX 1 or on any RelMoveTo point. An edge
     * ending at (0,0) returns false unless its IX is 2.
     */
    private boolean isOnMoveTarget(LineTo to)
    {
        if (to.getX().getValue() == 0.0 && to.getY().getValue() == 0.0 && to.getIX() != 2)
        {
            return false;
        }

        for (MoveTo move : this.coordinates.getMoveToCol())
        {
            if (this.currentPoint.getX() == (float) move.getX().getValue() && this.currentPoint.getY() == (float) move.getY().getValue()
                && move.getIX() == 1)
            {
                return true;
            }
        }

        for (RelMoveTo move : this.coordinates.getRelMoveToCol())
        {
            if (this.currentPoint.getX() == (float) move.getX().getValue() && this.currentPoint.getY() == (float) move.getY().getValue())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the edge ends exactly at the last RelLineTo point if any RelLineTo exists,
     * otherwise at the last LineTo point; false with neither.
     */
    private boolean endsAtLastPoint(LineTo to)
    {
        if (this.coordinates.getRelLineToCol().getCount() > 0)
        {
            LineTo last = this.toLineTo(this.coordinates.getRelLineToCol().get(this.coordinates.getRelLineToCol().getCount() - 1));
            return last.getX().getValue() == to.getX().getValue() && last.getY().getValue() == to.getY().getValue();
        }

        if (this.coordinates.getLineToCol().getCount() > 0)
        {
            LineTo last = this.coordinates.getLineToCol().get(this.coordinates.getLineToCol().getCount() - 1);
            return last.getX().getValue() == to.getX().getValue() && last.getY().getValue() == to.getY().getValue();
        }

        return false;
    }

    /**
     * True for exactly a MoveTo followed by a LineTo, or for more rows when every row from index 2
     * on has Del 2, whatever the first two are; fewer than two rows give false.
     */
    private boolean isOpenPolyline()
    {
        if (this.coordinates.getCount() < 2)
        {
            return false;
        }

        if (this.coordinates.getCount() == 2)
        {
            if (!(this.coordinates.get(0) instanceof MoveTo) || !(this.coordinates.get(1) instanceof LineTo))
            {
                return false;
            }
        }
        else if (this.coordinates.getCount() > 2)
        {
            for (int i = 2; i < this.coordinates.getCount(); i++)
            {
                if (this.coordinates.get(i).getDel() != 2)
                {
                    return false;
                }
            }
        }

        return true;
    }
}
