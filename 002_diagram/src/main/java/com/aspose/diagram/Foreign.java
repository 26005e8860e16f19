/*
 * Holds the deleted flag and four image placement values (X and Y offset, width, height) for a
 * foreign object, and links it into a PathNode chain. The link is an inner node whose validity
 * check asks whether all of these values still hold their defaults. The node is built in the
 * constructor around the parent node passed in, so getNode returns that wrapper rather than the
 * parent itself. deepClone copies the flag and the four values into a new instance built on this
 * object's wrapper node.
 */
package com.aspose.diagram;

/**
 * Represents how to shape a foreign object in a Visio drawing.
 * 
 */
public class Foreign  
{
    /**
     * A PathNode whose isValid reports whether its owning Foreign is at its defaults. It takes its
     * type name from that owner.
     */
    class ForeignDefaultCheck extends PathNode
    {
        private Foreign foreign;
        ForeignDefaultCheck(Foreign foreign, PathNode node)
        {
            super(foreign.getTypeName(), node);
            this.foreign = foreign;
        }       
        @Override
        boolean isValid()
        {
            return foreign.isDefault();
        }        
    };

    /**
     * The deleted option
     */
    private int del = 0;

    private PathNode node;
    PathNode getNode()
    {
        return node;
    }
    String getTypeName()
    {
        return "Foreign";
    }
    /**
     * True only when del is 0 and each of the four image values reports its own default, so
     * setting any one of them makes the check node invalid.
     */
    boolean isDefault()
    {
        return del == 0 &&
        		imgOffsetX.isDefault() && 
        		imgOffsetY.isDefault() &&
        		imgWidth.isDefault() && 
        		imgHeight.isDefault();
    }

    Foreign(PathNode node)
    {
        // The check keeps this object and reads its fields only when isValid is called. Java
        // initializes the fields before this constructor body runs.
        this.node= new ForeignDefaultCheck(this, node);
    }

    /**
     * The deleted option
     * 
     * @return The del
     */
    public int getDel()
    {
        return del;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setDel(int value)
    {
        del = value;
    }
	
    private DoubleValue imgOffsetX = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
    /**
     * Image X offset
     * 
     * @return The imgOffsetX
     */
    public DoubleValue getImgOffsetX()
    {
        return imgOffsetX;
    }
	
    private DoubleValue imgOffsetY = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
    /**
     * Image Y offset
     * 
     * @return The imgOffsetY
     */
    public DoubleValue getImgOffsetY()
    {
        return imgOffsetY;
    }
	
    private DoubleValue imgWidth = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
    /**
     * Image width
     * 
     * @return The imgWidth
     */
    public DoubleValue getImgWidth()
    {
        return imgWidth;
    }
	
    private DoubleValue imgHeight = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
    /**
     * Image height
     * 
     * @return The imgHeight
     */
    public DoubleValue getImgHeight()
    {
        return imgHeight;
    }

    public Object deepClone() throws Exception
    {
        // Each fresh DoubleValue below is at once replaced by the result of the source value's
        // deepClone.
        Foreign clone = new Foreign(getNode());
        clone.imgOffsetX = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
        clone.imgOffsetX = (DoubleValue) imgOffsetX.deepClone();
        clone.imgOffsetY = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
        clone.imgOffsetY = (DoubleValue) imgOffsetY.deepClone();
        clone.imgWidth = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
        clone.imgWidth = (DoubleValue) imgWidth.deepClone();
        clone.imgHeight = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
        clone.imgHeight = (DoubleValue) imgHeight.deepClone();
        // del is a plain int, so copying it through the setter is enough.
        clone.setDel(getDel());

        return clone;
    }

}
