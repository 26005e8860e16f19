/*
 * Loads a page's sheet from XML. readAttributes sets the sheet's unique id and looks up its fill,
 * line and text styles in the diagram's style sheets by id. readElements creates five section
 * handlers once and offers each child element name to them, then picks a row-section reader, if
 * any, through a perfect-hash index. Each section reader fills the matching collection of the page
 * sheet.
 */
package com.aspose.diagram;

class PageSheetLoader  extends NoOpRecord
{
  
  
  public PageSheetLoader(Diagram dia, PageSheet pageSheet, ReaderContext  ctx)
  {
	  super(pageSheet.getContext(), ctx);

    this.pageSheet = pageSheet;
    this.diagram = dia;

  }
  
  
  @Override
  protected void readElements() throws Exception
  {
    // The handlers are built once per call and share this loader's reader, so they read from the
    // same position as the loop.
    PageSetupHandler pageSetup = new PageSetupHandler(this.pageSheet.getPageProps(),  getReader());
    PageLayoutSection pageLayout = new PageLayoutSection(this.pageSheet.getPageLayout(), getReader());
    PrintPropsHandler printProps = new PrintPropsHandler(this.pageSheet.getPrintProps(), getReader());
    ThemeSectionHandler theme = new ThemeSectionHandler(this.pageSheet.getThemeHolder(), getReader());
    RulerGridHandler rulerGrid = new RulerGridHandler(this.pageSheet.getRulerGrid(), getReader());
    ElementCursor text2 = new ElementCursor();
    text2.setValue("");
    
    // Each child element name is offered to every section handler, then the switch loads the
    // sheet's row sections.
    while (reader.readCellOrSectionName(text2, getNode().getPathNodeName()))
    {

    
      pageSetup.writeProperty(text2.getValue());
      

      pageLayout.dispatchProperty(text2.getValue());
      

      printProps.dispatchProperty(text2.getValue());
      



      theme.applyField(text2.getValue());
      

      rulerGrid.dispatch(text2.getValue());
      

      // Case numbers follow the order of sectionKeys, User at 0 through Connection at 8; any other
      // name falls to default and is skipped.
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
      case 4: 
        // Each inline reader and each helper method gets the current node, the collection it fills
        // and the shared reader.
        new AnnotationLoader(getNode(), this.pageSheet.getAnnotations(), getReader()).load();
        break;
      case 5: 
        new HyperlinkSerializer(getNode(), this.pageSheet.getHyperlinks(), getReader()).load();
        break;
      case 6: 
        new ScratchSectionReader(getNode(), this.pageSheet.getScratchs(), getReader()).load();
        break;
      case 7: 
        new MenuSectionReader(getNode(), this.pageSheet.getActs(), getReader()).load();
        break;
      case 8: 
        new ConnectionSectionLoader(getNode(), this.pageSheet.getConnections(), getReader()).load();
        break;
      
     
      default: 
        break;
      }
    }
    
  }



  public void loadUsers() throws Exception
  {
      new UserReader(getNode(), this.pageSheet.getUsers(), getReader()).load();
  }
  
  
  
  public void loadSmartTagDefs() throws Exception
  {
      new SmartTagDefReader(getNode(), this.pageSheet.getSmartTagDefs(), getReader()).load();
  }
  
  
  
  public void loadProps() throws Exception
  {
      new PropReader(getNode(), this.pageSheet.getProps(), getReader()).load();
  }
  
  
  
  public void loadLayers() throws Exception
  {
      new LayersSectionLoader(getNode(), this.pageSheet.getLayers(), getReader()).load();
  }
  
  
  

  @Override
  protected void readAttributes()
  {
    // The current UniqueID is passed as the default, so it stays when the attribute is absent.
    this.pageSheet.setUniqueID(getReader().getArrayAttribute("UniqueID", this.pageSheet.getUniqueID()));
    
    // A missing style attribute becomes -1, which is passed to getByID like any other id.
    int fillRef = getReader().getIntAttribute("FillStyle", -1);
    int lineRef = getReader().getIntAttribute("LineStyle", -1);
    int textRef = getReader().getIntAttribute("TextStyle", -1);
    

    this.pageSheet.setFillStyle(this.diagram.getStyleSheets().getByID(fillRef));
    

    this.pageSheet.setLineStyle(this.diagram.getStyleSheets().getByID(lineRef));
    

    this.pageSheet.setTextStyle(this.diagram.getStyleSheets().getByID(textRef));
    
  }
  
  private Diagram diagram;
  private PageSheet pageSheet;
  /**
   * Order must match the case numbers in readElements, so inserting a key before the end shifts
   * every later case.
   */
  private static final com.aspose.diagram.lookup.PerfectHashIndex sectionKeys = new com.aspose.diagram.lookup.PerfectHashIndex("User", "Layer", "Property", "SmartTagDef", "Annotation", "Hyperlink", "Scratch", "Actions", "Connection");
   
  

	

}
