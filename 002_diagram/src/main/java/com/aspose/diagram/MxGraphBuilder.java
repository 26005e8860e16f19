package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a draw.io graph for one page: inserts vertices and edges into its ShapeTree, connects edge
 * ends to cells, and keeps the layers that cells belong to. Its ConnectorGeometry measures edge
 * paths for label positions.
 */
class MxGraphBuilder {
    private ShapeTree tree;
    private ConnectorGeometry context;
    private boolean clipped = true;
    private boolean editable = true;
    private boolean locked;
    private boolean visibleOnly;
    /**
     * Cells of each layer by layer name, in the order the names were first assigned.
     */
    private Map<String, ArrayList<MxCell>> layers = new LinkedHashMap<String, ArrayList<MxCell>>();

    /**
     * A new tree with its root and one default parent cell under it.
     */
    public MxGraphBuilder() {
        this.tree = new ShapeTree();
        this.context = new ConnectorGeometry(this);
    }

    public ShapeTree getTree() {
        return tree;
    }

    public ConnectorGeometry getContext() {
        return context;
    }

    public void setClipped(boolean value) {
        clipped = value;
    }

    public void setEditable(boolean value) {
        editable = value;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public void setVisibleOnly(boolean value) {
        visibleOnly = value;
    }

    /**
     * The cell new shapes go into when no parent is given: the first child of the root.
     */
    public MxCell getRootNode() {
        return tree.getChildAt(tree.getRoot(), 0);
    }

    /**
     * Adds the cell under parent (the root node for null) at index, a negative index appending it,
     * and connects its ends to source and target where these are given.
     */
    public MxCell addCell(MxCell cell, MxCell parent, double index, MxCell source, MxCell target) {
        if (parent == null) {
            parent = getRootNode();
        }
        tree.attachNode(parent, cell, index);
        if (source != null) {
            tree.setSibling(cell, source, true);
        }
        if (target != null) {
            tree.setSibling(cell, target, false);
        }
        return cell;
    }

    /**
     * Adds a vertex with the given value, bounds and style; relative bounds are fractions of the
     * parent's.
     */
    public MxCell insertVertex(MxCell parent, String id, Object value, double x, double y, double width,
                               double height, String style, boolean relative) {
        TransformableShape geometry = new TransformableShape(x, y, width, height);
        geometry.setPinned(relative);
        MxCell cell = new MxCell(value, geometry, style);
        cell.setId(id);
        cell.setVertex(true);
        cell.setConnectable(true);
        return addCell(cell, parent, -1, null, null);
    }

    /**
     * Adds an edge from source to target.
     */
    public MxCell createEdge(MxCell parent, String id, Object value, MxCell source, MxCell target, String style) {
        MxCell edge = createLeafNode(parent, id, value, source, target, style);
        return addCell(edge, parent, -1, source, target);
    }

    /**
     * Makes an edge cell with a relative geometry that is not in the tree yet; setOrder adds it.
     */
    public MxCell createLeafNode(MxCell parent, String id, Object value, MxCell source, MxCell target,
                                 String style) {
        TransformableShape geometry = new TransformableShape();
        geometry.setPinned(true);
        MxCell edge = new MxCell(value, geometry, style);
        edge.setId(id);
        edge.setEdge(true);
        return edge;
    }

    /**
     * Adds an edge made by createLeafNode at the given child index of parent.
     */
    public MxCell setOrder(MxCell edge, MxCell parent, MxCell source, MxCell target, double index) {
        return addCell(edge, parent, index, source, target);
    }

    /**
     * Connects one end of the edge to the terminal cell. The constraint's point, in fractions of
     * the terminal's size, is written to the edge style as exitX/exitY (source) or entryX/entryY
     * (target); a constraint that is not on the perimeter also writes exitPerimeter=0 or
     * entryPerimeter=0.
     */
    public MxCell attachEndpoint(MxCell edge, MxCell terminal, boolean source, ShapeSettings constraint) {
        tree.setSibling(edge, terminal, source);
        if (constraint != null && constraint.getShape() != null) {
            PointSerializer point = constraint.getShape();
            String style = edge.getStyle();
            style = HtmlShapeConverter.setStyleProperty(style,
                    source ? DrawIoConstants.exitX : DrawIoConstants.entryX, formatNumber(point.getX()));
            style = HtmlShapeConverter.setStyleProperty(style,
                    source ? DrawIoConstants.exitY : DrawIoConstants.entryY, formatNumber(point.getY()));
            style = HtmlShapeConverter.setStyleProperty(style,
                    source ? DrawIoConstants.exitPerimeter : DrawIoConstants.entryPerimeter,
                    constraint.isVisible() ? null : DrawIoConstants.zero);
            edge.setStyle(style);
        }
        return edge;
    }

    private static String formatNumber(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value)
                ? Long.toString((long) value) : Double.toString(value);
    }

    /**
     * Puts each cell into each named layer.
     */
    public void assignLayers(ArrayList cells, ArrayList layerNames) {
        for (Object name : layerNames) {
            ArrayList<MxCell> members = layers.get((String) name);
            if (members == null) {
                members = new ArrayList<MxCell>();
                layers.put((String) name, members);
            }
            for (Object cell : cells) {
                if (cell != null && !members.contains(cell)) {
                    members.add((MxCell) cell);
                }
            }
        }
    }

    /**
     * Names of the layers that have been assigned, in first-assigned order.
     */
    public ArrayList getLayerNameList() {
        return new ArrayList(layers.keySet());
    }

    /**
     * Shows the cells of the named layers and hides the cells of every other layer. A cell in
     * several layers stays visible when one of them is shown.
     */
    public void setLayers(ArrayList visibleLayers) {
        Map<MxCell, Boolean> shown = new HashMap<MxCell, Boolean>();
        for (Map.Entry<String, ArrayList<MxCell>> entry : layers.entrySet()) {
            boolean visible = visibleLayers.contains(entry.getKey());
            for (MxCell cell : entry.getValue()) {
                Boolean before = shown.get(cell);
                shown.put(cell, (before != null && before) || visible);
            }
        }
        for (Map.Entry<MxCell, Boolean> entry : shown.entrySet()) {
            entry.getKey().setVisible(entry.getValue());
        }
    }

    /**
     * True when the cell and all its ancestors are visible.
     */
    public boolean isCellVisible(MxCell cell) {
        for (MxCell c = cell; c != null; c = c.getParent()) {
            if (!c.isVisible()) {
                return false;
            }
        }
        return cell != null;
    }

    /**
     * The cell's style string as a key-to-value map. An entry without '=' (such as "text" or
     * "ellipse") is kept with an empty value.
     */
    public Map<String, String> getCellStyle(MxCell cell) {
        Map<String, String> result = new HashMap<String, String>();
        String style = cell != null ? cell.getStyle() : null;
        if (style != null) {
            for (String entry : style.split(";")) {
                if (entry.length() == 0) {
                    continue;
                }
                int eq = entry.indexOf('=');
                if (eq < 0) {
                    result.put(entry, "");
                } else {
                    result.put(entry.substring(0, eq), entry.substring(eq + 1));
                }
            }
        }
        return result;
    }
}
