/*
 * Maps a Geom element's rows to and from the geometry's coordinate collection. On read, finish
 * looks up each child element name in ROW_TYPE_NAMES and hands it to the matching add method. That
 * method builds the row, loads it through a row-specific handler on the same record and appends
 * it. loadBody reads the IX and Del attributes and beforeWrite writes them back. writeContent
 * emits the flags and then each coordinate through the matching write method, and wraps any
 * failure in a diagram error that names the failing row.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads a Geom element's rows into the geometry and writes them back. On write, the flag
 * cells come first and relative rows are converted to absolute ones.
 */
class GeomReader extends AbstractValueIO {
    // Row type names; the position of each name is the case value used in the switches below.
    private static final PerfectHashIndex ROW_TYPE_NAMES = new PerfectHashIndex("NoFill", "NoLine", "NoShow",
            "NoSnap", "MoveTo", "LineTo", "ArcTo", "InfiniteLine", "Ellipse", "EllipticalArcTo", "SplineStart",
            "SplineKnot", "PolylineTo", "NURBSTo", "NoQuickDrag", "RelMoveTo", "RelLineTo", "RelEllipticalArcTo",
            "RelCubBezTo", "RelQuadBezTo");

    /**
     * Target of both directions: add methods append to its coordinate collection, and write
     * methods read from it.
     */
    private Geom geom;
    /**
     * Kept so that every row handler, on load and on save, is built on the same record this reader
     * was given.
     */
    private BinaryRecordBase reader;

