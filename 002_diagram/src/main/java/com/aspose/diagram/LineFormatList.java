package com.aspose.diagram;

/**
 * The line styles of a theme's format scheme (its lnStyleLst), in their order.
 */
class LineFormatList extends Collection<ThemeLineFormat> {
    private PathNode context;

    LineFormatList(PathNode parent) {
        context = new PathNode("lnStyleLst", parent) {
            @Override
            boolean isValid() {
                return getCount() == 0;
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    boolean isExist(int index) {
        return index >= 0 && index < getCount();
    }

    /**
     * Adds the line style read under this list and returns its index, which the style keeps as
     * its pattern.
     */
    int readPattern(ThemeLineFormat format) {
        format.getSource().setParent(context);
        return add(format);
    }
}
