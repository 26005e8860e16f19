/*
 * Reads a gradient fill element into a GradientFillStyle, with the base reader built on the fill's
 * color value. The attributes set the flip mode and rotWithShape. Child elements then fill the
 * color stops (gsLst) and the linear direction (lin). readElements visits children only until the
 * reader leaves the starting depth, and registerHandlers maps the same two element names to
 * handler objects.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GradientFillLoader extends BaseReader
{
    private GradientFillStyle fill;
    
    private static final PerfectHashIndex flipKeys = new PerfectHashIndex("x", "X", "y", "Y", "xy", "XY");
    
    public GradientFillLoader(GradientFillStyle fill, ReaderContext context)
    {
        super(fill.getColorValue(), context);
        this.fill = fill;
    }
    
    @Override
    protected void readAttributes()
    {
        // A missing flip attribute defaults to "none", which matches no key and so maps to 0.
        String flip = getReader().getStringAttribute("flip", "none");
        fill.setFlipMode(mapFlip(flip));
        // rotWithShape is read as a tri-state, with 2 passed as the default when the attribute is
        // absent.
        fill.setRotWithShape(getReader().getTriStateAttribute("rotWithShape", 2));
    }
    
    // x -> 1, y -> 2, xy -> 3, anything else -> 0
    private int mapFlip(String flip)
    {
        // flipKeys gives the string's position in its list, so the lower and upper case forms of
        // each key share a result; e.g. "XY" is index 5 and returns 3.
        switch (flipKeys.indexOf(flip))
        {
            case 0:
            case 1:
                return 1;

            case 2:
            case 3:
                return 2;

            case 4:
            case 5:
                return 3;
        }

        return 0;
    }
    
    @Override
    protected void readElements() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        int startDepth = getReader().getDepth();
        // startDepth bounds the loop to the gradient element's own subtree, and child names other
        // than gsLst and lin are passed over.
        while (reader.readElementUntil(cursor, startDepth))
        {
            if ("gsLst".equals(cursor.getValue()))
                loadGsLst();
            else if ("lin".equals(cursor.getValue()))
                loadLin();
        }
    }
    
    @Override
    protected void registerHandlers() throws Exception
    {
        getHandlers().register("gsLst", new ElementHandler[]{new ElementHandler(this, "LoadGsLst")});
        getHandlers().register("lin", new ElementHandler[]{new ElementHandler(this, "LoadLin")});
    }
    
    public void loadGsLst() throws Exception
    {
        new LoadGsRecordLoader(fill.getColors(), getReader()).load();
    }
    
    public void loadLin() throws Exception
    {
        // The LinearScale is stored on the fill before its loader runs, so the loader fills the
        // same object that the fill holds.
        fill.setDirection(new LinearScale(getNode()));
        new LinearScaleLoader(fill.getDirection(), getReader()).load();
    }
}
