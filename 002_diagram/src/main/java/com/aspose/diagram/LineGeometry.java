/*
 * Holds the six integer values of a line element, each starting at Integer.MIN_VALUE to mean "not
 * set". It exposes a PathNode named "lineEx" whose validity follows isEmpty.
 */
package com.aspose.diagram;

class LineGeometry {
  private PathNode delegate;
  /**
   * Integer.MIN_VALUE marks an unset value. A setter passing that value makes the field count as
   * unset again.
   */
  private int beginX = Integer.MIN_VALUE;

  private int beginY = Integer.MIN_VALUE;

  private int endX = Integer.MIN_VALUE;

  private int endY = Integer.MIN_VALUE;

  private int lineWidth = Integer.MIN_VALUE;

  private int lineHeight = Integer.MIN_VALUE;

  public LineGeometry(PathNode pathNode) {
    // The wrapper keeps this instance, so its isValid reflects later setter calls.
    this.delegate = new LineExWrapper(this, pathNode);
  }

  public int getBeginX() {
    return this.beginX;
  }

  public void setBeginX(int beginX) {
    this.beginX = beginX;
  }

  public int getBeginY() {
    return this.beginY;
  }

  public void setBeginY(int beginY) {
    this.beginY = beginY;
  }

  public int getEndX() {
    return this.endX;
  }

  public void setEndX(int endX) {
    this.endX = endX;
  }

  public int getEndY() {
    return this.endY;
  }

  public void setEndY(int endY) {
    this.endY = endY;
  }

  public int getLineWidth() {
    return this.lineWidth;
  }

  public void setLineWidth(int lineWidth) {
    this.lineWidth = lineWidth;
  }

  public int getLineHeight() {
    return this.lineHeight;
  }

  public void setLineHeight(int lineHeight) {
    this.lineHeight = lineHeight;
  }

  /**
   * Returns true only when all six fields still hold Integer.MIN_VALUE. Setting any one of them to
   * another value makes this false.
   */
  boolean isEmpty() {
    return (this.beginX == Integer.MIN_VALUE && this.beginY == Integer.MIN_VALUE && this.endX == Integer.MIN_VALUE &&
      this.endY == Integer.MIN_VALUE && this.lineWidth == Integer.MIN_VALUE && this.lineHeight == Integer.MIN_VALUE);
  }

  PathNode getDelegate() {
    return this.delegate;
  }

  String getElementName() {
    return "lineEx";
  }

  class LineExWrapper
    extends PathNode {

    private LineGeometry owner;

    LineExWrapper(LineGeometry owner, PathNode pathNode) {
      super(owner.getElementName(), pathNode);
      this.owner = owner;
    }

    @Override
    boolean isValid() {
      // Valid here means empty: a lineEx with no values set reports true.
      return this.owner.isEmpty();
    }

    @Override
    protected String buildPath() {
      // The path is the inherited path with getPathNodeName appended.
      return super.buildPath() + getPathNodeName();
    }
  }
}
