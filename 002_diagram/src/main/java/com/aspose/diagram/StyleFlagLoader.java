/*
 * Loads four style flag cells of a StyleProp: EnableLineProps, EnableFillProps, EnableTextProps
 * and HideForApply. loadFlag looks a cell name up in flagNames and calls the matching apply
 * method, which hands that StyleProp cell to the inherited loadCell; registerHandlers registers
 * the same four names.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class StyleFlagLoader extends BaseReader {
    private StyleProp styleProp;

    /**
     * Positions 0 to 3 must match the cases in loadFlag.
     */
    private static final PerfectHashIndex flagNames = new PerfectHashIndex(
            "EnableLineProps",
            "EnableFillProps",
            "EnableTextProps",
            "HideForApply"
    );

    public StyleFlagLoader(StyleProp styleProp, ReaderContext context) {
        super(styleProp.getNode(), context);

        this.styleProp = styleProp;
    }

    public void loadFlag(String name) {
        // For example, HideForApply is index 3 and loads styleProp.getHideForApply(); any other
        // name reaches the default case and loads nothing.
        switch (flagNames.indexOf(name)) {
            case 0:
                applyEnableLineProps();
                break;
            case 1:
                applyEnableFillProps();
                break;
            case 2:
                applyEnableTextProps();
                break;
            case 3:
                applyHideForApply();
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("EnableLineProps", new ElementHandler[] { new ElementHandler(this, "ApplyEnableLineProps") });
        getHandlers().register("EnableFillProps", new ElementHandler[] { new ElementHandler(this, "ApplyEnableFillProps") });
        getHandlers().register("EnableTextProps", new ElementHandler[] { new ElementHandler(this, "ApplyEnableTextProps") });
        getHandlers().register("HideForApply", new ElementHandler[] { new ElementHandler(this, "ApplyHideForApply") });
    }

    public void applyEnableLineProps() {
        loadCell(styleProp.getEnableLineProps());
    }

    public void applyEnableFillProps() {
        loadCell(styleProp.getEnableFillProps());
    }

    public void applyEnableTextProps() {
        loadCell(styleProp.getEnableTextProps());
    }

    public void applyHideForApply() {
        loadCell(styleProp.getHideForApply());
    }

}
