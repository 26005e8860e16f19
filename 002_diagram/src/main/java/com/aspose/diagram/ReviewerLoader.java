/*
 * Reads a section of reviewer rows into a ReviewerCollection. Each Row element creates a new
 * Reviewer and adds it to the collection. The cell elements after it are loaded into that most
 * recent reviewer until readCellOrSectionName returns false.
 */
package com.aspose.diagram;

class ReviewerLoader extends StyleSheetNode {
    private Reviewer reviewer;
    private ReviewerCollection reviewers;

    public ReviewerLoader(PathNode node, ReviewerCollection reviewers, ReaderContext context) {
        super(node, context);

        this.reviewers = reviewers;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Cell names must follow a Row, because before the first Row the reviewer field is still
        // null.
        while (reader.readCellOrSectionName(cursor, "Section")) {
            if ("Row".equals(cursor.getValue()))
                addReviewer();
            else if ("ReviewerID".equals(cursor.getValue()))
                readReviewerId();
            else if ("Name".equals(cursor.getValue()))
                readName();
            else if ("Initials".equals(cursor.getValue()))
                readInitials();
            else if ("Color".equals(cursor.getValue()))
                readColor();
            else if ("CurrentIndex".equals(cursor.getValue()))
                readCurrentIndex();
        }
    }

    /**
     * Empty override: this node's own attributes are not read.
     */
    @Override
    protected void readAttributes() {
    }

    public void addReviewer() {
        // A row without an IX attribute gets Integer.MIN_VALUE.
        int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
        reviewer = new Reviewer(getNode());
        reviewer.setIX(ix);
        reviewers.add(reviewer);
    }

    public void readReviewerId() {
        loadCell(reviewer.getReviewerID());
    }

    public void readName() {
        loadCell(reviewer.getName());
    }

    public void readInitials() {
        loadCell(reviewer.getInitials());
    }

    public void readColor() {
        loadCell(reviewer.getColor());
    }

    public void readCurrentIndex() {
        loadCell(reviewer.getCurrentIndex());
    }
}
