/*
 * Sizes pages to fit their shapes and picks layout visitors. createLayout turns a layout style
 * into a PageVisitor. fitPageToShapes and expandPageToShapes measure unrotated, undeleted shapes
 * on visible layers; they may move every shape and then rewrite the page width and height.
 * expandPageToShapes also records pins in the static savedPins map before it moves anything. All
 * pages and calls share that map. getRelativeSide reports where one shape's box lies against
 * another's, using the same layout style codes that createLayout maps.
 */
package com.aspose.diagram;

import java.util.HashMap;
import java.util.Iterator;

class PageLayoutUtils
{

    /**
     * Pin pairs recorded by expandPageToShapes before it shifts shapes, keyed by the Shape object.
     * The map holds only the pairs recorded by the most recent shift.
     */
    private static HashMap savedPins = new HashMap();


    /**
     * Style 0 gives hierarchical, 1 rotated, 2 radial and 3 circular, each built with the same
     * options object. Any other style falls out of the switch and returns null, so callers must
     * handle a null visitor.
     */
    public static PageVisitor createLayout(LayoutOptions layoutOptions)
    {
        int layoutStyle = layoutOptions.getLayoutStyle();
        switch (layoutStyle)
        {
            case 0:
                return new HierarchicalLayout(layoutOptions);

            case 1:
                return new RotatedLayout(layoutOptions);

            case 2:
                return new RadialLayout(layoutOptions);

            case 3:
                return new CircularLayout(layoutOptions);
        }
        return null;
    }


