/*
 * Reads a gradient stop section. Each Row picks or creates a GradientStop in the shared
 * collection, and the color, transparency and position cells that follow fill that stop.
 * readElements dispatches on the name through a fixed index table, while registerHandlers binds
 * the same four names to handler method names.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GradientStopSection extends StyleSheetNode {
    private GradientStopCollection stops;
    private GradientStop currentStop;
    private static final PerfectHashIndex keys = new PerfectHashIndex(new String[] { "Row", "GradientStopColor", "GradientStopColorTrans", "GradientStopPosition" });

    public GradientStopSection(PathNode current, GradientStopCollection stops, ReaderContext context) {
        super(current, context);
        this.stops = stops;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();

        cursor.setValue("");

        while (reader.readCellOrSectionName(cursor, "Section")) {
            // Case numbers are positions in the keys array, so reordering the array changes which
            // loader runs; unknown names are skipped.
            switch (keys.indexOf(cursor.getValue())) {
                case 0: /* Row */
                    loadGradientStop();
                    continue;

                case 1: /* GradientStopColor */
                    loadColor();
                    continue;

                case 2: /* GradientStopColorTrans */
                    loadTransparency();
                    continue;

                case 3: /* GradientStopPosition */
                    loadPosition();
                    continue;

                default:
                    continue;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("Row", new ElementHandler[] { new ElementHandler(this, "LoadGradientStop") });
        getHandlers().register("GradientStopColor", new ElementHandler[] { new ElementHandler(this, "LoadColor") });
        getHandlers().register("GradientStopColorTrans", new ElementHandler[] { new ElementHandler(this, "LoadTransparency") });
        getHandlers().register("GradientStopPosition", new ElementHandler[] { new ElementHandler(this, "LoadPosition") });
    }

    public void loadGradientStop() {
        // A missing IX attribute yields Integer.MIN_VALUE, which then becomes the stop's IX.
        int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);

        // When stops reports ix as existing, that stop becomes current; otherwise a new stop with
        // this IX is appended.
        if (stops.isExist(ix))
            currentStop = stops.get(ix);
        else {
            currentStop = new GradientStop();
            currentStop.setIX(ix);
            stops.add(currentStop);
        }
    }

    public void loadColor() {
        // Writes into the stop chosen by the latest Row, so a cell that comes before any Row finds
        // currentStop null.
        loadCell(currentStop.getColor());
    }

    public void loadTransparency() {
        loadCell(currentStop.getTransparency());
    }

    public void loadPosition() {
        loadCell(currentStop.getPosition());
    }
}
