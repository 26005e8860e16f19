/*
 * Writes one geometry as a Section element named Geometry, with IX and Del attributes, up to five
 * flag cells and one row per coordinate. Flag cells are compared against a previous geometry: when
 * one is given, only flags whose values differ are written, and when it is null all five are
 * written. Each coordinate is dispatched by its runtime type to a dedicated writer bound to the
 * same XmlWriter. Rows therefore appear in collection order inside the open section, and the
 * section is closed only after the last row.
 */
package com.aspose.diagram;

class GeometryWriter
{
    private Geom geom;
    /**
     * The geometry whose flag values this one is compared against. Null means no comparison is
     * made, so all five flag cells are written.
     */
    private Geom previousGeom;
    private XmlWriter out;
    private SectionWriter dragWriter;

    GeometryWriter(Geom geom, XmlWriter out, Geom previousGeom)
    {
        this.geom = geom;
        this.previousGeom = previousGeom;
        this.out = out;
        this.dragWriter = new SectionWriter(this.out);
    }

    void write()
            throws Exception
    {
        writeSection();
    }

    void writeSection()
            throws Exception
    {
        out.writeStartElement("Section");
        out.writeAttributeIfNotEmpty("N", "Geometry");
        out.writeIntAttribute("IX", geom.getIX());
        out.writeBoolAttribute("Del", geom.getDel());

        // Example: previous NoFill false and current false writes nothing, while current true
        // writes the NoFill cell. The same rule applies to each of the four flags below.
        if (previousGeom == null || previousGeom.getNoFill().getValue() != geom.getNoFill().getValue()) {
            writeNoFill();
        }

        if (previousGeom == null || previousGeom.getNoLine().getValue() != geom.getNoLine().getValue()) {
            writeNoLine();
        }

        if (previousGeom == null || previousGeom.getNoQuickDrag().getValue() != geom.getNoQuickDrag().getValue()) {
            writeNoQuickDrag();
        }

        if (previousGeom == null || previousGeom.getNoShow().getValue() != geom.getNoShow().getValue()) {
            writeNoShow();
        }

        if (previousGeom == null || previousGeom.getNoSnap().getValue() != geom.getNoSnap().getValue()) {
            writeNoSnap();
        }

        // The first matching instanceof branch wins. A coordinate whose type is not listed here
        // produces no row and raises no error.
        for (Coordinate coord : geom.getCoordinateCol())
        {
            if (coord instanceof MoveTo)
                writeMoveTo(coord);
            else if (coord instanceof RelMoveTo)
                writeRelMoveTo(coord);
            else if (coord instanceof LineTo)
                writeLineTo(coord);
            else if (coord instanceof RelLineTo)
                writeRelLineTo(coord);
            else if (coord instanceof ArcTo)
                writeArcTo(coord);
            else if (coord instanceof InfiniteLine)
                writeInfiniteLine(coord);
            else if (coord instanceof Ellipse)
                writeEllipse(coord);
            else if (coord instanceof EllipticalArcTo)
                writeEllipticalArcTo(coord);
            else if (coord instanceof RelEllipticalArcTo)
                writeRelEllipticalArcTo(coord);
            else if (coord instanceof SplineStart)
                writeSplineStart(coord);
            else if (coord instanceof SplineKnot)
                writeSplineKnot(coord);
            else if (coord instanceof PolylineTo)
                writePolylineTo(coord);
            else if (coord instanceof NURBSTo)
                writeNurbsTo(coord);
            else if (coord instanceof RelCubBezTo)
                writeRelCubBezTo(coord);
            else if (coord instanceof RelQuadBezTo)
                writeRelQuadBezTo(coord);
        }

        // Closes the Section opened at the top, after the flags and every coordinate row.
        out.closeElement();
    }

    /**
     * Each flag writer emits one bool cell from the current geom. writeSection decides whether it
     * is called at all.
     */
    void writeNoFill()
            throws Exception
    {
        out.writeBoolCell("NoFill", geom.getNoFill());
    }

