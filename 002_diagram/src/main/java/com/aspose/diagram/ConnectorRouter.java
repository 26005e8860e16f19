/*
 * Routes a connector shape as an orthogonal polyline between two connection points and writes it
 * into the connector's first geometry. The geometry's rows are reset and a MoveTo is placed at the
 * begin point. Candidate polylines are then built in a frame whose origin is the begin point,
 * using the exit directions and the endpoint shapes' sizes. Candidates that pass through the
 * endpoint shapes are dropped, and the rest are scored by how many other shapes' bounding boxes
 * they cross. The winner is appended as LineTo rows, with a fallback to ShapeHelper.inheritGeoms
 * when no candidate exists, and rows are padded to the master's row count.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds no fields; every method is static, so calls share no state except the connector and shapes
 * passed in.
 */
class ConnectorRouter {

    /**
     * Routes without a layout, so resolveClearance falls back to a clearance of 0.3.
     */
    public static void routeConnector(Shape connector,int fromCnxIndex,int toCnxIndex, 
            ShapeFormulas shapeFormulas,Page page,Shape fromShape,Shape toShape) throws Exception {
        routeConnector(connector,fromCnxIndex,toCnxIndex,shapeFormulas,page,fromShape,toShape, (AbstractLayout)null);
    }

    /**
     * fromShape and toShape must be non-null whenever the page holds other non-connector shapes,
     * because collectObstacles reads their IDs. Connection indices 0 to 3 give an exit direction,
     * and any other index means the end has no direction.
     */
    public static void routeConnector(Shape connector,int fromCnxIndex,int toCnxIndex,
            ShapeFormulas shapeFormulas,Page page,Shape fromShape,Shape toShape,
            AbstractLayout layout) throws Exception {

        // Ensures geometry 0 exists with no rows, so the MoveTo added next becomes its first row.
        prepareGeoms(connector);

        MoveTo moveTo = new MoveTo();
        moveTo.getX().setValue(0.0);
        moveTo.getY().setValue(0.0);
        // The row's IX is one more than the position that add returns.
        int ix = connector.getGeoms().get(0).getCoordinateCol().add(moveTo);
        moveTo.setIX(ix+1);

        double beginX = connector.getXForm1D().getBeginX().getValue();
        double beginY = connector.getXForm1D().getBeginY().getValue();
        double endX = connector.getXForm1D().getEndX().getValue();
        double endY = connector.getXForm1D().getEndY().getValue();
        // The end point expressed relative to the begin point: every candidate path runs from
        // (0,0) to (deltaX, deltaY).
        double deltaX = endX - beginX;
        double deltaY = endY - beginY;

        double clearance = resolveClearance(layout);
        int fromDir = directionCode(fromCnxIndex);
        int toDir = directionCode(toCnxIndex);
        // Stubs are half the clearance but never shorter than 0.06. With the default 0.3 each stub
        // is 0.15, and with a spacing of 0.1 the floor gives 0.06. Both stubs always get the same
        // length.
        double stubOutX = Math.max(clearance / 2.0, 0.06);
        double stubInY = Math.max(clearance / 2.0, 0.06);

        // Build obstacle list from other shapes on the page
        BoundingBox[] obstacles = collectObstacles(page, connector, fromShape, toShape);

        ArrayList candidates = generateCandidates(
                fromDir, toDir, deltaX, deltaY, stubOutX, stubInY,
                fromShape, toShape);

        // Empty only when simplifyPath rejected every generated path.
        if (candidates.size() == 0) {
            // Fallback to the shared inherit path if no routes could be built.
            connector.getGeoms().clear();
            ShapeHelper.inheritGeoms(connector, shapeFormulas, true);
            return;
        }

        // Filter out paths that cross the endpoint shapes
        ArrayList filtered = filterBlocked(candidates, fromShape, toShape,
                beginX, beginY, fromDir, toDir);
        // filterBlocked tests an end against its shape only when that end has a direction, so an
        // end with direction 0 never blocks a path.
        ItemCollection chosen;
        if (filtered.size() > 0) {
            // Score is the number of obstacle-box crossings. pickBest keeps the first minimum, so
            // the order from generateCandidates breaks ties.
            int[] filteredCrossings = new int[filtered.size()];
            for (int ci = 0; ci < filtered.size(); ci++) {
                ItemCollection candidate = (ItemCollection)filtered.get(ci);
                filteredCrossings[ci] = countCrossings(candidate, obstacles, beginX, beginY);
            }
            chosen = pickBest(filtered, filteredCrossings);
        } else {
            // All candidates pass through shapes — pick the one with fewest crossings
            int[] allCrossings = new int[candidates.size()];
            for (int ci = 0; ci < candidates.size(); ci++) {
                ItemCollection candidate = (ItemCollection)candidates.get(ci);
                allCrossings[ci] = countCrossings(candidate, obstacles, beginX, beginY)
                        + 1000 * countShapeCrossings(candidate, fromShape, toShape, beginX, beginY);
            }
            ItemCollection best = pickBest(candidates, allCrossings);
            chosen = best;
        }

        if (chosen != null) {
            // simplifyPath already removed the leading origin, so the first LineTo does not repeat
            // the MoveTo point.
            for (Iterator it = chosen.iterator(); it.hasNext(); ) {
                PointD p = (PointD)it.next();
                LineTo lineTo = new LineTo();
                lineTo.getX().setValue(p.getX());
                lineTo.getY().setValue(p.getY());
                int index = connector.getGeoms().get(0).getCoordinateCol().add(lineTo);
                lineTo.setIX(index+1);
            }
        } else {
            // Fallback to the shared inherit path if no valid route was chosen.
            connector.getGeoms().clear();
            ShapeHelper.inheritGeoms(connector, shapeFormulas, true);
        }

        // When the master's first geometry has more rows, LineTo rows marked with Del 2 are
        // appended until the counts match. For example, 4 rows against a master's 6 appends 2.
        if (connector.getGeoms().getCount() > 0
                && connector.getMasterShape() != null
                && connector.getMasterShape().getGeoms().getCount() > 0
                && connector.getGeoms().get(0).getCoordinateCol().getCount()
                   < connector.getMasterShape().getGeoms().get(0).getCoordinateCol().getCount()) {
            int currentCount = connector.getGeoms().get(0).getCoordinateCol().getCount();
            int targetCount = connector.getMasterShape().getGeoms().get(0).getCoordinateCol().getCount();
            for (int j = currentCount; j < targetCount; j++) {
                LineTo pad = new LineTo();
                pad.setDel(2);
                int idx = connector.getGeoms().get(0).getCoordinateCol().add(pad);
                pad.setIX(idx+1);
            }
        }
    }

