/*
 * Holds a theme line's weight, style, offsets, pattern and color, and ties them to a path node.
 * The constructor wraps the given node in a StyledBinding named by the ln prefix and hands that
 * binding to the SolidFill, so the line and its color share one binding. The binding's path ends
 * in the current pattern in brackets, so changing the pattern changes the path the color resolves
 * through.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class ThemeLineFormat {
    /**
     * StyledBinding created in the constructor, shared with the color fill as its source.
     */
    private PathNode source;
    private int startOffset, endOffset, lineStyle, lineWeight;
    private SolidFill colorValue;
    private int pattern;

    public ThemeLineFormat(PathNode pathNode) {
        // Must be assigned before the fill is built, because getSource reads this field.
        source = new StyledBinding(this, pathNode);
        colorValue = new SolidFill(getSource());

    }

    public int getLineWeight() {
        return lineWeight;
    }

    public void setLineWeight(int value) {
        lineWeight = value;
    }

    public void setStartOffset(int value) {
        startOffset = value;
    }

    public SolidFill getColor() {
        return colorValue;
    }

    public void setEndOffset(int value) {
        endOffset = value;
    }

    public void setLineStyle(int value) {
        lineStyle = value;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int value) {
        pattern = value;
    }

    public static ThemeLineFormat createDefault() {
        // Built with a null node; sets weight 10000, style 0, offsets 0 and 1 and black color, and
        // leaves pattern at its default 0.
        ThemeLineFormat lineFormat = new ThemeLineFormat(null);
        lineFormat.setLineWeight(10000);
        lineFormat.setStartOffset(0);
        lineFormat.setLineStyle(0);
        lineFormat.getColor().setColor(Color.getBlack());
        lineFormat.setEndOffset(1);
        return lineFormat;
    }

    /**
     * Returns false, so each StyledBinding reports itself invalid.
     */
    boolean isEnabled() {
        return false;
    }

    PathNode getSource() {
        return source;
    }

    String getPrefix() {
        return "ln";
    }

    class StyledBinding extends PathNode {
        private ThemeLineFormat owner;

        StyledBinding(ThemeLineFormat owner, PathNode source) {
            // Runs inside the owner's constructor before the owner's fields are set, so only
            // getPrefix is called; it returns a constant.
            super(owner.getPrefix(), source);
            this.owner = owner;
        }

        @Override
        boolean isValid() {
            return owner.isEnabled();
        }

        @Override
        protected String buildPath() {
            // Adds the pattern in brackets to the base path; for example, pattern 2 adds [2].
            return super.buildPath() + CharRepeater.format("[{0}]", new Object[]{owner.getPattern()});
        }
    }


}