    void writeNoQuickDrag()
            throws Exception
    {
        out.writeBoolCell("NoQuickDrag", geom.getNoQuickDrag());
    }

    void writeNoLine()
            throws Exception
    {
        out.writeBoolCell("NoLine", geom.getNoLine());
    }

    void writeNoShow() throws Exception {
        out.writeBoolCell("NoShow", geom.getNoShow());
    }

    void writeNoSnap() throws Exception {
        out.writeBoolCell("NoSnap", geom.getNoSnap());
    }

    /**
     * Each coordinate writer casts to its concrete type, so passing another Coordinate type throws
     * ClassCastException. writeSection only calls them after the matching instanceof test.
     */
    public void writeMoveTo(Coordinate coord)
            throws Exception
    {
        MoveToWriter mvTo = new MoveToWriter((MoveTo) coord, out);
        mvTo.writeMoveTo();
    }

    public void writeRelMoveTo(Coordinate coord)
            throws Exception
    {
        final RelMoveToWriter relMoveToReader = new RelMoveToWriter((RelMoveTo) coord, out);
        relMoveToReader.writeRelMoveTo();
    }

    public void writeLineTo(Coordinate coord)
            throws Exception
    {
        final LineToWriter lineToWriter = new LineToWriter(((LineTo) coord), out);
        lineToWriter.writeLineTo();
    }

    public void writeRelLineTo(Coordinate coord)
            throws Exception
    {
        // The row writers expose different entry methods (writeRow, write, writeEllipse and so
        // on), but all of them write to the shared out writer.
        new RelLineToWriter((RelLineTo) coord, out).writeRow();
    }

    public void writeArcTo(Coordinate coord)
            throws Exception
    {
        new ArcToRowWriter((ArcTo) coord, out).writeRow();
    }

    public void writeInfiniteLine(Coordinate coord)
            throws Exception
    {
        new InfiniteLineWriter((InfiniteLine) coord, out).write();
    }

    public void writePolylineTo(Coordinate coord)
            throws Exception
    {
        new PolylineToWriter((PolylineTo) coord, out).write();
    }

    public void writeEllipse(Coordinate coord)
            throws Exception
    {
        new EllipseWriter((Ellipse) coord, out).writeEllipse();
    }

    public void writeEllipticalArcTo(Coordinate coord)
            throws Exception
    {
        // Absolute EllipticalArcTo rows go through EllipticalArcWriter.
        new EllipticalArcWriter((EllipticalArcTo) coord, out).write();
    }

    public void writeRelEllipticalArcTo(Coordinate coord)
            throws Exception
    {
        // Relative elliptical arcs use EllipticalArcToWriter, a different class from the absolute
        // case above.
        new EllipticalArcToWriter((RelEllipticalArcTo) coord, out).write();
    }

    public void writeSplineStart(Coordinate coord)
            throws Exception
    {
        new SplineStartWriter((SplineStart) coord, out).write();
    }

    public void writeSplineKnot(Coordinate coord)
            throws Exception
    {
        new SplineKnotWriter((SplineKnot) coord, out).write();
    }

    public void writeNurbsTo(Coordinate coord)
            throws Exception
    {
        new NurbsToWriter((NURBSTo) coord, out).write();
    }

    public void writeRelCubBezTo(Coordinate coord)
            throws Exception
    {
        final RelCubBezToWriter relCubBezToReader = new RelCubBezToWriter((RelCubBezTo) coord, out);
        relCubBezToReader.writeRelCubBezTo();
    }

    public void writeRelQuadBezTo(Coordinate coord)
            throws Exception
    {
        final RelQuadBezToWriter quadBezToWriter = new RelQuadBezToWriter((RelQuadBezTo) coord, out);
        quadBezToWriter.writeRelQuadBezTo();
    }
}
