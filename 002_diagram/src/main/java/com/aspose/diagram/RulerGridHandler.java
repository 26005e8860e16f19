/*
 * Loads the ten ruler and grid cells of a RulerGrid from its node. Names are matched in two ways.
 * dispatch finds the position of the name in a PerfectHashIndex and switches on it.
 * registerHandlers registers one ElementHandler per name, which refers to its apply method by a
 * string. The four density cells load their formula through getUfe and then set their value from
 * the V attribute as an int. The origin and spacing cells are passed whole to loadCell.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class RulerGridHandler extends BaseReader
{
///
/// <summary> Handled object.</summary>
///
    private RulerGrid rulerGrid;

///
/// <summary> Creates instance.</summary>
/// <param name="rulerGrid">Handled object.</param>
/// <param name="context">Context data.</param>
///
    public RulerGridHandler(RulerGrid rulerGrid, ReaderContext context)
    {
        super(rulerGrid.getNode(), context);
        this.rulerGrid = rulerGrid;
    }
    

    /**
     * The case numbers in dispatch follow this order; XGridSpacing, for example, is 6. Reordering
     * the names here changes which method each case runs, so the switch must be renumbered to
     * match.
     */
    private static final PerfectHashIndex names = new PerfectHashIndex("XRulerDensity", "YRulerDensity", "XRulerOrigin", "YRulerOrigin", "XGridDensity", "YGridDensity", "XGridSpacing", "YGridSpacing", "XGridOrigin", "YGridOrigin");

    public void dispatch(String name)
    {
        // Any index outside 0 to 9 runs no case, so the element is ignored.
        switch (names.indexOf(name))
        {
            case 0:
                applyXRulerDensity();
                break;
            case 1:
                applyYRulerDensity();
                break;
            case 2:
                applyXRulerOrigin();
                break;
            case 3:
                applyYRulerOrigin();
                break;
            case 4:
                applyXGridDensity();
                break;
            case 5:
                applyYGridDensity();
                break;
            case 6:
                applyXGridSpacing();
                break;
            case 7:
                applyYGridSpacing();
                break;
            case 8:
                applyXGridOrigin();
                break;
            case 9:
                applyYGridOrigin();
                break;
        }
    }


    @Override
    protected void registerHandlers() throws Exception
    {
        // Registers the same ten names that dispatch handles, each with a single ElementHandler
        // built from this handler and a method name string.
        getHandlers().register("XRulerDensity", new ElementHandler[] { new ElementHandler(this, "ApplyXRulerDensity") });
        getHandlers().register("YRulerDensity", new ElementHandler[] { new ElementHandler(this, "ApplyYRulerDensity") });
        getHandlers().register("XRulerOrigin", new ElementHandler[] { new ElementHandler(this, "ApplyXRulerOrigin") });
        getHandlers().register("YRulerOrigin", new ElementHandler[] { new ElementHandler(this, "ApplyYRulerOrigin") });
        getHandlers().register("XGridDensity", new ElementHandler[] { new ElementHandler(this, "ApplyXGridDensity") });
        getHandlers().register("YGridDensity", new ElementHandler[] { new ElementHandler(this, "ApplyYGridDensity") });
        getHandlers().register("XGridSpacing", new ElementHandler[] { new ElementHandler(this, "ApplyXGridSpacing") });
        getHandlers().register("YGridSpacing", new ElementHandler[] { new ElementHandler(this, "ApplyYGridSpacing") });
        getHandlers().register("XGridOrigin", new ElementHandler[] { new ElementHandler(this, "ApplyXGridOrigin") });
        getHandlers().register("YGridOrigin", new ElementHandler[] { new ElementHandler(this, "ApplyYGridOrigin") });
    }
    
    public void applyXRulerDensity()
    {
        loadCell(this.rulerGrid.getXRulerDensity().getUfe());
        // The formula is loaded first. The value is then read as an int from attribute V, with
        // Integer.MIN_VALUE as the fallback argument, and stored as it comes. The YRulerDensity,
        // XGridDensity and YGridDensity methods below repeat this two-step pattern.
        this.rulerGrid.getXRulerDensity().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }
    
    public void applyYRulerDensity()
    {
        loadCell(this.rulerGrid.getYRulerDensity().getUfe());
        this.rulerGrid.getYRulerDensity().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }
    
    public void applyXRulerOrigin()
    {
        // Origins and spacings go to loadCell as whole cells, with no separate read of V here,
        // unlike the density cells.
        loadCell(this.rulerGrid.getXRulerOrigin());
    }
    
    public void applyYRulerOrigin()
    {
        loadCell(this.rulerGrid.getYRulerOrigin());
    }
    
    public void applyXGridDensity()
    {
        loadCell(this.rulerGrid.getXGridDensity().getUfe());
        this.rulerGrid.getXGridDensity().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }
    
    public void applyYGridDensity()
    {
        loadCell(this.rulerGrid.getYGridDensity().getUfe());
        this.rulerGrid.getYGridDensity().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }
    
    public void applyXGridSpacing()
    {
        loadCell(this.rulerGrid.getXGridSpacing());
    }
    
    public void applyYGridSpacing()
    {
        loadCell(this.rulerGrid.getYGridSpacing());
    }
   
    public void applyXGridOrigin()
    {
        loadCell(this.rulerGrid.getXGridOrigin());
    }
    
    public void applyYGridOrigin()
    {
        loadCell(this.rulerGrid.getYGridOrigin());
    }
}
