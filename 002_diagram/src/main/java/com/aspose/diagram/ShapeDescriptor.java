/*
 * Extends a bounding rectangle with connector data: geometry, a cell, an attribute map, start and
 * end points, path points, segments, bounds, offsets and lengths. Construction runs through the
 * setters, and copyDescriptor builds the full copy that both copy() and copyPoint() return.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ShapeDescriptor extends BoundingRect {
    private ConnectorGeometry geometry;
    private MxCell cell;
    private Map<String, String> attributes;
    private boolean inverted;
    private boolean visible;
    private PointSerializer startPoint;
    private ArrayList pathPoints;
    private PointSerializer endPoint;
    private BoundingRect bounds;
    private double terminalDistance;
    private double length;
    private ArrayList segments;
    private double startOffset;
    private double endOffset;

    /**
     * Gives an empty attribute map, fresh start and end points, visible, not inverted, with terminal
     * distance and length 0. Path points, bounds and segments stay null until set.
     */
    public ShapeDescriptor() {
        this(null, null, null);
    }

    /**
     * A null attribute map is replaced by a new empty HashMap, so getAttributes() is non-null
     * after construction unless setAttributes(null) is called.
     */
    public ShapeDescriptor(ConnectorGeometry geometry, MxCell cell, Map<String, String> attributes) {
        super();
        this.setGeometry(geometry);
        this.setCell(cell);
        this.setAttributes(attributes != null ? attributes : new HashMap());
        this.setStartPoint(new PointSerializer());
        this.setEndPoint(new PointSerializer());
        this.setInverted(false);
        this.setVisible(true);
        this.setTerminalDistance(0);
        this.setLength(0);
    }

    public ConnectorGeometry getGeometry() {
        return this.geometry;
    }

    public void setGeometry(ConnectorGeometry value) {
        this.geometry = value;
    }

    public MxCell getCell() {
        return this.cell;
    }

    public void setCell(MxCell value) {
        this.cell = value;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(Map<String, String> value) {
        this.attributes = value;
    }

    public void setInverted(boolean value) {
        this.inverted = value;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public PointSerializer getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(PointSerializer value) {
        this.startPoint = value;
    }

    public ArrayList getPathPoints() {
        return this.pathPoints;
    }

    public void setPathPoints(ArrayList value) {
        this.pathPoints = value;
    }

    public PointSerializer getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(PointSerializer value) {
        this.endPoint = value;
    }

    public BoundingRect getBounds() {
        return this.bounds;
    }

    public void setBounds(BoundingRect value) {
        this.bounds = value;
    }

    public double getTerminalDistance() {
        return this.terminalDistance;
    }

    public void setTerminalDistance(double value) {
        this.terminalDistance = value;
    }

    public double getLength() {
        return this.length;
    }

    public void setLength(double value) {
        this.length = value;
    }

    public ArrayList getSegments() {
        return this.segments;
    }

    public void setSegments(ArrayList value) {
        this.segments = value;
    }

    public double getStartOffset() {
        return this.startOffset;
    }

    public void setStartOffset(double value) {
        this.startOffset = value;
    }

    public double getEndOffset() {
        return this.endOffset;
    }

    public void setEndOffset(double value) {
        this.endOffset = value;
    }

    public ShapeDescriptor copyDescriptor() {
        // Geometry, cell and the attribute map are passed by reference, so the copy shares them
        // with this descriptor. Inverted and visible are not carried over and take the constructor
        // values.
        ShapeDescriptor copy = new ShapeDescriptor(this.getGeometry(), this.getCell(), this.getAttributes() != null ? this.getAttributes() : null);
        if(this.getPathPoints() != null) {
            // Path points are copied one by one through copyPoint, so the new list holds its own
            // point objects. A null list stays null in the copy.
            copy.setPathPoints(new ArrayList());
            Iterator iterator = this.getPathPoints().iterator();
            while(iterator.hasNext()) {
                Object point = iterator.next();
                copy.getPathPoints().add(((PointSerializer)point).copyPoint());
            }
        }

        if(this.getStartPoint() != null) {
            // The start point, end point and bounds are copied only when non-null; otherwise the
            // copy keeps the fresh start and end points from its constructor and null bounds.
            copy.setStartPoint(this.getStartPoint().copyPoint());
        }

        if(this.getEndPoint() != null) {
            copy.setEndPoint(this.getEndPoint().copyPoint());
        }

        if(this.getBounds() != null) {
            copy.setBounds(this.getBounds().copy());
        }

        copy.setTerminalDistance(this.getTerminalDistance());
        // The segments list is shared, not copied, so changes to its contents show up in both
        // descriptors.
        copy.setSegments(this.getSegments());
        copy.setLength(this.getLength());
        // The inherited rectangle fields are copied last, along with the offsets.
        copy.setX(this.getX());
        copy.setY(this.getY());
        copy.setWidth(this.getWidth());
        copy.setHeight(this.getHeight());
        copy.setStartOffset(this.getStartOffset());
        copy.setEndOffset(this.getEndOffset());
        return copy;
    }

    @Override
    public BoundingRect copy() {
        // Routes through copyDescriptor, so a caller copying through a BoundingRect reference
        // still gets a full ShapeDescriptor.
        return this.copyDescriptor();
    }

    @Override
    public PointSerializer copyPoint() {
        // The point copy is also a full ShapeDescriptor, not a bare point.
        return this.copyDescriptor();
    }
}
