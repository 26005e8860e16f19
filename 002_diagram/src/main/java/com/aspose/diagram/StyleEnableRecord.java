package com.aspose.diagram;

class StyleEnableRecord extends ShapeSheetRecord {

    private StyleProp props;
    private byte[] styleEnableData;

    public StyleEnableRecord(BinaryDocumentReader reader, StyleProp props,
                             byte[] data) throws Exception {
        super(reader, data, props.getNode(), 5);
        this.props = props;
        this.styleEnableData = data;

    }

    @Override
    protected void applyFormulas() throws Exception {
        // The fifth byte holds one bit per group. It is tested with mask 1 for line, 2 for fill
        // and 4 for text, at indices 0 to 2.
        int flags = styleEnableData[4] & 0xff;

        // This is null when the shape has no style sheet or fill style, and the calls below then
        // pass null.
        StyleProp uniqueStyleProps = createItems();

        readInheritedFormula(props.getEnableLineProps().getUfe(),
                uniqueStyleProps == null ? null
                        : uniqueStyleProps.getEnableLineProps().getUfe(),
                0, flags, 1);

        readInheritedFormula(props.getEnableFillProps().getUfe(),
                uniqueStyleProps == null ? null
                        : uniqueStyleProps.getEnableFillProps().getUfe(),
                1, flags, 2);

        readInheritedFormula(props.getEnableTextProps().getUfe(),
                uniqueStyleProps == null ? null
                        : uniqueStyleProps.getEnableTextProps().getUfe(),
                2, flags, 4);
    }

    /// <summary>
    /// Adds the flag props.
    /// </summary>
    @Override
    protected void readSections() {
        // The order line, fill, text matches the indices 0, 1 and 2 used in readFlags.
        initContext();
        addFillFlags();
        addTextFlags();
    }

    /// <summary>
    /// Walks the fill style chain and returns the first style properties
    /// that are not inherited (or the last ones visited).
    /// </summary>
    private StyleProp createItems() {
        StyleProp prop = null;

        StyleSheet fillStyle = getShapeContext().getStyleSheet() == null
                ? null
                : getShapeContext().getStyleSheet().getFillStyle();
        while (fillStyle != null) {
            prop = fillStyle.getStyleProp();
            // Returns the first props that are not inherited. If all are inherited, it returns the
            // last one visited.
            if (!prop.isInherited())
                break;

            fillStyle = fillStyle.getFillStyle();

        }
        return prop;
    }

    /// <summary>
    /// Adds the line flags.
    /// </summary>
    private void initContext() {
        readBool(props.getEnableLineProps(), 0);
    }

    /// <summary>
    /// Adds the fill flags.
    /// </summary>
    private void addFillFlags() {
        readBool(props.getEnableFillProps(), 1);
    }

    /// <summary>
    /// Adds the text flags.
    /// </summary>
    private void addTextFlags() {
        readBool(props.getEnableTextProps(), 2);
    }
}
