/*
 * Computes where a one-dimensional connector starts and ends on two other shapes, then rebuilds
 * its XForm and geometry to match. The connect methods pick or create a Connection row on each
 * shape and convert it to page coordinates with getConnectionPoint. They then write
 * BeginX/BeginY/EndX/EndY values and PAR(PNT()) formulas before resizing the connector. Geometry
 * comes from buildStraightConnector, the master's geoms, the elbow builder
 * rebuildConnectorGeometry or ConnectorRouter, and the index-based methods finish by replacing the
 * page's Connect rows through updateConnects. Separately, routeAroundObstacles splits axis-aligned
 * segments with jump rows where they cross the outlines of other connector-styled shapes.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.UnitConverter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Builds and updates one-D connector geometry and endpoint connections.
 */
class ConnectorLayout {

    /**
     * Runs routeConnector with the same arguments and adds no steps of its own.
     */
    public static void connectShapes(Shape fromShape, Shape toShape, Shape connector, Page page) throws Exception {
        routeConnector(fromShape, toShape, connector, page);
    }

    /**
     * Places the connector between fromShape and toShape without writing any Connect rows. For
     * each end whose shape is not null, an existing Connect from this connector to that shape
     * supplies the Connection row, and classifyConnectionSide gives its side. Without such a
     * Connect, the side comes from where the other shape (or the connector itself) lies, and a row
     * at that side is found or created. The endpoints are then written in page coordinates, XForm
     * and control cells are inherited, and the geometry is rebuilt by one of three routes chosen
     * below.
     */
    public static void routeConnector(Shape fromShape, Shape toShape, Shape connector, Page page) throws Exception {
        Connection beginConnection = null;
        Connection endConnection = null;
        // Side code 4 is the neutral value; it stays for an end whose shape is null, and
        // ConnectorRouter is only called below when both shapes are present, so a lone side is not
        // routed.
        int beginSide = 4;
        int endSide = 4;

        if (fromShape != null) {
            beginConnection = findConnectionTo(fromShape, connector, page);
            if (beginConnection != null) {
                beginSide = classifyConnectionSide(fromShape, beginConnection);
            } else {
                // With no toShape, the connector's own position decides which side of fromShape
                // faces it.
                Shape reference = toShape != null ? toShape : connector;
                beginSide = PageLayoutUtils.getRelativeSide(fromShape, reference);
                beginConnection = findOrCreateConnection(fromShape, beginSide);
            }
        }

        if (toShape != null) {
            endConnection = findConnectionTo(toShape, connector, page);
            if (endConnection != null) {
                // An existing row whose X cell is default takes the X value of the master's row
                // with the same IX, so getConnectionPoint below works from a concrete offset; Y is
                // handled the same way just after.
                if (endConnection.getX().isDefault() && toShape.getMasterShape() != null
                        && toShape.getMasterShape().getConnections() != null) {
                    Connection master = toShape.getMasterShape().getConnections().getByIX(endConnection.getIX());
                    endConnection.getX().setValue(master.getX().getValue());
                }

                if (endConnection.getY().isDefault() && toShape.getMasterShape() != null
                        && toShape.getMasterShape().getConnections() != null) {
                    Connection master = toShape.getMasterShape().getConnections().getByIX(endConnection.getIX());
                    endConnection.getY().setValue(master.getY().getValue());
                }
            }

            if (endConnection != null) {
                endSide = classifyConnectionSide(toShape, endConnection);
            } else {
                Shape reference2 = fromShape != null ? fromShape : connector;
                endSide = PageLayoutUtils.getRelativeSide(toShape, reference2);
                endConnection = findOrCreateConnection(toShape, endSide);
            }
        }

        // Only ends that have a shape are moved; an end whose shape is null keeps the
        // BeginX/BeginY or EndX/EndY values the connector already holds.
        if (fromShape != null) {
            PointD beginPoint = getConnectionPoint(fromShape, connector, beginConnection);
            connector.getXForm1D().getBeginX().setValue(beginPoint.getX());
            connector.getXForm1D().getBeginY().setValue(beginPoint.getY());
        }

        if (toShape != null) {
            PointD endPoint = getConnectionPoint(toShape, connector, endConnection);
            connector.getXForm1D().getEndX().setValue(endPoint.getX());
            connector.getXForm1D().getEndY().setValue(endPoint.getY());
        }

        // One ShapeFormulas instance serves both inherit calls and the router; it is pointed at
        // the connector again after each inherit call, before its next use.
        ShapeFormulas layout = new ShapeFormulas(connector);
        ShapeHelper.inheritXForm(connector, layout);
        layout.setShape(connector);
        ShapeHelper.inheritControls(connector, layout);
        layout.setShape(connector);

        // Spline connectors keep their master's curve; any other connector has Width, Height and
        // Pin recomputed from the new endpoints before its geometry is rebuilt.
        if (!hasSplineGeometry(connector)) {
            syncXFormFromEndpoints(connector);

            // A first geom with more than two rows is treated as an elbow path and rerouted, but
            // only when both shapes are known; with one shape missing, the existing rows stay as
            // they are. A connector with no geometry, or with two rows or fewer, becomes a single
            // straight line.
            if (connector.getGeoms() != null && connector.getGeoms().getCount() > 0
                    && connector.getGeoms().get(0).getCoordinateCol().getCount() > 2) {
                layout.setShape(connector);
                if (fromShape != null && toShape != null) {
                    ConnectorRouter.routeConnector(connector, beginSide, endSide, layout, page, fromShape, toShape);
                }
            } else {
                buildStraightConnector(connector);
            }
        } else {
            // The local spline geometry is cleared and copied again from the master so that it
            // follows the new XForm.
            if (connector.getGeoms() != null) {
                connector.getGeoms().clear();
            }

            ShapeHelper.inheritGeoms(connector, layout, true);
        }
    }

    /**
     * Refreshes the numeric X and Y of every Connection row by evaluating formulas, using one
     * evaluator bound to this shape's formulas. The first pass runs only when the shape and its
     * master have the same number of rows; it pairs them by position and evaluates the master's
     * formula, with the current value as fallback. The second pass re-evaluates each row's own
     * formula, so a local formula decides the final value. The connect methods call this before
     * they read any connection values.
     */
    static void updateConnectionPoints(Shape shape) throws Exception {
        ShapeFormulas layout = new ShapeFormulas(shape);
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(layout);
        if (shape.getMasterShape() != null && shape.getConnections() != null
                && shape.getMasterShape().getConnections() != null
                && shape.getConnections().getCount() == shape.getMasterShape().getConnections().getCount()) {
            for (int i = 0; i < shape.getConnections().getCount(); i++) {
                Connection connection = shape.getConnections().get(i);
                connection.getX().setValue(evaluator.evaluateNumber(
                        shape.getMasterShape().getConnections().get(i).getX().getUfe(), connection.getX().getValue()));
                connection.getY().setValue(evaluator.evaluateNumber(
                        shape.getMasterShape().getConnections().get(i).getY().getUfe(), connection.getY().getValue()));
            }
        }

        if (shape.getConnections() != null) {
            for (int i = 0; i < shape.getConnections().getCount(); i++) {
                Connection connection = shape.getConnections().get(i);
                connection.getX().setValue(evaluator.evaluateNumber(
                        shape.getConnections().get(i).getX().getUfe(), connection.getX().getValue()));
                connection.getY().setValue(evaluator.evaluateNumber(
                        shape.getConnections().get(i).getY().getUfe(), connection.getY().getValue()));
            }
        }
    }

    /**
     * Binds one end of a one-D connector to the Connection row of fromShape whose name equals
     * connectionName, taking the first row that matches. Nothing happens when any argument is
     * null, the connector is not one-D, or no row has that name. toCell picks the end with
     * "BeginX" or "EndX"; any other text leaves both ends untouched, while the XForm and geometry
     * below are still rebuilt.
     */
    static void attachToNamedConnection(Shape fromShape, Shape connector, String connectionName, String toCell)
            throws Exception {
        if (fromShape == null || connector == null || !connector.getOneD() || connectionName == null || toCell == null) {
            return;
        }

        Connection target = null;
        if (fromShape.getConnections() != null) {
            for (Connection connection : fromShape.getConnections()) {
                if (CharRepeater.areEqual(connection.getName(), connectionName)) {
                    target = connection;
                    break;
                }
            }
        }

        if (target == null) {
            return;
        }

        // The row's coordinates are refreshed first, so the values written into the end cells
        // match its current formulas.
        updateConnectionCoords(fromShape, target);

        // The X and Y cells get the same formula, which names the sheet and the row; for ID 5 and
        // name "Right" it reads
        // =PAR(PNT(Sheet.5!Connections.Right.X,Sheet.5!Connections.Right.Y)).
        // rebuildConnectorGeometry later parses exactly this form.
        if ("BeginX".equals(toCell)) {
            connector.getXForm1D().getBeginX().getUfe()
                    .setF(CharRepeater.format(
                            "=PAR(PNT(Sheet.{0}!Connections.{1}.X,Sheet.{0}!Connections.{1}.Y))",
                            new Object[] { fromShape.getID(), connectionName }));
            connector.getXForm1D().getBeginY().getUfe()
                    .setF(CharRepeater.format(
                            "=PAR(PNT(Sheet.{0}!Connections.{1}.X,Sheet.{0}!Connections.{1}.Y))",
                            new Object[] { fromShape.getID(), connectionName }));
            // The cached value is the row offset moved by PinX - LocPinX; for X 0.5, PinX 3 and
            // LocPinX 1, BeginX becomes 2.5. Unlike getConnectionPoint, this step applies no
            // rotation and no parent offset.
            connector.getXForm1D().getBeginX().setValue(target.getX().getValue()
                    + fromShape.getXForm().getPinX().getValue() - fromShape.getXForm().getLocPinX().getValue());
            connector.getXForm1D().getBeginY().setValue(target.getY().getValue()
                    + fromShape.getXForm().getPinY().getValue() - fromShape.getXForm().getLocPinY().getValue());
        } else if ("EndX".equals(toCell)) {
            connector.getXForm1D().getEndX().getUfe()
                    .setF(CharRepeater.format(
                            "=PAR(PNT(Sheet.{0}!Connections.{1}.X,Sheet.{0}!Connections.{1}.Y))",
                            new Object[] { fromShape.getID(), connectionName }));
            connector.getXForm1D().getEndY().getUfe()
                    .setF(CharRepeater.format(
                            "=PAR(PNT(Sheet.{0}!Connections.{1}.X,Sheet.{0}!Connections.{1}.Y))",
                            new Object[] { fromShape.getID(), connectionName }));
            connector.getXForm1D().getEndX().setValue(target.getX().getValue()
                    + fromShape.getXForm().getPinX().getValue() - fromShape.getXForm().getLocPinX().getValue());
            connector.getXForm1D().getEndY().setValue(target.getY().getValue()
                    + fromShape.getXForm().getPinY().getValue() - fromShape.getXForm().getLocPinY().getValue());
        }

        // Width, Height and Pin must follow the new end before geometry is built, because both
        // branches below read Width and Height.
        syncXFormFromEndpoints(connector);

        // Route style 2 gives a two-row straight line from (0, 0) to (Width, Height), creating the
        // geometry collection and its first geom when they are absent; every other style goes to
        // the elbow builder.
        if (connector.getLayout().getShapeRouteStyle().getValue() == 2) {
            if (connector.getGeoms() == null) {
                connector.setGeoms(new GeomCollection(connector.getContext()));
            }

            if (connector.getGeoms().getCount() == 0) {
                connector.getGeoms().add(new Geom());
                connector.getGeoms().get(0).setIX(0);
            }

            CoordinateCollection coords = connector.getGeoms().get(0).getCoordinateCol();
            coords.clear();

            MoveTo start = new MoveTo();
            start.getX().setValue(0.0);
            start.getY().setValue(0.0);
            // Coordinate rows are numbered from one, using the index returned by add plus one;
            // geoms in this file take the returned index unchanged.
            start.setIX(coords.add(start) + 1);

            LineTo end = new LineTo();
            end.getX().setValue(connector.getXForm().getWidth().getValue());
            end.getY().setValue(connector.getXForm().getHeight().getValue());
            end.setIX(coords.add(end) + 1);
        } else {
            rebuildConnectorGeometry(connector);
        }
    }

