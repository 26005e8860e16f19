/*
 * Mutable bag of references to the enclosing diagram, style sheet, page sheet, shape, string-table
 * reader, page and master. It is passed along while shapes are read. All fields start null and the
 * setters do no checks, so a reader must test for null, as CharacterPropertiesReader does. That
 * reader checks the shape's text style before the style sheet's.
 */
package com.aspose.diagram;

/**
 * Serves to pass addition references to parent elements
 * 
 */
class ShapeContext {
  private Diagram diagram;
  private StyleSheet styleSheet;
  private PageSheet pageSheet;
  private Shape shape;
  private StringTableReader target;
  private Page page;
  private Master master;

  public Diagram getDiagram() {
    return diagram;
  }

  public void setDiagram(Diagram diagram) {
    this.diagram = diagram;
  }

  public StyleSheet getStyleSheet() {
    return styleSheet;
  }

  public void setStyleSheet(StyleSheet styleSheet) {
    this.styleSheet = styleSheet;
  }

  public PageSheet getPageSheet() {
    return pageSheet;
  }

  public void setPageSheet(PageSheet pageSheet) {
    this.pageSheet = pageSheet;
  }

  public Shape getShape() {
    return shape;
  }

  public void setShape(Shape shape) {
    this.shape = shape;
  }

  public StringTableReader getTarget() {
    return target;
  }

  public void setTarget(StringTableReader target) {
    this.target = target;
  }

  public Page getPage() {
    return page;
  }

  public void setPage(Page page) {
    this.page = page;
  }

  public Master getMaster() {
    return master;
  }

  public void setMaster(Master master) {
    this.master = master;
  }
}
