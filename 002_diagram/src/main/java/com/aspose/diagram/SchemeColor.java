/*
 * Holds a scheme colour index and its modifier values, and exposes a PathNode tagged schemeClr
 * whose validity is taken from isEnabled.
 */
package com.aspose.diagram;

class SchemeColor
{
    private PathNode node;
    /**
     * The scheme colour named by the val attribute: accent1 to tx2 give 1 to 16, 0 when unknown.
     */
    private int colorIndex;
    private int lumMod;
    private int lumOff;
    private int tint;
    private int shade;
    private int alpha;
    private int satMod;

    public SchemeColor(PathNode node)
    {
        // The stored node is a wrapper bound to this object, not the node passed in.
        this.node = new NodeWrapper(this, node);
    }

    public int getColorIndex() { return colorIndex; }
    public void setColorIndex(int value) { colorIndex = value; }
    public int getLumMod() { return lumMod; }
    public void setLumMod(int value) { lumMod = value; }

    public int getLumOff() { return lumOff; }
    public void setLumOff(int value) { lumOff = value; }

    public int getTint() { return tint; }
    public void setTint(int value) { tint = value; }

    public int getShade() { return shade; }
    public void setShade(int value) { shade = value; }

    public int getAlpha() { return alpha; }
    public void setAlpha(int value) { alpha = value; }

    public int getSatMod() { return satMod; }
    public void setSatMod(int value) { satMod = value; }

    boolean isEnabled()
    {
        // Returns false, so NodeWrapper.isValid reports false for every instance.
        return false;
    }

    PathNode getNode()
    {
        return node;
    }


    String getTagName()
    {
        return "schemeClr";
    }


    class NodeWrapper extends PathNode
    {
        private SchemeColor owner;

        NodeWrapper(SchemeColor owner, PathNode node)
        {
            super(owner.getTagName(), node);
            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            // Validity is asked of the owner at each call rather than stored.
            return owner.isEnabled();
        }
    }
}
