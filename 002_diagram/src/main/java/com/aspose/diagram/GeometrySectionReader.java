/*
 * Reads one geometry section into a Geom. It sets the IX and Del attributes, loads five flag cells
 * (NoFill, NoLine, NoShow, NoSnap, NoQuickDrag), and turns each Row element into a coordinate row
 * that is added to the geom's coordinate collection after the rows read before it.
 * COORDINATE_TYPES serves two lookups. Positions 0 to 5 are element names matched in readElements,
 * and positions 6 to 21 are row-type values from a Row's T attribute matched in
 * processCoordinateType. Every add method follows the same order: it creates the row with the
 * geom's context, loads it fully through its own reader on the shared reader, and only then adds
 * it.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GeometrySectionReader extends StyleSheetNode {

    private com.aspose.diagram.Geom geom;

    /**
     * The switch cases depend on the position of each name in this list, so inserting or
     * reordering a name shifts the case numbers in both switches. For example, "MoveTo" sits at
     * position 7, which is why a row with T="MoveTo" reaches addMoveTo.
     */
    private static final PerfectHashIndex COORDINATE_TYPES = new PerfectHashIndex(
            "Row",
            "NoFill",
            "NoLine",
            "NoShow",
            "NoSnap",
            "NoQuickDrag",
            "Geometry",
            "MoveTo",
            "RelMoveTo",
            "LineTo",
            "RelLineTo",
            "ArcTo",
            "InfiniteLine",
            "Ellipse",
            "EllipticalArcTo",
            "RelEllipticalArcTo",
            "SplineStart",
            "SplineKnot",
            "PolylineTo",
            "NURBSTo",
            "RelCubBezTo",
            "RelQuadBezTo"
    );

    /**
     * The base class receives the geom's context and the shared reader; the geom itself is kept so
     * values can be written onto it.
     */
    public GeometrySectionReader(Geom geom, ReaderContext rc) {
        super(geom.getContext(), rc);
        this.geom = geom;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor he = new ElementCursor(); he.setValue("");
        // The loop is bounded by the literal "Section", not by the node's own name. Only positions
        // 0 to 5 act here. A child element named after a row type, such as "LineTo", lands in
        // default and is ignored.
        while (reader.readCellOrSectionName(he, "Section")) {
            switch (COORDINATE_TYPES.indexOf(he.getValue())) {
                case 0:
                    readRowType();
                    break;
                case 1:
                    applyNoFill();
                    break;
                case 2:
                    applyNoLine();
                    break;
                case 3:
                    applyNoShow();
                    break;
                case 4:
                    applyNoSnap();
                    break;
                case 5:
                    applyNoQuickDrag();
                    break;
				default:
                    break;
            }
        }
    }

    /**
     * Handler names are registered only for the six element names that readElements handles. Row
     * types get no handler because they are picked from the T attribute, not from the element
     * name.
     */
    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("Row",
                new ElementHandler[]{new ElementHandler(this, "ReadRowType")});
        getHandlers().register("NoFill",
                new ElementHandler[]{new ElementHandler(this, "ApplyNoFill")});
        getHandlers().register("NoLine",
                new ElementHandler[]{new ElementHandler(this, "ApplyNoLine")});
        getHandlers().register("NoShow",
                new ElementHandler[]{new ElementHandler(this, "ApplyNoShow")});
        getHandlers().register("NoSnap",
                new ElementHandler[]{new ElementHandler(this, "ApplyNoSnap")});
        getHandlers().register("NoQuickDrag",
                new ElementHandler[]{new ElementHandler(this, "ApplyNoQuickDrag")});
    }

    /**
     * The current IX and Del values are passed as defaults, so a missing attribute leaves them
     * unchanged.
     */
    @Override
    protected void readAttributes() {
        geom.setIX(getReader().getIntAttribute("IX", geom.getIX()));
        geom.setDel(getReader().getTriStateAttribute("Del", geom.getDel()));
    }

    /**
     * Each flag method loads the current element's value into the matching Geom cell through
     * loadCell.
     */
    public void applyNoFill() {
        loadCell(geom.getNoFill());
    }

    public void applyNoLine() {
        loadCell(geom.getNoLine());
    }

    public void applyNoShow() {
        loadCell(geom.getNoShow());
    }

    public void applyNoSnap() {
        loadCell(geom.getNoSnap());
    }

    public void applyNoQuickDrag() {
        loadCell(geom.getNoQuickDrag());
    }

    /**
     * An absent or empty T attribute gives "" and is reported through ExceptionThrower with the
     * "elemerr" message and the context node's name.
     */
    public void readRowType() throws Exception {
        String type = getReader().getStringAttribute("T", "");
        if (type.length() == 0)
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr", geom.getContext().getPathNodeName()));
        processCoordinateType(type);
    }

    /**
     * Only positions 6 to 21 are handled. Element names at positions 0 to 5 and unknown strings
     * fall into default and are reported as "unknowncoordinatetypeerr" with the type text. For
     * example, T="NoFill" has index 1, which has no case here, so it is reported as an unknown
     * coordinate type.
     */
    private void processCoordinateType(String type) throws Exception {
        switch (COORDINATE_TYPES.indexOf(type)) {
            // A "Geometry" row creates no coordinate object, so nothing is added to the collection
            // for it.
            case 6:
                break;
            case 7:
                addMoveTo();
                break;
            case 8:
                addRelMoveTo();
                break;
            case 9:
                addLineTo();
                break;
            case 10:
                addRelLineTo();
                break;
            case 11:
                addArcTo();
                break;
            case 12:
                addInfiniteLine();
                break;
            case 13:
                addEllipse();
                break;
            case 14:
                addEllipticalArcTo();
                break;
            case 15:
                addRelEllipticalArcTo();
                break;
            case 16:
                addSplineStart();
                break;
            case 17:
                addSplineKnot();
                break;
            case 18:
                addPolylineTo();
                break;
            case 19:
                addNURBSTo();
                break;
            case 20:
                addRelCubBezTo();
                break;
            case 21:
                addRelQuadBezTo();
                break;
            default:
                ExceptionThrower.throwDiagramError(com.aspose.diagram.ErrorMessages.formatMessage("unknowncoordinatetypeerr", type));
                break;
        }
    }

    /**
     * The row is added only after its reader's load returns, so if loading throws, nothing is
     * added for that Row.
     */
    public void addRelQuadBezTo() throws Exception {
        RelQuadBezTo coordinate = new RelQuadBezTo(geom.getContext());
        (new RelQuadBezToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    /**
     * The relative elliptical arc uses its own reader, separate from the EllipticalArcReader used
     * by addEllipticalArcTo.
     */
    public void addRelEllipticalArcTo() throws Exception {
        RelEllipticalArcTo coordinate = new RelEllipticalArcTo(geom.getContext());
        (new RelEllipticalArcToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addRelLineTo() throws Exception {
        RelLineTo coordinate = new RelLineTo(geom.getContext());
        (new RelLineToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    /**
     * RelMoveTo rows are loaded by RelMoveToRowReader, the relative counterpart of the
     * MoveToRowReader used in addMoveTo.
     */
    public void addRelMoveTo() throws Exception {
        RelMoveTo coordinate = new RelMoveTo(geom.getContext());
        (new RelMoveToRowReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addRelCubBezTo() throws Exception {
        RelCubBezTo coordinate = new RelCubBezTo(geom.getContext());
        (new RelCubBezToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addMoveTo() throws Exception {
        MoveTo coordinate = new MoveTo(geom.getContext());
        (new MoveToRowReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addLineTo() throws Exception {
        LineTo coordinate = new LineTo(geom.getContext());
        (new LineToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    /**
     * ArcTo is loaded by ArcToRowLoader, then added in the same way as the other row kinds.
     */
    public void addArcTo() throws Exception {
        ArcTo coordinate = new ArcTo(geom.getContext());
        (new ArcToRowLoader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addInfiniteLine() throws Exception {
        InfiniteLine coordinate = new InfiniteLine(geom.getContext());
        (new InfiniteLineLoader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addEllipse() throws Exception {
        Ellipse coordinate = new Ellipse(geom.getContext());
        (new EllipseReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addEllipticalArcTo() throws Exception {
        EllipticalArcTo coordinate = new EllipticalArcTo(geom.getContext());
        (new EllipticalArcReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addSplineStart() throws Exception {
        SplineStart coordinate = new SplineStart(geom.getContext());
        (new SplineStartReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    /**
     * SplineKnot rows are loaded through SplineKnotRecord; like the others, the knot is added only
     * after load completes.
     */
    public void addSplineKnot() throws Exception {
        SplineKnot coordinate = new SplineKnot(geom.getContext());
        (new SplineKnotRecord(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    public void addPolylineTo() throws Exception {
        PolylineTo coordinate = new PolylineTo(geom.getContext());
        (new PolylineToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }

    /**
     * NURBSTo rows are loaded by NURBSToReader, then added after the rows already in the
     * collection.
     */
    public void addNURBSTo() throws Exception {
        NURBSTo coordinate = new NURBSTo(geom.getContext());
        (new NURBSToReader(coordinate, getReader())).load();
        geom.getCoordinateCol().add(coordinate);
    }
}
