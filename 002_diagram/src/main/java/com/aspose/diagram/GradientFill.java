/*
 * Holds the gradient cells of a fill or line (enabled, direction, angle) and a stop collection
 * under a "GradientFill" path node. The node reports itself valid only while every cell and the
 * stop collection are still at their defaults. createCopy builds a new instance under the same
 * parent and fills it with clones.
 */
package com.aspose.diagram;

/**
 * The gradient of a fill or a line: whether it is on, its direction and angle, and its stops.
 */
public class GradientFill {
    private PathNode node;
    private BoolValue gradientEnabled = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue gradientDir = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue gradientAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private GradientStopCollection gradientStops;

    public GradientFill(PathNode parent) {
        // This anonymous subclass ties the node's isValid to isDefault, so any change away from
        // the defaults makes the node report false.
        node = new PathNode("GradientFill", parent) {
            @Override
            boolean isValid() {
                return isDefault();
            }
        };
        // The stops are parented to the node, so they can only be created after it.
        gradientStops = new GradientStopCollection(node);
    }

    PathNode getNode() {
        return node;
    }

    public BoolValue getGradientEnabled() {
        return gradientEnabled;
    }

    /**
     * The setters replace the cell object itself, which changes what isDefault checks and what
     * createCopy clones.
     */
    public void setGradientEnabled(BoolValue value) {
        gradientEnabled = value;
    }

    public IntValue getGradientDir() {
        return gradientDir;
    }

    public void setGradientDir(IntValue value) {
        gradientDir = value;
    }

    public DoubleValue getGradientAngle() {
        return gradientAngle;
    }

    public void setGradientAngle(DoubleValue value) {
        gradientAngle = value;
    }

    public GradientStopCollection getGradientStops() {
        return gradientStops;
    }

    boolean isDefault() {
        // The result is true only when all three cells and the stop collection each report
        // default.
        return gradientEnabled.isDefault() && gradientDir.isDefault() && gradientAngle.isDefault() && gradientStops.isDefault();
    }

    /**
     * A copy with copies of the cells and stops.
     */
    public GradientFill createCopy() throws Exception {
        // The copy gets a new node under the same parent as this one and starts with its own empty
        // stop collection.
        GradientFill copy = new GradientFill(node.getParent());
        copy.gradientEnabled = (BoolValue) gradientEnabled.deepClone();
        copy.gradientDir = (IntValue) gradientDir.deepClone();
        copy.gradientAngle = (DoubleValue) gradientAngle.deepClone();
        // Each stop is cloned and added in iteration order, so the copy's stops come in the same
        // sequence.
        for (GradientStop stop : gradientStops) {
            copy.gradientStops.add((GradientStop) stop.deepClone());
        }
        return copy;
    }
}
