package com.aspose.diagram;

/**
 * Reads the fontStylesGroup of a theme: the fontProps of its fontStyles list and of its
 * connectorFontStyles list, each read by a ColorParser into a new FontProps.
 */
class FontStylesGroupReader extends BaseReader
{
    private FontStylesGroup group;

    public FontStylesGroupReader(FontStylesGroup group, ReaderContext context)
    {
        super(group.getStyleBase(), context);
        this.group = group;
    }

    @Override
    protected void readElements() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        int startDepth = getReader().getDepth();
        // The list a fontProps goes to is the one whose element was met last.
        FontPropsCollection target = null;
        while (reader.readElementUntil(cursor, startDepth))
        {
            if ("fontStyles".equals(cursor.getValue()))
                target = group.getFontStyles();
            else if ("connectorFontStyles".equals(cursor.getValue()))
                target = group.getOtherStyles();
            else if ("fontProps".equals(cursor.getValue()) && target != null)
            {
                // The props join their list only after they are read.
                FontProps props = new FontProps(group.getStyleBase());
                new ColorParser(props, getReader()).load();
                target.addItem(props);
            }
        }
    }
}
