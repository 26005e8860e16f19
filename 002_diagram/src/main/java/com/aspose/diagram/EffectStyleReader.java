package com.aspose.diagram;

/**
 * Reads one effectStyle of a theme's format scheme. Its outer shadow becomes the style's effect,
 * read by an EffectPropertiesLoader; other effects are passed over.
 */
class EffectStyleReader extends BaseReader
{
    private EffectStyle style;

    public EffectStyleReader(EffectStyle style, ReaderContext context)
    {
        super(style.getNode(), context);
        this.style = style;
    }

    @Override
    protected void readElements() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        int startDepth = getReader().getDepth();
        while (reader.readElementUntil(cursor, startDepth))
        {
            if ("outerShdw".equals(cursor.getValue()))
            {
                ShadowEffect effect = new ShadowEffect(style.getNode());
                new EffectPropertiesLoader(effect, getReader()).load();
                style.setEffect(effect);
            }
        }
    }
}
