package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes the cells of one Reviewer row: Name, Initials, Color, ReviewerID and
 * CurrentIndex.
 */
class ReviewerHandler extends AbstractValueIO {
  private Reviewer reviewer;
  private static final PerfectHashIndex propertyNames =
      new PerfectHashIndex("Name", "Initials", "Color", "ReviewerID",
          "CurrentIndex");

  public ReviewerHandler(Reviewer reviewer, ReaderContext context) throws Exception {
    super(reviewer.getContext(), context);

    this.reviewer = reviewer;
  }

  @Override
  protected void registerHandlers() throws Exception {
    getHandlers().put("Name", new ElementHandler[] {(new ElementHandler(this, "LoadName")), (new ElementHandler(this, "SaveName")) });
    getHandlers().put("Initials", new ElementHandler[] {(
            new ElementHandler(this, "LoadInitials")), (new ElementHandler(this, "SaveInitials")) });
    getHandlers().put("Color", new ElementHandler[] {(new ElementHandler(this, "LoadColor")), (new ElementHandler(this, "SaveColor")) });
    getHandlers().put("ReviewerID", new ElementHandler[] {
            (new ElementHandler(this, "LoadReviewerID")), (new ElementHandler(this, "SaveReviewerID")) });
    getHandlers().put("CurrentIndex", new ElementHandler[] {(
            new ElementHandler(this, "LoadCurrentIndex")), (
            new ElementHandler(this, "SaveCurrentIndex")) });
  }

  @Override
  protected void readChildren() throws Exception {
    ElementCursor ec = new ElementCursor();
    while (getXmlReader().readNextChild(ec, "Reviewer")) {
      int index = propertyNames.indexOf(ec.getValue());
      switch (index) {
        case 0:
          writeNameElement();
          break;
        case 1:
          writeInitialsElement();
          break;
        case 2:
          writeColorElement();
          break;
        case 3:
          writeReviewerIdElement();
          break;
        case 4:
          writeCurrentIndexElement();
          break;
      }
    }
  }

  @Override
  protected void writeChildren() throws Exception {
    writeNameAttribute("Name");
    writeInitialsAttribute("Initials");
    writeColorAttribute("Color");
    writeReviewerIdAttribute("ReviewerID");
    writeCurrentIndexAttribute("CurrentIndex");
  }

  @Override
  protected void loadBody() {
    reviewer.setIX(getXmlReader().readInt("IX", reviewer.getIX()));
    reviewer.setDel(getXmlReader().readBoolean("Del", reviewer.getDel()));
  }

  @Override
  protected void beforeWrite() throws Exception {
    getXmlWriter().writeInt("IX", reviewer.getIX());
    getXmlWriter().writeBoolean("Del", reviewer.getDel());
  }

  /**
   * Loads the Name cell from the current child element into the reviewer.
   */
  public void writeNameElement() throws Exception {
    loadCell(reviewer.getName());
  }

  public void writeInitialsElement() throws Exception {
    loadCell(reviewer.getInitials());
  }

  public void writeColorElement() throws Exception {
    loadCell(reviewer.getColor());
  }

  public void writeReviewerIdElement() throws Exception {
    loadCell(reviewer.getReviewerID());
  }

  public void writeCurrentIndexElement() throws Exception {
    loadCell(reviewer.getCurrentIndex());
  }

  /**
   * Saves the reviewer's Name cell under the element name passed in.
   */
  public void writeNameAttribute(String name) throws Exception {
    saveCell(name, reviewer.getName());
  }

  public void writeInitialsAttribute(String initials) throws Exception {
    saveCell(initials, reviewer.getInitials());
  }

  public void writeColorAttribute(String color) throws Exception {
    saveCell(color, reviewer.getColor());
  }

  public void writeReviewerIdAttribute(String reviewerID) throws Exception {
    saveCell(reviewerID, reviewer.getReviewerID());
  }

  public void writeCurrentIndexAttribute(String currentIndex) throws Exception {
    saveCell(currentIndex, reviewer.getCurrentIndex());
  }
}
