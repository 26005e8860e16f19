/*
 * Holds five style indices that all start at -1, where -1 means unset. It owns a path node named
 * "varStyle" attached to the given parent. That node counts as valid only while all five indices
 * are -1, and its path carries only the first index.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class VarStyleIndexes {
    private PathNode style;
    private int firstIndex = -1;
    private int secondIndex = -1;
    private int thirdIndex = -1;
    private int fourthIndex = -1;
    private int fifthIndex = -1;
    public VarStyleIndexes(PathNode parent) {
        // The node holds a back reference to this object, so it always sees the current index
        // values instead of a snapshot.
        style = new IndexedStyleNode(this, parent);
    }

    public int getFirstIndex() {
        return firstIndex;
    }
    public void setFirstIndex(int value) {
        firstIndex = value;
    }
    public int getSecondIndex() {
        return secondIndex;
    }
    public void setSecondIndex(int value) {
        secondIndex = value;
    }
    public int getThirdIndex() {
        return thirdIndex;
    }
    public void setThirdIndex(int value) {
        thirdIndex = value;
    }
    public int getFourthIndex() {
        return fourthIndex;
    }
    public void setFourthIndex(int value) {
        fourthIndex = value;
    }
    public int getFifthIndex() {
        return fifthIndex;
    }
    public void setFifthIndex(int value) {
        fifthIndex = value;
    }

    boolean isEmpty() {
        // Empty means all five indices are -1. Setting any one of them to another value makes this
        // false.
        return firstIndex == -1 && secondIndex == -1 && thirdIndex == -1 && fourthIndex == -1 && fifthIndex == -1;
    }

    PathNode getStyle() {
        return style;
    }

    String getStyleName() {
        return "varStyle";
    }

    class IndexedStyleNode extends PathNode {
        private VarStyleIndexes owner;
        IndexedStyleNode(VarStyleIndexes owner, PathNode parent) {
            super(owner.getStyleName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid() {
            // Validity is exactly isEmpty, so the node is valid only while no index has been set.
            return owner.isEmpty();
        }

        @Override
        protected String buildPath() {
            // Appends the first index in square brackets to the parent path. The other four
            // indices do not affect the path.
            return super.buildPath() + CharRepeater.format("[{0}]", new Object[]{owner.getFirstIndex()});
        }
    }

}
