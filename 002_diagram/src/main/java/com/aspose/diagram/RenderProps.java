package com.aspose.diagram;

/**
 * Render settings of a shape: its Kind cell (102 marks a master whose sub-shapes get no shadow).
 */
class RenderProps {
    private IntValue kind = new IntValue(Integer.MIN_VALUE);

    public IntValue getKind() {
        return kind;
    }
}
