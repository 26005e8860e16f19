package com.aspose.diagram;

/**
 * Reads a page sheet element: its style references, its cell sections and its child collections.
 */
class PageSheetLoader  extends NoOpRecord
{
  
  
  public PageSheetLoader(Diagram dia, PageSheet pageSheet, ReaderContext  ctx)
  {
	  super(pageSheet.getParent(), ctx);

    this.pageSheet = pageSheet;
    this.diagram = dia;

  }
  
  
  @Override
  protected void readBody() throws Exception
  {
    PageSetupHandler pageSetup = new PageSetupHandler(this.pageSheet.getPageProps(),  this.getAttributeReader());
    PageLayoutSection pageLayout = new PageLayoutSection(this.pageSheet.getPageLayout(), this.getAttributeReader());
    PrintPropsHandler printProps = new PrintPropsHandler(this.pageSheet.getPrintProps(), this.getAttributeReader());
    ThemeSectionHandler theme = new ThemeSectionHandler(this.pageSheet.getThemeProps(), this.getAttributeReader());
    RulerGridHandler rulerGrid = new RulerGridHandler(this.pageSheet.getRulerGrid(), this.getAttributeReader());
    ElementCursor text2 = new ElementCursor();
    text2.setValue("");
    
    // Each child element name is offered to every section handler, then the switch loads the four
    // child collections.
    while (BlueRecord.moveToNextElement(text2, this.getXmlReader().getLocalName()))
    {

    
      pageSetup.writeProperty(text2.getValue());
      

      pageLayout.dispatchProperty(text2.getValue());
      

      printProps.dispatchProperty(text2.getValue());
      



      theme.applyField(text2.getValue());
      

      rulerGrid.dispatch(text2.getValue());
      

      // The case numbers follow the key order in sectionKeys. Names not in it fall to default and
      // are skipped.
      switch (sectionKeys.indexOf(text2.getValue()))
      {
      case 0: 
        loadUsers();
        break;
      case 1: 
        loadLayers();
        break;
      case 2: 
        loadProps();
        break;
	   case 3: 
        loadSmartTagDefs();
        break;
      
     
      default: 
        break;
      }
    }
    
  }



  public void loadUsers() throws Exception
  {
      new UserReader(this.getXmlReader(), this.pageSheet.getUsers(),this.getAttributeReader()).read();
  }
  
  
  
  public void loadSmartTagDefs() throws Exception
  {
      new SmartTagDefReader(this.getXmlReader(), this.pageSheet.getSmartTagDefs(),  this.getAttributeReader()).read();
  }
  
  
  
  public void loadProps() throws Exception
  {
      new PropReader(this.getXmlReader(), this.pageSheet.getProps(),this.getAttributeReader()).read();
  }
  
  
  
  public void loadLayers() throws Exception
  {
      new LayersSectionLoader(this.getXmlReader(), this.pageSheet.getLayers(), this.getAttributeReader()).read();
  }
  
  
  

  @Override
  protected void onStart()
  {
    // An absent UniqueID keeps the current value.
    this.pageSheet.setUniqueID(this.getAttributeReader().getString("UniqueID", this.pageSheet.getUniqueID()));
    
    // Missing style attributes give -1, which is passed to getStyleSheet as is.
    int fillRef = this.getAttributeReader().getInt("FillStyle", -1);
    int lineRef = this.getAttributeReader().getInt("LineStyle", -1);
    int textRef = this.getAttributeReader().getInt("TextStyle", -1);
    

    this.pageSheet.setFillStyle(this.diagram.getStyleSheets().getByID(fillRef));
    

    this.pageSheet.setLineStyle(this.diagram.getStyleSheets().getByID(lineRef));
    

    this.pageSheet.setTextStyle(this.diagram.getStyleSheets().getByID(textRef));
    
  }
  
  private Diagram diagram;
  private PageSheet pageSheet;
  private static final com.aspose.diagram.lookup.PerfectHashIndex sectionKeys = new com.aspose.diagram.lookup.PerfectHashIndex("User", "Layer", "Property", "SmartTagDef");
   
  

	

}
