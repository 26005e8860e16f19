/*
 * Computes path metrics for connector edges and places points along them. getGeometry caches one
 * ShapeDescriptor per MxCell, and creates it from the builder's cell style only for bounded,
 * visible edges. computeLengths fills a descriptor's segment lengths, total length, endpoint
 * distance and bounding box from its path points. getPointAt then reads those stored segments and
 * bounds to find a point at a fraction of the path length, shifted sideways and by the label's
 * center offset.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ConnectorGeometry {
    private MxGraphBuilder context;
    private boolean useCache;
    private MxCell key;
    private double scale;

    public ConnectorGeometry(MxGraphBuilder context) {
        this.context = context;
        this.useCache = false;
        this.scale = 1;
    }

    public MxGraphBuilder getContext() {
        return this.context;
    }

    public MxCell getKey() {
        return this.key;
    }

    public double getScale() {
        return this.scale;
    }

    public Map<MxCell, ShapeDescriptor> cache = new HashMap<MxCell, ShapeDescriptor>();

    public PointSerializer point = new PointSerializer();

    /**
     * Needs at least one path point, since the first and last are read without any check. Null
     * points are skipped, so a segment spans from the last non-null point. Example: points (0,0),
     * (3,4), (3,10) give segments 5 and 6, length 11, terminal distance about 10.44, and bounds x
     * 0, y 0, width 3, height 10.
     */
    public void computeLengths(ShapeDescriptor geo) {
        ArrayList pts = geo.getPathPoints();
        PointSerializer src2 = (PointSerializer) pts.get(0);
        PointSerializer trg2 = (PointSerializer) pts.get(pts.size() - 1);

        // Coincident endpoints get a terminal distance of exactly 0 without going through sqrt.
        if (src2.getX() == trg2.getX() && src2.getY() == trg2.getY()) {
            geo.setTerminalDistance(0);
        } else {
            double dx = trg2.getX() - src2.getX();
            double dy = trg2.getY() - src2.getY();
            geo.setTerminalDistance(Math.sqrt(dx * dx + dy * dy));
        }

        int i;
        PointSerializer p0 = src2;
        double l = 0;
        ArrayList<Double> segments = new ArrayList<Double>();
        double minX = 0;
        double minY = 0;
        double maxX = 0;
        double maxY = 0;

        if (p0 != null) {
            double px0 = p0.getX();
            double py0 = p0.getY();
            // The bounds start at the first point, so it is included even though the loop only
            // updates them for later points.
            minX = px0;
            maxX = px0;
            minY = py0;
            maxY = py0;

            for (i = 1; i < pts.size(); i++) {
                PointSerializer pt = (PointSerializer) pts.get(i);

                if (pt != null) {
                    double dx = p0.getX() - pt.getX();
                    double dy = p0.getY() - pt.getY();

                    double segment = Math.sqrt(dx * dx + dy * dy);
                    segments.add(segment);
                    l += segment;
                    p0 = pt;
                    minX = Math.min(p0.getX(), minX);
                    maxX = Math.max(p0.getX(), maxX);
                    minY = Math.min(p0.getY(), minY);
                    maxY = Math.max(p0.getY(), maxY);
                }
            }

            geo.setLength(l);
            geo.setSegments(segments);


            // Width and height are floored at 1, so a straight horizontal line from (0,0) to
            // (10,0) gets width 10 and height 1 rather than 0.
            double cl = 1;
            double span = 0;
            geo.setX(minX);
            geo.setY(minY);
            span = Math.max(cl, maxX - minX);
            geo.setWidth(span);
            span = Math.max(cl, maxY - minY);
            geo.setHeight(span);
        }
    }

    /**
     * Returns the cached descriptor when one exists, whatever bounded is. Otherwise it creates and
     * caches one only when bounded is true and the builder reports the edge visible. It returns
     * null in all other cases, including a null edge.
     */
    public ShapeDescriptor getGeometry(MxCell edge, boolean bounded) {
        if (edge == null)
            return null;

        ShapeDescriptor geo = this.cache.get(edge);

        // Refresh the points of a cached geometry when caching is enabled
        if (geo != null) {
            // useCache is set false by the constructor; while it stays false, a cached descriptor
            // is returned unchanged.
            if (bounded && this.useCache && this.context.isCellVisible(edge))
                geo.setAttributes(this.context.getCellStyle(edge));
        }
        else if (bounded && this.context.isCellVisible(edge)) {
            geo = this.createGeometry(edge);
            this.cache.put(edge, geo);
        }

        return geo;
    }


    private ShapeDescriptor createGeometry(MxCell edge)
    {
        return new ShapeDescriptor(this, edge,  this.getContext().getCellStyle(edge));
    }

    /**
     * Starts from the bounds center. When segments exist and the label is absent or pinned, that
     * center is replaced by a point on the path: line.getX()/2 shifts the position from the
     * midpoint as a fraction of the total length, and line.getY() moves it along the segment
     * normal.
     */
    public PointSerializer getPointAt(ShapeDescriptor hotGeo, TransformableShape line) {
        double x = hotGeo.getX() + hotGeo.getWidth() / 2;
        double y = hotGeo.getY() + hotGeo.getHeight() / 2;


        if (hotGeo.getSegments() != null && (line == null || line.isPinned())) {
            double n = 0;
            if (line != null)
                n = line.getX() / 2;
            int count = hotGeo.getPathPoints().size();
            // Example: with segments 4 and 6 (length 10) and no label, dist is 5. The loop adds
            // the first segment (5 >= 4) and stops at the second (5 < 10), giving t = (5-4)/6. The
            // point therefore lies one sixth of the way along the second segment.
            double dist = MathHelper.round((0.5 + n) * hotGeo.getLength());
            double l = 0;
            double segment = (double) hotGeo.getSegments().get(0);
            int index = 1;

            // The index < count - 1 bound stops the walk at the last segment. A dist past either
            // end therefore gives t outside 0..1, and the point is extrapolated along the first or
            // last segment.
            while (dist >= MathHelper.round(l + segment) && index < count - 1) {
                l += segment;
                segment = (double) hotGeo.getSegments().get(index++);
            }

            // A zero-length segment gives t = 0 and a zero normal, so the point sits on its start
            // with only the center offset applied.
            double t = (segment == 0) ? 0 : (dist - l) / segment;
            PointSerializer src2 = (PointSerializer) hotGeo.getPathPoints().get(index - 1);
            PointSerializer trg2 = (PointSerializer) hotGeo.getPathPoints().get(index);

            if (src2 != null && trg2 != null) {
                double offx = 0;
                double offy = 0;
                double n2 = 0;

                if (line != null) {
                    n2 = line.getY();

                    PointSerializer offset3 = line.getCenterPoint();

                    if (offset3 != null) {
                        offx = offset3.getX();
                        offy = offset3.getY();
                    }
                }

                double tdx = (trg2.getX() - src2.getX());
                double tdy = (trg2.getY() - src2.getY());

                double nx = (segment == 0) ? 0 : tdy / segment;
                double ny = (segment == 0) ? 0 : tdx / segment;

                // (tdy, -tdx)/segment is the unit normal of the segment. Both the normal shift n2
                // and the label's center offset are multiplied by scale, while the position along
                // the path is not.
                x = src2.getX() + tdx * t + (nx * n2 + offx) * this.getScale();
                y = src2.getY() + tdy * t - (ny * n2 - offy) * this.getScale();
            }
        } else if (line != null) {
            // Without segments, or with an unpinned label, the bounds center is shifted by the
            // label's center offset, unscaled.
            PointSerializer offset = line.getCenterPoint();
            if (offset != null) {
                x += offset.getX();
                y += offset.getY();
            }
        }

        return new PointSerializer(x, y);
    }
}
