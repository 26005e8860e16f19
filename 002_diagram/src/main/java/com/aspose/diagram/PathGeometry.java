/*
 * Finds a point at a fraction of a flattened path's length, optionally pushed sideways. The path
 * is a list of segments, each holding a length in value and a polyline in items. getPointAt
 * selects either the whole path or one segment and sums the lengths. It then walks to the segment
 * that holds the target distance and lets locatePoint interpolate within that segment's polyline.
 * Fractions at or below 0, or above 1, extrapolate in a straight line along a direction taken at
 * the nearer end.
 */
package com.aspose.diagram;

class PathGeometry
{
    /**
     * A segmentIndex of 0 or less selects every segment; a positive value selects only segment
     * segmentIndex-1, clamped to the list, so with 5 segments a value of 3 selects index 2 and 9
     * selects index 4.
     */
    public static Vector2D getPointAt(final FlattenedPath path, final double fraction, final int segmentIndex, final double offset) {
        if (path.items.size() == 0) {
            return new Vector2D(0.0, 0.0);
        }
        final int firstIndex = 0;
        final int lastIndex = path.items.size() - 1;
        int startIndex = firstIndex;
        int indexInWholePath = lastIndex;
        if (segmentIndex > 0) {
            startIndex = clampIndex(segmentIndex - 1, firstIndex, lastIndex);
            indexInWholePath = startIndex;
        }
        double totalLength = 0.0;
        for (int i = startIndex; i <= indexInWholePath; ++i) {
            totalLength += path.items.get(i).value;
        }
        final ListHolder firstNonZeroSegment = firstNonZeroSegment(path, startIndex, indexInWholePath);
        // A zero or negative total returns the start of the first positive-length segment, or of
        // the start segment if none has a positive length.
        if (totalLength <= 0.0) {
            return firstNonZeroSegment.items.get(0);
        }
        // Kept only when distance is not positive, where it drives both the backward step and the
        // offset; it is the direction of that segment's last leg.
        Vector2D direction = lastSegmentDirection(firstNonZeroSegment);
        // Example: fraction 0.25 of a total of 8 gives distance 2.
        final double distance = fraction * totalLength;
        Vector2D point = firstNonZeroSegment.items.get(0);
        // Distance 0 returns the start point; a negative distance steps back along direction, e.g.
        // -1 with (1,0) moves one unit toward smaller x.
        if (distance <= 0.0) {
            point = point.plus(direction.scale(distance));
        }
        else {
            double traveled = 0.0;
            boolean found = false;
            for (int k = startIndex; k <= indexInWholePath; ++k) {
                final ListHolder segment = path.items.get(k);
                // Zero-length segments are skipped and add nothing to traveled.
                if (!(segment.value <= 0.0)) {
                    if (distance <= traveled + segment.value) {
                        final PointAndTangent located = locatePoint(segment, distance - traveled);
                        point = located.point;
                        direction = located.tangent;
                        found = true;
                        break;
                    }
                    traveled += segment.value;
                }
            }
            // Reached only when distance exceeds the total: with a total of 8 and a distance of
            // 10, the point lies 2 units past the last point of the last positive-length segment,
            // along its final leg.
            if (!found) {
                final ListHolder lastSegment = lastNonZeroSegment(path, startIndex, indexInWholePath);
                direction = lastSegmentDirection(lastSegment);
                point = lastSegment.items.get(lastSegment.items.size() - 1).plus(direction.scale(distance - totalLength));
            }
        }
        // For direction (1,0) and offset 2 the point moves by (0,2), since the normal is the
        // direction rotated by +90 degrees.
        if (offset != 0.0) {
            // Shift along the normal of the direction.
            point = point.plus(new Vector2D(-direction.y, direction.x).scale(offset));
        }
        return point;
    }
    
    /**
     * Clamps n into the range n2 to n3.
     */
    private static int clampIndex(final int n, final int n2, final int n3) {
        if (n < n2) {
            return n2;
        }
        if (n > n3) {
            return n3;
        }
        return n;
    }
    
    /**
     * First segment in n..n2 with a positive length, or else the segment at n.
     */
    private static ListHolder firstNonZeroSegment(final FlattenedPath path, final int n, final int n2) {
        for (int i = n; i <= n2; ++i) {
            if (path.items.get(i).value > 0.0) {
                return path.items.get(i);
            }
        }
        return path.items.get(n);
    }
    
    /**
     * Last segment in n..n2 with a positive length, or else the segment at n2.
     */
    private static ListHolder lastNonZeroSegment(final FlattenedPath path, final int n, final int n2) {
        for (int i = n2; i >= n; --i) {
            if (path.items.get(i).value > 0.0) {
                return path.items.get(i);
            }
        }
        return path.items.get(n2);
    }
    
    /**
     * Walks the polyline legs, skipping zero-length ones, and interpolates inside the leg that
     * holds distance; the tangent is that leg's unit vector. For legs (0,0)-(3,0)-(3,4) and
     * distance 5, the point lands 2 units along the second leg at (3,2), with tangent (0,1). A
     * distance past the polyline's end returns the last point and the final leg's direction.
     */
    private static PointAndTangent locatePoint(final ListHolder segment, final double distance) {
        double traveled = 0.0;
        for (int i = 1; i < segment.items.size(); ++i) {
            final Vector2D previous = segment.items.get(i - 1);
            final Vector2D vector2D = segment.items.get(i);
            final double sqrt = Math.sqrt((vector2D.x - previous.x) * (vector2D.x - previous.x) + (vector2D.y - previous.y) * (vector2D.y - previous.y));
            if (sqrt <= 0.0) {
                continue;
            }
            if (distance <= traveled + sqrt) {
                final double t = (distance - traveled) / sqrt;
                final PointAndTangent pointAndTangent = new PointAndTangent();
                pointAndTangent.point = new Vector2D(previous.x + (vector2D.x - previous.x) * t, previous.y + (vector2D.y - previous.y) * t);
                pointAndTangent.tangent = new Vector2D((vector2D.x - previous.x) / sqrt, (vector2D.y - previous.y) / sqrt);
                return pointAndTangent;
            }
            traveled += sqrt;
        }
        final PointAndTangent pointAndTangent2 = new PointAndTangent();
        pointAndTangent2.point = segment.items.get(segment.items.size() - 1);
        pointAndTangent2.tangent = lastSegmentDirection(segment);
        return pointAndTangent2;
    }
    
    /**
     * Searches backward for the last leg longer than 1e-12 and returns its unit vector; (1,0) is
     * returned when no leg is that long or there are fewer than two points.
     */
    private static Vector2D lastSegmentDirection(final ListHolder segment) {
        for (int i = segment.items.size() - 1; i > 0; --i) {
            final Vector2D minus = segment.items.get(i).minus(segment.items.get(i - 1));
            final double sqrt = Math.sqrt(minus.x * minus.x + minus.y * minus.y);
            if (sqrt > 1.0E-12) {
                return new Vector2D(minus.x / sqrt, minus.y / sqrt);
            }
        }
        return new Vector2D(1.0, 0.0);
    }
    
    static class PointAndTangent
    {
        public Vector2D point;
        public Vector2D tangent;
    }
}
