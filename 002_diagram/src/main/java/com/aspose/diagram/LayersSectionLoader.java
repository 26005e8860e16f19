/*
 * Fills a LayerCollection from the cells of a Layer section. readElements reads names until the
 * Section ends and maps each name through CELL_NAMES. A Row name goes to readRow, which sets the
 * shared layer field. Each later cell name loads into the matching cell of that layer. Because of
 * this, cell values always land on the most recent Row, and the order of Row and cell elements in
 * the input decides which layer gets them.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the Layer section of a page sheet. A Row selects or creates the layer with its IX, and
 * the cells that follow fill it.
 */
class LayersSectionLoader extends StyleSheetNode {
    private LayerCollection layers;
    /**
     * The layer that cells are currently loaded into. It stays null until the first Row.
     */
    private Layer layer;

    /**
     * The position of each name is its case number in readElements: Row is 0, Name is 1 and
     * ColorTrans is 11. Inserting or reordering names means renumbering the switch.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("Row", "Name", "Color", "Status", "Visible", "Print", "Active", "Lock", "Snap", "Glue", "NameUniv", "ColorTrans");

    public LayersSectionLoader(PathNode node, LayerCollection layers, ReaderContext context) {
        super(node, context);
        this.layers = layers;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        while (reader.readCellOrSectionName(cursor, "Section")) {
            // The check below treats a negative index as a name outside this table.
            int index = CELL_NAMES.indexOf(cursor.getValue());
            if (index == 0) {
                readRow();
                continue;
            }
            // Cells before the first Row have no layer to go to.
            if (index < 0 || layer == null)
                continue;
            switch (index) {
                case 1:
                    loadCell(layer.getName());
                    break;
                case 2:
                    loadCell(layer.getColor());
                    break;
                case 3:
                    loadCell(layer.getStatus());
                    break;
                case 4:
                    loadCell(layer.getVisible());
                    break;
                case 5:
                    loadCell(layer.getPrint());
                    break;
                case 6:
                    loadCell(layer.getActive());
                    break;
                case 7:
                    loadCell(layer.getLock());
                    break;
                case 8:
                    loadCell(layer.getSnap());
                    break;
                case 9:
                    loadCell(layer.getGlue());
                    break;
                case 10:
                    loadCell(layer.getNameUniv());
                    break;
                case 11:
                    loadCell(layer.getColorTrans());
                    break;
            }
        }
    }

    private void readRow() {
        // A repeated IX reuses the layer already read.
        int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
        if (layers.isExist(ix))
            layer = layers.getByIX(ix);
        else {
            // A new layer is parented to this loader's node and appended at the end, so its
            // collection index follows the order of first appearance.
            layer = new Layer(getNode());
            layer.setIX(ix);
            layers.add(layer);
        }
    }
}
