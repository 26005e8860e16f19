/*
 * Reads the StyleSheet child elements of a StyleSheets element into a StyleSheetCollection and
 * then resolves the styles. A StyleSheetLoader loads each child into a new StyleSheet, which is
 * then appended to the collection.
 */
package com.aspose.diagram;

class StyleSheetsXmlLoader extends AbstractElementLoader
{



  public StyleSheetsXmlLoader(StyleSheetCollection styles, Diagram diag, BinaryRecordBase ctx, MapperXMLFactory factory) throws Exception
  {
	  super(styles.getContext(), ctx);
    this.diagram = diag;
    this.sheets = styles;
    this.mapperFactory = factory;
  }
  
  
  

  @Override
  protected void finish() throws Exception
  {
    
    ElementCursor text2 = new ElementCursor();
    while (getReader().readTextUntil(text2, "StyleSheets")){
    	
    
      switch (sheetNameKeys.indexOf(text2.getValue()))
      {
     
      case 0: 
        loadStyleSheet();
        break;
   
      default: 
        break;
      }
    }
    
    // This runs after the loop, so every sheet is already in the collection when resolveStyles is
    // called.
    this.sheets.resolveStyles();
    

  }
  
  public void loadStyleSheet() throws Exception
  {
    StyleSheet style = new StyleSheet(this.sheets.getContext());
    

    new StyleSheetLoader(style, this.diagram,  getReader(), this.mapperFactory).load();
    // The sheet is added only after its loader has finished reading it.
    this.sheets.add(style);
  }
  
 
  private StyleSheetCollection sheets;
  private MapperXMLFactory mapperFactory;
  private Diagram diagram;
  private static final com.aspose.diagram.lookup.PerfectHashIndex sheetNameKeys = new com.aspose.diagram.lookup.PerfectHashIndex(new String[] { "StyleSheet" });
  

}
