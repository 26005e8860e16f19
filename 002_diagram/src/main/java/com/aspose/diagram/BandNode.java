/*
 * Holds layout nodes arranged in bands. Each node has an integer rank and a double centre value,
 * and is linked to its predecessors and successors through the prev and next lists. Static helpers
 * compute the median rank or value of a node list and sort nodes by a parallel key array.
 */
package com.aspose.diagram;

import java.util.ArrayList;

final class BandNode {
    /**
     * A null owner marks the node as a sentinel, which is what isSentinel checks.
     */
    public final ShapeLayoutNode owner;
    public final int index;
    public final double width;
    public final double size;
    public int rank;
    /**
     * Centre position; getStart and getEnd span half the width on either side of it.
     */
    public double value;
    public final ArrayList prev;
    public final ArrayList next;

    public BandNode(ShapeLayoutNode owner, int index, double width, double size) {
        this.prev = new ArrayList();
        this.next = new ArrayList();
        this.owner = owner;
        this.index = index;
        this.width = width;
        this.size = size;
    }

    public boolean isSentinel() {
        return owner == null;
    }

    public double getStart() {
        // For value 10 and width 4, the span runs from 8 to 12.
        return value - width / 2f;
    }

    public double getEnd() {
        return value + width / 2f;
    }

    /**
     * Adds the edge on both sides, so next and prev always mirror each other.
     */
    public static void link(BandNode from, BandNode to) {
        from.next.add(to);
        to.prev.add(from);
    }

    /**
     * Returns deflt for an empty list and otherwise the median of the ranks; a single node is
     * returned directly, without allocating or sorting an array.
     */
    public static double medianRank(ArrayList nodes, double deflt) {
        if (nodes.size() == 0)
            return deflt;

        if (nodes.size() == 1)
            return ((BandNode)nodes.get(0)).rank;

        double[] data = new double[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            data[i] = ((BandNode)nodes.get(i)).rank;
        }

        com.aspose.diagram.internal.system.ArrayHelper.sort(data);
        return median(data);
    }

    public static double medianValue(ArrayList nodes, double deflt) {
        if (nodes.size() == 0)
            return deflt;

        if (nodes.size() == 1)
            return ((BandNode)nodes.get(0)).value;

        double[] data = new double[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            data[i] = ((BandNode)nodes.get(i)).value;
        }

        com.aspose.diagram.internal.system.ArrayHelper.sort(data);
        return median(data);
    }

    // Expects the array to be sorted.
    private static double median(double[] data) {
        // An odd count returns the middle element and an even count averages the two middle ones,
        // so {1, 3, 5, 7} gives (3 + 5) / 2 = 4.
        int c = data.length;
        if ((c & 1) == 1)
            return data[c / 2];

        return ((double)data[c / 2 - 1] + data[c / 2]) / 2;
    }

    // Insertion sort of the nodes by the matching keys; both lists are reordered together.
    public static void sortByKey(ArrayList blocks, double[] data) {
        for (int i = 1; i < blocks.size(); i++) {
            BandNode t = (BandNode)blocks.get(i);
            double v = data[i];
            int j = i - 1;
            // The strict > keeps equal keys in their original order, so the sort is stable; data
            // must hold at least as many entries as blocks.
            while (j >= 0 && data[j] > v) {
                blocks.set(j + 1, blocks.get(j));
                data[j + 1] = data[j];
                j--;
            }

            blocks.set(j + 1, t);
            data[j + 1] = v;
        }
    }
}