    /**
     * Maps connection indices 0, 1, 2 and 3 to directions 1 (+y), 2 (-y), 3 (-x) and 4 (+x), per
     * computeStubOffset. Anything else returns 0, and a direction of 0 gives a zero stub.
     */
    private static int directionCode(int connectionPoint) {
        switch (connectionPoint) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return 0;
        }
    }

    /**
     * Uses the spacing of either known layout type; null or any other layout gives 0.3.
     */
    private static double resolveClearance(AbstractLayout layout) {
        if (layout instanceof HierarchicalLayout) {
            return ((HierarchicalLayout)layout).getSpacing();
        }
        if (layout instanceof RotatedLayout) {
            return ((RotatedLayout)layout).getSpacing();
        }
        return 0.3;
    }

    /**
     * Writes the begin-stub offset from the origin into the one-element out arrays. Direction 0
     * leaves (0,0).
     */
    private static void computeStubOffset(int dir, double stub, double[] ox, double[] oy) {
        ox[0] = 0.0; oy[0] = 0.0;
        switch (dir) {
            case 1: oy[0] = stub; break;
            case 2: oy[0] = -stub; break;
            case 3: ox[0] = -stub; break;
            case 4: ox[0] = stub; break;
        }
    }

    /**
     * Like computeStubOffset but absolute from the end point. For example, direction 3, end (2,1)
     * and stub 0.15 give (1.85,1).
     */
    private static void computeStubOffsets(int dir, double stub, double endX,
            double endY, double[] ox, double[] oy) {
        ox[0] = endX; oy[0] = endY;
        switch (dir) {
            case 1: oy[0] = endY + stub; break;
            case 2: oy[0] = endY - stub; break;
            case 3: ox[0] = endX - stub; break;
            case 4: ox[0] = endX + stub; break;
        }
    }

    /**
     * Returns an axis-aligned box in page coordinates. LocPin is the offset from the box's low
     * corner to the pin, defaulting to half the size, and -Double.MAX_VALUE counts as unset. A
     * rotated shape has its four corners rotated about the pin (angle in radians, as Math.cos
     * takes) and their extent is returned. For example, w=2, h=1, pin (5,5), LocPin (1,0.5) and
     * angle π/2 give x from 4.5 to 5.5 and y from 4 to 6.
     */
    private static BoundingBox getRoutingBounds(Shape shape) throws Exception {
        XForm xform = shape.getInheritXForm();
        double w = xform.getWidth().getValue();
        double h = xform.getHeight().getValue();
        double halfW = w / 2.0;
        double halfH = h / 2.0;
        if (!xform.getLocPinX().isDefault() && xform.getLocPinX().getValue() != -Double.MAX_VALUE) {
            halfW = xform.getLocPinX().getValue();
        }
        if (!xform.getLocPinY().isDefault() && xform.getLocPinY().getValue() != -Double.MAX_VALUE) {
            halfH = xform.getLocPinY().getValue();
        } else if (shape.getMasterShape() != null
                && "Inh".equals(shape.getXForm().getLocPinY().getUfe().getF())
                && shape.getXForm().getLocPinY().getValue() == -Double.MAX_VALUE) {
            halfH = shape.getMasterShape().getXForm().getLocPinY().getValue();
        }
        double angle = xform.getAngle().isDefault() ? 0.0 : xform.getAngle().getValue();
        if (angle == 0.0) {
            return new BoundingBox(
                    xform.getPinX().getValue() - halfW,
                    xform.getPinY().getValue() - halfH,
                    w, h);
        }
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        double[] lx = {0, w, w, 0};
        double[] ly = {0, 0, h, h};
        for (int i = 0; i < 4; i++) {
            double dx = lx[i] - halfW;
            double dy = ly[i] - halfH;
            double rx = xform.getPinX().getValue() + dx * c - dy * s;
            double ry = xform.getPinY().getValue() + dx * s + dy * c;
            if (rx < minX) minX = rx; if (rx > maxX) maxX = rx;
            if (ry < minY) minY = ry; if (ry > maxY) maxY = ry;
        }
        return new BoundingBox(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * A null page or shape list yields no obstacles, so every crossing count is zero.
     */
    private static BoundingBox[] collectObstacles(Page page, Shape connector,
            Shape fromShape, Shape toShape) throws Exception {
        if (page == null || page.getShapes() == null) {
            return new BoundingBox[0];
        }
        ArrayList boxes = new ArrayList();
        for (Shape shape : page.getShapes()) {
            // Skips the connector itself, every connector-styled shape and both endpoint shapes,
            // so only other shapes act as obstacles.
            if (shape.getID() == connector.getID() || shape.hasConnectorStyle()
                    || shape.getID() == fromShape.getID() || shape.getID() == toShape.getID()) {
                continue;
            }
            boxes.add(getRoutingBounds(shape));
        }
        return (BoundingBox[])boxes.toArray(new BoundingBox[0]);
    }

    /**
     * Turns a flat x,y array into points and returns null if fewer than 4 values remain or the
     * last kept point misses (endX,endY) by 1e-9 or more. For example,
     * (0,0),(0.15,0),(0.15,0),(0.15,2),(1,2) becomes (0.15,0),(0.15,2),(1,2).
     */
    private static ItemCollection simplifyPath(double[] path, double endX, double endY) {
        if (path == null || path.length < 4) return null;
        ArrayList pts = new ArrayList();
        pts.add(path[0]); pts.add(path[1]);
        for (int i = 2; i < path.length; i += 2) {
            double cx = path[i];
            double cy = path[i+1];
            int n = pts.size();
            if (n >= 4) {
                double px = ((Number)pts.get(n-4)).doubleValue();
                double py = ((Number)pts.get(n-3)).doubleValue();
                double mx = ((Number)pts.get(n-2)).doubleValue();
                double my = ((Number)pts.get(n-1)).doubleValue();
                // The last two kept points and the new one share an x or a y, so the middle point
                // is replaced by the new one. Doubling back along one line is folded the same way,
                // so 0 to 1 to 0.5 on x becomes 0 to 0.5.
                if ((Math.abs(px - mx) < 1e-9 && Math.abs(mx - cx) < 1e-9)
                        || (Math.abs(py - my) < 1e-9 && Math.abs(my - cy) < 1e-9)) {
                    pts.set(n-2, cx);
                    pts.set(n-1, cy);
                    double lx = ((Number)pts.get(n-4)).doubleValue();
                    double ly = ((Number)pts.get(n-3)).doubleValue();
                    // If folding returns to the point before, both collapse. For example,
                    // (0,0),(1,0),(0,0) leaves only (0,0).
                    if (Math.abs(lx - cx) < 1e-9 && Math.abs(ly - cy) < 1e-9) {
                        pts.subList(n-2, n).clear();
                    }
                    continue;
                }
            }
            // Exact repeats of the last kept point are skipped.
            if (Math.abs(((Number)pts.get(n-2)).doubleValue() - cx) > 1e-9
                    || Math.abs(((Number)pts.get(n-1)).doubleValue() - cy) > 1e-9) {
                pts.add(cx); pts.add(cy);
            }
        }
        // The origin is already the MoveTo, so it is not emitted; a path that is only the origin
        // yields null.
        int start = 0;
        if (pts.size() >= 2
                && Math.abs(((Number)pts.get(0)).doubleValue()) < 1e-9
                && Math.abs(((Number)pts.get(1)).doubleValue()) < 1e-9) {
            start = 2;
        }
        if (start >= pts.size()) return null;
        ItemCollection col = new ItemCollection();
        for (int i = start; i < pts.size(); i += 2) {
            PointD point = new PointD();
            point.setX(((Number)pts.get(i)).doubleValue());
            point.setY(((Number)pts.get(i + 1)).doubleValue());
            col.add(point);
        }
        int last = col.getCount() - 1;
        if (last >= 0 && Math.abs(col.get(last).getX() - endX) < 1e-9
                && Math.abs(col.get(last).getY() - endY) < 1e-9) {
            return col;
        }
        return null;
    }

    /**
     * Builds candidate paths in preference order in the begin-relative frame, where endX and endY
     * receive deltaX and deltaY. Horizontal exits (3 and 4) get Z-shapes, a detour above and
     * below, and variants whose vertical legs clear the opposite shape. Vertical exits and exits
     * with no direction get four around-paths ordered by the dominant axis. Midpoint and Z-shapes
     * follow in both branches.
     */
    private static ArrayList generateCandidates(int fromDir, int toDir,
            double endX, double endY, double stubOutX, double stubInY,
            Shape fromShape, Shape toShape) throws Exception {

        ArrayList candidates = new ArrayList();
        double fromOx = 0, fromOy = 0, endOx = 0, endOy = 0;
        double[] foOx = new double[1], foOy = new double[1];
        computeStubOffset(fromDir, stubOutX, foOx, foOy);
        fromOx = foOx[0]; fromOy = foOy[0];

        double[] eoX = new double[1], eoY = new double[1];
        computeStubOffsets(toDir, stubInY, endX, endY, eoX, eoY);
        endOx = eoX[0]; endOy = eoY[0];

        // Half sizes of the endpoint shapes; a null shape contributes 0.
        double fromH = (fromShape != null)
                ? fromShape.getInheritXForm().getHeight().getValue() / 2.0 : 0;
        double toH = (toShape != null)
                ? toShape.getInheritXForm().getHeight().getValue() / 2.0 : 0;
        double fromW = (fromShape != null)
                ? fromShape.getInheritXForm().getWidth().getValue() / 2.0 : 0;
        double toW = (toShape != null)
                ? toShape.getInheritXForm().getWidth().getValue() / 2.0 : 0;
        double stub = Math.max(stubOutX, stubInY);
        // Detour lines lie past the span from 0 to the end by the larger half-size plus a stub.
        // For example, endY=-1, half heights 0.5 and 0.25 and stub 0.15 give topY=0.65 and
        // bottomY=-1.65.
        double vShift = Math.max(fromH, toH) + stub;
        double hShift = Math.max(fromW, toW) + stub;
        double midX = endX / 2.0;
        double midY = endY / 2.0;
        double topY = Math.max(0, endY) + vShift;
        double bottomY = Math.min(0, endY) - vShift;
        double leftX = Math.min(0, endX) - hShift;
        double rightX = Math.max(0, endX) + hShift;

        // Each path is a flat list of x,y pairs relative to the begin point
        double[] zHV = {0, 0, fromOx, fromOy, fromOx, endOy, endOx, endOy, endX, endY};
        double[] zVH = {0, 0, fromOx, fromOy, endOx, fromOy, endOx, endOy, endX, endY};
        double[] zVm = {0, 0, fromOx, fromOy, midX, fromOy, midX, endOy, endOx, endOy, endX, endY};
        double[] zHm = {0, 0, fromOx, fromOy, fromOx, midY, endOx, midY, endOx, endOy, endX, endY};

        boolean fromHoriz = (fromDir == 3 || fromDir == 4);
        boolean zHV_on = true;
        boolean zVH_on = true;

        // A Z-shape is switched off when its first leg would run against the exit or double back
        // through the begin shape's band. For exit 4, zVH needs the end stub to the right, and zHV
        // is dropped when the end stub is left of the origin within fromH vertically.
        if (fromDir == 4) {
            zVH_on = (endOx > 0);
            zHV_on = !(endOx < 0 && Math.abs(endOy) < fromH);
        } else if (fromDir == 3) {
            zVH_on = (endOx < 0);
            zHV_on = !(endOx > 0 && Math.abs(endOy) < fromH);
        } else if (fromDir == 1) {
            zHV_on = (endOy > 0);
            zVH_on = !(endOy < 0 && Math.abs(endOx) < fromW);
        } else if (fromDir == 2) {
            zHV_on = (endOy < 0);
            zVH_on = !(endOy > 0 && Math.abs(endOx) < fromW);
        }

        if (fromHoriz) {
            double xOut = fromOx;
            BoundingBox fwB, fiB, twB, tiB;
            // fwB approximates the begin shape lying behind the exit, and fiB is an unbounded
            // vertical strip spanning the begin stub.
            if (fromDir == 4) {
                fwB = new BoundingBox(-(2 * fromW), -fromH, 2 * fromW, 2 * fromH);
                fiB = new BoundingBox(0, -1e18, fromOx, 2e18);
            } else {
                fwB = new BoundingBox(0, -fromH, 2 * fromW, 2 * fromH);
                fiB = new BoundingBox(fromOx, -1e18, -fromOx, 2e18);
            }
            double ey0;
            // twB approximates the end shape, ey0 is the x of the last vertical leg and tiB is an
            // unbounded strip around that leg.
            if (toDir == 3) {
                twB = new BoundingBox(endX, endY - toH, 2 * toW, 2 * toH);
                ey0 = endX - stub;
                tiB = new BoundingBox(ey0, -1e18, stub, 2e18);
            } else if (toDir == 4) {
                twB = new BoundingBox(endX - 2 * toW, endY - toH, 2 * toW, 2 * toH);
                ey0 = endX + stub;
                tiB = new BoundingBox(endX, -1e18, stub, 2e18);
            } else {
                twB = new BoundingBox(
                    endX - toW,
                    (toDir == 1) ? endY - 2 * toH : endY,
                    2 * toW, 2 * toH);
                // For a vertical entry the leg sits beside the end shape on the side facing the
                // origin. For example, endX=-2, toW=0.5 and stub 0.15 give ey0=-1.35.
                ey0 = (endX < 0) ? endX + toW + stub : endX - toW - stub;
                tiB = new BoundingBox(Math.min(ey0, endX) - stub, -1e18, Math.abs(endX - ey0) + 2 * stub, 2e18);
            }

            ArrayList xLH = new ArrayList();
            xLH.add(xOut);
            // If the end shape reaches into the begin exit strip, an extra first-leg x is added
            // just past the end shape.
            if (rectsOverlap(twB, fiB)) {
                double xA = (fromDir == 4) ? twB.getRight() + stub : twB.getLeft() - stub;
                if (Math.abs(xA - xOut) > 1e-9) xLH.add(xA);
            }
            ArrayList xRH = new ArrayList();
            xRH.add(ey0);
            // If the begin shape reaches into the end strip, an extra last-leg x is added just
            // past the begin shape.
            if (rectsOverlap(fwB, tiB)) {
                double xA;
                if (toDir != 3 && toDir != 4) {
                    xA = (endX > 0) ? fwB.getRight() + stub : fwB.getLeft() - stub;
                } else {
                    xA = (fromDir == 4) ? fwB.getLeft() - stub : fwB.getRight() + stub;
                }
                if (Math.abs(xA - ey0) > 1e-9) xRH.add(xA);
            }

            if (zHV_on) addCandidate(candidates, zHV);
            if (zVH_on) addCandidate(candidates, zVH);

            double[] dB = {0, 0, xOut, 0, xOut, bottomY, ey0, bottomY, ey0, endOy, endX, endOy, endX, endY};
            double[] dT = {0, 0, xOut, 0, xOut, topY, ey0, topY, ey0, endOy, endX, endOy, endX, endY};
            // The detour on the end point's vertical side is added first so that it wins ties.
            addCandidate(candidates, (endY < 0) ? dB : dT);
            addCandidate(candidates, (endY < 0) ? dT : dB);

            for (int li = 0; li < xLH.size(); li++) {
                for (int ri = 0; ri < xRH.size(); ri++) {
                    // The pair of default legs is skipped because dB and dT already cover it.
                    if (li == 0 && ri == 0) continue;
                    double lx = ((Number)xLH.get(li)).doubleValue();
                    double rx = ((Number)xRH.get(ri)).doubleValue();
                    double[] bB = {0, 0, lx, 0, lx, bottomY, rx, bottomY, rx, endOy, endX, endOy, endX, endY};
                    double[] bT = {0, 0, lx, 0, lx, topY, rx, topY, rx, endOy, endX, endOy, endX, endY};
                    addCandidate(candidates, (endY < 0) ? bB : bT);
                    addCandidate(candidates, (endY < 0) ? bT : bB);
                }
            }

            addCandidate(candidates, zVm);
            addCandidate(candidates, zHm);
        } else {
            double[] aroundBottom = {0, 0, fromOx, fromOy, fromOx, bottomY, endOx, bottomY, endOx, endOy, endX, endY};
            double[] aroundTop = {0, 0, fromOx, fromOy, fromOx, topY, endOx, topY, endOx, endOy, endX, endY};
            double[] aroundRight = {0, 0, fromOx, fromOy, rightX, fromOy, rightX, endOy, endOx, endOy, endX, endY};
            double[] aroundLeft = {0, 0, fromOx, fromOy, leftX, fromOy, leftX, endOy, endOx, endOy, endX, endY};
            // The dominant axis decides which detours come first. For example, endX=3 and endY=-1
            // add right, left, bottom, then top.
            if (Math.abs(endY) >= Math.abs(endX)) {
                addCandidate(candidates, (endY < 0) ? aroundBottom : aroundTop);
                addCandidate(candidates, (endY < 0) ? aroundTop : aroundBottom);
                addCandidate(candidates, (endX > 0) ? aroundRight : aroundLeft);
                addCandidate(candidates, (endX > 0) ? aroundLeft : aroundRight);
            } else {
                addCandidate(candidates, (endX > 0) ? aroundRight : aroundLeft);
                addCandidate(candidates, (endX > 0) ? aroundLeft : aroundRight);
                addCandidate(candidates, (endY < 0) ? aroundBottom : aroundTop);
                addCandidate(candidates, (endY < 0) ? aroundTop : aroundBottom);
            }
            addCandidate(candidates, zVm);
            addCandidate(candidates, zHm);
            addCandidate(candidates, zHV);
            addCandidate(candidates, zVH);
        }

        return candidates;
    }

    /**
     * The target is taken from the path's own last pair, and a path that simplifyPath rejects is
     * dropped without notice.
     */
    private static void addCandidate(ArrayList candidates, double... path) {
        double ex = path[path.length - 2];
        double ey = path[path.length - 1];
        ItemCollection col = simplifyPath(path, ex, ey);
        if (col != null) candidates.add(col);
    }

    /**
     * Keeps only paths that no segment drives into an endpoint shape's inset box. Segments run
     * from the previous point (the origin for the first) and are shifted by offX and offY into
     * page coordinates. Null or empty input is returned as is.
     */
    private static ArrayList filterBlocked(ArrayList candidates,
            Shape fromShape, Shape toShape, double offX, double offY,
            int fromDir, int toDir) throws Exception {
        if (candidates == null || candidates.size() == 0) return candidates;
        BoundingBox fromBox = (fromShape != null)
            ? getRoutingBounds(fromShape) : new BoundingBox();
        BoundingBox toBox = (toShape != null)
            ? getRoutingBounds(toShape) : new BoundingBox();
        boolean chkFrom = (fromDir != 0);
        boolean chkTo = (toDir != 0);
        ArrayList result = new ArrayList();
        for (int ci = 0; ci < candidates.size(); ci++) {
            ItemCollection candidate = (ItemCollection)candidates.get(ci);
            boolean blocked = false;
            for (int si = 0; si < candidate.getCount() && !blocked; si++) {
                PointD segStart = (si == 0) ? new PointD() : candidate.get(si - 1);
                PointD segEnd = candidate.get(si);
                PointD absStart = offsetPoint(segStart, offX, offY, 0, 0);
                PointD absEnd = offsetPoint(segEnd, offX, offY, 0, 0);
                if (chkFrom && segmentHitsRect(absStart, absEnd, fromBox)) blocked = true;
                if (chkTo && segmentHitsRect(absStart, absEnd, toBox)) blocked = true;
            }
            if (!blocked) result.add(candidate);
        }
        return result;
    }

    /**
     * Returns the first lowest-scoring candidate and stops early at a score of 0; scores must be
     * at least as long as candidates. For example, scores {3,1,1} pick index 1. Returns null only
     * for a null or empty list.
     */
    private static ItemCollection pickBest(ArrayList candidates, int[] scores) {
        if (candidates == null || candidates.size() == 0) return null;
        int bestIdx = 0;
        int bestScore = Integer.MAX_VALUE;
        for (int si = 0; si < candidates.size(); si++) {
            if (scores[si] < bestScore) {
                bestScore = scores[si];
                bestIdx = si;
                if (bestScore == 0) break;
            }
        }
        return (ItemCollection)candidates.get(bestIdx);
    }

    /**
     * An empty path scores Integer.MAX_VALUE. Each segment is tested against each obstacle, with a
     * cheap extent check before the exact test. Obstacles are not inset, so a segment touching a
     * box edge counts.
     */
    private static int countCrossings(ItemCollection runningPath,
            BoundingBox[] obstacles, double offX, double offY) {
        if (runningPath == null || runningPath.getCount() == 0) {
            return Integer.MAX_VALUE;
        }
        int crossings = 0;
        int pcount = runningPath.getCount();
        for (int si = 0; si < pcount; si++) {
            PointD segStart = (si == 0) ? new PointD() : runningPath.get(si - 1);
            PointD segEnd = runningPath.get(si);
            PointD absStart = offsetPoint(segStart, offX, offY, 0, 0);
            PointD absEnd = offsetPoint(segEnd, offX, offY, 0, 0);
            double segMinX = Math.min(absStart.getX(), absEnd.getX());
            double segMaxX = Math.max(absStart.getX(), absEnd.getX());
            double segMinY = Math.min(absStart.getY(), absEnd.getY());
            double segMaxY = Math.max(absStart.getY(), absEnd.getY());
            if (obstacles != null) {
                for (int oi = 0; oi < obstacles.length; oi++) {
                    BoundingBox obs = obstacles[oi];
                    // Extent rejection: the segment's range misses the box on one axis.
                    if (segMaxX < obs.getLeft() || segMinX > obs.getRight()
                            || segMaxY < obs.getTop() || segMinY > obs.getBottom()) {
                        continue;
                    }
                    if (segmentCrossesRect(absStart, absEnd, obs)) {
                        crossings++;
                    }
                }
            }
        }
        return crossings;
    }

    /**
     * Counts per segment and per endpoint, so one segment entering both boxes adds 2.
     */
    private static int countShapeCrossings(ItemCollection runningPath,
            Shape fromShape, Shape toShape, double offX, double offY) throws Exception {
        if (runningPath == null || runningPath.getCount() == 0) return Integer.MAX_VALUE;
        BoundingBox fromBox = (fromShape != null)
            ? getRoutingBounds(fromShape) : new BoundingBox();
        BoundingBox toBox = (toShape != null)
            ? getRoutingBounds(toShape) : new BoundingBox();
        int crossings = 0;
        int pcount = runningPath.getCount();
        for (int si = 0; si < pcount; si++) {
            PointD segStart = (si == 0) ? new PointD() : runningPath.get(si - 1);
            PointD segEnd = runningPath.get(si);
            PointD absStart = offsetPoint(segStart, offX, offY, 0, 0);
            PointD absEnd = offsetPoint(segEnd, offX, offY, 0, 0);
            if (fromShape != null && segmentHitsRect(absStart, absEnd, fromBox)) crossings++;
            if (toShape != null && segmentHitsRect(absStart, absEnd, toBox)) crossings++;
        }
        return crossings;
    }

    /**
     * Keeps any geometries past the first; only geometry 0's rows are cleared. A new geometry gets
     * NoFill 2 and the IX returned by add.
     */
    private static void prepareGeoms(Shape connector) {
        if (connector.getGeoms() == null) {
            connector.setGeoms(new GeomCollection(connector.getContext()));
        }
        if (connector.getGeoms().getCount() == 0) {
            Geom geom = new Geom();
            geom.getNoFill().setValue(2);
            geom.setIX(connector.getGeoms().add(geom));
        } else {
            connector.getGeoms().get(0).getCoordinateCol().clear();
        }
    }

    /**
     * Strict comparisons, so boxes that only share an edge do not overlap.
     */
    private static boolean rectsOverlap(BoundingBox a, BoundingBox b) {
        return a.getLeft() < b.getRight() && b.getLeft() < a.getRight()
                && a.getTop() < b.getBottom() && b.getTop() < a.getBottom();
    }

    /**
     * Shrinks the box by 1e-6 on every side so that a segment starting on the shape's boundary,
     * such as a connector stub, does not count as a hit. Boxes no wider or taller than 2e-6 are
     * never hit.
     */
    private static boolean segmentHitsRect(PointD a1, PointD a2, BoundingBox rect) {
        double w = rect.getWidth() - 2e-06;
        double h = rect.getHeight() - 2e-06;
        if (w <= 0.0 || h <= 0.0) return false;
        BoundingBox inset = new BoundingBox(
            rect.getX() + 1e-06, rect.getY() + 1e-06, w, h);
        return segmentCrossesRect(a1, a2, inset);
    }

    private static boolean segmentCrossesRect(PointD p1, PointD p2, BoundingBox r) {
        // An endpoint inside the box counts even when the segment crosses no edge.
        if (pointInRect(p1, r) || pointInRect(p2, r)) return true;
        PointD bottomLeft = new PointD(); bottomLeft.setX(r.getLeft()); bottomLeft.setY(r.getBottom());
        PointD bottomRight = new PointD(); bottomRight.setX(r.getRight()); bottomRight.setY(r.getBottom());
        PointD topRight = new PointD(); topRight.setX(r.getRight()); topRight.setY(r.getTop());
        PointD topLeft = new PointD(); topLeft.setX(r.getLeft()); topLeft.setY(r.getTop());
        PointD[] corners = {bottomLeft, bottomRight, topRight, topLeft};
        for (int i = 0; i < 4; i++) {
            if (segmentsIntersect(p1, p2, corners[i], corners[(i + 1) % 4])) return true;
        }
        return false;
    }

    /**
     * Inclusive on all edges.
     */
    private static boolean pointInRect(PointD p, BoundingBox r) {
        return p.getX() >= r.getLeft() && p.getX() <= r.getRight()
                && p.getY() >= r.getTop() && p.getY() <= r.getBottom();
    }

    /**
     * Solves a1+t·a = b1+u·b and requires both t and u in [0,1]. Parallel or collinear segments
     * give a zero denominator and return false; in segmentCrossesRect an endpoint lying on an edge
     * is still caught by pointInRect.
     */
    private static boolean segmentsIntersect(PointD a1, PointD a2, PointD b1, PointD b2) {
        double ax = a2.getX() - a1.getX(), ay = a2.getY() - a1.getY();
        double bx = b2.getX() - b1.getX(), by = b2.getY() - b1.getY();
        double denom = by * ax - bx * ay;
        if (denom == 0) return false;
        double t = (bx * (a1.getY() - b1.getY()) - by * (a1.getX() - b1.getX())) / denom;
        double u = (ax * (a1.getY() - b1.getY()) - ay * (a1.getX() - b1.getX())) / denom;
        return t >= 0.0 && t <= 1.0 && u >= 0.0 && u <= 1.0;
    }

    /**
     * Returns a new point p + (tx,ty) and leaves p unchanged.
     */
    private static PointD offsetPoint(PointD p, double tx, double ty, double sx, double sy) {
        PointD result = new PointD();
        result.setX(tx + p.getX());
        result.setY(ty + p.getY());
        return result;
    }
}
