package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The control point indices a curve uses, written as ranges: "a:b" (a to b, either way) or "a",
 * joined by commas, where a bound is a number, n (the point count) or n plus or minus a number;
 * "0:n-1" is every point in order. next() walks the indices from the start set by reset().
 */
class DomainSpec {
    private final ArrayList<int[]> ranges = new ArrayList<int[]>();
    private int range;
    private int offset;

    DomainSpec(String spec, int n) {
        for (String part : spec.split(",")) {
            String[] bounds = part.trim().split(":");
            int first = parseBound(bounds[0], n);
            int last = bounds.length > 1 ? parseBound(bounds[1], n) : first;
            ranges.add(new int[] { first, last });
        }
    }

    private static int parseBound(String text, int n) {
        String s = text.trim();
        if (s.startsWith("n")) {
            String rest = s.substring(1).trim();
            return rest.length() == 0 ? n : n + Integer.parseInt(rest.startsWith("+") ? rest.substring(1) : rest);
        }
        return Integer.parseInt(s);
    }

    /**
     * True when every index lies in [low, high); a curve draws nothing otherwise.
     */
    boolean setRange(int low, int high) {
        for (int[] r : ranges) {
            if (Math.min(r[0], r[1]) < low || Math.max(r[0], r[1]) >= high) {
                return false;
            }
        }
        return true;
    }

    int count() {
        int count = 0;
        for (int[] r : ranges) {
            count += Math.abs(r[1] - r[0]) + 1;
        }
        return count;
    }

    /**
     * Goes to the index at the offset within the range.
     */
    void reset(int range, int offset) {
        this.range = range;
        this.offset = offset;
    }

    int next() {
        int[] r = ranges.get(range);
        int index = r[0] <= r[1] ? r[0] + offset : r[0] - offset;
        if (offset >= Math.abs(r[1] - r[0])) {
            range++;
            offset = 0;
        } else {
            offset++;
        }
        return index;
    }
}
