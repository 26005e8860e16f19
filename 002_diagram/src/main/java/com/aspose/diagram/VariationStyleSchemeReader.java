/*
 * Reads the variation style scheme elements under the current XML element and adds each one to a
 * VariationStyleSchemeList. readElements walks child elements until the reader returns to the
 * starting depth and sends each variationStyleScheme to readVariationStyleScheme. Elements with
 * other names are skipped.
 */
package com.aspose.diagram;

class VariationStyleSchemeReader extends BaseReader {
  private VariationStyleSchemeList parent;
  
  public VariationStyleSchemeReader(VariationStyleSchemeList varStyles, ReaderContext varStyleContext) {
    super(varStyles.getWrapper(), varStyleContext);
    parent=varStyles;
  }

  @Override
  protected void readElements() throws Exception {
    ElementCursor topTag=new ElementCursor();
    topTag.setValue("");
    
    // The start depth bounds the loop to this element's subtree.
    int startDepth = getReader().getDepth();
    while (reader.readElementUntil(topTag,startDepth)) {
      if ("variationStyleScheme".equals(topTag.getValue())) {
        readVariationStyleScheme();
      }
    }
  }

  @Override
  protected void registerHandlers() throws Exception {
    // The handler names its method by the string "ReadVariationStyleScheme".
    getHandlers().register("variationStyleScheme", new ElementHandler[] {new ElementHandler(this, "ReadVariationStyleScheme")});
  }
  
  /**
   * Reads a variation style scheme and adds it to the list
   * 
   */
  public void readVariationStyleScheme() throws Exception {
    VariationSchemeHolder varScheme=new VariationSchemeHolder(getNode());
    VarStyleLoader vsr=new VarStyleLoader(varScheme,getReader());
    // The scheme is loaded from the shared reader before it is added, so the list receives it
    // filled, and the value addScheme returns is stored as its variation index.
    vsr.load();
    varScheme.setVariationIndex(parent.addScheme(varScheme));
  }
}
