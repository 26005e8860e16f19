/*
 * Fills a Reviewer from a binary chunk. readSections reads the name and initials strings, then the
 * color, ID and current index at fixed offsets. applyFormulas reads formula slots 0 to 4 for the
 * same five cells in that order. The constructor also sets the reviewer's IX from the chunk header
 * id.
 */
package com.aspose.diagram;

class ReviewerReader extends ShapeSheetRecord {
    private Reviewer reviewer;
    private byte[] data;
    private StringPropertyCollection properties;

    public ReviewerReader(BinaryDocumentReader reader, Reviewer reviewer, Chunk chunk, StringPropertyCollection properties) throws Exception {
        super(reader, chunk.getData(), reviewer.getNode(), 38);

        this.reviewer = reviewer;
        this.reviewer.setIX(chunk.getHeader().getId());
        data = chunk.getData();
        this.properties = properties;
    }


    @Override
    protected void applyFormulas() throws Exception {
        readFormulaV(reviewer.getName().getUfev(), 0);
        readFormulaV(reviewer.getInitials().getUfev(), 1);
        readFormula(reviewer.getColor().getUfe(), 2);
        readFormula(reviewer.getReviewerID().getUfe(), 3);
        readFormula(reviewer.getCurrentIndex().getUfe(), 4);
    }


    @Override
    protected void readSections() throws Exception {
        createItems();
        initContext();
        readColor();
        readReviewerID();
        readCurrentIndex();
    }

    private void createItems() throws Exception {
        // The third argument matches the formula slot used for the same cell in applyFormulas: 0
        // for Name here, and 1 for Initials below.
        readFormulaString(reviewer.getName(), 0, 0);
    }

    private void initContext() throws Exception {
        readFormulaString(reviewer.getInitials(), 4, 1);
    }

    private void readColor() {
        readColor(reviewer.getColor(), 9);
    }

    private void readReviewerID() throws Exception {
        readShort(reviewer.getReviewerID(), 12);
    }

    private void readCurrentIndex() throws Exception {
        readShort(reviewer.getCurrentIndex(), 16);
    }
}