    public GeomReader(Geom geometry, BinaryRecordBase r) throws Exception {
        super(geometry.getContext(), r);
        this.geom = geometry;
        reader = r;
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor crs = new ElementCursor();
        // Each pass takes the element name left in crs; rows are appended in the order they are
        // read, and that order is the order writeContent writes them back.
        while (getReader().readTextUntil(crs, "Geom")) {
            // Names outside the table, and the Rel* names at positions 15 to 19, reach default and
            // are skipped on read.
            switch (ROW_TYPE_NAMES.indexOf(crs.getValue())) {
                case 0:
                    addNoFill();
                    break;
                case 1:
                    addNoLine();
                    break;
                case 2:
                    addNoShow();
                    break;
                case 3:
                    addNoSnap();
                    break;
                case 4:
                    addMoveTo();
                    break;
                case 5:
                    addLineTo();
                    break;
                case 6:
                    addArcTo();
                    break;
                case 7:
                    addInfiniteLine();
                    break;
                case 8:
                    addEllipse();
                    break;
                case 9:
                    addEllipticalArcTo();
                    break;
                case 10:
                    addSplineStart();
                    break;
                case 11:
                    addSplineKnot();
                    break;
                case 12:
                    addPolylineTo();
                    break;
                case 13:
                    addNURBSTo();
                    break;
                case 14:
                    addNoQuickDrag();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void loadBody() {
        // The current IX and Del are passed as fallbacks, so a missing attribute leaves the
        // geometry unchanged.
        geom.setIX(getReader().getIntAttribute("IX", geom.getIX()));

        geom.setDel(getReader().getTriStateAttribute("Del", geom.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", geom.getIX());
        getWriter().writeFlagAttribute("Del", geom.getDel());
    }

    @Override
    protected void writeContent() throws Exception {
        // Tracks the row being written so the error message can name it; a failure among the flag
        // writes leaves it empty.
        String type = "";
        try {
            applyNoFill("NoFill");
            applyNoLine("NoLine");
            applyNoShow("NoShow");
            applyNoSnap("NoSnap");
            // NoQuickDrag is read wherever it appears but is always written after the other four
            // flags.
            writeBoolElement("NoQuickDrag", geom.getNoQuickDrag());
            for (Coordinate item : geom.getCoordinateCol()) {
                type = item.getContext().getPathNodeName();
                // Each case casts to the class its path node name implies; a mismatch throws
                // ClassCastException, which the catch below turns into a diagram error.
                switch (ROW_TYPE_NAMES.indexOf(type)) {
                    case 4:
                        writeMoveTo(item);
                        break;
                    case 5:
                        writeLineTo(item);
                        break;
                    case 6:
                        writeArcTo(item);
                        break;
                    case 7:
                        writeInfiniteLine(item);
                        break;
                    case 8:
                        writeEllipse(item);
                        break;
                    case 9:
                        writeEllipticalArcTo(item);
                        break;
                    case 10:
                        writeSplineStart(item);
                        break;
                    case 11:
                        writeSplineKnot(item);
                        break;
                    case 12:
                        writePolylineTo(item);
                        break;
                    case 13:
                        writeNURBSTo(item);
                        break;
                    case 15:
                        // Relative rows are turned into absolute rows against geom before writing,
                        // so each of the five Rel* kinds is saved as MoveTo, LineTo,
                        // EllipticalArcTo or NURBSTo.
                        writeMoveTo(ShapeHelper.toMoveTo((RelMoveTo) item, geom));
                        break;
                    case 16:
                        writeLineTo(ShapeHelper.toLineTo((RelLineTo) item, geom));
                        break;
                    case 17:
                        writeEllipticalArcTo(ShapeHelper.toEllipticalArcTo((RelEllipticalArcTo) item, geom));
                        break;
                    case 18:
                        writeNURBSTo(ShapeHelper.toNurbsFromCubic((RelCubBezTo) item, geom));
                        break;
                    case 19:
                        writeNURBSTo(ShapeHelper.toNurbsFromQuad((RelQuadBezTo) item, geom));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            // Any exception from a row or flag ends the whole write, and the original message is
            // appended after the formatted row and element names.
            ExceptionThrower.throwDiagramError(
                    ErrorMessages.formatMessage("elemerr2", type, getElement().getPathNodeName()) + ex.getMessage());
        }
    }

    public void addNoQuickDrag() throws Exception {
        // Nothing is assigned back, so the value read lands in the object that getNoQuickDrag
        // returns.
        readBoolValue(geom.getNoQuickDrag());
    }

    public void addNoFill() throws Exception {
        readBoolValue(geom.getNoFill());
    }

    public void addNoLine() throws Exception {
        readBoolValue(geom.getNoLine());
    }

    public void addNoShow() throws Exception {
        readBoolValue(geom.getNoShow());
    }

    public void addNoSnap() throws Exception {
        readBoolValue(geom.getNoSnap());
    }

    public void addMoveTo() throws Exception {
        // The row shares the geometry's context; load runs before the append, so a row that fails
        // to load is never added to the collection.
        MoveTo coordinate = new MoveTo(geom.getContext());
        MoveToReader handler = new MoveToReader(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addLineTo() throws Exception {
        // LineTo rows load through LineToSection, with the same load-then-append order as
        // addMoveTo.
        LineTo coordinate = new LineTo(geom.getContext());
        LineToSection handler = new LineToSection(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addArcTo() throws Exception {
        // ArcTo rows load through ArcToHandler, appended only after a successful load.
        ArcTo coordinate = new ArcTo(geom.getContext());
        ArcToHandler handler = new ArcToHandler(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addInfiniteLine() throws Exception {
        InfiniteLine coordinate = new InfiniteLine(geom.getContext());
        InfiniteLineReader handler = new InfiniteLineReader(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addEllipse() throws Exception {
        // Ellipse rows load through EllipseMapper; the same pattern holds for every add method
        // below.
        Ellipse coordinate = new Ellipse(geom.getContext());
        EllipseMapper handler = new EllipseMapper(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addEllipticalArcTo() throws Exception {
        EllipticalArcTo coordinate = new EllipticalArcTo(geom.getContext());
        EllipticalArcToLoader handler = new EllipticalArcToLoader(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addSplineStart() throws Exception {
        SplineStart coordinate = new SplineStart(geom.getContext());
        SplineStartMapper handler = new SplineStartMapper(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addSplineKnot() throws Exception {
        SplineKnot coordinate = new SplineKnot(geom.getContext());
        SplineKnotReader handler = new SplineKnotReader(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addPolylineTo() throws Exception {
        PolylineTo coordinate = new PolylineTo(geom.getContext());
        PolylineToSection handler = new PolylineToSection(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);

    }

    public void addNURBSTo() throws Exception {
        // NURBSTo rows load through NurbsToReader, which writeNURBSTo and the Bezier conversions
        // also use for saving.
        NURBSTo coordinate = new NURBSTo(geom.getContext());
        NurbsToReader handler = new NurbsToReader(coordinate, reader);
        handler.load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void applyNoFill(final String elemName) throws Exception {
        // Writes under the name the caller passes rather than a fixed one.
        writeBoolElement(elemName, geom.getNoFill());
    }

    public void applyNoLine(final String elemName) throws Exception {
        writeBoolElement(elemName, geom.getNoLine());
    }

    public void applyNoShow(final String elemName) throws Exception {
        writeBoolElement(elemName, geom.getNoShow());
    }

    public void applyNoSnap(final String elemName) throws Exception {
        writeBoolElement(elemName, geom.getNoSnap());
    }

    public void writeMoveTo(Coordinate coordinate) throws Exception {
        // Wraps the existing coordinate in a fresh handler on the shared record and saves it; the
        // cast fails for any row that is not a MoveTo.
        MoveToReader handler = new MoveToReader((MoveTo) coordinate, reader);
        handler.save();
    }

    public void writeLineTo(Coordinate coordinate) throws Exception {
        LineToSection handler = new LineToSection((LineTo) coordinate, reader);
        handler.save();
    }

    public void writeArcTo(Coordinate coordinate) throws Exception {
        ArcToHandler handler = new ArcToHandler((ArcTo) coordinate, reader);
        handler.save();
    }

    public void writeInfiniteLine(Coordinate coordinate) throws Exception {
        InfiniteLineReader handler = new InfiniteLineReader((InfiniteLine) coordinate, reader);
        handler.save();
    }

    public void writeEllipse(Coordinate coordinate) throws Exception {
        EllipseMapper handler = new EllipseMapper((Ellipse) coordinate, reader);
        handler.save();
    }

    public void writeEllipticalArcTo(Coordinate coordinate) throws Exception {
        EllipticalArcToLoader handler = new EllipticalArcToLoader((EllipticalArcTo) coordinate, reader);
        handler.save();
    }

    public void writeSplineStart(Coordinate coordinate) throws Exception {
        SplineStartMapper handler = new SplineStartMapper((SplineStart) coordinate, reader);
        handler.save();

    }

    public void writeSplineKnot(Coordinate coordinate) throws Exception {
        SplineKnotReader handler = new SplineKnotReader((SplineKnot) coordinate, reader);
        handler.save();
    }

    public void writePolylineTo(Coordinate coordinate) throws Exception {
        PolylineToSection handler = new PolylineToSection((PolylineTo) coordinate, reader);
        handler.save();
    }

    public void writeNURBSTo(Coordinate coordinate) throws Exception {
        NurbsToReader handler = new NurbsToReader((NURBSTo) coordinate, reader);
        handler.save();
    }

}
