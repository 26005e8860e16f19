package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A geometry section of a shape: its flags and its rows.
 */
public class Geom implements Cloneable {
    /**
     * The section's node in the document tree; it reports the section's default state as isValid,
     * so a default section is not written.
     */
    class GeomNode extends PathNode {
        GeomNode(PathNode parent) {
            super("Geom", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private int ix = Integer.MIN_VALUE;
    private int del = 0;
    private PathNode context;
    private BoolValue noFill = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noLine = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noShow = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noSnap = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noQuickDrag = new BoolValue(0, Integer.MIN_VALUE);
    private CoordinateCollection coordinateCol = new CoordinateCollection();
    private int jumpCount;
    private boolean closed;
    private boolean excluded;

    /**
     * Compiled formulas of the section's cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to this section.
     */
    ArrayList cellData;

    public Geom(PathNode parent) {
        context = new GeomNode(parent);
    }

    public Geom() {
        this(null);
    }

    PathNode getContext() {
        return context;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    /**
     * 0 not set, 1 false, 2 true (deleted).
     */
    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public BoolValue getNoFill() {
        return noFill;
    }

    public BoolValue getNoLine() {
        return noLine;
    }

    public BoolValue getNoShow() {
        return noShow;
    }

    public BoolValue getNoSnap() {
        return noSnap;
    }

    public BoolValue getNoQuickDrag() {
        return noQuickDrag;
    }

    public CoordinateCollection getCoordinateCol() {
        return coordinateCol;
    }

    /**
     * How many line jumps a connector router added to this section.
     */
    int getJumpCount() {
        return jumpCount;
    }

    void setJumpCount(int value) {
        jumpCount = value;
    }

    void setClosed(boolean value) {
        closed = value;
    }

    void setExcluded(boolean value) {
        excluded = value;
    }

    /**
     * The IX that a row appended next gets.
     */
    int nextIndex() {
        return coordinateCol.getCount();
    }

    boolean isEmpty() {
        return coordinateCol.getCount() == 0;
    }

    /**
     * True when any of the section's flags has a formula of its own.
     */
    boolean hasFlag() {
        return hasFormula(noFill) || hasFormula(noLine) || hasFormula(noShow) || hasFormula(noSnap);
    }

    private static boolean hasFormula(BoolValue flag) {
        String f = flag.getUfe().getF();
        return f.length() > 0 && !"Inh".equals(f) && !"No Formula".equals(f);
    }

    /**
     * Line ends (arrowheads) belong to an unfilled section, that is an open path.
     */
    boolean hasLineEnds() {
        return noFill.getValue() == 2;
    }

    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && noFill.isDefault() && noLine.isDefault() && noShow.isDefault() && noSnap.isDefault()
                && noQuickDrag.isDefault() && coordinateCol.getCount() == 0;
    }

    public Object deepClone() throws Exception {
        Geom clone = (Geom) clone();
        clone.context = clone.new GeomNode(context.getParent());
        clone.noFill = (BoolValue) noFill.deepClone();
        clone.noLine = (BoolValue) noLine.deepClone();
        clone.noShow = (BoolValue) noShow.deepClone();
        clone.noSnap = (BoolValue) noSnap.deepClone();
        clone.noQuickDrag = (BoolValue) noQuickDrag.deepClone();
        clone.coordinateCol = new CoordinateCollection();
        for (Coordinate row : coordinateCol) {
            Coordinate copy = (Coordinate) row.deepClone();
            copy.getContext().setParent(clone.context);
            clone.coordinateCol.add(copy);
        }
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