    /**
     * Builds an elbow path for a connector whose two end formulas both have the named-connection
     * form that attachToNamedConnection writes. The pattern's back-references require the same
     * sheet number and connection name in the X and Y halves; group 1 gives the sheet ID and group
     * 2 the name, which must consist of word characters. Formulas from buildPathFormula have no
     * leading "=" and name rows as X1 and Y1, so they do not match and the geometry is left as it
     * is. The path runs from the begin point to (Width, Height), so Width and Height must already
     * hold the endpoint differences.
     */
    static void rebuildConnectorGeometry(Shape connector) {
        Connection beginConn = null;
        Connection endConn = null;
        String beginRef = connector.getXForm1D().getBeginX().getUfe().getF();
        String endRef = connector.getXForm1D().getEndX().getUfe().getF();
        String pat = "^=PAR\\(PNT\\(Sheet\\.(\\d+)!Connections\\.(\\w+)\\.X,Sheet\\.(\\1)!Connections\\.(\\2)\\.Y\\)\\)$";
        Match regexie = Regex.match(beginRef, pat);
        if (regexie.isSuccess()) {
            Shape s = connector.getPage().getShapes().getShape(IntConverter.parse(regexie.getGroups().get(1).getValue()));
            if (s.getConnections() != null) {
                beginConn = s.getConnections().getByName(regexie.getGroups().get(2).getValue());
            }
            regexie = Regex.match(endRef, pat);
            if (regexie.isSuccess()) {
                Shape endShape = connector.getPage().getShapes()
                        .getShape(IntConverter.parse(regexie.getGroups().get(1).getValue()));
                if (endShape.getConnections() != null) {
                    endConn = endShape.getConnections().getByName(regexie.getGroups().get(2).getValue());
                }
                // Each shape's box is taken from its own XForm as (PinX - LocPinX, PinY - LocPinY,
                // Width, Height); rotation and parent offsets are not applied.
                BoundingBox connRect = new BoundingBox(s.getXForm().getPinX().getValue()
                        - s.getXForm().getLocPinX().getValue(),
                        s.getXForm().getPinY().getValue() - s.getXForm().getLocPinY().getValue(),
                        s.getXForm().getWidth().getValue(), s.getXForm().getHeight().getValue());
                BoundingBox toConnRect = new BoundingBox(endShape.getXForm().getPinX().getValue()
                        - endShape.getXForm().getLocPinX().getValue(),
                        endShape.getXForm().getPinY().getValue() - endShape.getXForm().getLocPinY().getValue(),
                        endShape.getXForm().getWidth().getValue(), endShape.getXForm().getHeight().getValue());
                BoundingBox shapeRect = BoundingBox.union(connRect, toConnRect);
                // These are the page positions of the two connection points. Every path point
                // below is one of them, or a box edge, minus beginConX or beginConY, which makes
                // the point relative to the begin end.
                double beginConX = beginConn.getX().getValue() + connRect.getLeft();
                double beginConY = beginConn.getY().getValue() + connRect.getTop();
                double endConX = endConn.getX().getValue() + toConnRect.getLeft();
                double endConY = endConn.getY().getValue() + toConnRect.getTop();
                // type1 is the side the path leaves the begin shape from, and type2 the side it
                // enters the end shape from. oppositeSide flips the end row's own side, so an end
                // row classified 0 gives a type2 of 1.
                int type1 = resolveConnectionSide(beginConn, endConn, connRect, toConnRect);
                int type2 = oppositeSide(beginConn, endConn, toConnRect);
                // offset1 is the signed gap between the two boxes along type1's axis, and distance
                // is the gap on the other axis; each is 0 when the boxes overlap on that axis.
                // With the begin box spanning x 0 to 2, the end box x 5 to 7 and type1 0, offset1
                // is 3.
                double offset1 = offsetForSide(connRect, toConnRect, type1);
                double distance = gapForSide(connRect, toConnRect, type1);
                // Clearance in drawing units kept between the path and a box edge; the first value
                // pads moves in X and the second moves in Y, and both are 0.13.
                double pinPadding = 0.13;
                double pinPadding2 = 0.13;
                CoordinateCollection coords = startNewPath(connector);
                // compareSides gives 0 when both ends use the same side, 1 when one uses an X-axis
                // code and the other a Y-axis code, and 2 otherwise. Codes 0 and 1 leave along X
                // (1 past the box's left edge, 0 past its right), and codes 2 and 3 leave along Y
                // (3 past its top, 2 past its bottom).
                switch (compareSides(type1, type2)) {
                    case 0: {
                        // The end box lies ahead of the begin box in the exit direction, so a
                        // three-segment Z path is enough. For a Y-axis exit the cross run sits at
                        // two thirds of Height: with Width 3 and Height 6 the rows are (0, 4), (3,
                        // 4) and (3, 6). A Width near zero collapses the path to one straight
                        // segment, and the X-axis branch mirrors this with the run at two thirds
                        // of Width.
                        if (offset1 > 0.0) {
                            if (type1 != 1 && type1 != 0) {
                                if (nearlyEqual(connector.getXForm().getWidth().getValue(), 0.0)) {
                                    LineTo p = new LineTo();
                                    p.getX().setValue(connector.getXForm().getWidth().getValue());
                                    p.getY().setValue(connector.getXForm().getHeight().getValue());
                                    p.setIX(coords.add(p) + 1);
                                } else {
                                    LineTo p = new LineTo();
                                    p.getX().setValue(0.0);
                                    p.getY().setValue(connector.getXForm().getHeight().getValue() * 2.0 / 3.0);
                                    p.setIX(coords.add(p) + 1);
                                    LineTo p1 = new LineTo();
                                    p1.getX().setValue(connector.getXForm().getWidth().getValue());
                                    p1.getY().setValue(connector.getXForm().getHeight().getValue() * 2.0 / 3.0);
                                    p1.setIX(coords.add(p1) + 1);
                                    LineTo p2 = new LineTo();
                                    p2.getX().setValue(connector.getXForm().getWidth().getValue());
                                    p2.getY().setValue(connector.getXForm().getHeight().getValue());
                                    p2.setIX(coords.add(p2) + 1);
                                }
                            } else if (nearlyEqual(connector.getXForm().getHeight().getValue(), 0.0)) {
                                LineTo p = new LineTo();
                                p.getX().setValue(connector.getXForm().getWidth().getValue());
                                p.getY().setValue(connector.getXForm().getHeight().getValue());
                                p.setIX(coords.add(p) + 1);
                            } else {
                                LineTo p = new LineTo();
                                p.getX().setValue(connector.getXForm().getWidth().getValue() * 2.0 / 3.0);
                                p.getY().setValue(0.0);
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(connector.getXForm().getWidth().getValue() * 2.0 / 3.0);
                                p1.getY().setValue(connector.getXForm().getHeight().getValue());
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(connector.getXForm().getWidth().getValue());
                                p2.getY().setValue(connector.getXForm().getHeight().getValue());
                                p2.setIX(coords.add(p2) + 1);
                            }
                        } else if (Math.abs(distance) >= (type1 != 1 && type1 != 0 ? 2.0 * pinPadding : 2.0 * pinPadding2)) {
                            if (type1 != 1 && type1 != 0) {
                                LineTo p = new LineTo();
                                p.getX().setValue(0.0);
                                if (type1 == 3) {
                                    p.getY().setValue(connRect.getTop() - pinPadding2 - beginConY);
                                } else {
                                    p.getY().setValue(connRect.getBottom() + pinPadding2 - beginConY);
                                }
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                // The run passes the begin box on whichever X side faces the end
                                // point.
                                if (beginConX > endConX) {
                                    p1.getX().setValue(connRect.getLeft() - beginConX - pinPadding);
                                } else {
                                    p1.getX().setValue(connRect.getRight() - beginConX + pinPadding);
                                }
                                p1.getY().setValue(p.getY().getValue());
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(p1.getX().getValue());
                                // The return leg stops one padding beyond the end point on the
                                // side type2 enters from, so the last segment comes in straight.
                                p2.getY().setValue(connector.getXForm().getHeight().getValue()
                                        + pinPadding2 * (type2 == 3 ? 1 : -1));
                                p2.setIX(coords.add(p2) + 1);
                                LineTo p3 = new LineTo();
                                p3.getX().setValue(connector.getXForm().getWidth().getValue());
                                p3.getY().setValue(p2.getY().getValue());
                                p3.setIX(coords.add(p3) + 1);
                                LineTo p4 = new LineTo();
                                p4.getX().setValue(connector.getXForm().getWidth().getValue());
                                p4.getY().setValue(connector.getXForm().getHeight().getValue());
                                p4.setIX(coords.add(p4) + 1);
                            } else {
                                LineTo p = new LineTo();
                                if (type1 == 1) {
                                    p.getX().setValue(connRect.getLeft() - pinPadding - beginConX);
                                } else {
                                    p.getX().setValue(connRect.getRight() + pinPadding - beginConX);
                                }
                                p.getY().setValue(0.0);
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(p.getX().getValue());
                                if (beginConY > endConY) {
                                    p1.getY().setValue(connRect.getTop() - beginConY - pinPadding2);
                                } else {
                                    p1.getY().setValue(connRect.getBottom() - beginConY + pinPadding2);
                                }
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(connector.getXForm().getWidth().getValue()
                                        + pinPadding * (type2 == 1 ? 1 : -1));
                                p2.getY().setValue(p1.getY().getValue());
                                p2.setIX(coords.add(p2) + 1);
                                LineTo p3 = new LineTo();
                                p3.getX().setValue(p2.getX().getValue());
                                p3.getY().setValue(connector.getXForm().getHeight().getValue());
                                p3.setIX(coords.add(p3) + 1);
                                LineTo p4 = new LineTo();
                                p4.getX().setValue(connector.getXForm().getWidth().getValue());
                                p4.getY().setValue(connector.getXForm().getHeight().getValue());
                                p4.setIX(coords.add(p4) + 1);
                            }
                        } else if (type1 != 1 && type1 != 0) {
                            LineTo p = new LineTo();
                            p.getX().setValue(0.0);
                            p.getY().setValue(pinPadding2 * (type1 == 3 ? -1 : 1));
                            p.setIX(coords.add(p) + 1);
                            LineTo p1 = new LineTo();
                            p1.getX().setValue(shapeRect.getRight() - beginConX + pinPadding);
                            p1.getY().setValue(p.getY().getValue());
                            p1.setIX(coords.add(p1) + 1);
                            LineTo p2 = new LineTo();
                            p2.getX().setValue(p1.getX().getValue());
                            p2.getY().setValue(connector.getXForm().getHeight().getValue()
                                    + pinPadding2 * (type2 == 3 ? 1 : -1));
                            p2.setIX(coords.add(p2) + 1);
                            LineTo p3 = new LineTo();
                            p3.getX().setValue(connector.getXForm().getWidth().getValue());
                            p3.getY().setValue(p2.getY().getValue());
                            p3.setIX(coords.add(p3) + 1);
                            LineTo p4 = new LineTo();
                            p4.getX().setValue(connector.getXForm().getWidth().getValue());
                            p4.getY().setValue(connector.getXForm().getHeight().getValue());
                            p4.setIX(coords.add(p4) + 1);
                        } else {
                            LineTo p = new LineTo();
                            p.getX().setValue(pinPadding * (type1 == 1 ? -1 : 1));
                            p.getY().setValue(0.0);
                            p.setIX(coords.add(p) + 1);
                            LineTo p1 = new LineTo();
                            p1.getX().setValue(p.getX().getValue());
                            p1.getY().setValue(shapeRect.getTop() - beginConY - pinPadding2);
                            p1.setIX(coords.add(p1) + 1);
                            LineTo p2 = new LineTo();
                            p2.getX().setValue(connector.getXForm().getWidth().getValue()
                                    + pinPadding * (type2 == 1 ? 1 : -1));
                            p2.getY().setValue(p1.getY().getValue());
                            p2.setIX(coords.add(p2) + 1);
                            LineTo p3 = new LineTo();
                            p3.getX().setValue(p2.getX().getValue());
                            p3.getY().setValue(connector.getXForm().getHeight().getValue());
                            p3.setIX(coords.add(p3) + 1);
                            LineTo p4 = new LineTo();
                            p4.getX().setValue(connector.getXForm().getWidth().getValue());
                            p4.getY().setValue(connector.getXForm().getHeight().getValue());
                            p4.setIX(coords.add(p4) + 1);
                        }
                    }
                        break;
                    // Perpendicular sides. When both strict separation tests hold
                    // (overlapsAlongAxis for type1 and overlapsAlongSide for type2), one bend is
                    // enough. A Y-axis exit gives the rows (0, Height) then (Width, Height), and
                    // an X-axis exit gives (Width, 0) then (Width, Height).
                    case 1: {
                        if (overlapsAlongAxis(connRect, toConnRect, type1) && overlapsAlongSide(connRect, toConnRect, type2)) {
                            if (type1 != 1 && type1 != 0) {
                                LineTo p = new LineTo();
                                p.getX().setValue(0.0);
                                p.getY().setValue(connector.getXForm().getHeight().getValue());
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(connector.getXForm().getWidth().getValue());
                                p1.getY().setValue(connector.getXForm().getHeight().getValue());
                                p1.setIX(coords.add(p1) + 1);
                            } else {
                                LineTo p = new LineTo();
                                p.getX().setValue(connector.getXForm().getWidth().getValue());
                                p.getY().setValue(0.0);
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(connector.getXForm().getWidth().getValue());
                                p1.getY().setValue(connector.getXForm().getHeight().getValue());
                                p1.setIX(coords.add(p1) + 1);
                            }
                        } else if (!overlapsAlongAxis(connRect, toConnRect, type1) && !overlapsAlongSide(connRect, toConnRect, type2)) {
                            if (type1 != 1 && type1 != 0) {
                                LineTo p = new LineTo();
                                p.getX().setValue(0.0);
                                p.getY().setValue(pinPadding2 * (type1 == 3 ? -1 : 1));
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                if (type2 == 1) {
                                    p1.getX().setValue(shapeRect.getRight() - beginConX + pinPadding);
                                } else {
                                    p1.getX().setValue(shapeRect.getLeft() - beginConX - pinPadding);
                                }
                                p1.getY().setValue(p.getY().getValue());
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(p1.getX().getValue());
                                p2.getY().setValue(connector.getXForm().getHeight().getValue());
                                p2.setIX(coords.add(p2) + 1);
                                LineTo p3 = new LineTo();
                                p3.getX().setValue(connector.getXForm().getWidth().getValue());
                                p3.getY().setValue(connector.getXForm().getHeight().getValue());
                                p3.setIX(coords.add(p3) + 1);
                            } else {
                                LineTo p = new LineTo();
                                p.getX().setValue(pinPadding * (type1 == 1 ? -1 : 1));
                                p.getY().setValue(0.0);
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(p.getX().getValue());
                                if (type2 == 3) {
                                    p1.getY().setValue(shapeRect.getBottom() - beginConY + pinPadding2);
                                } else {
                                    p1.getY().setValue(shapeRect.getTop() - beginConY - pinPadding2);
                                }
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(connector.getXForm().getWidth().getValue());
                                p2.getY().setValue(p1.getY().getValue());
                                p2.setIX(coords.add(p2) + 1);
                                LineTo p3 = new LineTo();
                                p3.getX().setValue(connector.getXForm().getWidth().getValue());
                                p3.getY().setValue(connector.getXForm().getHeight().getValue());
                                p3.setIX(coords.add(p3) + 1);
                            }
                        } else if (type1 != 1 && type1 != 0) {
                            LineTo p = new LineTo();
                            p.getX().setValue(0.0);
                            if (type1 == 3) {
                                p.getY().setValue(connRect.getTop() - pinPadding2 - beginConY);
                            } else {
                                p.getY().setValue(connRect.getBottom() + pinPadding2 - beginConY);
                            }
                            p.setIX(coords.add(p) + 1);
                            LineTo p1 = new LineTo();
                            if (type2 == 1) {
                                p1.getX().setValue(toConnRect.getRight() + pinPadding - beginConX);
                            } else {
                                p1.getX().setValue(toConnRect.getLeft() - pinPadding - beginConX);
                            }
                            p1.getY().setValue(p.getY().getValue());
                            p1.setIX(coords.add(p1) + 1);
                            LineTo p2 = new LineTo();
                            p2.getX().setValue(p1.getX().getValue());
                            p2.getY().setValue(connector.getXForm().getHeight().getValue());
                            p2.setIX(coords.add(p2) + 1);
                            LineTo p3 = new LineTo();
                            p3.getX().setValue(connector.getXForm().getWidth().getValue());
                            p3.getY().setValue(connector.getXForm().getHeight().getValue());
                            p3.setIX(coords.add(p3) + 1);
                        } else {
                            LineTo p = new LineTo();
                            if (type1 == 1) {
                                p.getX().setValue(connRect.getLeft() - pinPadding - beginConX);
                            } else {
                                p.getX().setValue(connRect.getRight() + pinPadding - beginConX);
                            }
                            p.getY().setValue(0.0);
                            p.setIX(coords.add(p) + 1);
                            LineTo p1 = new LineTo();
                            p1.getX().setValue(p.getX().getValue());
                            if (type2 == 3) {
                                p1.getY().setValue(toConnRect.getBottom() + pinPadding2 - beginConY);
                            } else {
                                p1.getY().setValue(toConnRect.getTop() - pinPadding2 - beginConY);
                            }
                            p1.setIX(coords.add(p1) + 1);
                            LineTo p2 = new LineTo();
                            p2.getX().setValue(connector.getXForm().getWidth().getValue());
                            p2.getY().setValue(p1.getY().getValue());
                            p2.setIX(coords.add(p2) + 1);
                            LineTo p3 = new LineTo();
                            p3.getX().setValue(connector.getXForm().getWidth().getValue());
                            p3.getY().setValue(connector.getXForm().getHeight().getValue());
                            p3.setIX(coords.add(p3) + 1);
                        }
                    }
                        break;
                    // Opposite sides, or a pair that involves code 4. A begin box that passes
                    // isInsideEdge on type1 and isOutsideEdge on type2 counts as not overlapping.
                    // When only isInsideEdge holds, the end point's coordinate across the exit
                    // axis is checked against the begin box widened by the padding; when neither
                    // holds, the begin point is checked against the end box.
                    case 2: {
                        boolean overlapsSides;
                        if (isInsideEdge(connRect, toConnRect, type1) && isOutsideEdge(connRect, toConnRect, type2)) {
                            overlapsSides = false;
                        } else if (isInsideEdge(connRect, toConnRect, type1)) {
                            if (type1 != 1 && type1 != 0) {
                                overlapsSides = endConX < connRect.getRight() + pinPadding
                                        && endConX > connRect.getLeft() - pinPadding;
                            } else {
                                overlapsSides = endConY < connRect.getBottom() + pinPadding2
                                        && endConY > connRect.getTop() - pinPadding2;
                            }
                        } else if (type1 != 1 && type1 != 0) {
                            overlapsSides = beginConX < toConnRect.getRight() + pinPadding
                                    && beginConX > toConnRect.getLeft() - pinPadding;
                        } else {
                            overlapsSides = beginConY < toConnRect.getBottom() + pinPadding2
                                    && beginConY > toConnRect.getTop() - pinPadding2;
                        }
                        // With no overlap, a three-row path goes out to the union box edge, across
                        // to the end point's coordinate, and straight into the end.
                        if (!overlapsSides) {
                            if (type1 != 1 && type1 != 0) {
                                LineTo p = new LineTo();
                                p.getX().setValue(0.0);
                                if (type1 == 3) {
                                    p.getY().setValue(shapeRect.getTop() - pinPadding2 - beginConY);
                                } else {
                                    p.getY().setValue(shapeRect.getBottom() + pinPadding2 - beginConY);
                                }
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(endConX - beginConX);
                                p1.getY().setValue(p.getY().getValue());
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(connector.getXForm().getWidth().getValue());
                                p2.getY().setValue(connector.getXForm().getHeight().getValue());
                                p2.setIX(coords.add(p2) + 1);
                            } else {
                                LineTo p = new LineTo();
                                if (type1 == 1) {
                                    p.getX().setValue(shapeRect.getLeft() - pinPadding - beginConX);
                                } else {
                                    p.getX().setValue(shapeRect.getRight() + pinPadding - beginConX);
                                }

                                p.getY().setValue(0.0);
                                p.setIX(coords.add(p) + 1);
                                LineTo p1 = new LineTo();
                                p1.getX().setValue(p.getX().getValue());
                                p1.getY().setValue(endConY - beginConY);
                                p1.setIX(coords.add(p1) + 1);
                                LineTo p2 = new LineTo();
                                p2.getX().setValue(connector.getXForm().getWidth().getValue());
                                p2.getY().setValue(connector.getXForm().getHeight().getValue());
                                p2.setIX(coords.add(p2) + 1);
                            }
                        } else if (type1 != 1 && type1 != 0) {
                            LineTo p = new LineTo();
                            p.getX().setValue(0.0);
                            if (type1 == 3) {
                                p.getY().setValue(connRect.getTop() - pinPadding2 - beginConY);
                            } else {
                                p.getY().setValue(connRect.getBottom() + pinPadding2 - beginConY);
                            }
                            p.setIX(coords.add(p) + 1);
                            LineTo p1 = new LineTo();
                            p1.getX().setValue(shapeRect.getLeft() - beginConX - pinPadding);
                            p1.getY().setValue(p.getY().getValue());
                            p1.setIX(coords.add(p1) + 1);
                            LineTo p2 = new LineTo();
                            p2.getX().setValue(p1.getX().getValue());
                            if (type1 == 3) {
                                p2.getY().setValue(toConnRect.getTop() - pinPadding2 - beginConY);
                            } else {
                                p2.getY().setValue(toConnRect.getBottom() + pinPadding2 - beginConY);
                            }
                            p2.setIX(coords.add(p2) + 1);
                            LineTo p3 = new LineTo();
                            p3.getX().setValue(connector.getXForm().getWidth().getValue());
                            p3.getY().setValue(p2.getY().getValue());
                            p3.setIX(coords.add(p3) + 1);
                            LineTo p4 = new LineTo();
                            p4.getX().setValue(connector.getXForm().getWidth().getValue());
                            p4.getY().setValue(connector.getXForm().getHeight().getValue());
                            p4.setIX(coords.add(p4) + 1);
                        } else {
                            // The X-axis variant goes out past the begin box, across beyond the
                            // top of the union box, back past the end box edge on the same side as
                            // type1, and into the end.
                            LineTo p = new LineTo();
                            if (type1 == 1) {
                                p.getX().setValue(connRect.getLeft() - pinPadding - beginConX);
                            } else {
                                p.getX().setValue(connRect.getRight() + pinPadding - beginConX);
                            }
                            p.getY().setValue(0.0);
                            p.setIX(coords.add(p) + 1);
                            LineTo p1 = new LineTo();
                            p1.getX().setValue(p.getX().getValue());
                            p1.getY().setValue(shapeRect.getTop() - beginConY - pinPadding2);
                            p1.setIX(coords.add(p1) + 1);
                            LineTo p2 = new LineTo();
                            if (type1 == 1) {
                                p2.getX().setValue(toConnRect.getLeft() - pinPadding - beginConX);
                            } else {
                                p2.getX().setValue(toConnRect.getRight() + pinPadding - beginConX);
                            }
                            p2.getY().setValue(p1.getY().getValue());
                            p2.setIX(coords.add(p2) + 1);
                            LineTo p3 = new LineTo();
                            p3.getX().setValue(p2.getX().getValue());
                            p3.getY().setValue(connector.getXForm().getHeight().getValue());
                            p3.setIX(coords.add(p3) + 1);
                            LineTo p4 = new LineTo();
                            p4.getX().setValue(connector.getXForm().getWidth().getValue());
                            p4.getY().setValue(connector.getXForm().getHeight().getValue());
                            p4.setIX(coords.add(p4) + 1);
                        }
                    }
                        break;
                    // compareSides returns only 0, 1 or 2; a default would leave just the initial
                    // MoveTo.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Classifies the end row with begin and end swapped, using the end box for both positions, and
     * then returns the facing side. Codes 0 and 1 swap, as do 2 and 3, and any other code gives 0.
     */
    private static int oppositeSide(Connection beginConn, Connection endConn, BoundingBox rect) {
        switch (resolveConnectionSide(endConn, beginConn, rect, rect)) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns the side of rectBegin that beginConn leaves from: 0 is the edge at x = Width, 1 the
     * edge at x = 0, 2 the edge at y = Height and 3 the edge at y = 0. An explicit DirX decides
     * first (positive gives 1, negative 0), then DirY (positive gives 3, negative 2). Otherwise
     * the nearest edge wins if it lies within 10% of the box size and is strictly nearest. Failing
     * that, the axis with the larger separation from the end point decides. rectEnd only places
     * the end point.
     */
    private static int resolveConnectionSide(Connection beginConn, Connection endConn, BoundingBox rectBegin, BoundingBox rectEnd) {
        double beginConX = beginConn.getX().getValue() + rectBegin.getLeft();
        double beginConY = beginConn.getY().getValue() + rectBegin.getTop();
        double endConX = endConn.getX().getValue() + rectEnd.getLeft();
        double endConY = endConn.getY().getValue() + rectEnd.getTop();
        int type1;
        if (beginConn.getDirX().getValue() > 0) {
            type1 = 1;
        } else if (beginConn.getDirX().getValue() < 0) {
            type1 = 0;
        } else if (beginConn.getDirY().getValue() > 0) {
            type1 = 3;
        } else if (beginConn.getDirY().getValue() < 0) {
            type1 = 2;
        } else if (nearlyEqual(rectBegin.getWidth(), 0.0) && nearlyEqual(rectBegin.getHeight(), 0.0)) {
            // A box of zero size has no edges, so the axis with the larger separation from the end
            // point wins, with ties going to X; side 0 means the end lies at a larger x.
            if (Math.abs(beginConX - endConX) >= Math.abs(beginConY - endConY)) {
                type1 = beginConX < endConX ? 0 : 1;
            } else {
                type1 = beginConY < endConY ? 2 : 3;
            }
        } else if (nearlyEqual(rectBegin.getWidth(), 0.0)) {
            type1 = beginConX < endConX ? 0 : 1;
        } else if (nearlyEqual(rectBegin.getHeight(), 0.0)) {
            type1 = beginConY < endConY ? 2 : 3;
        } else {
            // These are the distances to each edge as fractions of the box size. For Width 2,
            // Height 1 and a row at (1.9, 0.5), hBegin is 0.95, hEnd 0.05, vEnd 0.5 and vBegin
            // 0.5, so hEnd wins and the result is 0.
            double hBegin = Math.abs(beginConn.getX().getValue()) / rectBegin.getWidth();
            double hEnd = Math.abs(beginConn.getX().getValue() - rectBegin.getWidth()) / rectBegin.getWidth();
            double vEnd = Math.abs(beginConn.getY().getValue() - rectBegin.getHeight()) / rectBegin.getHeight();
            double vBegin = Math.abs(beginConn.getY().getValue()) / rectBegin.getHeight();
            // The comparisons are strict, so a row exactly at a corner, equally near two edges,
            // falls through to the separation rule.
            if (hEnd < hBegin && hEnd < vEnd && hEnd < vBegin && hEnd < 0.1) {
                type1 = 0;
            } else if (hBegin < hEnd && hBegin < vEnd && hBegin < vBegin && hBegin < 0.1) {
                type1 = 1;
            } else if (vEnd < hEnd && vEnd < hBegin && vEnd < vBegin && vEnd < 0.1) {
                type1 = 2;
            } else if (vBegin < hEnd && vBegin < hBegin && vBegin < vEnd && vBegin < 0.1) {
                type1 = 3;
            } else if (Math.abs(beginConX - endConX) >= Math.abs(beginConY - endConY)) {
                type1 = beginConX < endConX ? 0 : 1;
            } else {
                type1 = beginConY < endConY ? 2 : 3;
            }
        }

        return type1;
    }

    /**
     * Clears the first geom's rows and starts it with MoveTo (0, 0), creating a geom with IX 0
     * when the collection is empty. Geoms after the first are left untouched, and the geometry
     * collection must already exist.
     */
    private static CoordinateCollection startNewPath(Shape connector) {
        if (connector.getGeoms().getCount() == 0) {
            connector.getGeoms().add(new Geom());
            connector.getGeoms().get(0).setIX(0);
        }

        CoordinateCollection coords = connector.getGeoms().get(0).getCoordinateCol();
        coords.clear();
        MoveTo p = new MoveTo();
        p.getX().setValue(0.0);
        p.getY().setValue(0.0);
        p.setIX(coords.add(p) + 1);
        return coords;
    }

    /**
     * Strict separation test on endType's side: for 0 the begin box's right is less than the end
     * box's left, for 1 its left is greater than the end box's right, and 2 and 3 compare bottom
     * with top in the same way. Any other code gives false. The body matches overlapsAlongAxis;
     * callers pass the end side here and the begin side there.
     */
    private static boolean overlapsAlongSide(BoundingBox rectBegin, BoundingBox rectEnd, int endType) {
        switch (endType) {
            case 0:
                return rectBegin.getRight() < rectEnd.getLeft();
            case 1:
                return rectBegin.getLeft() > rectEnd.getRight();
            case 2:
                return rectBegin.getBottom() < rectEnd.getTop();
            case 3:
                return rectBegin.getTop() > rectEnd.getBottom();
            default:
                return false;
        }
    }

    /**
     * Strict separation test on beginType's side, using the same comparisons as overlapsAlongSide
     * and returning false for any code outside 0 to 3.
     */
    private static boolean overlapsAlongAxis(BoundingBox rectBegin, BoundingBox rectEnd, int beginType) {
        switch (beginType) {
            case 0:
                return rectBegin.getRight() < rectEnd.getLeft();
            case 1:
                return rectBegin.getLeft() > rectEnd.getRight();
            case 2:
                return rectBegin.getBottom() < rectEnd.getTop();
            case 3:
                return rectBegin.getTop() > rectEnd.getBottom();
            default:
                return false;
        }
    }

    /**
     * Inclusive test on endType's side: for 0 the begin box's left is at least the end box's left,
     * for 1 its right is at most the end box's right, and 2 and 3 compare the tops and the bottoms
     * in the same way.
     */
    private static boolean isOutsideEdge(BoundingBox rectBegin, BoundingBox rectEnd, int endType) {
        switch (endType) {
            case 0:
                return rectBegin.getLeft() >= rectEnd.getLeft();
            case 1:
                return rectBegin.getRight() <= rectEnd.getRight();
            case 2:
                return rectBegin.getTop() >= rectEnd.getTop();
            case 3:
                return rectBegin.getBottom() <= rectEnd.getBottom();
            default:
                return false;
        }
    }

    /**
     * Inclusive test on beginType's side of whether the begin box reaches at least as far as the
     * end box: for 0 its right is at least the end box's right, for 1 its left is at most the end
     * box's left, for 2 its bottom is at least the end box's bottom, and for 3 its top is at most
     * the end box's top.
     */
    private static boolean isInsideEdge(BoundingBox rectBegin, BoundingBox rectEnd, int beginType) {
        switch (beginType) {
            case 0:
                return rectBegin.getRight() >= rectEnd.getRight();
            case 1:
                return rectBegin.getLeft() <= rectEnd.getLeft();
            case 2:
                return rectBegin.getBottom() >= rectEnd.getBottom();
            case 3:
                return rectBegin.getTop() <= rectEnd.getTop();
            default:
                return false;
        }
    }

    /**
     * Uses an absolute tolerance of 1e-6 in drawing units, whatever the size of a and b.
     */
    static boolean nearlyEqual(double a, double b) {
        return Math.abs(a - b) < 0.000001;
    }

    /**
     * Returns the gap on the axis across the exit direction. An X-axis code asks offsetForSide
     * about the Y axis, and a Y-axis code asks about the X axis (0 maps to 3, 1 to 2, 2 to 0, 3 to
     * 1). rebuildConnectorGeometry compares only its absolute value with the padding.
     */
    private static double gapForSide(BoundingBox rectBegin, BoundingBox rectEnd, int beginType) {
        switch (beginType) {
            case 0:
                return offsetForSide(rectBegin, rectEnd, 3);
            case 1:
                return offsetForSide(rectBegin, rectEnd, 2);
            case 2:
                return offsetForSide(rectBegin, rectEnd, 0);
            case 3:
                return offsetForSide(rectBegin, rectEnd, 1);
            default:
                return 0.0;
        }
    }

    /**
     * Returns the signed gap between the boxes on the axis of beginType, or 0 when they overlap on
     * it. For the X-axis codes, d is the space from the begin box's right edge to the end box's
     * left edge, and delta the space from the end box's right edge to the begin box's left edge;
     * code 0 keeps the sign and code 1 negates it. A begin box spanning 0 to 2 and an end box
     * spanning 5 to 7 give 3 for code 0 and -3 for code 1. An end box spanning -4 to -2 gives
     * delta 2, so -2 for code 0.
     */
    private static double offsetForSide(BoundingBox rectBegin, BoundingBox rectEnd, int beginType) {
        if (beginType == 1 || beginType == 0) {
            double d = rectEnd.getLeft() - rectBegin.getRight();
            double delta = rectBegin.getLeft() - rectEnd.getRight();
            int sign = beginType == 0 ? 1 : -1;
            if (d > 0) {
                return d * sign;
            }

            if (delta > 0) {
                return -delta * sign;
            }

            return 0.0;
        } else {
            double d = rectEnd.getTop() - rectBegin.getBottom();
            double delta = rectBegin.getTop() - rectEnd.getBottom();
            int sign = beginType == 2 ? 1 : -1;
            if (d > 0) {
                return d * sign;
            }

            if (delta > 0) {
                return -delta * sign;
            }

            return 0.0;
        }
    }

    /**
     * Examples: (0, 0) gives 0, (1, 3) gives 1, and (0, 1) gives 2, as does any pair that includes
     * code 4 other than (4, 4).
     */
    private static int compareSides(int beginType, int endType) {
        if (beginType == endType) {
            return 0;
        } else {
            return ((beginType == 1 || beginType == 0) && (endType == 3 || endType == 2))
                    || ((beginType == 3 || beginType == 2) && (endType == 1 || endType == 0)) ? 1 : 2;
        }
    }

    /**
     * Refreshes the X and Y values of one row by evaluating a formula for shape s. When the row's
     * formula is exactly "Inh" and the shape has a master, the master's rows with the same name
     * supply the formula; each matching row is evaluated in turn, and the last one decides.
     * Otherwise the row's own formula is used. In each case the current value is the fallback, and
     * an "Inh" row keeps its value when the master has no connections.
     */
    static void updateConnectionCoords(Shape s, Connection connection) throws Exception {
        ShapeFormulas layout = new ShapeFormulas(s);
        CellFormulaEvaluator vs = new CellFormulaEvaluator(layout);
        String beginBy = connection.getName();
        Connection it;
        if (s.getMasterShape() == null || !"Inh".equals(connection.getX().getUfe().getF())) {
            connection.getX().setValue(vs.evaluateNumber(connection.getX().getUfe(),
                    connection.getX().getValue()));
        } else if (s.getMasterShape().getConnections() != null) {
            for (int ic = 0; ic < s.getMasterShape().getConnections().getCount(); ++ic) {
                it = s.getMasterShape().getConnections().get(ic);
                if (CharRepeater.areEqual(it.getName(), beginBy)) {
                    connection.getX().setValue(vs.evaluateNumber(it.getX().getUfe(), it.getX().getValue()));
                }
            }
        }

        if (s.getMasterShape() == null || !"Inh".equals(connection.getY().getUfe().getF())) {
            connection.getY().setValue(vs.evaluateNumber(connection.getY().getUfe(),
                    connection.getY().getValue()));
        } else if (s.getMasterShape().getConnections() != null) {
            for (int ic = 0; ic < s.getMasterShape().getConnections().getCount(); ++ic) {
                it = s.getMasterShape().getConnections().get(ic);
                if (CharRepeater.areEqual(it.getName(), beginBy)) {
                    connection.getY().setValue(vs.evaluateNumber(it.getY().getUfe(), it.getY().getValue()));
                }
            }
        }
    }

    /**
     * Connects beginShape to endShape. beginCon and endCon are side codes (0 to 4) passed to
     * findOrCreateConnection, not row indexes. The steps run in order: refresh connection values,
     * pick the rows, write formulas and page-coordinate values for both ends, inherit and adjust
     * the XForm, and rebuild the geometry. It then fixes a two-row line, places the text pin and
     * finally rewrites the page's Connect rows. Each later step reads values the earlier ones
     * write, so this order must be kept.
     */
    public static void connectByIndex(Shape beginShape, int beginCon, Shape endShape, int endCon, Shape connector, Page page, AbstractLayout layout) throws Exception {
        updateConnectionPoints(beginShape);
        updateConnectionPoints(endShape);
        Connection beginCC = findOrCreateConnection(beginShape, beginCon);
        Connection endCC = findOrCreateConnection(endShape, endCon);
        connector.getXForm1D().getBeginX().getUfe().setF(buildPathFormula(beginShape.getID(), beginCC.getIX()));
        // Both cells of an end reference the same row; with shape ID 7 and IX 0 the formula is
        // PAR(PNT(Sheet.7!Connections.X1,Sheet.7!Connections.Y1)).
        connector.getXForm1D().getBeginY().getUfe().setF(buildPathFormula(beginShape.getID(), beginCC.getIX()));
        connector.getXForm1D().getEndX().getUfe().setF(buildPathFormula(endShape.getID(), endCC.getIX()));
        connector.getXForm1D().getEndY().getUfe().setF(buildPathFormula(endShape.getID(), endCC.getIX()));
        PointD beginPoint = getConnectionPoint(beginShape, connector, beginCC);
        connector.getXForm1D().getBeginX().setValue(beginPoint.getX());
        connector.getXForm1D().getBeginY().setValue(beginPoint.getY());
        PointD endPoint = getConnectionPoint(endShape, connector, endCC);
        connector.getXForm1D().getEndX().setValue(endPoint.getX());
        connector.getXForm1D().getEndY().setValue(endPoint.getY());
        ShapeFormulas layout2 = new ShapeFormulas(connector);
        ShapeHelper.inheritXForm(connector, layout2);
        // When the master has a Height formula, the connector's Height becomes EndY - BeginY with
        // a GUARD formula; BeginY 2 and EndY 6 give 4. Width is not recomputed here: its cell goes
        // to FormulasHelper.setEmptyFormulas, and LocPin is set to half of the current sizes.
        if (connector.getMasterShape() != null && connector.getMasterShape().getXForm().getHeight().getUfe().getF().length() > 0) {
            connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
            connector.getXForm().getHeight().getUfe().setF("GUARD(EndY-BeginY)");
        }

        FormulasHelper.setEmptyFormulas(connector.getXForm().getWidth());
        connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2.0);
        connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2.0);
        FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinX());
        FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinY());
        ShapeHelper.inheritControls(connector, layout2);
        // Route style 2, or style 16 with ConLineRouteExt 1, gives a straight line. Spline
        // masters, and the case where both ends use the centre code 4, take the master geometry
        // again. Everything else goes to ConnectorRouter with the layout the caller supplied.
        if (connector.getLayout() != null && (connector.getLayout().getShapeRouteStyle().getValue() == 2 || connector.getLayout().getShapeRouteStyle().getValue() == 16 && connector.getLayout().getConLineRouteExt().getValue() == 1)) {
            buildStraightConnector(connector);
        } else if (hasSplineGeometry(connector) || beginCon == endCon && beginCon == 4) {
            if (connector.getGeoms() != null) {
                connector.getGeoms().clear();
            }

            ShapeHelper.inheritGeoms(connector, layout2, true);
        } else {
            ConnectorRouter.routeConnector(connector, beginCon, endCon, layout2, page, beginShape, endShape, layout);
        }

        // A result of one MoveTo and one LineTo is reset as a line along x = LocPinX, in the
        // master's geometry when there is a master and in the connector's own otherwise. The
        // connector's LineTo then has its formulas emptied, and a TextPosition control, if there
        // is one, is placed at the LocPin point.
        if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && connector.getGeoms().get(0).getCoordinateCol().getCount() == 2 && connector.getGeoms().get(0).getCoordinateCol().get(1) instanceof LineTo) {
            if (connector.getMasterShape() != null) {
                resetLineEndpoints(connector.getMasterShape());
            } else {
                resetLineEndpoints(connector);
            }

            FormulasHelper.setEmptyFormulas(connector.getGeoms().get(0).getCoordinateCol().get(1));
            if (connector.getControls() != null) {
                Control controlAdj = connector.getControls().getByName("TextPosition");
                if (controlAdj != null) {
                    controlAdj.getX().setValue(connector.getXForm().getLocPinX().getValue());
                    controlAdj.getY().setValue(connector.getXForm().getLocPinY().getValue());
                }
            }
        }

        // The formula layout is populated before the text transform is inherited, and the TxtPin
        // values written below come after both, so they take precedence over the inherited ones.
        layout2.populate();
        ShapeHelper.inheritTextXForm(connector, layout2);
        // When the connector has non-empty text, the text pin moves onto a middle segment chosen
        // by the number of rows in the single geom. Five rows use rows 2 and 3, two rows use the
        // LineTo, four rows use rows 1 and 2, and six rows use rows 2 and 3. Any other geometry
        // keeps the inherited text pin.
        if (connector.getText() != null && connector.getText().getValue().getText().length() > 0) {
            LineTo l3;
            LineTo l1;
            if (connector.getGeoms() == null || connector.getGeoms().getCount() != 1 || connector.getGeoms().get(0).getCoordinateCol().getCount() != 5 || !(connector.getGeoms().get(0).getCoordinateCol().get(2) instanceof LineTo) || !(connector.getGeoms().get(0).getCoordinateCol().get(3) instanceof LineTo)) {
                // Only TxtPinY changes here; it takes the LineTo's Y.
                if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && connector.getGeoms().get(0).getCoordinateCol().getCount() == 2 && connector.getGeoms().get(0).getCoordinateCol().get(1) instanceof LineTo) {
                    l3 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(1);
                    connector.getTextXForm().getTxtPinY().setValue(l3.getY().getValue());
                } else if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && connector.getGeoms().get(0).getCoordinateCol().getCount() == 4 && connector.getGeoms().get(0).getCoordinateCol().get(2) instanceof LineTo) {
                    LineTo l2 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(1);
                    LineTo l22 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(2);
                    if (l2.getX().getValue() == l22.getX().getValue()) {
                        connector.getTextXForm().getTxtPinX().setValue(l22.getX().getValue());
                        connector.getTextXForm().getTxtPinY().setValue(l22.getY().getValue() / 2.0);
                    } else if (l2.getY().getValue() == l22.getY().getValue()) {
                        connector.getTextXForm().getTxtPinY().setValue(l22.getY().getValue());
                        connector.getTextXForm().getTxtPinX().setValue(l22.getX().getValue() / 2.0);
                    }
                } else if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && connector.getGeoms().get(0).getCoordinateCol().getCount() == 6 && connector.getGeoms().get(0).getCoordinateCol().get(2) instanceof LineTo && connector.getGeoms().get(0).getCoordinateCol().get(3) instanceof LineTo) {
                    l1 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(2);
                    l3 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(3);
                    if (l1.getX().getValue() == l3.getX().getValue()) {
                        connector.getTextXForm().getTxtPinX().setValue(l3.getX().getValue());
                        connector.getTextXForm().getTxtPinY().setValue(l3.getY().getValue() / 2.0);
                    } else if (l1.getY().getValue() == l3.getY().getValue()) {
                        connector.getTextXForm().getTxtPinY().setValue(l3.getY().getValue());
                        connector.getTextXForm().getTxtPinX().setValue(l3.getX().getValue() / 2.0);
                    }
                }
            } else {
                // With rows 2 and 3 at (2, 1) and (2, 5) the segment is vertical, so TxtPin
                // becomes (2, 3); when the X values differ, X is their midpoint and Y is row 3's
                // Y.
                l1 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(2);
                l3 = (LineTo) connector.getGeoms().get(0).getCoordinateCol().get(3);
                if (l3.getX().getValue() == l1.getX().getValue() && l3.getY().getValue() != l1.getY().getValue()) {
                    connector.getTextXForm().getTxtPinX().setValue(l3.getX().getValue());
                    connector.getTextXForm().getTxtPinY().setValue((l3.getY().getValue() + l1.getY().getValue()) / 2.0);
                } else {
                    connector.getTextXForm().getTxtPinX().setValue((l3.getX().getValue() + l1.getX().getValue()) / 2.0);
                    connector.getTextXForm().getTxtPinY().setValue(l3.getY().getValue());
                }
            }
        }

        // The Connect rows are written last, from the row IX values chosen above.
        updateConnects(beginShape, beginCC, endShape, endCC, connector, page);
    }

    /**
     * Works like connectByIndex, but beginCon and endCon are IX values looked up in the inherited
     * connection rows. When either row is missing, nothing happens beyond the refresh of
     * connection values. Width and Height are set from the endpoints with GUARD formulas, after
     * which the Width cell goes to FormulasHelper.setEmptyFormulas. The router gets its sides from
     * classifyConnectionSide, and a two-row result is reset as in connectByIndex, but on the
     * connector itself.
     */
    public static void connectInherited(Shape beginShape, int beginCon, Shape endShape, int endCon, Shape connector, Page page) throws Exception {
        updateConnectionPoints(beginShape);
        updateConnectionPoints(endShape);
        Connection beginCC = beginShape.getInheritConnections().getByIX(beginCon);
        Connection endCC = endShape.getInheritConnections().getByIX(endCon);
        if (endCC != null && beginCC != null) {
            connector.getXForm1D().getBeginX().getUfe().setF(buildPathFormula(beginShape.getID(), beginCC.getIX()));
            connector.getXForm1D().getBeginY().getUfe().setF(buildPathFormula(beginShape.getID(), beginCC.getIX()));
            connector.getXForm1D().getEndX().getUfe().setF(buildPathFormula(endShape.getID(), endCC.getIX()));
            connector.getXForm1D().getEndY().getUfe().setF(buildPathFormula(endShape.getID(), endCC.getIX()));
            PointD beginPoint = getConnectionPoint(beginShape, connector, beginCC);
            connector.getXForm1D().getBeginX().setValue(beginPoint.getX());
            connector.getXForm1D().getBeginY().setValue(beginPoint.getY());
            PointD endPoint = getConnectionPoint(endShape, connector, endCC);
            connector.getXForm1D().getEndX().setValue(endPoint.getX());
            connector.getXForm1D().getEndY().setValue(endPoint.getY());
            ShapeFormulas layout = new ShapeFormulas(connector);
            ShapeHelper.inheritXForm(connector, layout);
            connector.getXForm().getWidth().setValue(connector.getXForm1D().getEndX().getValue() - connector.getXForm1D().getBeginX().getValue());
            connector.getXForm().getWidth().getUfe().setF("GUARD(EndX-BeginX)");
            connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
            connector.getXForm().getHeight().getUfe().setF("GUARD(EndY-BeginY)");
            FormulasHelper.setEmptyFormulas(connector.getXForm().getWidth());
            connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2.0);
            connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2.0);
            ShapeHelper.inheritTextXForm(connector, layout);
            FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinX());
            FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinY());
            ShapeHelper.inheritControls(connector, layout);
            // These defaults are replaced at once; a row that matches no recognised formula and no
            // extreme value still yields 4.
            int beginType = 4;
            int endType = 4;
            beginType = classifyConnectionSide(beginShape, beginCC);
            endType = classifyConnectionSide(endShape, endCC);
            // Spline masters have their geometry copied again; every other connector is routed by
            // ConnectorRouter without a caller layout.
            if (hasInheritedSpline(connector)) {
                connector.getGeoms().clear();
                ShapeHelper.inheritGeoms(connector, layout, true);
            } else {
                ConnectorRouter.routeConnector(connector, beginType, endType, layout, page, beginShape, endShape);
            }

            if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && connector.getGeoms().get(0).getCoordinateCol().getCount() == 2 && connector.getGeoms().get(0).getCoordinateCol().get(1) instanceof LineTo) {
                resetLineEndpoints(connector);
                FormulasHelper.setEmptyFormulas(connector.getGeoms().get(0).getCoordinateCol().get(1));
                Control controlAdj = connector.getControls() != null ? connector.getControls().getByName("TextPosition") : null;
                if (controlAdj != null) {
                    controlAdj.getX().setValue(connector.getXForm().getLocPinX().getValue());
                    controlAdj.getY().setValue(connector.getXForm().getLocPinY().getValue());
                }
            }

            updateConnects(beginShape, beginCC, endShape, endCC, connector, page);
        }
    }

    /**
     * Rewrites the connector's end formulas and Connect rows for two inherited rows given by IX,
     * without computing new endpoint values or rebuilding the geometry. Width, Height and LocPin
     * come from the BeginX/BeginY/EndX/EndY values the connector already holds; Begin (1, 2) and
     * End (4, 6) give Width 3 and Height 4. Missing rows make it return after only the connection
     * refresh. The connector's geometry collection must exist.
     */
    public static void connectInheritedSimple(Shape beginShape, int beginCon, Shape endShape, int endCon, Shape connector, Page page) throws Exception {
        updateConnectionPoints(beginShape);
        updateConnectionPoints(endShape);
        Connection beginCC = beginShape.getInheritConnections().getByIX(beginCon);
        Connection endCC = endShape.getInheritConnections().getByIX(endCon);
        if (endCC == null || beginCC == null) {
            return;
        }

        connector.getXForm1D().getBeginX().getUfe().setF(buildPathFormula(beginShape.getID(), beginCC.getIX()));
        connector.getXForm1D().getBeginY().getUfe().setF(buildPathFormula(beginShape.getID(), beginCC.getIX()));
        connector.getXForm1D().getEndX().getUfe().setF(buildPathFormula(endShape.getID(), endCC.getIX()));
        connector.getXForm1D().getEndY().getUfe().setF(buildPathFormula(endShape.getID(), endCC.getIX()));
        ShapeFormulas layout = new ShapeFormulas(connector);
        ShapeHelper.inheritXForm(connector, layout);
        connector.getXForm().getWidth().setValue(connector.getXForm1D().getEndX().getValue() - connector.getXForm1D().getBeginX().getValue());
        connector.getXForm().getWidth().getUfe().setF("GUARD(EndX-BeginX)");
        connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
        connector.getXForm().getHeight().getUfe().setF("GUARD(EndY-BeginY)");
        FormulasHelper.setEmptyFormulas(connector.getXForm().getWidth());
        connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2.0);
        connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2.0);
        // With exactly one geom, its rows are renumbered 1, 2, 3 and so on, in collection order.
        if (connector.getGeoms().getCount() == 1) {
            for (int i = 0; i < connector.getGeoms().get(0).getCoordinateCol().getCount(); ++i) {
                connector.getGeoms().get(0).getCoordinateCol().get(i).setIX(i + 1);
            }
        }

        updateConnects(beginShape, beginCC, endShape, endCC, connector, page);
    }

    /**
     * True only for a one-D shape with a master whose inherited first geom has at least one spline
     * start row.
     */
    private static boolean hasSplineGeometry(Shape s) throws Exception {
        if (s.getOneD() && s.getMasterShape() != null) {
            GeomCollection geom = InheriteHelper.inheritGeoms(s);
            if (geom.getCount() > 0 && geom.get(0).getCoordinateCol().getSplineStartCol().getCount() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Applies the same test as hasSplineGeometry; connectInherited uses this one.
     */
    private static boolean hasInheritedSpline(Shape s) throws Exception {
        if (s.getOneD() && s.getMasterShape() != null) {
            GeomCollection geom = InheriteHelper.inheritGeoms(s);
            if (geom.getCount() > 0 && geom.get(0).getCoordinateCol().getSplineStartCol().getCount() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Recomputes the connector's 2-D transform from its 1-D endpoints: Width and Height are the
     * signed differences, Pin is the midpoint, and LocPin is half the size. Begin (1, 2) and End
     * (4, 6) give Width 3, Height 4, Pin (2.5, 4) and LocPin (1.5, 2). An end at a lower
     * coordinate than the begin gives a negative size.
     */
    private static void syncXFormFromEndpoints(Shape connector) {
        connector.getXForm().getWidth().setValue(connector.getXForm1D().getEndX().getValue()
                - connector.getXForm1D().getBeginX().getValue());
        connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue()
                - connector.getXForm1D().getBeginY().getValue());
        connector.getXForm().getPinX().setValue((connector.getXForm1D().getBeginX().getValue()
                + connector.getXForm1D().getEndX().getValue()) / 2.0);
        connector.getXForm().getPinY().setValue((connector.getXForm1D().getBeginY().getValue()
                + connector.getXForm1D().getEndY().getValue()) / 2.0);
        connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2.0);
        connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2.0);
    }

    /**
     * Turns a two-row first geom into a line along x = LocPinX, running from y 0 to EndY - BeginY;
     * LocPinX 1.5, BeginY 2 and EndY 6 give (1.5, 0) to (1.5, 4). Row 0 must be a MoveTo and row 1
     * a LineTo, or the casts throw ClassCastException.
     */
    static void resetLineEndpoints(Shape s) {
        LineTo ll = (LineTo) s.getGeoms().get(0).getCoordinateCol().get(1);
        ll.getX().setValue(s.getXForm().getLocPinX().getValue());
        ll.getY().setValue(s.getXForm1D().getEndY().getValue() - s.getXForm1D().getBeginY().getValue());
        MoveTo mm = (MoveTo) s.getGeoms().get(0).getCoordinateCol().get(0);
        mm.getX().setValue(s.getXForm().getLocPinX().getValue());
        mm.getY().setValue(0.0);
    }

    /**
     * Replaces all geometry with one geom holding MoveTo (0, 0) and LineTo (EndX - BeginX, EndY -
     * BeginY), and copies that vector into Width, Height and LocPinX; LocPinY is not changed. When
     * the master has geometry, one LineTo marked Del 2 is appended for each master row past the
     * second. A master first geom of 5 rows therefore leaves this geom with 5 rows, the last 3
     * deleted. The master's geometry collection must then hold at least one geom.
     */
    static void buildStraightConnector(Shape s) {
        s.getGeoms().clear();
        Geom geom = new Geom();
        geom.setIX(s.getGeoms().add(geom));
        MoveTo mm = new MoveTo();
        mm.getX().setValue(0.0);
        mm.getY().setValue(0.0);
        mm.setIX(s.getGeoms().get(0).getCoordinateCol().add(mm) + 1);
        LineTo ll = new LineTo();
        ll.getX().setValue(s.getXForm1D().getEndX().getValue() - s.getXForm1D().getBeginX().getValue());
        ll.getY().setValue(s.getXForm1D().getEndY().getValue() - s.getXForm1D().getBeginY().getValue());
        ll.setIX(s.getGeoms().get(0).getCoordinateCol().add(ll) + 1);
        s.getXForm().getWidth().setValue(ll.getX().getValue());
        s.getXForm().getHeight().setValue(ll.getY().getValue());
        s.getXForm().getLocPinX().setValue(ll.getX().getValue() / 2.0);
        if (s.getMasterShape() != null && s.getMasterShape().getGeoms() != null) {
            for (int i = 2; i < s.getMasterShape().getGeoms().get(0).getCoordinateCol().getCount(); ++i) {
                ll = new LineTo();
                ll.setDel(2);
                ll.setIX(s.getGeoms().get(0).getCoordinateCol().add(ll) + 1);
            }
        }

    }

    /**
     * Replaces the geometry with one geom of four rows: MoveTo (0, 0), LineTo (TxtPinX, -LocPinX /
     * 10), LineTo (TxtPinX, Height) and LineTo (Width, Height). With TxtPinX 1, LocPinX 2, Width 4
     * and Height 3, the points are (0, 0), (1, -0.2), (1, 3) and (4, 3).
     */
    static void buildLabelBox(Shape connector) {
        connector.getGeoms().clear();
        Geom geom = new Geom();
        geom.setIX(connector.getGeoms().add(geom));
        MoveTo mm = new MoveTo();
        mm.getX().setValue(0.0);
        mm.getY().setValue(0.0);
        mm.setIX(connector.getGeoms().get(0).getCoordinateCol().add(mm) + 1);
        LineTo ll = new LineTo();
        ll.getX().setValue(connector.getTextXForm().getTxtPinX().getValue());
        ll.getY().setValue(-connector.getXForm().getLocPinX().getValue() / 10.0);
        ll.setIX(connector.getGeoms().get(0).getCoordinateCol().add(ll) + 1);
        ll = new LineTo();
        ll.getX().setValue(connector.getTextXForm().getTxtPinX().getValue());
        ll.getY().setValue(connector.getXForm().getHeight().getValue());
        ll.setIX(connector.getGeoms().get(0).getCoordinateCol().add(ll) + 1);
        ll = new LineTo();
        ll.getX().setValue(connector.getXForm().getWidth().getValue());
        ll.getY().setValue(connector.getXForm().getHeight().getValue());
        ll.setIX(connector.getGeoms().get(0).getCoordinateCol().add(ll) + 1);
    }

    /**
     * Replaces the geometry with MoveTo (0, 0) and one NURBSTo that ends at (Width, Height). Its E
     * cell carries a NURBS formula whose first value is 65% of Width and which also holds Height;
     * Width 2 and Height 1 give 1.3 and 1. The formula text is stored as both value and formula.
     * Master rows past the second are deep-cloned, marked Del 2 and appended with the IX they had
     * in the master.
     */
    static void buildNurbsConnector(Shape connector) throws Exception {
        connector.getGeoms().clear();
        Geom geom = new Geom();
        geom.setIX(connector.getGeoms().add(geom));
        MoveTo mm = new MoveTo();
        mm.getX().setValue(0.0);
        mm.getY().setValue(0.0);
        mm.setIX(connector.getGeoms().get(0).getCoordinateCol().add(mm) + 1);
        NURBSTo ll = new NURBSTo();
        ll.getX().setValue(connector.getXForm().getWidth().getValue());
        ll.getY().setValue(connector.getXForm().getHeight().getValue());
        ll.getA().setValue(0.0);
        ll.getB().setValue(1.0);
        ll.getC().setValue(0.0);
        ll.getD().setValue(1.0);
        double lastX = ll.getX().getValue() * 0.65;
        ll.getE().setValue("NURBS(" + ByteUtil.formatDouble(lastX) + ",3,0,1,0.5,0,0,1,0.5,"
                + ByteUtil.formatDouble(ll.getY().getValue()) + ",0,1)");
        ll.getE().getUfe().setUnit(138);
        ll.getE().getUfe().setF(ll.getE().getValue());
        ll.setIX(connector.getGeoms().get(0).getCoordinateCol().add(ll) + 1);
        if (connector.getMasterShape() != null && connector.getMasterShape().getGeoms().getCount() > 0) {
            for (int i = 2; i < connector.getMasterShape().getGeoms().get(0).getCoordinateCol().getCount(); ++i) {
                Coordinate fk = (Coordinate) connector.getMasterShape().getGeoms().get(0).getCoordinateCol().get(i).deepClone();
                fk.setDel(2);
                connector.getGeoms().get(0).getCoordinateCol().add(fk);
            }
        }

    }

    /**
     * Replaces the connector's Connect rows with a begin row and an end row, both appended at the
     * end of the page's collection. The first row whose FromSheet is this connector is removed and
     * reused for the begin end. The row that then sits at its old index, if any, is also removed
     * and reused for the end, whatever its FromSheet. Begin rows get FromCell BeginX and FromPart
     * 9, end rows EndX and 12. ToCell and ToPart come from the row IX, so IX 2 gives
     * Connections.X3 and ToPart 102.
     */
    private static void updateConnects(Shape beginShape, Connection beginCC, Shape endShape,
            Connection endCC, Shape connector, Page p) {
        int beginIC = -1;
        Connect pc = p.getConnects().getConnectByFromSheet((int) connector.getID());
        if (pc == null) {
            pc = new Connect();
        } else {
            beginIC = p.getConnects().indexOf(pc);
            p.getConnects().remove(pc);
        }

        pc.setFromSheet((int) connector.getID());
        pc.setToSheet((int) beginShape.getID());
        pc.setFromCell("BeginX");
        pc.setToCell("Connections.X" + IntConverter.toString(beginCC.getIX() + 1));
        pc.setFromPart(9);
        pc.setToPart(100 + beginCC.getIX());
        Connect pc2 = null;
        if (beginIC != -1 && beginIC < p.getConnects().getCount()) {
            pc2 = p.getConnects().get(beginIC);
        }

        if (pc2 == null) {
            pc2 = new Connect();
        } else {
            p.getConnects().remove(pc2);
        }

        pc2.setFromSheet((int) connector.getID());
        pc2.setToSheet((int) endShape.getID());
        pc2.setFromCell("EndX");
        pc2.setToCell("Connections.X" + IntConverter.toString(endCC.getIX() + 1));
        pc2.setFromPart(12);
        pc2.setToPart(100 + endCC.getIX());
        p.getConnects().add(pc);
        p.getConnects().add(pc2);
    }

    /**
     * Returns the PAR(PNT()) text that points at a row by its 1-based number, with no leading "=";
     * sheet 7 and index 0 give PAR(PNT(Sheet.7!Connections.X1,Sheet.7!Connections.Y1)).
     */
    static String buildPathFormula(long sheetId, int connectionIndex) {
        return "PAR(PNT(" + "Sheet." + sheetId + "!Connections.X" + (connectionIndex + 1) + ","
                + "Sheet." + sheetId + "!Connections.Y" + (connectionIndex + 1) + "))";
    }

    /**
     * Returns the side code of a connection row, in the numbering createConnection writes: 0 for
     * the edge at y = Height, 1 for y = 0, 2 for x = 0, 3 for x = Width, and 4 otherwise. When
     * both the X and Y formulas are present and error-free, only the exact formula texts below are
     * recognised, and any other pair gives 4. Otherwise the row's values are compared exactly with
     * the extremes over all inherited rows, in the order max Y, min Y, min X, max X, so a corner
     * at max Y counts as 0.
     */
    public static int classifyConnectionSide(Shape s, Connection connection) throws Exception {
        String connX = "";
        String connY = "";
        if (!connection.getX().getUfe().hasError() && connection.getX().getUfe().getF().length() > 0) {
            connX = connection.getX().getUfe().getF();
        }

        if (!connection.getY().getUfe().hasError() && connection.getY().getUfe().getF().length() > 0) {
            connY = connection.getY().getUfe().getF();
        }

        if (connX.length() > 0 && connY.length() > 0) {
            if ("Width*0.5".equals(connX) && "Height*0".equals(connY)) {
                return 1;
            }

            if (("Width*1".equals(connX) && "Height*0.5".equals(connY))
                    || ("Width".equals(connX) && "Height*0.5".equals(connY))) {
                return 3;
            }

            if (("Width*0.5".equals(connX) && "Height*1".equals(connY))
                    || ("0.5*Width".equals(connX) && "Height".equals(connY))) {
                return 0;
            }

            if ("Width*0".equals(connX) && "Height*0.5".equals(connY)) {
                return 2;
            }

            return 4;
        } else {
            double minX = Double.MAX_VALUE;
            // -1.7976931348623157E308 is -Double.MAX_VALUE, so any finite value replaces the
            // starting extremes; with no inherited rows they stay at the limits, and the result is
            // 4 unless a value equals one of them.
            double maxX = -1.7976931348623157E308;
            double minY = Double.MAX_VALUE;
            double maxY = -1.7976931348623157E308;
            Iterator iterator = s.getInheritConnections().iterator();

            while (iterator.hasNext()) {
                Connection con = (Connection) iterator.next();
                minX = Math.min(minX, con.getX().getValue());
                minY = Math.min(minY, con.getY().getValue());
                maxX = Math.max(maxX, con.getX().getValue());
                maxY = Math.max(maxY, con.getY().getValue());
            }

            if (connection.getY().getValue() == maxY) {
                return 0;
            } else if (connection.getY().getValue() == minY) {
                return 1;
            } else if (connection.getX().getValue() == minX) {
                return 2;
            } else {
                return connection.getX().getValue() == maxX ? 3 : 4;
            }
        }
    }

    /**
     * Returns the shape's own row at the point for side code type, and adds a row with matching
     * formulas when there is none.
     */
    private static Connection findOrCreateConnection(Shape shape, int type) throws Exception {
        Connection connection = findExistingConnection(shape, type);
        if (connection == null) {
            connection = createConnection(shape, type);
        }

        return connection;
    }

    /**
     * Maps the side code to a point within the shape's inherited size, swapping codes 0 and 1 when
     * FlipY is 2 and codes 2 and 3 when FlipX is 2. Code 0 gives (Width/2, Height), 1 gives
     * (Width/2, 0), 2 gives (0, Height/2), 3 gives (Width, Height/2) and 4 gives the centre; any
     * other code returns null. Only the shape's own rows are searched, and the first row within
     * 1e-6 on both axes is returned. For Width 2 and Height 1, code 3 without flips matches a row
     * at (2, 0.5).
     */
    private static Connection findExistingConnection(Shape shape, int type) throws Exception {
        XForm xForm = shape.getInheritXForm();
        double x;
        double y;
        if ((type != 0 || xForm.getFlipY().getValue() == 2) && (type != 1 || xForm.getFlipY().getValue() != 2)) {
            if ((type != 1 || xForm.getFlipY().getValue() == 2) && (type != 0 || xForm.getFlipY().getValue() != 2)) {
                if ((type != 2 || xForm.getFlipX().getValue() == 2) && (type != 3 || xForm.getFlipX().getValue() != 2)) {
                    if ((type != 3 || xForm.getFlipX().getValue() == 2) && (type != 2 || xForm.getFlipX().getValue() != 2)) {
                        if (type != 4) {
                            return null;
                        } else {
                            x = xForm.getWidth().getValue() / 2.0;
                            y = xForm.getHeight().getValue() / 2.0;
                        }
                    } else {
                        x = xForm.getWidth().getValue();
                        y = xForm.getHeight().getValue() / 2.0;
                    }
                } else {
                    x = 0.0;
                    y = xForm.getHeight().getValue() / 2.0;
                }
            } else {
                x = xForm.getWidth().getValue() / 2.0;
                y = 0.0;
            }
        } else {
            x = xForm.getWidth().getValue() / 2.0;
            y = xForm.getHeight().getValue();
        }

        Connection result = null;
        if (shape.getConnections() != null) {

            for (Iterator iterator = shape.getConnections().iterator(); iterator.hasNext(); ) {
                Connection connection = (Connection) iterator.next();
                if (nearlyEqual(connection.getX().getValue(), x) && nearlyEqual(connection.getY().getValue(), y)) {
                    result = connection;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Appends a row at the point findExistingConnection looks for. Its formulas are
     * Width*0.5/Height*1, Width*0.5/Height*0, Width*0/Height*0.5, Width*1/Height*0.5 or
     * Width*0.5/Height*0.5; the first four are texts classifyConnectionSide recognises. The IX is
     * the index returned by add, and the shape's collection is created if it is absent. A code
     * outside 0 to 4 returns a new Connection that is not added to the shape.
     */
    private static Connection createConnection(Shape shape, int type) throws Exception {
        XForm xForm = shape.getInheritXForm();
        if (shape.getConnections() == null) {
            shape.setConnections(new ConnectionCollection(shape.getContext()));
        }

        Connection connection = new Connection();
        if ((type == 0 && xForm.getFlipY().getValue() != 2) || (type == 1 && xForm.getFlipY().getValue() == 2)) {
            connection.getX().setValue(xForm.getWidth().getValue() / 2.0);
            connection.getY().setValue(xForm.getHeight().getValue());
            connection.getX().getUfe().setF("Width*0.5");
            connection.getY().getUfe().setF("Height*1");
            connection.setIX(shape.getConnections().add(connection));
        } else if ((type != 1 || xForm.getFlipY().getValue() == 2) && (type != 0 || xForm.getFlipY().getValue() != 2)) {
            if ((type != 2 || xForm.getFlipX().getValue() == 2) && (type != 3 || xForm.getFlipX().getValue() != 2)) {
                if ((type != 3 || xForm.getFlipX().getValue() == 2) && (type != 2 || xForm.getFlipX().getValue() != 2)) {
                    if (type == 4) {
                        connection.getX().setValue(xForm.getWidth().getValue() / 2.0);
                        connection.getY().setValue(xForm.getHeight().getValue() / 2.0);
                        connection.getX().getUfe().setF("Width*0.5");
                        connection.getY().getUfe().setF("Height*0.5");
                        connection.setIX(shape.getConnections().add(connection));
                    }
                } else {
                    connection.getX().setValue(xForm.getWidth().getValue());
                    connection.getY().setValue(xForm.getHeight().getValue() / 2.0);
                    connection.getX().getUfe().setF("Width*1");
                    connection.getY().getUfe().setF("Height*0.5");
                    connection.setIX(shape.getConnections().add(connection));
                }
            } else {
                connection.getX().setValue(0.0);
                connection.getY().setValue(xForm.getHeight().getValue() / 2.0);
                connection.getX().getUfe().setF("Width*0");
                connection.getY().getUfe().setF("Height*0.5");
                connection.setIX(shape.getConnections().add(connection));
            }
        } else {
            connection.getX().setValue(xForm.getWidth().getValue() / 2.0);
            connection.getY().setValue(0.0);
            connection.getX().getUfe().setF("Width*0.5");
            connection.getY().getUfe().setF("Height*0");
            connection.setIX(shape.getConnections().add(connection));
        }

        return connection;
    }

    /**
     * Adds PinX - LocPinX and PinY - LocPinY of this shape and then of each ancestor to offset,
     * and returns the same object. A parent at Pin (5, 5) with LocPin (2, 1), inside a top shape
     * at Pin (10, 4) with LocPin (3, 2), moves (0, 0) to (10, 6). No rotation is applied.
     */
    private static PointD offsetToParent(Shape childShape, PointD offset) throws Exception {
        XForm xForm = childShape.getInheritXForm();
        offset.setX(offset.getX() + xForm.getPinX().getValue() - xForm.getLocPinX().getValue());
        offset.setY(offset.getY() + xForm.getPinY().getValue() - xForm.getLocPinY().getValue());
        if (childShape.getParentShape() != null) {
            offset = offsetToParent(childShape.getParentShape(), offset);
        }

        return offset;
    }

    /**
     * LocPin defaults to half the size when its cell is default or holds -Double.MAX_VALUE; for
     * LocPinY, an "Inh" formula on an instance then takes the master's value. Only MoveTo and
     * LineTo rows yield a point; other rows give the default PointD, which is still rotated.
     * Rotation is about Pin by Angle (radians, converted to degrees) and is skipped when Angle,
     * PinX or PinY is default. The values pass through float.
     */
    public static PointD getPointOfCoordinate(Shape shape, Coordinate coordinate) throws Exception {
        PointD result = new PointD();
        XForm xForm = shape.getInheritXForm();
        double locPinX = xForm.getWidth().getValue() / 2.0;
        double locPinY = xForm.getHeight().getValue() / 2.0;
        if (!xForm.getLocPinX().isDefault() && xForm.getLocPinX().getValue() != -1.7976931348623157E308) {
            locPinX = xForm.getLocPinX().getValue();
        }

        if (!xForm.getLocPinY().isDefault() && xForm.getLocPinY().getValue() != -1.7976931348623157E308) {
            locPinY = xForm.getLocPinY().getValue();
        } else if (shape.getMasterShape() != null && "Inh".equals(shape.getXForm().getLocPinY().getUfe().getF()) && shape.getXForm().getLocPinY().getValue() == -1.7976931348623157E308) {
            locPinY = shape.getMasterShape().getXForm().getLocPinY().getValue();
        }

        if (coordinate instanceof MoveTo) {
            result.setX(xForm.getPinX().getValue() - locPinX + ((MoveTo) coordinate).getX().getValue());
            result.setY(xForm.getPinY().getValue() - locPinY + ((MoveTo) coordinate).getY().getValue());
        } else if (coordinate instanceof LineTo) {
            result.setX(xForm.getPinX().getValue() - locPinX + ((LineTo) coordinate).getX().getValue());
            result.setY(xForm.getPinY().getValue() - locPinY + ((LineTo) coordinate).getY().getValue());
        }

        AffineMatrix xForm2 = new AffineMatrix();
        if (!xForm.getAngle().isDefault() && !xForm.getPinX().isDefault() && !xForm.getPinY().isDefault()) {
            xForm2.rotateAt((float) UnitConverter.radiansToDegrees(xForm.getAngle().getValue()), new PointF((float) xForm.getPinX().getValue(), (float) xForm.getPinY().getValue()));
        }

        PointF translatedPoint = xForm2.transformPoint(new PointF((float) result.getX(), (float) result.getY()));
        result.setX(translatedPoint.getX());
        result.setY(translatedPoint.getY());
        return result;
    }

    /**
     * Returns the page position of connection on fromShape: the row offset plus PinX - LocPinX and
     * PinY - LocPinY, rotated about fromShape's Pin by its Angle. When the connector (shape) has
     * no parent, the offsets of fromShape's ancestors are added as well. LocPin uses the same
     * defaults as getPointOfCoordinate, and the value passes through float during the rotation.
     * For Pin (4, 3), LocPin (1, 1) and a row at (2, 0) without rotation, the result is (5, 2).
     */
    private static PointD getConnectionPoint(Shape fromShape, Shape shape, Connection connection) throws Exception {
        PointD result = new PointD();
        XForm xForm = fromShape.getInheritXForm();
        double xParent = 0.0;
        double yParent = 0.0;
        if (shape.getParentShape() == null) {
            PointD p = new PointD();
            if (fromShape.getParentShape() != null) {
                p = offsetToParent(fromShape.getParentShape(), p);
            }

            xParent = p.getX();
            yParent = p.getY();
        }

        double locPinX = xForm.getWidth().getValue() / 2.0;
        double locPinY = xForm.getHeight().getValue() / 2.0;
        if (!xForm.getLocPinX().isDefault() && xForm.getLocPinX().getValue() != -1.7976931348623157E308) {
            locPinX = xForm.getLocPinX().getValue();
        }

        if (!xForm.getLocPinY().isDefault() && xForm.getLocPinY().getValue() != -1.7976931348623157E308) {
            locPinY = xForm.getLocPinY().getValue();
        } else if (fromShape.getMasterShape() != null && "Inh".equals(fromShape.getXForm().getLocPinY().getUfe().getF()) && fromShape.getXForm().getLocPinY().getValue() == -1.7976931348623157E308) {
            locPinY = fromShape.getMasterShape().getXForm().getLocPinY().getValue();
        }

        result.setX(xParent + xForm.getPinX().getValue() - locPinX + connection.getX().getValue());
        result.setY(yParent + xForm.getPinY().getValue() - locPinY + connection.getY().getValue());
        AffineMatrix xForm2 = new AffineMatrix();
        if (!xForm.getAngle().isDefault() && !xForm.getPinX().isDefault() && !xForm.getPinY().isDefault()) {
            xForm2.rotateAt((float) UnitConverter.radiansToDegrees(xForm.getAngle().getValue()), new PointF((float) xForm.getPinX().getValue(), (float) xForm.getPinY().getValue()));
        }

        PointF translatedPoint = xForm2.transformPoint(new PointF((float) result.getX(), (float) result.getY()));
        result.setX(translatedPoint.getX());
        result.setY(translatedPoint.getY());
        return result;
    }

    // Inserts jump coordinates where the shape's axis-aligned line segments
    // cross the outlines of other connector shapes on the page.
    static void routeAroundObstacles(Shape shape, Page page, int jumpType) throws Exception {
        // With no page, or no geometry to inspect, there is nothing to do.
        if (page == null || shape.getGeoms() == null || shape.getGeoms().getCount() == 0) {
            return;
        }

        // A geometry that already carries jumps is left alone, so a second call does not add
        // another set.
        if (hasNonZeroGeomFlag(shape)) {
            return;
        }

        // Only exactly horizontal or vertical segments are candidates; a shape without any is
        // skipped before any obstacle is examined.
        ArrayList<SegmentCrossing> crossings = findCrossingSegments(shape);
        if (crossings.size() == 0) {
            return;
        }

        boolean anyCrossing = false;
        Iterator<Shape> iterator = page.getShapes().iterator();
        while (iterator.hasNext()) {
            Shape obstacle = iterator.next();
            // Obstacles are the other shapes on the page that have connector style; the shape
            // itself is recognised by ID and skipped. The |= keeps scanning every obstacle after
            // the first hit, so all crossings are recorded.
            if (!obstacle.hasConnectorStyle() || obstacle.getID() == shape.getID()) {
                continue;
            }

            anyCrossing |= markCrossings(crossings, collectOutlinePoints(obstacle, page));
        }

        // The geometry is rebuilt only when at least one crossing was recorded; jumpType then
        // decides the kind of row inserted.
        if (anyCrossing) {
            insertJumps(shape, crossings, jumpType);
        }
    }

    /**
     * True when any geom has a jump count above zero.
     */
    private static boolean hasNonZeroGeomFlag(Shape shape) {
        Iterator<Geom> iterator = shape.getGeoms().iterator();
        while (iterator.hasNext()) {
            Geom geom = iterator.next();
            if (geom.getJumpCount() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Lists the axis-aligned segments of every geom as SegmentCrossing records. Rows marked Del 2
     * are skipped, each LineTo forms a segment with the previous MoveTo or LineTo, and any other
     * row type breaks the chain until the next MoveTo. The endpoints are converted to page
     * coordinates, and a segment is vertical or horizontal when that difference is at most 1e-9. A
     * segment that is both (zero length) or neither (diagonal) is dropped. coordIndex is the index
     * of the start row, which is where insertJumps adds rows.
     */
    private static ArrayList<SegmentCrossing> findCrossingSegments(Shape shape) throws Exception {
        ArrayList<SegmentCrossing> crossings = new ArrayList<SegmentCrossing>();
        int geomIndex = 0;
        for (; geomIndex < shape.getGeoms().getCount(); ++geomIndex) {
            Geom geom = shape.getGeoms().get(geomIndex);
            int lastMoveIndex = -1;
            int coordIndex = 0;
            for (; coordIndex < geom.getCoordinateCol().getCount(); ++coordIndex) {
                Coordinate coordinate = geom.getCoordinateCol().get(coordIndex);
                if (coordinate.getDel() == 2) {
                    continue;
                }

                if (coordinate instanceof MoveTo) {
                    lastMoveIndex = coordIndex;
                    continue;
                }

                if (!(coordinate instanceof LineTo)) {
                    lastMoveIndex = -1;
                    continue;
                }

                if (lastMoveIndex >= 0) {
                    Coordinate moveCoordinate = geom.getCoordinateCol().get(lastMoveIndex);
                    PointD startPoint = getPointOfCoordinate(shape, moveCoordinate);
                    PointD endPoint = getPointOfCoordinate(shape, coordinate);
                    double dx = Math.abs(endPoint.getX() - startPoint.getX());
                    double dy = Math.abs(endPoint.getY() - startPoint.getY());
                    boolean vertical = dx <= 0.000000001;
                    boolean horizontal = dy <= 0.000000001;
                    if (vertical != horizontal) {
                        SegmentCrossing crossing = new SegmentCrossing();
                        crossing.geomIndex = geomIndex;
                        crossing.coordIndex = lastMoveIndex;
                        crossing.vertical = vertical;
                        fillSegmentPoint(moveCoordinate, crossing);
                        crossing.startPoint = startPoint;
                        crossing.endPoint = endPoint;
                        crossings.add(crossing);
                    }
                }

                lastMoveIndex = coordIndex;
            }
        }

        return crossings;
    }

    /**
     * Collects the outline of obstacle as ItemCollection polylines of page points, one for each
     * MoveTo in the geometry ShapeView produces. LineTo rows extend the current polyline; any
     * other kind of row ends it, and LineTo rows after that are dropped until the next MoveTo.
     * Rows marked Del 2 are skipped. Points are placed with the obstacle's own XForm through
     * getPointOfCoordinate.
     */
    private static ArrayList collectOutlinePoints(Shape obstacle, Page page) throws Exception {
        ArrayList<ItemCollection> outlines = new ArrayList<ItemCollection>();
        ShapeView view = new ShapeView(obstacle, page, false);
        GeomCollection geom = view.getGeometry();
        int geomIndex = 0;
        for (; geomIndex < geom.getCount(); ++geomIndex) {
            Geom geometry = geom.get(geomIndex);
            ItemCollection currentOutline = null;
            int coordIndex = 0;
            for (; coordIndex < geometry.getCoordinateCol().getCount(); ++coordIndex) {
                Coordinate coordinate = geometry.getCoordinateCol().get(coordIndex);
                if (coordinate.getDel() == 2) {
                    continue;
                }

                if (coordinate instanceof MoveTo) {
                    currentOutline = new ItemCollection();
                    outlines.add(currentOutline);
                    currentOutline.add(getPointOfCoordinate(obstacle, coordinate));
                } else if (coordinate instanceof LineTo) {
                    if (currentOutline != null) {
                        currentOutline.add(getPointOfCoordinate(obstacle, coordinate));
                    }
                } else {
                    currentOutline = null;
                }
            }
        }

        return outlines;
    }

    /**
     * Tests every polyline segment against every candidate segment, stores each strict interior
     * crossing in its candidate, and returns whether any was found. A hit at the end of either
     * segment (t or u within 1e-6 of 0 or 1) is ignored, so touching at a corner or an endpoint
     * does not count, and parallel segments are not counted either.
     */
    private static boolean markCrossings(ArrayList crossings, ArrayList shapePolylines) {
        boolean anyCrossing = false;
        int polyIndex = 0;
        for (; polyIndex < shapePolylines.size(); ++polyIndex) {
            ItemCollection polyline = (ItemCollection) shapePolylines.get(polyIndex);
            int segIndex = 0;
            for (; segIndex < polyline.getCount() - 1; ++segIndex) {
                int crossingIndex = 0;
                for (; crossingIndex < crossings.size(); ++crossingIndex) {
                    SegmentCrossing crossing = (SegmentCrossing) crossings.get(crossingIndex);
                    PointD solution = null;
                    double t = 0.0;
                    double u = 0.0;
                    // One-element arrays carry the three outputs of intersectSegments back to this
                    // loop.
                    PointD[] solutionBuf = { solution };
                    double[] tBuf = { t };
                    double[] uBuf = { u };
                    boolean missed = !intersectSegments(crossing.startPoint, crossing.endPoint,
                            polyline.get(segIndex), polyline.get(segIndex + 1), solutionBuf, tBuf, uBuf);
                    solution = solutionBuf[0];
                    t = tBuf[0];
                    u = uBuf[0];
                    if (missed || t <= 0.000001 || t >= 0.999999 || u <= 0.000001 || u >= 0.999999) {
                        continue;
                    }

                    Intersection ip = new Intersection();
                    ip.position = t;
                    ip.point = solution;
                    crossing.intersections.add(ip);
                    anyCrossing = true;
                }
            }
        }

        return anyCrossing;
    }

    /**
     * Linear search that returns the first record for the given geom and start row, or null.
     */
    private static SegmentCrossing findSegmentPair(ArrayList crossings, int geomIndex, int coordIndex) {
        int i = 0;
        for (; i < crossings.size(); ++i) {
            SegmentCrossing crossing = (SegmentCrossing) crossings.get(i);
            if (crossing.geomIndex == geomIndex && crossing.coordIndex == coordIndex) {
                return crossing;
            }
        }

        return null;
    }

    /**
     * Rebuilds every geom from deep clones of its rows, renumbering IX consecutively from the
     * first row's IX. After a row that starts a crossed segment, each crossing adds a LineTo that
     * stops short of it and a jump row that resumes past it; the crossings are sorted by t, and
     * any within 1e-6 of the previous one is skipped. The segment's original end row follows. Each
     * inserted pair raises the geom's jump count by one, and the rebuilt list then replaces the
     * shape's geoms.
     */
    private static void insertJumps(Shape shape, ArrayList crossings, int jumpType) throws Exception {
        double width = shape.getInheritXForm().getWidth().getValue();
        double height = shape.getInheritXForm().getHeight().getValue();
        ArrayList<Geom> rebuiltGeoms = new ArrayList<Geom>();
        int geomIndex = 0;
        for (; geomIndex < shape.getGeoms().getCount(); ++geomIndex) {
            Geom sourceGeom = shape.getGeoms().get(geomIndex);
            Geom newGeom = new Geom(shape.getContext());
            newGeom.setIX(sourceGeom.getIX());
            newGeom.setJumpCount(sourceGeom.getJumpCount());
            int nextId = sourceGeom.getCoordinateCol().getCount() > 0
                    ? sourceGeom.getCoordinateCol().get(0).getIX() : 1;
            int coordIndex = 0;
            for (; coordIndex < sourceGeom.getCoordinateCol().getCount(); ++coordIndex) {
                Coordinate coordinate = (Coordinate) sourceGeom.getCoordinateCol().get(coordIndex).deepClone();
                coordinate.setIX(nextId++);
                newGeom.getCoordinateCol().add(coordinate);
                SegmentCrossing crossing = findSegmentPair(crossings, geomIndex, coordIndex);
                if (crossing == null || crossing.intersections.size() == 0) {
                    continue;
                }

                crossing.intersections.sort(new IntersectionComparator());
                // lastPos advances before the jump row is built, so a crossing whose jump type
                // yields no row still blocks another crossing within 1e-6.
                double lastPos = Double.NEGATIVE_INFINITY;
                int interIndex = 0;
                for (; interIndex < crossing.intersections.size(); ++interIndex) {
                    Intersection ip = (Intersection) crossing.intersections.get(interIndex);
                    if (ip.position - lastPos <= 0.000001) {
                        continue;
                    }

                    lastPos = ip.position;
                    // The jump is the distance from the segment start to the crossing along the
                    // segment's axis; on a vertical segment starting at page y 1 with a crossing
                    // at y 2.5, the jump is (0, 1.5).
                    PointF jump = crossing.vertical
                            ? new PointF(0.0f, (float) (ip.point.getY() - crossing.startPoint.getY()))
                            : new PointF((float) (ip.point.getX() - crossing.startPoint.getX()), 0.0f);
                    // The jump row is numbered nextId + 1 and the lead-in LineTo nextId; the two
                    // increments that follow move the counter past both.
                    Coordinate jumpCoordinate = makeJumpCoordinate(shape, jumpType, jump,
                            crossing.startX, crossing.startY, nextId + 1, width, height);
                    if (jumpCoordinate == null) {
                        continue;
                    }

                    newGeom.getCoordinateCol().add(makeJumpLineTo(jump, crossing.startX, crossing.startY, nextId++));
                    newGeom.getCoordinateCol().add(jumpCoordinate);
                    ++nextId;
                    newGeom.setJumpCount(newGeom.getJumpCount() + 1);
                }
            }

            rebuiltGeoms.add(newGeom);
        }

        shape.getGeoms().clear();
        int i = 0;
        for (; i < rebuiltGeoms.size(); ++i) {
            shape.getGeoms().add((Geom) rebuiltGeoms.get(i));
        }
    }

    /**
     * Copies the local X and Y of a segment's start row into the crossing record; a default cell
     * on a MoveTo reads as 0, and any row that is neither MoveTo nor LineTo gives (0, 0).
     */
    private static void fillSegmentPoint(Coordinate coordinate, SegmentCrossing crossing) {
        MoveTo startToo = TypeCast.as(coordinate, MoveTo.class);
        if (startToo != null) {
            crossing.startX = startToo.getX().isDefault() ? 0.0 : startToo.getX().getValue();
            crossing.startY = startToo.getY().isDefault() ? 0.0 : startToo.getY().getValue();
            return;
        }

        LineTo lto = TypeCast.as(coordinate, LineTo.class);
        if (lto != null) {
            crossing.startX = lto.getX().getValue();
            crossing.startY = lto.getY().getValue();
        } else {
            crossing.startX = 0.0;
            crossing.startY = 0.0;
        }
    }

    private static PointD newPoint(double x, double y) {
        PointD point = new PointD();
        point.setX(x);
        point.setY(y);
        return point;
    }

    /**
     * Intersects segment p1-p2 with segment p3-p4, with parameter t along the first and u along
     * the second. d is the cross product of their directions; within 1e-9 of zero they are treated
     * as parallel, and false is returned. A parameter outside [0, 1] also gives false. For
     * (0,0)-(2,0) and (1,-1)-(1,1), d is 4, t and u are 0.5 and the solution is (1, 0). The
     * outputs start as a new PointD and zeros even when it fails.
     */
    private static boolean intersectSegments(PointD p1, PointD p2, PointD p3, PointD p4,
            PointD[] solutionBuf, double[] tBuf, double[] uBuf) {
        solutionBuf[0] = new PointD();
        tBuf[0] = 0.0;
        uBuf[0] = 0.0;
        double x1 = p2.getX() - p1.getX();
        double y1 = p2.getY() - p1.getY();
        double x2 = p4.getX() - p3.getX();
        double y2 = p4.getY() - p3.getY();
        double d = x1 * y2 - y1 * x2;
        if (d < 0.000000001 && d > -0.000000001) {
            return false;
        }

        double dx = p3.getX() - p1.getX();
        double dy = p3.getY() - p1.getY();
        tBuf[0] = (dx * y2 - dy * x2) / d;
        uBuf[0] = (dx * y1 - dy * x1) / d;
        if (tBuf[0] < 0.0 || tBuf[0] > 1.0 || uBuf[0] < 0.0 || uBuf[0] > 1.0) {
            return false;
        } else {
            solutionBuf[0] = newPoint(p1.getX() + tBuf[0] * x1, p1.getY() + tBuf[0] * y1);
            return true;
        }
    }

    /**
     * Builds the row leading into the jump, a fixed distance short of the crossing. On a
     * horizontal segment, the shift moves X toward 0; on a vertical one, Y toward 0. A jump with
     * both components non-zero leaves X and Y unset.
     */
    private static LineTo makeJumpLineTo(PointF jump, double startX, double startY, int ix) {
        LineTo to = new LineTo();
        to.setIX(ix);
        if (jump.getX() == 0.0f) {
            // With jump (0, 1.0) and startX 2 the row is (2, 0.9672); Y is the jump offset alone,
            // without startY.
            double magicNumber = 0.03280839895013132;
            to.getX().setValue(startX);
            to.getY().setValue(jump.getY() >= 0.0 ? jump.getY() - magicNumber : jump.getY() + magicNumber);
        } else if (jump.getY() == 0.0f) {
            // With jump (2, 0), startX 1 and startY 0.5 the row is (2.9672, 0.5), just before the
            // crossing at x 3.
            double shift = 0.0328083989501315;
            if (jump.getX() + startX >= 0.0) {
                to.getX().setValue(jump.getX() + startX - shift);
            } else {
                to.getX().setValue(jump.getX() + startX + shift);
            }

            to.getY().setValue(jump.getY() + startY);
        }

        return to;
    }

    /**
     * Gives the point just past a crossing, the mirror of makeJumpLineTo's lead-in: the offset of
     * about 0.0328 is added away from zero rather than toward it. For jump (2, 0) and startX 1 the
     * end X is 3.0328; for jump (0, -1) the end Y is -1.0328 and the end X is startX. Because
     * shift is negative in the X branch, subtracting it moves X outward.
     */
    private static void computeJumpPoint(PointF jump, double startX, double startY, double[] endXBuf, double[] endYBuf) {
        if (jump.getX() == 0.0f) {
            double magicNumber = 0.03280839895013132;
            endXBuf[0] = startX;
            endYBuf[0] = jump.getY() >= 0.0 ? jump.getY() + magicNumber : jump.getY() - magicNumber;
        } else {
            double shift = -0.03280839895013132;
            if (jump.getX() + startX >= 0.0) {
                endXBuf[0] = jump.getX() + startX - shift;
            } else {
                endXBuf[0] = jump.getX() + startX + shift;
            }

            endYBuf[0] = jump.getY() + startY;
        }
    }

    /**
     * Codes 3 to 9 produce a PolylineTo jump.
     */
    private static boolean isPolylineType(int jumpType) {
        return jumpType == 3 || jumpType == 4 || jumpType == 5 || jumpType == 6 || jumpType == 7
                || jumpType == 8 || jumpType == 9;
    }

    /**
     * Builds the row that carries the line over a crossing. Code 2 gives a MoveTo, which leaves a
     * gap, and code 1 an ArcTo with a bulge of 0.0328 whose sign is opposite to the jump's X
     * direction. Codes 3 to 9 give a PolylineTo whose A cell holds a POLYLINE formula, and any
     * other code gives null. horizontal is true when the jump's X is 0, that is, on a vertical
     * segment, and the formula builders receive it as it is.
     */
    private static Coordinate makeJumpCoordinate(Shape shape, int jumpType, PointF jump,
            double startX, double startY, int ix, double width, double height) {
        boolean horizontal = jump.getX() == 0.0f;
        double[] endXBuf = { 0.0 };
        double[] endYBuf = { 0.0 };
        computeJumpPoint(jump, startX, startY, endXBuf, endYBuf);
        double endX = endXBuf[0];
        double endY = endYBuf[0];
        if (jumpType == 2) {
            MoveTo to = new MoveTo();
            to.setIX(ix);
            to.getX().setValue(endX);
            to.getY().setValue(endY);
            return to;
        } else if (jumpType == 1) {
            ArcTo to = new ArcTo();
            to.setIX(ix);
            to.getX().setValue(endX);
            to.getY().setValue(endY);
            to.getA().setValue(jump.getX() > 0.0f ? -0.03280839895013132 : 0.03280839895013132);
            to.getA().getUfe().setUnit(64);
            return to;
        } else if (!isPolylineType(jumpType)) {
            return null;
        } else {
            PolylineTo to = new PolylineTo();
            to.setIX(ix);
            to.getX().setValue(endX);
            to.getY().setValue(endY);
            String formula = buildJumpFormula(shape, jumpType, to.getX().getValue(), to.getY().getValue(),
                    width, height, horizontal);
            to.getA().setValue(formula);
            to.getA().getUfe().setF(formula);
            to.getA().getUfe().setUnit(139);
            return to;
        }
    }

    /**
     * Picks the polyline's shape by code; code 9 falls to the default builder. Every builder
     * divides the end point by Width and Height, so a size of zero yields infinite or NaN entries,
     * as double division does in Java.
     */
    private static String buildJumpFormula(Shape shape, int jumpType, double endX, double endY,
            double width, double height, boolean horizontal) {
        switch (jumpType) {
            case 3:
                return buildShapeFormula(shape, endX, endY, width, height, horizontal);
            case 4:
                return buildFormulaType4(endX, endY, width, height, horizontal);
            case 5:
                return buildFormulaType5(endX, endY, width, height, horizontal);
            case 6:
                return buildFormulaType6(endX, endY, width, height, horizontal);
            case 7:
                return buildFormulaType7(endX, endY, width, height, horizontal);
            case 8:
                return buildFormulaType8(endX, endY, width, height, horizontal);
            default:
                return buildFormulaDefault(endX, endY, width, height, horizontal);
        }
    }

    /**
     * With the flag set, it returns two points at X = endX / width - 0.0328 / width: the first
     * with Y reduced by 0.0656 / |height|, the second at endY / height. Otherwise the two points
     * share one Y and differ by 0.0656 / width in X, and that Y is scaled by 0.583333 when the
     * shape's Height formula does not mention EndY.
     */
    private static String buildShapeFormula(Shape shape, double endX, double endY, double width, double height, boolean horizontal) {
        double dotX;
        double dotY;
        if (horizontal) {
            dotX = endX / width - 0.0328083989501315 / width;
            dotY = endY / height - 0.065616797900263 / Math.abs(height);
            return buildPolylineFormula(new double[]{dotX, dotY, dotX, endY / height});
        } else {
            dotX = endX / width - 0.065616797900263 / width;
            double lineX = endX / width;
            dotY = endY / height - 0.02083133;
            if (shape.getXForm().getHeight().getUfe().getF().indexOf("EndY") == -1) {
                dotY = (endY / height - 0.02083133) * 0.583333;
            }

            return buildPolylineFormula(new double[]{dotX, dotY, lineX, dotY});
        }
    }

    /**
     * Returns a single point, shifted by 0.166666 in X with the flag set or by -0.006666666
     * without it, and by -0.02083133 in Y either way. Width 2, height 1 and end (1, 0.5) with the
     * flag give (0.666666, 0.47916867).
     */
    private static String buildFormulaType4(double endX, double endY, double width, double height, boolean horizontal) {
        return horizontal
                ? buildPolylineFormula(new double[]{endX / width + 0.166666, endY / height - 0.02083133})
                : buildPolylineFormula(new double[]{endX / width - 0.006666666, endY / height - 0.02083133});
    }

    /**
     * Returns two points. With the flag, the first is offset from the normalised end by (0.143333,
     * 0.05 / height), and the second has its Y reduced by 0.0328 / height. Without it, both sit at
     * endY / height + 0.02083133 / height and lie 0.01 apart in X.
     */
    private static String buildFormulaType5(double endX, double endY, double width, double height, boolean horizontal) {
        double dotX;
        double dotY;
        if (horizontal) {
            dotX = endX / width + 0.143333;
            dotY = endY / height + 0.05 / height;
            return buildPolylineFormula(new double[]{dotX, dotY, dotX, dotY + -0.03280839895013132 / height});
        } else {
            dotX = endX / width - 0.05 / width;
            double lineX = dotX + 0.01;
            dotY = endY / height + 0.02083133 / height;
            return buildPolylineFormula(new double[]{dotX, dotY, lineX, dotY});
        }
    }

    /**
     * Returns three points. With the flag, the first and last share X, the middle one reaches to
     * endX / width + 0.1666, and the Y values step by 0.023 / height. Without it, the last two
     * share X and the middle one is 0.05 away in Y.
     */
    private static String buildFormulaType6(double endX, double endY, double width, double height, boolean horizontal) {
        double dotX;
        double bottomX;
        double lineY;
        if (horizontal) {
            dotX = endX / width - 0.023 / width;
            bottomX = endX / width + 0.1666;
            lineY = endY / height + 0.05 / height;
            return buildPolylineFormula(new double[]{dotX, lineY, bottomX, lineY - 0.023 / height, dotX, lineY - 0.046 / height});
        } else {
            dotX = endX / width - 0.046 / width;
            bottomX = endX / width - 0.023 / width;
            lineY = endY / height + 0.023 / height;
            return buildPolylineFormula(new double[]{dotX, lineY, bottomX, lineY - 0.05, bottomX, lineY});
        }
    }

    /**
     * With the flag, four points alternate between two X values, endX / width + 0.1 and + 0.16,
     * while Y steps by -0.016 / height down to endY / height. Without it, three points put the
     * middle one at endY / height - 0.16 and the outer two at endY / height - 0.1.
     */
    private static String buildFormulaType7(double endX, double endY, double width, double height, boolean horizontal) {
        double startX;
        double rightX;
        double baseY;
        if (horizontal) {
            startX = endX / width + 0.1;
            rightX = endX / width + 0.16;
            baseY = endY / height;
            return buildPolylineFormula(startX, baseY + 0.048 / height, rightX, baseY + 0.032 / height, rightX, baseY + 0.016 / height, startX, baseY);
        } else {
            startX = endX / width - 0.06 / width;
            baseY = endY / height - 0.1;
            return buildPolylineFormula(new double[]{startX, baseY, startX + 0.005, endY / height - 0.16, startX + 0.015, baseY});
        }
    }

    /**
     * Returns five points. With the flag, X runs through three values 0.0233 and 0.06 apart, out
     * and back, while Y steps by 0.006 up to endY / height. Without it, X steps by 0.0035, and Y
     * dips 0.06 and then 0.08 below endY / height + 0.016 / height and returns.
     */
    private static String buildFormulaType8(double endX, double endY, double width, double height, boolean horizontal) {
        if (horizontal) {
            double endHorizontal1 = endX / width + 0.1666;
            double endHorizontal2 = endHorizontal1 - 0.0233;
            double startHorizontal = endHorizontal2 - 0.06;
            double vertical = endY / height;
            return buildPolylineFormula(
                    startHorizontal, (vertical - 0.024),
                    endHorizontal2, (vertical - 0.018000000000000002),
                    endHorizontal1, (vertical - 0.012),
                    endHorizontal2, (vertical - 0.006),
                    startHorizontal, vertical);
        } else {
            double startVertical = endX / width - 0.06 / width;
            double endVertical = endY / height + 0.016 / height;
            return buildPolylineFormula(
                    startVertical, endVertical,
                    startVertical + 0.0035, endVertical - 0.06,
                    startVertical + 0.007, endVertical - 0.08,
                    startVertical + 0.0105, endVertical - 0.06,
                    startVertical + 0.014, endVertical);
        }
    }

    /**
     * Returns six points. With the flag, X runs right, left2, left1, left1, left2, right, with
     * left1 at endX / width + 0.1666, left2 0.0333 less and right 0.06 less again, while Y steps
     * by 0.005 up to endY / height. Without it, X steps by 0.0035, and Y goes to endY / height
     * minus 0.073, 0.13, 0.16, 0.16, 0.13 and 0.073.
     */
    private static String buildFormulaDefault(double endX, double endY, double width, double height, boolean horizontal) {
        if (horizontal) {
            double left1 = endX / width + 0.1666;
            double left2 = left1 - 0.0333;
            double right = left2 - 0.06;
            double vertical = endY / height;
            return buildPolylineFormula(
                    right, (vertical - 0.025),
                    left2, (vertical - 0.02),
                    left1, (vertical - 0.015),
                    left1, (vertical - 0.01),
                    left2, (vertical - 0.005),
                    right, vertical);
        } else {
            double left = endX / width - 0.06 / width;
            double top = endY / height - 0.073;
            double height2 = endY / height - 0.13;
            double height1 = endY / height - 0.16;
            return buildPolylineFormula(
                    left, top,
                    left + 0.0035, height2,
                    left + 0.007, height1,
                    left + 0.0105, height1,
                    left + 0.014, height2,
                    left + 0.0175, top);
        }
    }

    /**
     * Appends each value to the fixed prefix "POLYLINE(0, 0", with a comma before each and
     * formatting by ByteUtil.formatDouble, then closes the parenthesis. Every caller here passes
     * x, y pairs, so values (0.5, 1) add one point after the leading 0, 0.
     */
    private static String buildPolylineFormula(double... points) {
        StringBuilder formula = new StringBuilder("POLYLINE(0, 0");
        int i = 0;
        for (; i < points.length; ++i) {
            formula.append(",").append(ByteUtil.formatDouble(points[i]));
        }

        formula.append(")");
        return StringBuilderHelper.toString(formula);
    }

    /**
     * Finds the row on childShape that a Connect from fromShape points at; routeConnector passes
     * the connector as fromShape. Connects are scanned in page order. A ToCell "Connections.X<n>"
     * selects inherited IX n - 1 (Connections.X3 gives IX 2), and "Connections.<name>.<cell>"
     * selects by name, each falling back to the master's rows. The scan stops at the first
     * matching Connect whose ToCell has either form, even when the lookup returned null. Other
     * forms are passed over, as are all rows when the shape has no inherited connections.
     */
    public static Connection findConnectionTo(Shape childShape, Shape fromShape, Page p) throws Exception {
        Connection connection = null;
        ConnectionCollection connections = childShape.getInheritConnections();
        Iterator<Connect> iterator = p.getConnects().iterator();
        while (iterator.hasNext()) {
            Connect connect = iterator.next();
            if (connect.getFromSheet() != (int) fromShape.getID() || connect.getToSheet() != (int) childShape.getID()) {
                continue;
            }

            if (connect.getToCell().startsWith("Connections.X") && connections.getCount() > 0) {
                // Drops the 13-character prefix "Connections.X", which leaves the row number.
                String iAsString = CharRepeater.remove(connect.getToCell(), 0, 13);
                int ix = IntConverter.parse(iAsString);
                connection = connections.getByIX(ix - 1);
                if (connection == null && childShape.getMasterShape() != null && childShape.getMasterShape().getConnections() != null) {
                    connection = childShape.getMasterShape().getConnections().getByIX(ix - 1);
                }
            } else if (connect.getToCell().startsWith("Connections.") && connections.getCount() > 0) {
                // Drops the 12-character "Connections." and keeps the text before the next dot as
                // the row name; with no further dot the connection stays null and the scan still
                // stops.
                String iAsString = CharRepeater.remove(connect.getToCell(), 0, 12);
                int ix = iAsString.indexOf(".");
                if (ix != -1) {
                    iAsString = iAsString.substring(0, 0 + ix);
                    connection = connections.getByName(iAsString);
                    if (connection == null && childShape.getMasterShape() != null && childShape.getMasterShape().getConnections() != null) {
                        connection = childShape.getMasterShape().getConnections().getByName(iAsString);
                    }
                }
            } else {
                continue;
            }
            break;
        }

        return connection;
    }

    /**
     * Record for one candidate segment, built by findCrossingSegments and filled by markCrossings.
     * geomIndex and coordIndex locate the start row, and startX and startY are that row's local
     * values. startPoint and endPoint are the page endpoints, vertical gives the axis, and
     * intersections holds the Intersection hits collected so far.
     */
    private static class SegmentCrossing {
        int geomIndex;
        int coordIndex;
        double startX;
        double startY;
        boolean vertical;
        PointD startPoint;
        PointD endPoint;
        final ArrayList intersections;

        private SegmentCrossing() {
            intersections = new ArrayList();
        }
    }

    /**
     * One hit: position is the parameter t along the candidate segment (0 at its start, 1 at its
     * end), and point is its page position.
     */
    private static class Intersection {
        double position;
        PointD point;
    }

    /**
     * Orders hits by ascending t, so insertJumps emits them from the segment start outward.
     */
    static class IntersectionComparator implements Comparator<Intersection> {

        public int compareByPosition(Intersection obj0, Intersection obj1) {
            return Double.compare(obj0.position, obj1.position);
        }

        @Override
        public int compare(Intersection first, Intersection second) {
            return compareByPosition(first, second);
        }
    }
}