    /**
     * Rewrites the page width and height to fit the measured shapes, and first moves shapes back
     * in bounds when they overflow the page. secondStage changes which edge gates the lower bounds
     * and whether a width overflow alone can cause the move.
     */
    public static void fitPageToShapes(Page page, boolean secondStage)
            throws Exception
    {
        // Extents of the qualifying shapes. They start at 0, so the largest values only grow from
        // 0 and the smallest only fall below 0.
        double largestX = 0.0D;
        double smallestX = 0.0D;
        double largestY = 0.0D;
        double smallestY = 0.0D;
        // First-stage values come from half-size edges (PinX - Width/2, PinY - Height/2) and are
        // collected whatever secondStage is. The bottom values and the smallest left value feed
        // the final page size.
        double firstStageLargestRightX = 0.0D;
        double firstStageLargestTopY = 0.0D;
        double firstStageSmallestLeftX = 0.0D;
        double firstStageSmallestBottomY = 0.0D;

        for (Iterator tempIter = page.getShapes().iterator(); tempIter.hasNext();)
        {
            Shape shape = (Shape) tempIter.next();
            // Only unrotated, non-deleted shapes on visible layers are measured
            if (shape.getType() != 2 && shape.getXForm().getAngle().getValue() == 0.0D && shape.getDel() != 2 && DiagramUtils.isLayerVisible(shape, page, false))
            {

                // Keeps the largest left edge seen, never below 0; e.g. PinX 5 and Width 2 give 4.
                if (firstStageLargestRightX < shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0D))
                {
                    firstStageLargestRightX = shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0D);
                }

                // Same rule for the bottom edge; the final page height adds this value.
                if (firstStageLargestTopY < shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0D))
                {
                    firstStageLargestTopY = shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0D);
                }

                // Each shape with a negative left edge overwrites this value. It ends as the left
                // edge of the last such shape in iteration order, or 0 if there is none, and
                // subtracting it later widens the page by that amount.
                if (shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0D) < 0.0D)
                {
                    firstStageSmallestLeftX = shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0D);
                }

                // Same rule for the bottom edge; subtracting it later adds that much height.
                if (shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0D) < 0.0D)
                {
                    firstStageSmallestBottomY = shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0D);
                }

                // In the second stage, the shape's left edge decides whether it may lower
                // smallestX. In the first stage PinX decides, so a shape with a non-negative pin
                // never lowers the bound, even when its left half reaches below 0.
                double leftEdge = secondStage
                                  ? shape.getXForm().getPinX().getValue()
                                          - shape.getXForm().getWidth().getValue()
                                            / 2.0D
                                  : shape.getXForm().getPinX().getValue();
                double bottomEdge = secondStage
                                    ? shape.getXForm().getPinY().getValue()
                                            - shape.getXForm().getHeight().getValue()
                                              / 2.0D
                                    : shape.getXForm().getPinY().getValue();

                // The right extent is PinX + Width - LocPinX; e.g. PinX 4, Width 2 and LocPinX 1
                // give 5. It needs a positive PinX and non-default PinX, Width and LocPinX, and a
                // tie within 1e-8 also passes. Because the lower-bound test is an else branch, a
                // shape that sets largestX is not tested against smallestX in the same pass.
                if (shape.getXForm().getPinX().getValue() > 0.0D
                    && (shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() > largestX
                        || Math.abs(shape.getXForm().getPinX().getValue()
                                    + shape.getXForm().getWidth().getValue()
                                    - shape.getXForm().getLocPinX().getValue()
                                    - largestX) < 1.0E-8D)
                    && !shape.getXForm().getPinX().isDefault()
                    && !shape.getXForm().getWidth().isDefault()
                    && !shape.getXForm()
                            .getLocPinX()
                            .isDefault())
                {
                    largestX = shape.getXForm().getPinX().getValue()
                               + shape.getXForm().getWidth().getValue()
                               - shape.getXForm().getLocPinX().getValue();
                }
                else if (leftEdge < 0.0D
                         && shape.getXForm().getPinX().getValue()
                            - shape.getXForm().getWidth().getValue()
                            + shape.getXForm().getLocPinX().getValue() < smallestX
                         && !shape.getXForm().getPinX().isDefault()
                         && !shape.getXForm().getWidth().isDefault()
                         && !shape.getXForm()
                                 .getLocPinX()
                                 .isDefault()
                         && shape.getXForm().getLocPinX().getValue() != 0.0D)
                {
                    // The lower bound is PinX - Width + LocPinX, which is the left edge when
                    // LocPinX is half the width; e.g. PinX -1, Width 2 and LocPinX 1 give -2. A
                    // LocPinX of exactly 0 excludes the shape.
                    smallestX = shape.getXForm().getPinX().getValue()
                                - shape.getXForm().getWidth().getValue()
                                + shape.getXForm().getLocPinX().getValue();
                }

                // Vertical counterpart of the X rules, using PinY, Height and LocPinY but with no
                // 1e-8 tie tolerance. A shape that raises largestY is not tested against
                // smallestY.
                if (shape.getXForm().getPinY().getValue() > 0.0D && shape.getXForm().getPinY().getValue() + shape.getXForm().getHeight().getValue() - shape.getXForm().getLocPinY().getValue() > largestY && !shape.getXForm().getPinY().isDefault() && !shape.getXForm().getHeight().isDefault() && !shape.getXForm().getLocPinY().isDefault())
                {

                    largestY = shape.getXForm().getPinY().getValue()
                               + shape.getXForm().getHeight().getValue()
                               - shape.getXForm().getLocPinY().getValue();
                }
                else if (bottomEdge < 0.0D
                         && shape.getXForm().getPinY().getValue()
                            - shape.getXForm().getHeight().getValue()
                            + shape.getXForm().getLocPinY().getValue() < smallestY
                         && !shape.getXForm().getPinY().isDefault()
                         && !shape.getXForm().getHeight().isDefault()
                         && !shape.getXForm()
                                 .getLocPinY()
                                 .isDefault()
                         && shape.getXForm().getLocPinY().getValue() != 0.0D)
                {
                    // The lower Y bound is PinY - Height + LocPinY, gated by bottomEdge and a
                    // non-zero LocPinY, as for X.
                    smallestY = shape.getXForm().getPinY().getValue()
                                - shape.getXForm().getHeight().getValue()
                                + shape.getXForm().getLocPinY().getValue();
                }
            }
        }

        double adjustedPageWidth = largestX - smallestX;
        double adjustedPageHeight = largestY - smallestY;
        // Returns with the page unchanged when either extent is zero or above 9.22e18. An extent
        // is zero, for example, when no shape qualifies and every bound stays at 0.
        if (adjustedPageWidth > 9.223372036854776E18D || adjustedPageWidth == 0.0D || adjustedPageHeight > 9.223372036854776E18D || adjustedPageHeight == 0.0D)
        {
            return;
        }


        // shift all shapes so that they are in the bounds of the page
        if ((secondStage
             && adjustedPageWidth > page.getPageSheet().getPageProps().getPageWidth().getValue())
            || adjustedPageHeight > page.getPageSheet().getPageProps().getPageHeight().getValue())
        {

            for (Iterator tempIter2 = page.getShapes().iterator(); tempIter2.hasNext();)
            {
                Shape shape = (Shape) tempIter2.next();
                // Every shape on the page moves, including rotated, deleted or hidden ones that
                // were not measured. Adding -smallestX brings the lowest measured edge to 0; e.g.
                // smallestX -2 moves each PinX right by 2.
                shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + -smallestX);
                shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + -smallestY);
            }

            // shift background page rectangles so that they are in bounds
            if (page.getBackPage() != null)
            {
                for (Iterator tempIter3 = page.getBackPage().getShapes().iterator(); tempIter3.hasNext();)
                {
                    Shape shape = (Shape) tempIter3.next();
                    // Only background shapes whose width exactly equals the current page width, an
                    // exact double equality, are moved. They are also widened and heightened by
                    // the shift amounts.
                    if (shape.getXForm().getWidth().getValue() == page.getPageSheet().getPageProps().getPageWidth().getValue())
                    {
                        shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + -smallestX);
                        shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().getValue() + -smallestX);
                        shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().getValue() + -smallestY);
                        shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + -smallestY);
                        shape.setWidth(shape.getXForm().getWidth().getValue()
                                       - smallestX);
                    }
                }
            }
        }
        // Uses 0.5 when the left print margin is default, otherwise the margin value. Only the
        // width gets a margin term.
        double leftMarginShift = 0.0D;
        if (page.getPageSheet().getPrintProps().getPageLeftMargin().isDefault())
        {
            leftMarginShift = 0.5D;
        }
        else
        {
            leftMarginShift = page.getPageSheet().getPrintProps().getPageLeftMargin().getValue();
        }
        // Width is extent + margin - firstStageSmallestLeftX; e.g. extent 8, the default margin
        // 0.5 and a left edge of -1 give 9.5. The overflow test above used the page size from
        // before this write.
        page.getPageSheet().getPageProps().getPageWidth().setValue(adjustedPageWidth
                                                                   + leftMarginShift
                                                                   - firstStageSmallestLeftX);
        // Height is extent + firstStageLargestTopY - firstStageSmallestBottomY; e.g. 6 + 1 - 0
        // gives 7.
        page.getPageSheet().getPageProps().getPageHeight().setValue(adjustedPageHeight
                                                                    + firstStageLargestTopY
                                                                    - firstStageSmallestBottomY);
    }


    /**
     * Resets the page width or height when the measured extent on that axis exceeds the page size
     * divided by the scale. It first moves every shape so negative positions become positive. The
     * upper bounds start at the current page size and the lower bounds at 0. Before any move, the
     * pins of all page and background shapes are stored in savedPins.
     */
    public static void expandPageToShapes(Page page, boolean isPrint)
            throws Exception
    {
        double largestX =
                page.getPageSheet().getPageProps().getPageWidth().getValue();
        double largestY =
                page.getPageSheet().getPageProps().getPageHeight().getValue();

        double smallestX = 0.0D;
        double smallestY = 0.0D;
        // A unit code of 66 on either scale divides that value by 12 before the ratio is taken.
        double DS = page.getPageSheet().getPageProps().getDrawingScale().getValue();
        double PS = page.getPageSheet().getPageProps().getPageScale().getValue();
        if (page.getPageSheet().getPageProps().getDrawingScale().getUfe().getUnit() ==
            66)
        {
            DS /= 12.0D;
        }
        if (page.getPageSheet().getPageProps().getPageScale().getUfe().getUnit() ==
            66)
        {
            PS /= 12.0D;
        }
        // scale is PS / DS; e.g. DS 2 and PS 1 give 0.5, so the page size in the overflow test is
        // divided by 0.5 and doubles.
        double scale = 1.0D / DS * PS;
        // One combination of unit codes (69 on the page scale, 70 on the drawing scale and the
        // page width) multiplies the scale by 100.
        if ((page.getPageSheet().getPageProps().getPageScale().getUfe().getUnit() ==
             69) &&
            (page.getPageSheet().getPageProps().getDrawingScale().getUfe()
             .getUnit() == 70) &&
            (page.getPageSheet().getPageProps().getPageWidth().getUfe().getUnit() ==
             70))
        {
            scale *= 100.0D;
        }
        // The background page is measured first with its own scale, which gets no unit-code
        // adjustment. Each bound is compared after dividing it by backScale, and a new bound is
        // stored divided by backScale. With backScale 1 the test matches the one for the page's
        // own shapes.
        if (page.getBackPage() != null)
        {
            double backDS =
                    page.getBackPage().getPageSheet().getPageProps().getDrawingScale()
                            .getValue();
            double backPS =
                    page.getBackPage().getPageSheet().getPageProps().getPageScale().getValue();
            double backScale = 1.0D / backDS * backPS;

            for (Iterator tempIter5 = page.getBackPage().getShapes().iterator(); tempIter5.hasNext();)
            {
                Shape shape = (Shape) tempIter5.next();
                // Only unrotated, non-deleted shapes on visible layers are measured
                if (shape.getType() != 2 && (shape.getXForm().getAngle().isDefault() || shape.getXForm().getAngle().getValue() == 0.0D) && shape.getDel() != 2 && DiagramUtils.isLayerVisible(shape, page.getBackPage(), false))
                {


                    // Left and bottom edges come from the local pin; e.g. PinX 3 and LocPinX 1
                    // give 2. Each extent below is this edge plus the width or height.
                    double tempPinX = shape.getXForm().getPinX().getValue() - shape.getXForm().getLocPinX().getValue();
                    double tempPinY = shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinY().getValue();

                    if (shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() > largestX / backScale && !shape.getXForm().getPinX().isDefault() && !shape.getXForm().getWidth().isDefault() && !shape.getXForm().getLocPinX().isDefault())
                    {


                        largestX = (tempPinX + shape.getXForm().getWidth().getValue()) / backScale;
                    }
                    if (tempPinX < smallestX / backScale && !shape.getXForm().getPinX().isDefault() && !shape.getXForm().getLocPinX().isDefault())
                    {
                        // A ShapeView is built only for a shape with LocPinX exactly 0. The
                        // continue skips not only this bound but also both Y checks for that
                        // shape.
                        if (shape.getXForm().getLocPinX().getValue() == 0.0D)
                        {
                            ShapeView shapeView = new ShapeView(shape, shape.getPage(), false);
                            // a shape that draws neither line nor fill is skipped entirely
                            if ((shapeView.getBrush() == null && shapeView.getGeometry().getCount() == 1 && shapeView.getGeometry().get(0).getNoLine().getValue() == 2) || (shapeView.getGeometry().getCount() == 1 && shapeView.getGeometry().get(0).getNoFill().getValue() == 2 && shapeView.getGeometry().get(0).getNoLine().getValue() == 2))
                            {
                                continue;
                            }
                        }
                        smallestX = tempPinX / backScale;
                    }
                    // The top bound is the bottom edge plus Height. On the Y side no shape is
                    // skipped for drawing nothing.
                    if (tempPinY + shape.getXForm().getHeight().getValue() > largestY / backScale && !shape.getXForm().getPinY().isDefault() && !shape.getXForm().getHeight().isDefault() && !shape.getXForm().getLocPinY().isDefault())
                    {


                        largestY = (tempPinY + shape.getXForm().getHeight().getValue()) / backScale;
                    }
                    if (tempPinY < smallestY / backScale && !shape.getXForm().getPinY().isDefault() && !shape.getXForm().getLocPinY().isDefault())
                    {
                        smallestY = tempPinY / backScale;
                    }
                }
            }
        }


        // The page's own shapes use unscaled comparisons. Unlike the background pass, they also
        // admit rotated one-dimensional shapes and require a non-null XForm.
        for (Iterator tempIter4 = page.getShapes().iterator(); tempIter4.hasNext();)
        {
            Shape shape = (Shape) tempIter4.next();
            if (shape.getType() != 2 && shape.getXForm() != null && (shape.getXForm().getAngle().isDefault() || shape.getXForm().getAngle().getValue() == 0.0D || shape.getOneD()) && shape.getDel() != 2 && DiagramUtils.isLayerVisible(shape, page, false))
            {


                double tempPinX = shape.getXForm().getPinX().getValue() - shape.getXForm().getLocPinX().getValue();
                double tempPinY = shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinY().getValue();


                if (shape.hasConnectorStyle())
                {
                    // with a negative width, a LineTo point may lie beyond the shape's width;
                    // extend the page to the first such point found
                    if (shape.getGeoms() != null && shape.getGeoms().getCount() == 1 && shape.getGeoms().get(0).getCoordinateCol().getLineToCol().getCount() >= 1)
                    {

                        for (Iterator tempIter6 = shape.getGeoms().get(0).getCoordinateCol().getLineToCol().iterator(); tempIter6.hasNext();)
                        {
                            LineTo lineTo = (LineTo) tempIter6.next();
                            double temp = lineTo.getX().getValue();
                            // Example: Width -2, left edge 1 and a LineTo at X 3, which exceeds
                            // |Width| 2. If largestX is below 4, it becomes 1 + 3 + 1 = 5. The
                            // break stops at the first such point.
                            if (shape.getXForm().getWidth().getValue() < 0.0D && temp > 0.0D && temp > Math.abs(shape.getXForm().getWidth().getValue()) && largestX < tempPinX + temp)
                            {
                                largestX = tempPinX + temp + Math.abs(shape.getXForm().getWidth().getValue() / 2.0D);
                                break;
                            }
                        }
                    }
                }

                // The test uses PinX + Width - LocPinX, and the stored value is the same quantity
                // written as edge + Width. A later shape can still raise it.
                if (shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue() > largestX && !shape.getXForm().getPinX().isDefault() && !shape.getXForm().getWidth().isDefault() && !shape.getXForm().getLocPinX().isDefault())
                {


                    largestX = tempPinX + shape.getXForm().getWidth().getValue();
                }
                if (tempPinX < smallestX && !shape.getXForm().getPinX().isDefault() && !shape.getXForm().getLocPinX().isDefault())
                {
                    // As in the background pass, the continue also skips this shape's remaining Y
                    // checks.
                    if (shape.getXForm().getLocPinX().getValue() == 0.0D)
                    {
                        ShapeView shapeView = new ShapeView(shape, shape.getPage(), false);
                        // a shape that draws neither line nor fill is skipped entirely
                        if ((shapeView.getBrush() == null && shapeView.getGeometry().getCount() == 1 && shapeView.getGeometry().get(0).getNoLine().getValue() == 2) || (shapeView.getGeometry().getCount() == 1 && shapeView.getGeometry().get(0).getNoFill().getValue() == 2 && shapeView.getGeometry().get(0).getNoLine().getValue() == 2))
                        {
                            continue;
                        }
                    }
                    smallestX = tempPinX;
                }
                if (tempPinY + shape.getXForm().getHeight().getValue() > largestY && !shape.getXForm().getPinY().isDefault() && !shape.getXForm().getHeight().isDefault() && !shape.getXForm().getLocPinY().isDefault())
                {


                    largestY = tempPinY + shape.getXForm().getHeight().getValue();
                }

                // For one-dimensional shapes, the end point's Y can raise the top bound even when
                // the box test did not.
                if (shape.getXForm1D() != null && shape.getOneD() && shape.getXForm1D().getEndY().getValue() > largestY)
                {
                    largestY = shape.getXForm1D().getEndY().getValue();
                }

                if (tempPinY < smallestY && !shape.getXForm().getPinY().isDefault() && !shape.getXForm().getLocPinY().isDefault())
                {

                    smallestY = tempPinY;
                }
            }
        }
        double adjustedPageWidth = largestX - smallestX;
        double adjustedPageHeight = largestY - smallestY;
        // Only extents above 9.22e18 end the method early here; a zero extent is not checked.
        if (adjustedPageWidth > 9.223372036854776E18D || adjustedPageHeight > 9.223372036854776E18D)
        {
            return;
        }

        // Each axis overflows when extent > page size / scale + 1e-6; e.g. page width 11 and scale
        // 0.5 give a limit of 22, so an extent of 23 overflows. Pins are saved once, before either
        // axis moves, so the stored pairs are the positions from before this call.
        if (adjustedPageWidth > page.getPageSheet().getPageProps().getPageWidth().getValue() / scale + 1.0E-6D || adjustedPageHeight > page.getPageSheet().getPageProps().getPageHeight().getValue() / scale + 1.0E-6D)
        {
            savedPins.clear();

            for (Iterator tempIter7 = page.getShapes().iterator(); tempIter7.hasNext();)
            {
                Shape shape = (Shape) tempIter7.next();
                if (shape.getXForm() != null)
                {
                    // Each entry is a two-element array {PinX, PinY}; shapes without an XForm get
                    // no entry.
                    double[] origPins =
                    { shape.getXForm().getPinX().getValue(), shape
                            .getXForm().getPinY().getValue()
                    };
                    savedPins.put(shape, origPins);
                }

            }

            if (page.getBackPage() != null)
            {

                for (Iterator tempIter8 = page.getBackPage().getShapes().iterator(); tempIter8.hasNext();)
                {
                    Shape shape = (Shape) tempIter8.next();
                    if (shape.getXForm() != null)
                    {
                        double[] origPins =
                        { shape.getXForm()
                                .getPinX()
                                .getValue(), shape.getXForm()
                                                .getPinY()
                                                .getValue()
                        };
                        savedPins.put(shape, origPins);
                    }
                }
            }
        }

        // Shifts X by -smallestX plus 0.25, so the lowest left edge lands at 0.25; e.g. smallestX
        // -1 moves every shape 1.25 to the right. With smallestX 0, shapes still move 0.25. All
        // page and background shapes move, measured or not.
        if (adjustedPageWidth > page.getPageSheet().getPageProps().getPageWidth().getValue() / scale + 1.0E-6D)
        {
            double xNegativeShift = -smallestX;
            double fudgeFactor = 0.25D;
            xNegativeShift += fudgeFactor;
            for (Iterator tempIter9 = page.getShapes().iterator(); tempIter9.hasNext();)
            {
                Shape shape = (Shape) tempIter9.next();
                shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + xNegativeShift);
            }
            if (page.getBackPage() != null)
            {

                for (Iterator tempIter10 = page.getBackPage().getShapes().iterator(); tempIter10.hasNext();)
                {
                    Shape shape = (Shape) tempIter10.next();
                    shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().getValue() + xNegativeShift);
                }
            }
            double fudgeFactorPrintWidth = 0.5D;
            // The new width is the extent plus 0.5; e.g. 23 becomes 23.5.
            page.getPageSheet().getPageProps().getPageWidth().setValue(
                    adjustedPageWidth + fudgeFactorPrintWidth);
        }

        // Mirrors the X branch with the same 0.25 shift and 0.5 padding. It runs on its own, so
        // only one axis may change.
        if (adjustedPageHeight > page.getPageSheet().getPageProps().getPageHeight().getValue() / scale + 1.0E-6D)
        {
            double yNegativeShift = -smallestY;
            double fudgeFactor = 0.25D;
            yNegativeShift += fudgeFactor;

            for (Iterator tempIter11 = page.getShapes().iterator(); tempIter11.hasNext();)
            {
                Shape shape = (Shape) tempIter11.next();
                shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + yNegativeShift);
            }
            if (page.getBackPage() != null)
            {

                for (Iterator tempIter12 = page.getBackPage().getShapes().iterator(); tempIter12.hasNext();)
                {
                    Shape shape = (Shape) tempIter12.next();
                    shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().getValue() + yNegativeShift);
                }
            }
            double fudgeFactorPrintHeight = 0.5D;
            // E.g. an extent of 9.5 gives a page height of 10.
            page.getPageSheet().getPageProps().getPageHeight().setValue(
                    adjustedPageHeight + fudgeFactorPrintHeight);
        }
    }


    /**
     * Passes no layout options, so the default test order applies: left, right, above, below.
     */
    public static int getRelativeSide(Shape shape1, Shape shape2)
    {
        return getRelativeSide(shape1, shape2, null);
    }


    /**
     * Returns where shape1's box lies against shape2's, treating each pin as the box center: 3
     * left, 2 right, 1 above, 0 below, else 4. Layout style and direction set the order of the
     * tests. E.g. shape1 spanning x 0.5 to 1.5 and shape2 spanning 3.5 to 4.5 gives 3 in the
     * default order.
     */
    public static int getRelativeSide(Shape shape1, Shape shape2, LayoutOptions options)
    {
        int side = 4;

        double maxY1 = shape1.getXForm().getPinY().getValue() + shape1.getXForm().getHeight().getValue() / 2.0D;
        double minY1 = shape1.getXForm().getPinY().getValue() - shape1.getXForm().getHeight().getValue() / 2.0D;
        double minX1 = shape1.getXForm().getPinX().getValue() - shape1.getXForm().getWidth().getValue() / 2.0D;
        double maxX1 = shape1.getXForm().getPinX().getValue() + shape1.getXForm().getWidth().getValue() / 2.0D;

        double maxY2 = shape2.getXForm().getPinY().getValue() + shape2.getXForm().getHeight().getValue() / 2.0D;
        double minY2 = shape2.getXForm().getPinY().getValue() - shape2.getXForm().getHeight().getValue() / 2.0D;
        double minX2 = shape2.getXForm().getPinX().getValue() - shape2.getXForm().getWidth().getValue() / 2.0D;
        double maxX2 = shape2.getXForm().getPinX().getValue() + shape2.getXForm().getWidth().getValue() / 2.0D;

        // Hierarchical style 0 with direction 0 or 1 tests the vertical axis first, so a shape
        // that is both above and to the left gets 1.
        if ((options != null) && (options.getLayoutStyle() == 0) && ((options.getDirection() == 0) || (options.getDirection() == 1)))
        {
            if (minY1 > maxY2)
            {
                side = 1;
            }
            else if (maxY1 < minY2)
            {
                side = 0;
            }
            else if (maxX1 < minX2)
            {
                side = 3;
            }
            else if (minX1 > maxX2)
            {
                side = 2;
            }
        }
        else if ((options != null) && (options.getLayoutStyle() == 1))
        {
            // Rotated style 1 never returns 4. Direction 5 gives 3 when strictly left and 2
            // otherwise; direction 6 gives 2 when strictly right and 3 otherwise. Any other
            // direction gives 1 when strictly above and 0 otherwise, overlapping boxes included.
            if (options.getDirection() == 5)
            {
                if (maxX1 < minX2)
                {
                    side = 3;
                }
                else
                {
                    side = 2;
                }
            }
            else if (options.getDirection() == 6)
            {
                if (minX1 > maxX2)
                {
                    side = 2;
                }
                else
                {
                    side = 3;
                }
            }
            else if (minY1 > maxY2)
            {
                side = 1;
            }
            else
            {
                side = 0;
            }
        }
        // check if we are to the left of shape2
        else if (maxX1 < minX2)
        {
            side = 3;
        }
        // check if we are to the right of shape2
        else if (minX1 > maxX2)
        {
            side = 2;
        }
        // check if we are above shape2
        else if (minY1 > maxY2)
        {
            side = 1;
        }
        // check if we are below shape2
        else if (maxY1 < minY2)
        {
            side = 0;
        }

        // The value stays 4 when no test separated the boxes. Every test is strict, so boxes that
        // overlap or just touch give 4.
        return side;
    }
}
