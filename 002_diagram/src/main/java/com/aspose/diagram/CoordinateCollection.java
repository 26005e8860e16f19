package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of one geometry section in their order, with typed views for each row kind.
 */
public class CoordinateCollection implements Iterable<Coordinate> {
    /**
     * The rows of one kind, in the order of the section. A view is built on each call and does
     * not follow later changes of the section.
     */
    public static class RowList<T extends Coordinate> implements Iterable<T> {
        private final ArrayList<T> rows = new ArrayList<T>();

        public int getCount() {
            return rows.size();
        }

        public T get(int index) {
            return rows.get(index);
        }

        public int indexOf(T row) {
            return rows.indexOf(row);
        }

        /**
         * The row with the given IX, or null.
         */
        public T findByIX(int ix) {
            for (T row : rows) {
                if (row.getIX() == ix) {
                    return row;
                }
            }
            return null;
        }

        public T getByIX(int ix) {
            return findByIX(ix);
        }

        public Iterator<T> iterator() {
            return rows.iterator();
        }
    }

    private final ArrayList<Coordinate> rows = new ArrayList<Coordinate>();

    public int getCount() {
        return rows.size();
    }

    public Coordinate get(int index) {
        return rows.get(index);
    }

    public Coordinate getAt(int index) {
        return rows.get(index);
    }

    public int add(Coordinate row) {
        rows.add(row);
        return rows.size() - 1;
    }

    public void insert(int index, Coordinate row) {
        rows.add(index, row);
    }

    public void remove(Coordinate row) {
        rows.remove(row);
    }

    public void clear() {
        rows.clear();
    }

    /**
     * The row with the given IX, or null.
     */
    public Coordinate findByIX(int ix) {
        for (Coordinate row : rows) {
            if (row.getIX() == ix) {
                return row;
            }
        }
        return null;
    }

    public Coordinate getByIX(int ix) {
        return findByIX(ix);
    }

    public Iterator<Coordinate> iterator() {
        return rows.iterator();
    }

    private <T extends Coordinate> RowList<T> rowsOf(Class<T> kind) {
        RowList<T> result = new RowList<T>();
        for (Coordinate row : rows) {
            // exact kind: a subclass row is not counted under its base kind
            if (row.getClass() == kind) {
                result.rows.add(kind.cast(row));
            }
        }
        return result;
    }

    public RowList<MoveTo> getMoveToCol() {
        return rowsOf(MoveTo.class);
    }

    public RowList<LineTo> getLineToCol() {
        return rowsOf(LineTo.class);
    }

    public RowList<ArcTo> getArcToCol() {
        return rowsOf(ArcTo.class);
    }

    public RowList<EllipticalArcTo> getEllipticalArcToCol() {
        return rowsOf(EllipticalArcTo.class);
    }

    public RowList<NURBSTo> getNURBSToCol() {
        return rowsOf(NURBSTo.class);
    }

    public RowList<PolylineTo> getPolylineToCol() {
        return rowsOf(PolylineTo.class);
    }

    public RowList<SplineStart> getSplineStartCol() {
        return rowsOf(SplineStart.class);
    }

    public RowList<SplineKnot> getSplineKnotCol() {
        return rowsOf(SplineKnot.class);
    }

    public RowList<InfiniteLine> getInfiniteLineCol() {
        return rowsOf(InfiniteLine.class);
    }

    public RowList<Ellipse> getEllipseCol() {
        return rowsOf(Ellipse.class);
    }

    public RowList<RelMoveTo> getRelMoveToCol() {
        return rowsOf(RelMoveTo.class);
    }

    public RowList<RelLineTo> getRelLineToCol() {
        return rowsOf(RelLineTo.class);
    }
}
