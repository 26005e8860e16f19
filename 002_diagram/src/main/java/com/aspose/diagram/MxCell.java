package com.aspose.diagram;

import java.util.ArrayList;

/**
 * One cell of a draw.io graph: a vertex or an edge with its value, style and geometry, its parent
 * and children, and for an edge its source and target cells. ShapeTree keeps the cells in a tree;
 * GraphCellWriter writes them as mxCell elements. getBounds is another name of getGeometry that
 * HtmlShapeConverter still calls; the neighbors are the terminals and the secondary cells the
 * edges that end at a cell.
 */
class MxCell {
    private String id;
    private Object value;
    private TransformableShape geometry;
    private String style;
    private boolean vertex;
    private boolean edge;
    private boolean connectable = true;
    private boolean visible = true;
    private boolean collapsed;
    private MxCell parent;
    private MxCell source;
    private MxCell target;
    private ArrayList children;
    private ArrayList<MxCell> edges;

    public MxCell() {
        this(null);
    }

    public MxCell(Object value) {
        this(value, null, null);
    }

    public MxCell(Object value, TransformableShape geometry, String style) {
        this.value = value;
        this.geometry = geometry;
        this.style = style;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public TransformableShape getGeometry() {
        return geometry;
    }

    public void setGeometry(TransformableShape value) {
        geometry = value;
    }

    public TransformableShape getBounds() {
        return getGeometry();
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String value) {
        style = value;
    }

    public boolean isVertex() {
        return vertex;
    }

    public void setVertex(boolean value) {
        vertex = value;
    }

    public boolean isEdge() {
        return edge;
    }

    public void setEdge(boolean value) {
        edge = value;
    }

    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean value) {
        connectable = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean value) {
        collapsed = value;
    }

    public MxCell getParent() {
        return parent;
    }

    private void setParent(MxCell value) {
        parent = value;
    }

    public MxCell getSource() {
        return source;
    }

    public MxCell getTarget() {
        return target;
    }

    /**
     * The source end for true, the target end for false.
     */
    public MxCell getNeighbor(boolean source) {
        return source ? this.source : this.target;
    }

    private void setNeighbor(MxCell cell, boolean source) {
        if (source) {
            this.source = cell;
        } else {
            this.target = cell;
        }
    }

    /**
     * The child cells in order, or null before the first one is inserted.
     */
    public ArrayList getChildren() {
        return children;
    }

    public int getChildCount() {
        return children != null ? children.size() : 0;
    }

    public MxCell getChildAt(int index) {
        return children != null ? (MxCell) children.get(index) : null;
    }

    public int indexOf(MxCell child) {
        return children != null ? children.indexOf(child) : -1;
    }

    /**
     * Takes the child from its old parent and puts it at index here; an index past the end or
     * below zero appends it.
     */
    public MxCell insert(MxCell child, double index) {
        if (child != null) {
            if (child.getParent() != null) {
                child.getParent().remove(child);
            }
            child.setParent(this);
            if (children == null) {
                children = new ArrayList();
            }
            int at = (int) index;
            if (at < 0 || at > children.size()) {
                at = children.size();
            }
            children.add(at, child);
        }
        return child;
    }

    public MxCell removeAt(int index) {
        MxCell child = null;
        if (children != null && index >= 0 && index < children.size()) {
            child = (MxCell) children.remove(index);
            child.setParent(null);
        }
        return child;
    }

    public MxCell remove(MxCell child) {
        return removeAt(indexOf(child));
    }

    /**
     * Number of edges that end at this cell.
     */
    public int getSecondaryCount() {
        return edges != null ? edges.size() : 0;
    }

    public MxCell getSecondaryAt(int index) {
        return edges != null ? edges.get(index) : null;
    }

    /**
     * Makes this cell the source (or target) end of the edge: the edge leaves its old end cell at
     * that side and is listed among this cell's edges once.
     */
    public MxCell attachNeighbor(MxCell edge, boolean source) {
        if (edge != null) {
            MxCell old = edge.getNeighbor(source);
            if (old != null && old != this) {
                old.detachNeighbor(edge, source);
            }
            edge.setNeighbor(this, source);
            if (edges == null) {
                edges = new ArrayList<MxCell>();
            }
            if (!edges.contains(edge)) {
                edges.add(edge);
            }
        }
        return edge;
    }

    /**
     * Clears the edge's end at that side. The edge stays listed here while its other end is still
     * this cell.
     */
    public MxCell detachNeighbor(MxCell edge, boolean source) {
        if (edge != null) {
            if (edge.getNeighbor(!source) != this && edges != null) {
                edges.remove(edge);
            }
            edge.setNeighbor(null, source);
        }
        return edge;
    }
}
