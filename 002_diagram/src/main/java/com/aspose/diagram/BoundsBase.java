package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

import java.util.ArrayList;

/**
 * Node whose bounds are changed by a list of transforms and an offset
 *
 */
abstract class BoundsBase implements SheetNode
{
    private String name;
    /**
     * A new node starts with an SvgStyleParser as its style, which getStyle() returns.
     */
    private StyleProperties transform = new SvgStyleParser();
    private ArrayList effects = new ArrayList();
    private PointF offset = new PointF(0f, 0f);

    public BoundsBase() {}

    /**
     * Sets the name of the node
     */
    @Override
    public void setName(String value) {
        name = value;
    }
    
    @Override
    public StyleProperties getStyle() {
        return transform;
    }

    /**
     * Sets the style of the node
     */
    public void setStyle(StyleProperties value) {
        transform = value;
    }

    /**
     * Returns list of ValueTransform objects, which change input Bounds
     */
    @Override
    public ArrayList getChildren() {
        return effects;
    }

    /**
     * Sets list of ValueTransform objects, which change input Bounds
     */
    @Override
    public void setChildren(ArrayList value) {
        effects = value;
    }

    /**
     * Sets an offset of text bounds
     */
    @Override
    public void setPosition(PointF position) {
        offset = position;
    }

    /**
     * Apply changes to the points of the bounding rectangle
     * 
     * @param rect
     *            Input bounds rectangle
     */
    protected RectangleF applyEffects(RectangleF rect) {
        // box is the caller's object until a transform returns another one. With no effects, the
        // caller's rectangle itself is shifted in place.
        RectangleF box = rect;
        // Transforms apply in list order. Every element must be a ValueTransform, or the cast
        // fails.
        for (Object it : effects)
        {
            box = ((ValueTransform)it).transform(box);
        }
        // The offset is added after all transforms. For example, offset (5, 2) moves x=10 to 15
        // and y=3 to 5.
        box.setX(box.getX() + offset.getX()); // Applies X position
        box.setY(box.getY() + offset.getY()); // Applies Y position
        return box;
    }

    public PointF applyEffectsToPoint(PointF point)
    {
        // As with rectangles, with no effects the caller's point is moved in place.
        PointF pt = point;
        for (Object eff : effects)
        {
            pt = ((ValueTransform)eff).transform(pt);
        }
        pt.setX(pt.getX() + offset.getX()); // Applies X position
        pt.setY(pt.getY() + offset.getY()); // Applies Y position
        return pt;
    }



}
