/*
 * Lays out each component of the graph as a ring of nodes around its own origin, then packs the
 * rings. collectNodes orders a component's nodes by a depth-first walk, each node takes an arc in
 * proportion to its length plus the spacing, and computeRadius widens the ring until neighbours
 * keep their distance. Each ring becomes a NodeBox, and packBoxes places all of them.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;

class CircularLayout extends AbstractLayout {
    public CircularLayout(LayoutOptions layoutOptions) {
        super(layoutOptions);
    }

    @Override
    protected int getRouteStyleValue() {
        return 1;
    }

    @Override
    protected void arrangeNodes() {

        ArrayList boxes = new ArrayList();
        int i = 0;

        for (i = 0; i < graph.getComponents().size(); i++) {
            ArrayList rowBoxes = (ArrayList) graph.getComponents().get(i);
            sortByHeight(rowBoxes);
            NodeBox layer = new NodeBox();
            layer.nodes.addAll(rowBoxes);
            layer.computeBounds();
            boxes.add(layer);
        }

        packBoxes(boxes);
    }

    // places the nodes of one component on a circle around the origin
    private void sortByHeight(ArrayList rowBoxes) {
        double sp = getSpacing();

        ArrayList vlist = collectNodes(rowBoxes);
        if (vlist.size() == 1) {
            ((ShapeLayoutNode) vlist.get(0)).offsetX = 0;
            ((ShapeLayoutNode) vlist.get(0)).offsetY = 0;
            return;
        }
        // Two nodes sit side by side on the x axis: widths 40 and 60 with spacing 10 give d = 50 +
        // 10 = 60, so their offsets are -30 and 30.
        if (vlist.size() == 2) {
            double d = ((ShapeLayoutNode) vlist.get(0)).width + ((ShapeLayoutNode) vlist.get(1)).width;
            d /= 2;
            d += sp;
            ((ShapeLayoutNode) vlist.get(0)).offsetX = -d / 2;
            ((ShapeLayoutNode) vlist.get(1)).offsetX = d / 2;
            ((ShapeLayoutNode) vlist.get(0)).offsetY = 0;
            ((ShapeLayoutNode) vlist.get(1)).offsetY = 0;
            return;
        }

        double circ = 0;
        double xsize[] = new double[vlist.size()];
        for (int i = 0; i < vlist.size(); i++) {
            xsize[i] = ((ShapeLayoutNode) vlist.get(i)).getLength() + sp;
            circ += xsize[i];
        }

        // A total of zero or less leaves no arc to divide, so all nodes go to the centre and circ
        // is never used as a divisor.
        if (circ <= 0) {
            for (int i = 0; i < vlist.size(); i++) {
                ShapeLayoutNode shape = (ShapeLayoutNode) vlist.get(i);
                ((ShapeLayoutNode) vlist.get(i)).offsetY = 0;
                shape.offsetX = 0;
            }
            return;
        }

        double r = computeRadius(vlist, xsize, circ, sp);

        double a1 = 0.0;
        for (int i = 0; i < vlist.size(); i++) {
            // Angles, in radians, start at a quarter turn, and each node sits at the middle of its
            // arc: three shares of 30 (circ 90) put the first node at a quarter turn plus one
            // sixth of a turn.
            double dangle = 1.5707963267948966 + 6.283185307179586 * (a1 + xsize[i] / 2) / circ;
            ((ShapeLayoutNode) vlist.get(i)).offsetX = r * Math.cos(dangle);
            ((ShapeLayoutNode) vlist.get(i)).offsetY = r * Math.sin(dangle);
            a1 += xsize[i];
        }
    }

    private static double computeRadius(ArrayList vlist, double[] xsize, double circ, double sp) {
        // Starts from the radius whose circumference is circ. Then, for each neighbouring pair,
        // last with first included, it takes the radius at which the chord equals half their
        // lengths plus the spacing. Three nodes of length 20 with spacing 10: start 14.3, factor
        // 1.73, needed 30 / 1.73 ≈ 17.3, which wins.
        double r = circ / 6.283185307179586;

        for (int i = 0; i < vlist.size(); i++) {
            ShapeLayoutNode shape0 = ((ShapeLayoutNode) vlist.get(i));
            ShapeLayoutNode shape1 = (ShapeLayoutNode) vlist.get((i + 1) % (vlist.size()));
            double dangle = 6.283185307179586 * (xsize[i] + xsize[(i + 1) % (vlist.size())]) / (2 * circ);
            double w = 2 * Math.sin(dangle / 2);
            // A non-positive factor gives no usable radius, so that pair is skipped.
            if (w <= 0) {
                continue;
            }
            double rr = shape0.getLength() + shape1.getLength();
            rr /= 2;
            rr += sp;
            double r1 = rr / w;
            r = Math.max(r, r1);
        }
        return r;
    }

    private static ArrayList collectNodes(ArrayList rowBoxes) {
        ArrayList vlist = new ArrayList();
        HashMap vmap = new HashMap();
        ArrayList stack = new ArrayList();
        ShapeLayoutNode shape = findRoot(rowBoxes);
        stack.add(shape);
        ShapeLayoutNode pe = null;
        // Visited nodes are tracked by index. Neighbours are pushed in reverse so the first
        // neighbour is visited first, and stack entries for nodes already reached are skipped.
        while (stack.size() > 0) {
            pe = (ShapeLayoutNode) stack.get(stack.size() - 1);
            stack.remove(stack.size() - 1);
            if (vmap.containsKey(pe.index)) {
                continue;
            }
            vmap.put(pe.index, true);
            vlist.add(pe);
            for (int i = pe.neighbors.size() - 1; i >= 0; i--) {
                if (!vmap.containsKey(((ShapeLayoutNode) pe.neighbors.get(i)).index)) {
                    stack.add(pe.neighbors.get(i));
                }
            }
        }
        // Nodes the walk did not reach are appended in input order, so none is left off the ring.
        for (int i = 0; i < rowBoxes.size(); i++) {
            if (!vmap.containsKey(((ShapeLayoutNode) rowBoxes.get(i)).index)) {
                vmap.put(((ShapeLayoutNode) rowBoxes.get(i)).index, true);
                vlist.add(rowBoxes.get(i));
            }
        }
        return vlist;
    }

    private static ShapeLayoutNode findRoot(ArrayList rowBoxes) {
        // Picks the node with the most neighbours, with the lowest index breaking ties; the list
        // must not be empty.
        ShapeLayoutNode shape = (ShapeLayoutNode) rowBoxes.get(0);
        for (int i = 1; i < rowBoxes.size(); i++) {
            ShapeLayoutNode s1 = (ShapeLayoutNode) rowBoxes.get(i);
            if (s1.neighbors.size() > shape.neighbors.size() || (s1.neighbors.size() == shape.neighbors.size() && s1.index < shape.index)) {
                shape = s1;
            }
        }
        return shape;
    }
}
