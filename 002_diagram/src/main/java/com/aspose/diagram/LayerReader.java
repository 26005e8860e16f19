/*
 * Decodes a layer from a binary chunk. The constructor takes the layer's IX from the chunk header
 * id and keeps the raw data bytes. readSections fills the layer's cells from fixed byte offsets in
 * that data, and applyFormulas attaches formulas to cells by formula index.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class LayerReader extends ShapeSheetRecord {

    private Layer layer;

    private byte[] layerData;

    public LayerReader(BinaryDocumentReader reader2, Layer layer, Chunk chunk,
                       StringPropertyCollection strings) throws Exception {
        super(reader2, chunk.getData(), layer.getNode(), 33, strings);
        this.layer = layer;
        this.layer.setIX(chunk.getHeader().getId());
        layerData = chunk.getData();
    }

    @Override
    protected void applyFormulas() throws Exception {
        // Formula indexes 5 to 11 are matched to cells here. NameUniv uses readFormulaV with its
        // Ufev, and the other cells use readFormula with their Ufe.
        readFormula(layer.getPrint().getUfe(), 5);
        readFormula(layer.getActive().getUfe(), 6);
        readFormula(layer.getLock().getUfe(), 7);
        readFormula(layer.getSnap().getUfe(), 8);
        readFormula(layer.getGlue().getUfe(), 9);
        readFormulaV(layer.getNameUniv().getUfev(), 10);
        readFormula(layer.getColorTrans().getUfe(), 11);
    }

    @Override
    protected void readSections() throws Exception {
        createItems();
        initContext();
        readStatus();
        readVisible();
        readPrint();
        readActive();
        readLock();
        readSnap();
        readGlue();
        readNameUniv();
        readColorTrans();
    }

    private void createItems() throws Exception {
        readStringFormula(layer.getName(), 0, 0);
    }

    private void initContext() {
        // The mask makes the comparison unsigned. A raw byte of 0xff is -1 as a Java byte, so
        // without "& 0xff" it would never equal 0xff. When the byte at offset 8 is 0xff, the color
        // comes from that byte; otherwise readColor reads it from offset 9.
        if ((layerData[8] & 0xff) == 0xff) {
            layer.getColor().setValue(ByteConverter.convert(layerData[8]));
        } else
            readColor(layer.getColor(), 9);
    }

    private void readStatus() {
        // A zero byte at offset 13 gives status 1; any other value gives 2.
        layer.getStatus().setValue(layerData[13] == 0 ? 1 : 2);
    }

    private void readVisible() {
        // The six flags occupy consecutive offsets 14 to 19, in the order Visible, Print, Active,
        // Lock, Snap, Glue.
        readBool(layer.getVisible(), 14);
    }

    private void readPrint() {
        readBool(layer.getPrint(), 15);
    }

    private void readActive() {
        readBool(layer.getActive(), 16);
    }

    private void readLock() {
        readBool(layer.getLock(), 17);
    }

    private void readSnap() {
        readBool(layer.getSnap(), 18);
    }

    private void readGlue() {
        readBool(layer.getGlue(), 19);
    }

    private void readNameUniv() throws Exception {
        readStringFormula(layer.getNameUniv(), 20, 10);
    }

    private void readColorTrans() {
        // Color transparency comes from the raw byte at offset 12, converted by
        // ValueConverter.byteToUnit.
        layer.getColorTrans().setValue(ValueConverter.byteToUnit(layerData[12]));
    }
}
