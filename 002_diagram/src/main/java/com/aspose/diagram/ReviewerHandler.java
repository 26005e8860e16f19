/*
 * Reads and writes a reviewer record with IX and Del attributes and five child values: Name,
 * Initials, Color, ReviewerID and CurrentIndex. init registers an element handler and an attribute
 * handler for each name. finish walks the child elements until the end of Reviewer and routes each
 * one by name to its reader method. writeContent writes the five values back in a fixed order.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ReviewerHandler extends AbstractValueIO {
  private Reviewer reviewer;
  /**
   * The position of each name is the case number used in finish. For example, "Color" is 2 and is
   * read by writeColorElement.
   */
  private static final PerfectHashIndex propertyNames =
      new PerfectHashIndex("Name", "Initials", "Color", "ReviewerID",
          "CurrentIndex");

  public ReviewerHandler(Reviewer reviewer, BinaryRecordBase context) throws Exception {
    super(reviewer.getNode(), context);

    this.reviewer = reviewer;
  }

  @Override
  protected void init() throws Exception {
    // Each name registers two handlers: the element handler first, then the attribute handler.
    getHandlers().register("Name", new ElementHandler[] {(new ElementHandler(this, "WriteNameElement")), (new ElementHandler(this, "WriteNameAttribute")) });
    getHandlers().register("Initials", new ElementHandler[] {(
            new ElementHandler(this, "WriteInitialsElement")), (new ElementHandler(this, "WriteInitialsAttribute")) });
    getHandlers().register("Color", new ElementHandler[] {(new ElementHandler(this, "WriteColorElement")), (new ElementHandler(this, "WriteColorAttribute")) });
    getHandlers().register("ReviewerID", new ElementHandler[] {
            (new ElementHandler(this, "WriteReviewerIdElement")), (new ElementHandler(this, "WriteReviewerIdAttribute")) });
    getHandlers().register("CurrentIndex", new ElementHandler[] {(
            new ElementHandler(this, "WriteCurrentIndexElement")), (
            new ElementHandler(this, "WriteCurrentIndexAttribute")) });
  }

  @Override
  protected void finish() throws Exception {
    ElementCursor ec = new ElementCursor();
    // Loops as long as readTextUntil finds another child before the Reviewer end. Names not in the
    // list fall through the switch and are skipped.
    while (getReader().readTextUntil(ec, "Reviewer")) {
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
  protected void writeContent() throws Exception {
    // Values are written in the same order as the name list, so output always has Name first and
    // CurrentIndex last.
    writeNameAttribute("Name");
    writeInitialsAttribute("Initials");
    writeColorAttribute("Color");
    writeReviewerIdAttribute("ReviewerID");
    writeCurrentIndexAttribute("CurrentIndex");
  }

  @Override
  protected void loadBody() {
    // A missing IX or Del attribute leaves the reviewer's current value unchanged.
    reviewer.setIX(getReader().getIntAttribute("IX", reviewer.getIX()));
    reviewer.setDel(getReader().getTriStateAttribute("Del", reviewer.getDel()));
  }

  @Override
  protected void beforeWrite() throws Exception {
    getWriter().writeIntAttribute("IX", reviewer.getIX());
    getWriter().writeFlagAttribute("Del", reviewer.getDel());
  }

  public void writeNameElement() throws Exception {
    // Despite the name, this reads the current element's string value into the reviewer's Name.
    readStr2Value(reviewer.getName());
  }

  public void writeInitialsElement() throws Exception {
    readStr2Value(reviewer.getInitials());
  }

  public void writeColorElement() throws Exception {
    readColorValue(reviewer.getColor());
  }

  public void writeReviewerIdElement() throws Exception {
    // ReviewerID and CurrentIndex are both read as integers through readIntValue.
    readIntValue(reviewer.getReviewerID());
  }

  public void writeCurrentIndexElement() throws Exception {
    readIntValue(reviewer.getCurrentIndex());
  }

  public void writeNameAttribute(String name) throws Exception {
    // The name argument becomes the element name, and the reviewer's Name value is written under
    // it.
    writeStr2Element(name, reviewer.getName());
  }

  public void writeInitialsAttribute(String initials) throws Exception {
    writeStr2Element(initials, reviewer.getInitials());
  }

  public void writeColorAttribute(String color) throws Exception {
    // Color is written through the color-specific element writer, not the string one.
    writeColorElement(color, reviewer.getColor());
  }

  public void writeReviewerIdAttribute(String reviewerID) throws Exception {
    writeIntElement(reviewerID, reviewer.getReviewerID());
  }

  public void writeCurrentIndexAttribute(String currentIndex) throws Exception {
    writeIntElement(currentIndex, reviewer.getCurrentIndex());
  }
}
