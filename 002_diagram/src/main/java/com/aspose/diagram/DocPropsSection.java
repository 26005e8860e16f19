/*
 * Fills a DocProps object from one binary chunk. applyFormulas copies formulas into the DocProps
 * cells by cell index. readSections copies raw values into the same cells by byte offset. Byte 1
 * is a bit set shared by three flags, and each flag becomes 1 when its bit is clear and 2 when it
 * is set.
 */
package com.aspose.diagram;

class DocPropsSection extends ShapeSheetRecord {
    private DocProps docProps;
    private byte[] docPropsData;

    public DocPropsSection(BinaryDocumentReader reader, DocProps docProps, Chunk chunk) throws Exception {
        super(reader, chunk.getData(), docProps.getNode(), 43);
        this.docProps = docProps;
        // The same chunk bytes go to the base class and are also kept here for the direct byte
        // reads below.
        this.docPropsData = chunk.getData();
    }

    @Override
    protected void applyFormulas() throws Exception {
        readFormula(docProps.getOutputFormat().getUfe(), 0);
        readFormula(docProps.getLockPreview().getUfe(), 1);
        readFormula(docProps.getAddMarkup().getUfe(), 3);
        readFormula(docProps.getViewMarkup().getUfe(), 4);
        readFormula(docProps.getPreviewQuality().getUfe(), 9);
        readFormula(docProps.getPreviewScope().getUfe(), 10);
        readFormula(docProps.getDocLangID().getUfe(), 19);
    }

    @Override
    protected void readSections() throws Exception {
        readOutputFormat();
        readLockPreview();
        readAddMarkup();
        readViewMarkup();
        readPreviewQuality();
        readPreviewScope();
        readDocLangID();
    }

    private void readOutputFormat() throws Exception {
        readFormula(docProps.getOutputFormat().getUfe(), 0);
        // Masking with 0xFF reads the byte as unsigned, so 0xFF gives 255 rather than -1.
        docProps.getOutputFormat().setValue(docPropsData[0] & 0xFF);
    }

    private void readLockPreview() {
        int key = docPropsData[1] & 0xFF;
        // Bits 0, 2 and 3 of byte 1 drive lock preview, add markup and view markup; for byte 1 =
        // 0x05 they give 2, 2 and 1.
        docProps.getLockPreview().setValue((key & 1) == 0 ? 1 : 2);
    }

    private void readAddMarkup() {
        int key = docPropsData[1] & 0xFF;
        docProps.getAddMarkup().setValue((key & 4) == 0 ? 1 : 2);
    }

    private void readViewMarkup() {
        int key = docPropsData[1] & 0xFF;
        docProps.getViewMarkup().setValue((key & 8) == 0 ? 1 : 2);
    }

    private void readPreviewQuality() {
        readByte(docProps.getPreviewQuality(), 2);
    }

    private void readPreviewScope() {
        docProps.getPreviewScope().setValue(docPropsData[3] & 0xFF);
    }

    private void readDocLangID() {
        readInt(docProps.getDocLangID(), 5);
    }
}
