package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

/**
 * The format scheme of a theme (its fmtScheme or fmtConnectorScheme): the fill, background fill,
 * line and effect styles that shapes refer to by index.
 */
class FormatScheme {
    private PathNode node;
    private String name = "";
    private int schemeEnum = Integer.MIN_VALUE;
    private RecordSource schemeGuid = RecordSource.EMPTY;
    private FillStyleCollection fillStyles;
    private FillStyleCollection bgFillStyles;
    private LineFormatList lineFormats;
    private EffectStyleList effectStyles;

    FormatScheme(PathNode parent, String elementName) {
        node = new PathNode(elementName, parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
        fillStyles = new FillStyleCollection(node, false);
        bgFillStyles = new FillStyleCollection(node, true);
        lineFormats = new LineFormatList(node);
        effectStyles = new EffectStyleList(node);
    }

    PathNode getNode() {
        return node;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    /**
     * The scheme enum of the scheme (its schemeID); Integer.MIN_VALUE when none was read.
     */
    int getIndex() {
        return schemeEnum;
    }

    void setSchemeEnum(int value) {
        schemeEnum = value;
    }

    void setSchemeGuid(RecordSource value) {
        schemeGuid = value;
    }

    FillStyleCollection getFillStyles() {
        return fillStyles;
    }

    FillStyleCollection getBgFillStyles() {
        return bgFillStyles;
    }

    LineFormatList getLineFormats() {
        return lineFormats;
    }

    EffectStyleList getEffectStyles() {
        return effectStyles;
    }
}
