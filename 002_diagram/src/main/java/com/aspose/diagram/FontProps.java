/*
 * Holds font color, size and index settings together with a scheme color, and gives them a path
 * node placed under a parent node. The constructor creates the inner FontPropsNode first, because
 * the SchemeColor is built on that node through getBase. The node's path ends with the current
 * index, and its validity follows isShown.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   FontProps class
// </summary>
//--------------------------------------------------------------------------
class FontProps {

    private PathNode base;
    private int index;

    private SchemeColor props;
    private Color color;
    private int size;

    public FontProps(PathNode parent) {
        this.base = new FontPropsNode(this, parent);
        // This relies on base being set on the line above; swapping the two lines would pass a
        // null base to SchemeColor.
        this.props = new SchemeColor(this.getBase());
    }

    public SchemeColor getProps() {
        return props;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value;
    }

    public int getIndex() {
        return index;
    }
    public void setIndex(int value) {
        index = value;
    }

    public int getSize() {
        return size;
    }
    public void setSize(int value) {
        size = value;
    }

    /**
     * Returns false for every instance, so FontPropsNode.isValid reports false as well.
     */
    boolean isShown() {
        return false;
    }

    PathNode getBase() {
        return base;
    }

    String getTypeName() {
        return "fontProps";
    }

    class FontPropsNode extends PathNode {

        private FontProps owner;

        FontPropsNode(FontProps owner, PathNode parent) {
            super(owner.getTypeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid() {
            return owner.isShown();
        }

        @Override
        protected String buildPath() {
            // The index is added when the path is built, so changing it changes the path. For
            // example, index 12 appends "[12]".
            return super.buildPath() + com.aspose.diagram.CharRepeater.format("[{0}]", owner.getIndex());
        }
    }
}
