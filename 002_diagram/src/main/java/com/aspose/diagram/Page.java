package com.aspose.diagram;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import com.aspose.diagram.codec.StreamUtil;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.pdf.UnitConverter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.Comparers;
import com.aspose.diagram.internal.system.ObjectConverter;
import com.aspose.diagram.runtime.system.DisposeRegistry;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.RectangleInt;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

public class Page implements LayoutProvider
{
	/**
	 * Bits accumulate until reset clears them. Every mutating public method here sets bit 1.
	 */
	void addFlags(int flags){
		this.flags |= flags;
	}
	
	/**
	 * Clears the page's flags and resets its shape collection.
	 */
	void reset(){
		flags = 0;
		getShapes().reset();
	}
    /**
     * Integer.MIN_VALUE, -1 and -Double.MAX_VALUE are "not set" sentinels that isUnset compares
     * against.
     */
    private int pageID = Integer.MIN_VALUE;
    private int sortIndex = Integer.MAX_VALUE;
    private String name = "";
    private String nameU = "";
    private int background = 0;
    private Page backPage = null;
    private int backPageID = -1;
    private double viewScale = -Double.MAX_VALUE;
    private double viewCenterX = -Double.MAX_VALUE;
    private double viewCenterY = -Double.MAX_VALUE;
    private int reviewerID = -1;
    private Page associatedPage = null;
    private int ordinal = -1;
    
    private Diagram diagram;
    
    private PageSheet pageSheet;
    
    private ShapeCollection shapes;
    
    private ConnectCollection connects;
    
    private PathNode context;
    
    private PageCollection pages;
    
    PathNode getContext() { 
    	return context; 
    }
    
    void setDiagram(Diagram diagram) { 
    	this.diagram = diagram; 
    }
    
    String getTypeName() {
    	 return "Page"; 
    }
    
    private String presetName = null;
    private ThemeHolder themeInfo = null;
    /**
     * Starts at the page's creation time; addComment uses it and advances it for each annotation.
     */
    private long timeStamp = DateTime.getNow().getTicks();
    
    /**
     * True only when every listed field still holds its initial sentinel. sortIndex, ordinal and
     * backPageID are not checked. PageContext.isValid returns this value.
     */
    boolean isUnset() {
    	            
        return pageID == Integer.MIN_VALUE &&
            "".equals(name) &&
            "".equals(nameU) &&
            background == 0 &&
            backPage == null &&
            viewScale == -Double.MAX_VALUE &&
            viewCenterX == -Double.MAX_VALUE &&
            viewCenterY == -Double.MAX_VALUE &&
            reviewerID == -1 &&
            associatedPage == null;
            
    }
    
    private boolean locked = false;
    boolean isLocked() {
		return locked;
	}
    
    private boolean hidden = false;
    boolean isHidden() {
    	return hidden;
    }
    
    void setHidden(boolean hidden) {
    	this.hidden = hidden;
    }

    private int lineStyleID = -1;
    int getLineStyleID() { return lineStyleID;}
    
    private int fillStyleID = -1;
    int getFillStyleID() { return fillStyleID;}
    
    private int textStyleID = -1;
    int getTextStyleID() {return textStyleID;}
    
    private int shadowStyleID = -1;
    int getShadowStyleID() { 	return shadowStyleID;}
    
    private int themeColorID = -1;
    int getThemeColorID() {
		return themeColorID;
	}
    
    private int themeEffectID = -1;
    int getThemeEffectID() {
		return themeEffectID;
	}
    /**
     * The print tiling divisors of the page (1: no extra division).
     */
    private int flagE = 1;
    int getFlagE() { return flagE; }

    private int flagF = 1;
    int getFlagF() { return flagF; }

    private int flags = 0;

    /**
     * Binary writer bookkeeping: the indexes of the names in the string table.
     */
    int nameIndex = -1;
    int nameUIndex = -1;
    /**
     * Both fields start at -1.
     */
    int lastShapeID = -1;
    int lastRenderKey = -1;

    /**
     * Returns the collection of pages to which the current page belong.
     * 
     * @return the Pages
     */
    public PageCollection getPages()
    {
        return pages;
    }
    /**
     * Sets the collection of pages to which the current page belong.
     * 
     * @param value the Pages to set
     */
    public void setPages(PageCollection value)
    {
        pages = value;
    }
    /**
     * Indicate shapes on the page.
     * 
     * @return the Shapes
     */
    public ShapeCollection getShapes()
    {
        return shapes;
    }
    /**
     * Specifies the page properties and the corresponding settings for the shapes on the page.
     * 
     * @return the PageSheet
     */
    public PageSheet getPageSheet()
    {
        return pageSheet;
    }
    /**
     * Specifies all of the relationships between shapes on this page.
     * 
     * @return the Connects.
     */
    public ConnectCollection getConnects()
    {
        return connects;
    }

    /**
     * Specifies the ID unique value for a page.
     * 
     * @return the ID
     */
    public int getID()
    {
        return pageID;
    }
    /**
     * Specifies the ID unique value for a page.
     * 
     * @param value the ID to set
     */
    public void setID(int value)
    {
        pageID = value;
    }
    
    /**
     * Indicate the page name.
     * 
     * @return the Name
     */
    public String getName()
    {
        return name;
    }
    /**
     * Indicate the page name.
     * 
     * @param value the Name to set
     */
    public void setName(String value)
    {
        name = value;
    }

    /**
     * Specifies the universal page name.
     * 
     * @return the NameU
     */
    public String getNameU()
    {
        return nameU;
    }
    /**
     * Specifies the universal page name.
     * 
     * @param value the NameU to set
     */
    public void setNameU(String value)
    {
        nameU = value;
    }

    /**
     * Indicate is a page is a background page.
     * 
     * @return the Background
     */
    public int getBackground()
    {
        return background;
    }
    /**
     * Indicate is a page is a background page.
     * 
     * @param value the Background to set
     */
    public void setBackground(int value)
    {
        background = value;
    }
    
    /**
     * Specifies the background page from which shapes on the page inherit properties.
     * 
     * @return the bach page
     */
    public Page getBackPage()
    {
    	// A backPageID other than -1 wins over the stored reference and is resolved by ID through
    	// the diagram's pages. The field is returned only while the ID is -1.
    	if (getBackPageID() != -1){
    		return getDiagram().getPages().getPage(getBackPageID());
    	}
        return backPage;
    }
    /**
     * Specifies the background page from which shapes on the page inherit properties.
     * 
     * @param value the Back Page to set
     */
    public void setBackPage(Page value)
    {
        // A null value keeps the current backPageID, which getBackPage consults first.
        backPage = value;
        if(backPage != null){
        	setBackPageID(backPage.getID());
        }
    }
    
    int getBackPageID(){
    	return backPageID;
    }
    
    void setBackPageID(int value){
    	backPageID = value;
    }

    /**
     * Represents the current zoom setting on a page.
     * 
     * @return the ViewScale
     */
    public double getViewScale()
    {
        return viewScale;
    }
    /**
     * Represents the current zoom setting on a page.
     * 
     * @param value the ViewScale to set
     */
    public void setViewScale(double value)
    {
        viewScale = value;
    }
    /**
     * Indicates the window's viewport center x coordinate.
     * 
     * @return the ViewCenterX
     */
    public double getViewCenterX()
    {
        return viewCenterX;
    }
    /**
     * Indicates the window's viewport center x coordinate.
     * 
     * @param value the ViewCenterX to set
     */
    public void setViewCenterX(double value)
    {
        viewCenterX = value;
    }

    /**
     * Indicates the window's viewport center y coordinate.
     * 
     * @return the ViewCenterY
     */
    public double getViewCenterY()
    {
        return viewCenterY;
    }
    /**
     * Indicates the window's viewport center y coordinate.
     * 
     * @param value the ViewCenterY to set
     */
    public void setViewCenterY(double value)
    {
        viewCenterY = value;
    }

    /**
     *Indicates the identifier of the reviewer who created the page.
     * 
     * @return the ReviewerID.
     */
    public int getReviewerID()
    {
        return reviewerID;
    }
    /**
     *Indicates the identifier of the reviewer who created the page.
     * 
     * @param value the ReviewerID to set
     */
    public void setReviewerID(int value)
    {
        reviewerID = value;
    }

    /**
     Indicates the page associated with the current background page
     * @return Assicated Page
     */
    public Page getAssociatedPage()
    {
        return associatedPage;
    }
    /**
     * Sets the page associated with the current background page
     * @param value
     */
    public void setAssociatedPage(Page value)
    {
        associatedPage = value;
    }
    
    /** Apply preset theme at the index.
     * 
     * @param index
     * @throws Exception 
     */
    public void setPresetTheme(int index) throws Exception{
    	
    	addFlags(1);
    	    	    	
    	// The theme index is recorded on the diagram's data context before the preset is applied
    	// to this page's theme properties.
    	getDiagram().getDataContext().setThemeIndex(index);
    	ThemeHolder.setFillRefs(getPageSheet().getThemeHolder(), index);
    }
    
    /** Apply theme variant at the index.
     * 
     * @param index
     */
    public void setPresetThemeVariant(int index){
    	ThemeHolder.setTextRefs(getPageSheet().getThemeHolder(), index);
    }
    
    /** Apply theme quick style at the index.
     * 
     * @param index
     */
    public void setPresetThemeQuickStyle(int index){
    	ThemeHolder.setEffectRefs(getPageSheet().getThemeHolder(), index);
    }
    
    int getOrdinal(){
    	return ordinal;
    }
    
    void setOrdinal(int ordinal){    	
    	this.ordinal = ordinal;    	
    }
    
    /**
     * Gets preset name.
     * @return
     */
    String getPresetName() {
    	return presetName;
    }
    
    /**
     * Sets preset name
     * @param presetName
     */
    void setPresetName(String presetName){
    	this.presetName = presetName;
    }
    
    ThemeHolder getThemeInfo() {    	
    	return themeInfo;
    }
    
    void setThemeInfo(ThemeHolder themeInfo){
    	this.themeInfo = themeInfo;
    }
    
    int getSortIndex() 
    { 
    	return sortIndex; 
    }
    
    void setSortIndex(int sortIndex) 
    { 
    	this.sortIndex = sortIndex; 
    }    
    
    /**
     * Position of this page in the diagram's pages collection, or -1.
     */
    int getIndex(){
    	// Matches by reference, not by ID. Returns -1 when the page is not in the diagram's pages.
    	PageCollection pages = getDiagram().getPages();
    	for (int i = 0; i < pages.getCount(); i++) {
    		if (pages.get(i) == this) {
    			return i;
    		}
    	}
    	
    	return -1;
    }
    
	////////////////////////////////////////Methods///////////////////////////////	
   	/**
   	 *Centers Page drawing.
   	 *
   	 *@throws Exception
   	 */	    
   	public void centerDrawing() throws Exception {
   		
   		addFlags(1);
   		
   		ShapeCollection shapes = getShapes();
   		
   		// Half the page width and height give the page center in page units. Shape bounds are
   		// built in units of 1/72, then divided back by 72 to compare with it.
   		double visibleWidth = getPageSheet().getPageProps().getPageWidth().getValue()/ 2;
   		double visibleHeight = getPageSheet().getPageProps().getPageHeight().getValue()/ 2;
   		float left = 0;
   		float top = 0;
   		float right = 0;
   		float bottom = 0;
   		float[][] margin = new float[shapes.getCount()][];
               
   		for (int j = 0; j < shapes.getCount(); j++) {
   			Shape shp = shapes.get(j);
   				   			 
   			// Only top-level shapes count toward the drawing's bounding box and are moved. Child
   			// shapes move with their parents.
   			if (shp.getParentShape() == null) {
   				float[] shpMargin = new float[4];
   				PointF pinPoint = new PointF(((float)shp.getXForm().getPinX().getValue() - (float)shp.getXForm().getLocPinX().getValue()) * 72, ((float)shp.getXForm().getPinY().getValue() - (float)shp.getXForm().getLocPinY().getValue()) * 72);
   				PointF size = new PointF(((float)shp.getXForm().getWidth().getValue()) * 72, ((float)shp.getXForm().getHeight().getValue()) * 72);
   				RectangleF rShape = new RectangleF(pinPoint, size);
   				RectangleF bounds = shp.getBounds();
   				shpMargin[0] = bounds.getX() / 72;
   				shpMargin[1] = bounds.getY() / 72;
   				shpMargin[2] = bounds.getWidth() / 72;
   				shpMargin[3] = bounds.getHeight() / 72;
   					
   				// For rotated shapes, the margin's top, and for positive angles its left, are
   				// derived from the larger bound dimension. A further 0.1 is subtracted. A negative
   				// bound height (negative angle) or width (positive angle) widens the margin to a
   				// square of that size.
   				if (shp.getXForm().getAngle().getValue() < 0) {
   					shpMargin[0] = bounds.getX() / 72; 
   					shpMargin[1] = (rShape.getBottom() - rShape.getHeight() / 2 - Math.max(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())) / 2) / 72 - 0.1f;
   							
   					if (bounds.getHeight() < 0) {
   						shpMargin[2] = Math.max(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())) / 72;
   						shpMargin[3] = Math.max(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())) / 72;
   					} 
   				} 
   				else if (shp.getXForm().getAngle().getValue() > 0) {
   					shpMargin[0] = (bounds.getX() - (bounds.getHeight() / 2 - bounds.getWidth() / 2)) / 72 - 0.1f;
   					shpMargin[1] = (rShape.getBottom() - rShape.getHeight() / 2 - Math.max(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())) / 2) / 72 - 0.1f;
   					
   					if (bounds.getWidth() < 0) {
   						shpMargin[2] = Math.max(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())) / 72;
   						shpMargin[3] = Math.max(Math.abs(bounds.getWidth()), Math.abs(bounds.getHeight())) / 72;
   					}
   				}    							
   				margin[j] = shpMargin;
   						
   				if (j == 0) {                
   					left = shpMargin[0];
   					top = shpMargin[1];
   					right = shpMargin[0] + shpMargin[2];
   					bottom = shpMargin[1] + shpMargin[3];
   				} 
   				else {                    
   					if (left > shpMargin[0]){ 
   						left = shpMargin[0];
   					}
   					if (top > shpMargin[1]) {
   						top = shpMargin[1];
   					}
   					if (right < (shpMargin[0] + shpMargin[2])) {
   						right = shpMargin[0] + shpMargin[2];
   					}
   					if (bottom < (shpMargin[1] + shpMargin[3])) {
   						bottom = shpMargin[1] + shpMargin[3];
   					}
   				}
   			}                       
   		}        
   		// The box is enlarged by 5% before its center is taken. Example: page width 11 gives
   		// center 5.5; box left 1, right 3 gives width 2.1, center 2.05, shiftX 3.45.
   		float marginWidth = (right - left)* 1.05f;
   		float marginHeight = (bottom - top)* 1.05f;           

       
   		// find page center
   		double shiftX = visibleWidth;
   		double shiftY = visibleHeight;
                    
   		double shapeCentrX = marginWidth / 2;
   		double shapeCentrY = marginHeight / 2;        
   		double firstShapeCentrX = left + shapeCentrX;
   		double firstShapeCentrY = top + shapeCentrY;    
				        
   		shiftX -= firstShapeCentrX;
   		shiftY -= firstShapeCentrY;          
                
   		for (int j = 0; j < shapes.getCount(); j++) {
   			Shape shp = shapes.get(j);                        
            
   			if (shp.getParentShape() == null) {   			
   				// Math.abs keeps the shifted pins non-negative.
   				shp.getXForm().getPinX().setValue(Math.abs(shiftX + shp.getXForm().getPinX().getValue()));
   				shp.getXForm().getPinY().setValue(Math.abs(shiftY + shp.getXForm().getPinY().getValue()));
   			}
   		}   		
    	}

    	public Page(){
    		this(null);
    	}
    	
    	/**
    	 * The ID is set after init; nothing in init reads it.
    	 */
    	public Page(int pageID){
    		this(null);    	
    		this.pageID = pageID;
    	}
    	    	
    	/**
    	 * The context must exist before init, because the page sheet and connect collection are
    	 * created against it.
    	 */
    	Page(PathNode parent){
    		context = new PageContext(this, parent);
    		init();
    	}
	  
   	/**
   	 * Copies the data and formatting of the specified page to this page.
   	 *  
   	 * @param sourcePage - The source page to copy shapes.
	 * @throws Exception 
   	 */
   	public void copy(Page sourcePage) throws Exception{
   		// The page sheet, shapes and connects are replaced with new objects bound to this page's
   		// context. Only the name and NameU are copied from the other page fields; ID, view and
   		// style settings stay as they were.
   		pageSheet = new PageSheet(getContext());
   		pageSheet.copy(sourcePage.pageSheet);
   		
   	    setName(sourcePage.getName());
   	    setNameU(sourcePage.getNameU());        
   	       	    
   	    shapes = new ShapeCollection(getContext());

   	   for (Shape shape : sourcePage.getShapes()) {
   		   Shape destCopy = new Shape(getShapes().getContext());
   		   destCopy.setPage(this);        
   		   destCopy.copy(shape);   			
   		   getShapes().add(destCopy);
   	   }
   	   
   	   // The back page is deep-copied into a new Page that keeps the source back page's ID, rather
   	   // than being shared with the source.
   	   if (sourcePage.backPage != null) {
   	       backPage = new Page();
   		   backPage.copy(sourcePage.backPage);
   		   backPage.setID(sourcePage.backPage.getID());
   		   backPageID = sourcePage.backPage.getID();
   	   }
   	   
   	   connects = new ConnectCollection(getContext());
   	   
   	   for (Connect connect : sourcePage.getConnects()) {
   		   Connect newConnect = new Connect();
   		   newConnect = (Connect)connect.deepClone();
   		   connects.add(newConnect);
   	   }
   	}
   	
   	/**
   	 * Shapes are disposed before their reference is dropped. After this call every collection
   	 * getter returns null.
   	 */
   	public void dispose() {
   		backPage = null;
   		associatedPage = null;
   		pageSheet = null;
   		if (shapes != null) {
   			shapes.dispose();
   		}
   		shapes = null;   		
   		connects = null;
   		pages = null;
   		themeInfo = null;
   		DisposeRegistry.dispose(this);
   	}
   	
   	/**
   	 * An index of -1 leaves that style unchanged. Other values index the diagram's style sheets.
   	 */
   	public void applyStyle(int textStyleIndex, int lineStyleIndex, int fillStyleIndex) {
   		addFlags(1);
   		if (getDiagram() != null) {    		
   			for(Shape shp : getShapes())
   			{
   				if (lineStyleIndex != -1) {
   					shp.setLineStyle(getDiagram().getStyleSheets().getByID(lineStyleIndex));
   				}
    			
   				if (textStyleIndex != -1) {
   					shp.setTextStyle(getDiagram().getStyleSheets().getByID(textStyleIndex));
   				}
    			
   				if (fillStyleIndex != -1) {
   					shp.setFillStyle(getDiagram().getStyleSheets().getByID(fillStyleIndex));
   				}
    		}
    	}
    }
    	
   	/**
   	 * The page is removed before being reinserted, so index counts positions without it. Example:
   	 * pages A,B,C with A moved to 2 give B,C,A.
   	 */
   	public void moveTo(int index) {
   		setPages(getDiagram().getPages());
   		getPages().remove(this);
   		getPages().insert(index, this);
   	}
   	
   	/**
   	 * Adds a new ActiveX control shape to the Visio page and returns the new shape's ID.
   	 * @param typeID - the type identifier of activeX control
   	 * @param x - Specifies the horizontal coordinate of the shape's reference point in terms of the coordinate system.
   	 * @param y - Specifies the vertical coordinate of the shape's reference point in terms of the coordinate system.
   	 * @param width - Specifies the width of the shape in terms of the coordinate system.
   	 * @param height - Specifies the height of the shape in terms of the coordinate system.
   	 * @return And identifier associated with this ActiveX control.
   	 * @throws Exception 
   	 */
   	public long addActiveXControl(int typeID, double x, double y, double width, double height) throws Exception {
   		addFlags(1);
   		Shape shp = new Shape();
   		
   		//Set the shape's ActiveX Control Data
   		shp.controlDataProvider = new ShapeActiveXData(shp, true);
   		shp.controlDataProvider.control = ActiveXControlBase.create(typeID, null, shp);
   		shp.controlDataProvider.control.setWidth(width);
   		shp.controlDataProvider.control.setHeight(height);    		
   		//Apply control data
   		shp.controlDataProvider.control.updateData();
   		
   		//Set the foreignData OlePackageStream value
   		byte[] data = shp.controlDataProvider.control.getData();
   		// 0x8400 marks the foreign data as an ActiveX object; its bytes come from the control's
   		// updated data.
   		shp.getForeignData().setObjectType(33792/**0x8400*/);
   		shp.getForeignData().setObjectData(data);
   		shp.getForeignData().typeName = "activeX.bin";
   		   			    		    		
    	//Set the foreignData ImageData RenderImage
    	int[] imgSize = {1, 1};
    	new RectangleInt(0, 0, imgSize[0], imgSize[1]);    	   	
    	Dimension resolution = new Dimension();    	
		resolution.width = 1024;
		resolution.height = 768;
    	Dimension pageSize = new Dimension();
    	pageSize.width = 271;
    	pageSize.height = 203;
				
    	byte[] thumbnail = DiagramExporter.renderThumbnail(new Rectangle(0, 0, imgSize[0], imgSize[1]), resolution, pageSize);
				
    	shp.getForeignData().setImageData(thumbnail);
				
		// addForeignShape makes the control's data the foreign data's value (what the writers
		// save), assigns the ID, applies the transform and adds the shape to the page.
		// The geometry it builds is replaced afterwards.
		addForeignShape(x, y, width, height, data, shp);
		
		//No Master for ActiveX Controls.    		    		
		shp.getGeoms().clear();
		// Replaces the geometry with a unit rectangle, since an ActiveX control has no master to
		// inherit one from.
		ShapeFormulaResolver.addUnitRectGeom(width, height, shp);    	    	
		
		//Rewrite default formulas.    	
		FormulasHelper.rewriteFormulas(shp.getForeign().getImgOffsetX(), "ImgWidth*0");    		
		// The image offsets are tied to 0 and the image size to the shape size, so the control
		// image follows resizes.
		FormulasHelper.rewriteFormulas(shp.getForeign().getImgOffsetY(), "ImgHeight*0");    		
		FormulasHelper.rewriteFormulas(shp.getForeign().getImgWidth(), "Width*1");    		
		FormulasHelper.rewriteFormulas(shp.getForeign().getImgHeight(), "Height*1");
		
		return shp.getID();
   	}
   	
    	/**
    	 * Adds a new shape to the current page based on a master.
    	 * @param x - Specifies the horizontal coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param y - Specifies the vertical coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param masterName - The name of the master. 
    	 * @param allowOverlap - Specifies whether we can allow overlap objects
    	 * @return The ID of the new shape.
    	 * @throws Exception 
    	 */
    	public long addShape(double x, double y, String masterName, boolean allowOverlap) throws Exception {
    		return addShape(x, y, -Double.MAX_VALUE, -Double.MAX_VALUE, masterName, allowOverlap);
    	}
    	
    	/**
    	 * Adds a new shape to the current page based on a master.
    	 * @param x - Specifies the horizontal coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param y - Specifies the vertical coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param width - Specifies the width of the shape in terms of the coordinate system.
    	 * @param height - Specifies the height of the shape in terms of the coordinate system.
    	 * @param masterName - The name of the master. 
    	 * @param allowOverlap - Specifies whether we can allow overlap objects.
    	 * @return The ID of the new shape.
    	 * @throws Exception 
    	 */
    	public long addShape(double x, double y, double width, double height, String masterName, boolean allowOverlap) throws Exception {    			
    		Shape shp = new Shape();
    		Shape masterShp = null;
    			
    		Master masterData = requireMaster(masterName);
    		// A master with more than 10 shapes whose first shape has type 1 supplies its page
    		// size as the shape size. masterShp then stays null, so given pins always get plain
    		// formulas. Any other master clones its first shape's transform.
    		if (masterData.getShapes().getCount() > 10 && masterData.getShapes().get(0).getType() == 1) {
    			shp.getXForm().getWidth().setValue(masterData.getPageSheet().getPageProps().getPageWidth().getValue());
    			shp.getXForm().getHeight().setValue(masterData.getPageSheet().getPageProps().getPageHeight().getValue());
    		}
    		else{    		
    			masterShp = masterData.getShapes().get(0);
    			shp.setXForm((XForm)masterShp.getXForm().deepClone());
    		}
    		FormulasHelper.setInheritedFormulas(shp.getXForm());
    			
    		// -Double.MAX_VALUE means the argument was omitted and the master's value stays. A
    		// given pin keeps the inherited formula unless the master cell has no formula or only
    		// a user reference.
    		if (x != -Double.MAX_VALUE) {
    			shp.getXForm().getPinX().setValue(x);
    			// set formula to default only if empty or reference to own cells and if corresponding cell on master shape also does not have formula
    			if (masterShp == null || masterShp.getXForm().getPinX().getUfe().isUndefined() || CellFormulaEvaluator.isUserRef(masterShp.getXForm().getPinX().getUfe().getF())) {
    				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
    			}
    		}
    		
    		if (y != -Double.MAX_VALUE) {
    			shp.getXForm().getPinY().setValue(y);
    			// set formula to default only if empty or reference to own cells and if corresponding cell on master shape also does not have formula
    			if (masterShp == null || masterShp.getXForm().getPinY().getUfe().isUndefined() || CellFormulaEvaluator.isUserRef(masterShp.getXForm().getPinY().getUfe().getF())) {    				
    				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
    			}
    		}
    		
    		if (width != -Double.MAX_VALUE) {
    			shp.getXForm().getWidth().setValue(width);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
    		}
    		
    		if (height != -Double.MAX_VALUE) {
    			shp.getXForm().getHeight().setValue(height);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
    		}	    		    				    			    			
    			
    		shp.setPage(this);    			
    			    		
   			// Unlike the overload without allowOverlap, which always passes true, this one
   			// forwards the flag. False skips the formula inheritance in addShapeFromMaster.
   			long addedShape = addShapeByName(shp, masterName, allowOverlap);
    		
   			return addedShape;
    	}
    
    	/**
    	 * Adds a new shape to the current page based on a master.
    	 * @param x - Specifies the horizontal coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param y - Specifies the vertical coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param masterName - The name of the master. 
    	 * @return The ID of the new shape.
    	 * @throws Exception 
    	 */
    	public long addShape(double x, double y, String masterName) throws Exception {
    		return addShape(x, y, -Double.MAX_VALUE, -Double.MAX_VALUE, masterName);
    	}
    	
    	/**
    	 * Adds a new shape to the current page based on a master.
    	 * @param x - Specifies the horizontal coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param y - Specifies the vertical coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param width - Specifies the width of the shape in terms of the coordinate system.
    	 * @param height - Specifies the height of the shape in terms of the coordinate system.
    	 * @param masterName - The name of the master. 
    	 * @return The ID of the new shape.
    	 * @throws Exception 
    	 */
    	public long addShape(double x, double y, double width, double height, String masterName) throws Exception {    			
    		Shape shp = new Shape();
    		Shape masterShp = null;
    			
    		Master masterData = requireMaster(masterName);
    		if (masterData.getShapes().getCount() > 10 && masterData.getShapes().get(0).getType() == 1) {
    			shp.getXForm().getWidth().setValue(masterData.getPageSheet().getPageProps().getPageWidth().getValue());
    			shp.getXForm().getHeight().setValue(masterData.getPageSheet().getPageProps().getPageHeight().getValue());
    		}
    		else{    		
    			masterShp = masterData.getShapes().get(0);
    			shp.setXForm((XForm)masterShp.getXForm().deepClone());
    		}
    		FormulasHelper.setInheritedFormulas(shp.getXForm());
    			
    		if (x != -Double.MAX_VALUE) {
    			shp.getXForm().getPinX().setValue(x);
    			// set formula to default only if empty or reference to own cells and if corresponding cell on master shape also does not have formula
    			if (masterShp == null || masterShp.getXForm().getPinX().getUfe().isUndefined() || CellFormulaEvaluator.isUserRef(masterShp.getXForm().getPinX().getUfe().getF())) {
    				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
    			}
    		}
    		
    		if (y != -Double.MAX_VALUE) {
    			shp.getXForm().getPinY().setValue(y);
    			// set formula to default only if empty or reference to own cells and if corresponding cell on master shape also does not have formula
    			if (masterShp == null || masterShp.getXForm().getPinY().getUfe().isUndefined() || CellFormulaEvaluator.isUserRef(masterShp.getXForm().getPinY().getUfe().getF())) {    				
    				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
    			}
    		}
    		
    		if (width != -Double.MAX_VALUE) {
    			shp.getXForm().getWidth().setValue(width);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
    		}
    		
    		if (height != -Double.MAX_VALUE) {
    			shp.getXForm().getHeight().setValue(height);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
    		}	    		    				    			    			
    			
    		shp.setPage(this);    			
    				    		
			// This overload always allows overlap, so master formulas are inherited.
			long addedShape = addShape(shp, masterName);
    		
			return addedShape;
    	}
    	
    	public long addShape(double x, double y, double width, double height, InputStream bmpImg, InputStream thumbImg) throws Exception {
    		Shape shp = new Shape();
   
    		//bmpImg
    		ByteArrayStream imgStream = new ByteArrayStream(bmpImg);
    		// The bitmap bytes go into the foreign data value and the thumbnail bytes into its
    		// object data. The shape is shown as an icon with foreign type 4.
    		shp.getForeignData().setValue(StreamUtil.readBytes(imgStream, false));
    		
    		//thumbImg
    		ByteArrayStream thumbStream = new ByteArrayStream(thumbImg);
    		shp.getForeignData().setObjectData(StreamUtil.readBytes(thumbStream, false));
    		
    		shp.getForeignData().setShowAsIcon(1);
    		shp.getForeignData().setForeignType(4);
    		shp.getForeignData().setObjectType(49664);
    	    
    		//Set the image properties.
    	    shp.getForeign().getImgOffsetX().setValue(0);
    	    shp.getForeign().getImgOffsetY().setValue(0);
    	    shp.getForeign().getImgHeight().setValue(height);    	    		    
    	    shp.getForeign().getImgWidth().setValue(width);  	    
    	    
    		FormulasHelper.setInheritedFormulas(shp.getXForm());
    		
    		if (x != -Double.MAX_VALUE) {
    			shp.getXForm().getPinX().setValue(x);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
    		}
    		if (y != -Double.MAX_VALUE) {
    			shp.getXForm().getPinY().setValue(y);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
    		}
    		if (width != -Double.MAX_VALUE) {
    			shp.getXForm().getWidth().setValue(width);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
    			
    			// LocPin 0 puts the pin at the shape's local origin, so x and y locate that corner
    			// rather than the center.
    			shp.getXForm().getLocPinX().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinX());
    		}
    		if (height != -Double.MAX_VALUE) {
    			shp.getXForm().getHeight().setValue(height);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
    			
    			shp.getXForm().getLocPinY().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinY());
    		}
    		
    		shp.getXForm().getAngle().setValue(0);

    		shp.setDiagram(getDiagram());
    		shp.setID(nextShapeID());
    		// An empty NameU becomes the ID with an empty prefix in the "{0}.{1}" pattern, e.g.
    		// ".7".
    		if (shp.getNameU().length() == 0) {
    			shp.setNameU(CharRepeater.format("{0}.{1}", new Object[]{"", Long.toString(shp.getID())}));
    		}

    		applyMasterDefaults(shp);
    		
    		shp.setType(3);

    		if (shp.getDiagram() != null) {
    			shp.setLineStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    			shp.setTextStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    			shp.setFillStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    		}
    		    		
    		    		
    	    getShapes().add(shp);

    	    ShapeFormulas formulas = new ShapeFormulas(shp);
    	    ShapeHelper.inheritLocPin(shp, formulas);
    	    
    	    formulas.setShape(shp);
    	    
    	    //Construct the default Geom row for this particular shape.
    	    ShapeFormulaResolver.addRectGeom(width, height, shp);    		

    		FormulasHelper.setEmptyFormulas(shp.getEvent());    		    		    		

    		return shp.getID();
    	}
    	
    	public long addShape(double x, double y, double width, double height, InputStream bmpImg) throws Exception {
    		Shape shp = new Shape();
    		
    		//bmpImg    		
    		ByteArrayStream imgStream = new ByteArrayStream(bmpImg);
    		shp.getForeignData().setValue(StreamUtil.readBytes(imgStream, false));
   		
    		// Format code 1 maps to foreign type 8. Codes 4 to 8 map to foreign type 32 with
    		// per-code compression settings, and unknown codes also get 32.
    		int formatCode = ImageUtils.getFormatCodeFromBytes(shp.getForeignData().getValue());
    		switch (formatCode)
    		{
    			case 1:
    				shp.getForeignData().setForeignType(8);
    				break;
    				
    			case 4:
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(1);
    				shp.getForeignData().setCompressionLevel(0.05);
    				break;
    			case 5:
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(4);
    				break;
    				
    			case 6:
    				shp.getForeignData().setForeignType(32);
    				break;
    				
    			case 7:    				
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(2);
    				break;
    				
    			case 8:
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(3);
    				break;
    				
    			default:
    				shp.getForeignData().setForeignType(32);
    				break;
    		}
    	    
    		//Set the image properties.
    	    shp.getForeign().getImgOffsetX().setValue(0);
    	    shp.getForeign().getImgOffsetY().setValue(0);
    	    shp.getForeign().getImgHeight().setValue(height);    	    		    
    	    shp.getForeign().getImgWidth().setValue(width);  	    
    	    
    		FormulasHelper.setInheritedFormulas(shp.getXForm());
    		
    		if (x != -Double.MAX_VALUE) {
    			shp.getXForm().getPinX().setValue(x);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
    		}
    		if (y != -Double.MAX_VALUE) {
    			shp.getXForm().getPinY().setValue(y);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
    		}
    		if (width != -Double.MAX_VALUE) {
    			shp.getXForm().getWidth().setValue(width);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
    			
    			shp.getXForm().getLocPinX().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinX());
    		}
    		if (height != -Double.MAX_VALUE) {
    			shp.getXForm().getHeight().setValue(height);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
    			
    			shp.getXForm().getLocPinY().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinY());
    		}
    		
    		shp.getXForm().getAngle().setValue(0);

    		shp.setDiagram(getDiagram());
    		shp.setID(nextShapeID());
    		if (shp.getNameU().length() == 0) {
    			shp.setNameU(CharRepeater.format("{0}.{1}", new Object[]{"", Long.toString(shp.getID())}));
    		}

    		applyMasterDefaults(shp);
    		
    		shp.setType(3);

    		if (shp.getDiagram() != null) {
    			// This overload uses the document's default line, text and fill styles. The other
    			// foreign-shape paths use the style named "None".
    			shp.setLineStyle(shp.getDiagram().getStyleSheets().getByID(shp.getDiagram().getDocumentSettings().getDefaultLineStyle()));
    			shp.setTextStyle(shp.getDiagram().getStyleSheets().getByID(shp.getDiagram().getDocumentSettings().getDefaultTextStyle()));
    			shp.setFillStyle(shp.getDiagram().getStyleSheets().getByID(shp.getDiagram().getDocumentSettings().getDefaultFillStyle()));
    		}
    		    		
    	    getShapes().add(shp);

    	    ShapeFormulas formulas = new ShapeFormulas(shp);
    	    ShapeHelper.inheritLocPin(shp, formulas);
    	    
    	    formulas.setShape(shp);
    	    
    	    //Construct the default Geom row for this particular shape.
    	    ShapeFormulaResolver.addRectGeom(width, height, shp);    		

    		FormulasHelper.setEmptyFormulas(shp.getEvent());    		    		    		

    		return shp.getID();
    	}
    	
    	long addShapeFromModel(double x, double y, double width, double height, DiagramModel model) throws Exception {
    		Shape shp = new Shape();
    		    		    		
    		shp.getForeignData().setValue(StreamUtil.readBytes(model, false));
    		
			int formatCode = ImageUtils.getFormatCodeFromBytes(shp.getForeignData().getValue());
			switch (formatCode)
			{
				case 1:
					shp.getForeignData().setForeignType(8);
					break;
					
				case 4:
					shp.getForeignData().setForeignType(32);
					shp.getForeignData().setCompressionType(1);
					shp.getForeignData().setCompressionLevel(0.05);
					break;
				case 5:
					shp.getForeignData().setForeignType(32);
					shp.getForeignData().setCompressionType(4);
					break;
					
				case 6:
					shp.getForeignData().setForeignType(32);
					break;
					
				case 7:    				
					shp.getForeignData().setForeignType(32);
					shp.getForeignData().setCompressionType(2);
					break;
					
				case 8:
					shp.getForeignData().setForeignType(32);
					shp.getForeignData().setCompressionType(3);
					break;
					
				default:
					shp.getForeignData().setForeignType(32);
					break;
			}
    	    
			//Set the image properties.
    	    shp.getForeign().getImgOffsetX().setValue(0);    	    
    	    // The image offsets and size get formulas tied to the shape, so the image follows
    	    // later resizes.
    	    shp.getForeign().getImgOffsetX().getUfe().setF("ImgWidth*0");
    	    shp.getForeign().getImgOffsetY().setValue(0);
    	    shp.getForeign().getImgOffsetY().getUfe().setF("ImgHeight*0");
    	    shp.getForeign().getImgHeight().setValue(height);
    	    shp.getForeign().getImgHeight().getUfe().setF("Height*1");
    	    shp.getForeign().getImgWidth().setValue(width);
    	    shp.getForeign().getImgWidth().getUfe().setF("Width*1");
    	    
    		FormulasHelper.setInheritedFormulas(shp.getXForm());
    		
    		if (x != -Double.MAX_VALUE) {
    			shp.getXForm().getPinX().setValue(x);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
    		}
    		if (y != -Double.MAX_VALUE) {
    			shp.getXForm().getPinY().setValue(y);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
    		}
    		if (width != -Double.MAX_VALUE) {
    			shp.getXForm().getWidth().setValue(width);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
    			
    			shp.getXForm().getLocPinX().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinX());
    		}
    		if (height != -Double.MAX_VALUE) {
    			shp.getXForm().getHeight().setValue(height);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
    			
    			shp.getXForm().getLocPinY().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinY());
    		}
    		
    		shp.getXForm().getAngle().setValue(0);

    		shp.setDiagram(getDiagram());
    		shp.setID(nextShapeID());
    		if (shp.getNameU().length() == 0) {
    			shp.setNameU(CharRepeater.format("{0}.{1}", new Object[]{"", Long.toString(shp.getID())}));
    		}

    		applyMasterDefaults(shp);
    		
    		shp.setType(3);

    		if (shp.getDiagram() != null) {
    			shp.setLineStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    			shp.setTextStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    			shp.setFillStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    		}
    		    		
    	    getShapes().add(shp);

    	    ShapeFormulas formulas = new ShapeFormulas(shp);
    	    ShapeHelper.inheritLocPin(shp, formulas);
    	    
    	    formulas.setShape(shp);
    	    
    	    //Construct the default Geom row for this particular shape.
    	    ShapeFormulaResolver.addUnitRectGeom(width, height, shp);    		

    		FormulasHelper.setEmptyFormulas(shp.getEvent());    		    		    		

    		return shp.getID();
    	}
    	
    	long addForeignShape(double x, double y, double width, double height, byte[] foreignShape, Shape shp) throws Exception {
    		addFlags(1);
    		shp.getForeignData().setValue(foreignShape);
    		
    		int formatCode = ImageUtils.getFormatCodeFromBytes(shp.getForeignData().getValue());
    		switch (formatCode)
    		{
    			case 1:
    				shp.getForeignData().setForeignType(8);
    				break;
    				
    			case 4:
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(1);
    				shp.getForeignData().setCompressionLevel(0.05);
    				break;
    			case 5:
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(4);
    				break;
    				
    			case 6:
    				shp.getForeignData().setForeignType(32);
    				break;
    				
    			case 7:    				
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(2);
    				break;
    				
    			case 8:
    				shp.getForeignData().setForeignType(32);
    				shp.getForeignData().setCompressionType(3);
    				break;
    				
    			// Unlike the image overloads, an unrecognized format here gets foreign type 4.
    			default:
    				shp.getForeignData().setForeignType(4);
    				break;
    		}
    	    
    		//Set the image properties.
    	    shp.getForeign().getImgOffsetX().setValue(0);
    	    shp.getForeign().getImgOffsetX().getUfe().setF("ImgWidth*0");
    	    shp.getForeign().getImgOffsetY().setValue(0);
    	    shp.getForeign().getImgOffsetY().getUfe().setF("ImgHeight*0");
    	    shp.getForeign().getImgHeight().setValue(height);
    	    shp.getForeign().getImgHeight().getUfe().setF("Height*1");
    	    shp.getForeign().getImgWidth().setValue(width);    
    	    shp.getForeign().getImgWidth().getUfe().setF("Width*1");
    	    shp.getForeignData().setObjectWidth(width);
    	    shp.getForeignData().setObjectHeight(height);
    	    
    		FormulasHelper.setInheritedFormulas(shp.getXForm());
    		if (x != -Double.MAX_VALUE) {    			
    			shp.getXForm().getPinX().setValue(x);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
    		}
    		if (y != -Double.MAX_VALUE) {
    			shp.getXForm().getPinY().setValue(y);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
    		}
    		if (width != -Double.MAX_VALUE) {    			    			
    			shp.getXForm().getWidth().setValue(width);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
    			
    			shp.getXForm().getLocPinX().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinX());
    		}
    		if (height != -Double.MAX_VALUE) {
    			shp.getXForm().getHeight().setValue(height);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
    			
    			shp.getXForm().getLocPinY().setValue(0);
    			FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinY());
    		}
    		shp.getXForm().getAngle().setValue(0);
    		shp.getXForm().getFlipX().setValue(1);
    		shp.getXForm().getFlipY().setValue(1);
    				
    		shp.setDiagram(getDiagram());
    		shp.setID(nextShapeID());
    		if (shp.getNameU().length() == 0) {
    			shp.setNameU(CharRepeater.format("{0}.{1}", new Object[]{"", Long.toString(shp.getID())}));
    		}

    		applyMasterDefaults(shp);
    		
    		shp.setType(3);

    		if (shp.getDiagram() != null) {
    			shp.setLineStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    			shp.setTextStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    			shp.setFillStyle(shp.getDiagram().getStyleSheets().getByName("None"));
    		}
    		
    		getShapes().add(shp);

    		ShapeFormulas formulas = new ShapeFormulas(shp);
    		ShapeHelper.inheritLocPin(shp, formulas);
    		formulas.setShape(shp);
    		//Construct the default Geom row for this particular shape.
    		ShapeFormulaResolver.addUnitRectGeom(width, height, shp);    		    		

    		FormulasHelper.setEmptyFormulas(shp.getEvent());

    		return shp.getID();
    	}
    	
    	/**
    	 * Adds a new shape to the current page based on a master.
    	 * 
    	 * @param shapeToDrop The dropped shape.
    	 * @param masterName - The name of the master.
    	 * @return added shape.
    	 * @throws Exception
    	 */
    	public long addShape(Shape shapeToDrop, String masterName) throws Exception {    		
    		// The null check runs before the master lookup, so a null shape is reported even when
    		// the master name is also wrong.
    		if (shapeToDrop == null)
    		{
    			ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("shapenullerr"));
    		}
    			
    		Master masterData = requireMaster(masterName);
    		
    		return addShapeFromMaster(shapeToDrop, masterData, true);
    	}

		long addShapeByName(Shape shapeToDrop, String masterName, boolean allowOverlap) throws Exception
		{
			if (shapeToDrop == null)
			{
				ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("shapenullerr"));
			}
			
			Master masterData = requireMaster(masterName);
			
			return addShapeFromMaster(shapeToDrop, masterData, allowOverlap);						
		}					
	
		
		@Override
		public void layout(LayoutOptions layoutOptions) throws Exception {
			
			addFlags(1);
			
			validateLayout(layoutOptions);
			
			// No layout runs when createLayout returns null; validation has still happened.
			PageVisitor layout = PageLayoutUtils.createLayout(layoutOptions);						
			if (layout != null) {
				layout.visit(this);
			}			
		}
		
		public void connectShapesViaConnector(Shape from, int fromCellIndex, Shape to, int toCellIndex, Shape connector) throws Exception {
			connectShapesInternal(from, fromCellIndex, to, toCellIndex, connector, null);
		}
		
		void connectShapesInternal(Shape from, int fromCellIndex, Shape to, int toCellIndex, Shape connector, ConnectionLayoutOptions layoutOptions) throws Exception {
			
			if (from == null || to == null || connector == null) {
				ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("shapenullerr"));
			}
			
			connectByIds(from.getID(), fromCellIndex, to.getID(), toCellIndex, connector.getID(), layoutOptions);
		}
		
		/**
		 * Connects the first specified shape with the second specified shape by using the third specified shape.
		 * 
		 * @param from - The from shape.
		 * @param fromCellIndex - index of the connection point on a from shape.
		 * @param to - The to shape.
		 * @param toCellIndex - index of the connection point on a to shape.
		 * @param connector - The shape id that will be used as connector between from and to shapes.
		 * @throws Exception
		 */
		public void connectShapesViaConnector(long from, int fromCellIndex, long to, int toCellIndex, long connector) throws Exception {
			addFlags(1);
			connectByIds(from, fromCellIndex, to, toCellIndex, connector, null);
		}
		
		private void connectByIds(long from, int fromCellIndex, long to, int toCellIndex, long connector, ConnectionLayoutOptions layoutOptions) throws Exception {
			Shape fromShape = getShapeByID(from);
			Shape toShape = getShapeByID(to);
			fromShape.getMisc().getObjType().setValue(1);
			toShape.getMisc().getObjType().setValue(1);
			
			Shape connectorShape = getShapeByID(connector);
			// Rejects the connector only when it is not 1-D and its master shape is also not 1-D.
			// A connector without a master shape is accepted either way. Both end shapes get
			// ObjType 1 before this check runs.
			if (!connectorShape.getOneD() && connectorShape.getMasterShape() != null && !connectorShape.getMasterShape().getOneD()) {
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("shapenotconnecotorerr", connectorShape.getNameU(), Long.toString(connector)));
			}
						
			ConnectorLayout.connectByIndex(fromShape, fromCellIndex, toShape, toCellIndex, connectorShape, this, (AbstractLayout) null);
		}
		
		/**
		 * Simplified connection of connector shape by inherited formulas
		 * 
		 * @param from - The from shape.
		 * @param fromCellIndex - index of the connection point on a from shape.
		 * @param to - The to shape.
		 * @param toCellIndex - index of the connection point on a to shape.
		 * @param connector - The shape id that will be used as connector between from and to shapes.
		 * @throws Exception
		 */
		public void connectShapesWithoutRebuild(long from, int fromCellIndex, long to, int toCellIndex, long connector) throws Exception {			
			Shape fromShape = getShapeByID(from);
			Shape toShape = getShapeByID(to);
			fromShape.getMisc().getObjType().setValue(1);
			toShape.getMisc().getObjType().setValue(1);
			
			Shape connectorShape = getShapeByID(connector);
			if (!connectorShape.getOneD() && connectorShape.getMasterShape() != null && !connectorShape.getMasterShape().getOneD()) {
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("shapenotconnecotorerr", connectorShape.getNameU(), Long.toString(connector)));
			}
			
			ConnectorLayout.connectInheritedSimple(fromShape, fromCellIndex, toShape, toCellIndex, connectorShape, this);	
		}
		
		/**
		 * Glues the specified shapes to the first and last vertex of the specified connector shape.
		 * 
		 * @param from - The from shape.
		 * @param fromCon - Name of the connection point on the from shape.
		 * @param to - The to shape.
		 * @param toCon - Name of the connection point on the to shape.
		 * @param connector - The shape id that will be used as connector between from and to shapes.
		 * @throws Exception
		 */
		public void connectShapesViaConnector(long from, String fromCon, long to, String toCon, long connector) throws Exception {
			addFlags(1);
			// The begin point is glued before the end point; both use named connection points on
			// the shapes.
			glueShapeToConnectorBeginX(from, fromCon, connector);
			glueShapeToConnectorEndX(to, toCon, connector);		
		}
		
		/**
		 * Glues the specified shape to the first vertex of the specified connector shape.
		 * 
		 * @param from - The from shape.
		 * @param fromCon - Name of the connection point on the from shape.
		 * @param connector - The shape id that will be used as connector.
		 * @throws Exception
		 */
		public void glueShapeToConnectorBeginX(long from, String fromCon, long connector) throws Exception {
			Shape fromShape = getShapeByID(from);
			Shape connectorShape = getShapeByID(connector);
			
			// The glue methods require the connector itself to be 1-D, regardless of its master.
			if (!connectorShape.getOneD()) {
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("shapenotconnecotorerr", connectorShape.getNameU(), Long.toString(connector)));
			}
			
			ConnectorLayout.attachToNamedConnection(fromShape, connectorShape, fromCon, "BeginX");
		}
		
		/**
		 * Glues the specified shape to the last vertex of the specified connector shape.
		 * 
		 * @param from - The from shape.
		 * @param fromCon - Name of the connection point on the from shape.
		 * @param connector - The shape id that will be used as connector.
		 * @throws Exception
		 */
		public void glueShapeToConnectorEndX(long from, String fromCon, long connector) throws Exception {
			Shape fromShape = getShapeByID(from);
			Shape connectorShape = getShapeByID(connector);
			
			if (!connectorShape.getOneD()) {
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("shapenotconnecotorerr", connectorShape.getNameU(), Long.toString(connector)));
			}
			
			ConnectorLayout.attachToNamedConnection(fromShape, connectorShape, fromCon, "EndX");
		}
		
		/**
		 * Connects shapes using regular connectors using index of the connection point on the to shape,
		 * Uses inherited formulas.
		 * 
		 * @param from - The from shape.
		 * @param fromCellIndex - The index of the connection point on a from shape.
		 * @param to - The to shape.
		 * @param toCellIndex - index of the connection point on a to shape.
		 * @param connector - The shape id that will be used as connector between from and to shapes.
		 * @throws Exception
		 */
		public void connectShapesViaConnectorIndex(long from, int fromCellIndex, long to, int toCellIndex, long connector) throws Exception {
			
			addFlags(1);
			
			Shape fromShape = getShapeByID(from);
			Shape toShape = getShapeByID(to); 
			
			Shape connectorShape = getShapeByID(connector);
			if (connectorShape.getOneD() == false) {
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("shapenotconnecotorerr", connectorShape.getNameU(), Long.toString(connector)));
			}
			
			ConnectorLayout.connectInherited(fromShape, fromCellIndex, toShape, toCellIndex, connectorShape, this);
		}
		
		/**
		 * Connects shapes using regular connectors using index of the connection point on the to shape.
		 */
		public void connectShapesViaConnectorIndex(Shape from, int fromCellIndex, Shape to, int toCellIndex, Shape connector) throws Exception {
			if (from == null || to == null || connector == null) {
			    ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("shapenullerr"));
			}

			connectShapesViaConnectorIndex(from.getID(), fromCellIndex, to.getID(), toCellIndex, connector.getID());
		}
		
		/**
		 * Glues the first specified shape to the second specified shape at an explicit location.
		 *  
		 * @param glueFrom - Shape to be glued
		 * @param gluingCorner - Defines the gluing location on the second shape
		 * @param glueThis - Shape to glue to
		 * @throws Exception
		 */
		public void glueShapes(Shape glueFrom, int gluingCorner, Shape glueThis) throws Exception {
			if (glueFrom == null || glueThis == null) {
			    ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("shapenullerr"));
			}            
            
			glueShapes(glueFrom.getID(), gluingCorner, glueThis.getID());
		}
		
		/**
		 * Glues the first specified shape to the second specified shape at an explicit location.
		 * 
		 * @param glueFrom - id of the Shape to be glued
		 * @param gluingCorner - Defines the gluing location on the second shape
		 * @param glueThis - id of the Shape to glue to.
		 * @throws Exception
		 */
		public void glueShapes(long glueFrom, int gluingCorner, long glueThis) throws Exception {
			addFlags(1);
			Shape fromShape = getShapeByID(glueFrom);
			Shape toShape = getShapeByID(glueThis);
		
	        double heightDelta = 0.0;

			// A 1-D glued shape keeps its vertical extent (EndY - BeginY) and moves its begin
			// point to a side of the target. Corners 0 and 1 use the top and bottom middle,
			// corners 2 and 3 the left and right middle. Example, corner 0 on a target with pin
			// (4,3) and height 2: BeginY is 4, EndY is 4 plus the old extent.
			if (fromShape.getOneD()) {
				switch (gluingCorner) {
					case 0:
						{
							heightDelta = fromShape.getXForm1D().getEndY().getValue() - fromShape.getXForm1D().getBeginY().getValue();

							fromShape.getXForm1D().getBeginX().setValue(toShape.getXForm().getPinX().getValue());
							fromShape.getXForm1D().getBeginY().setValue((toShape.getXForm().getPinY().getValue() + (toShape.getXForm().getHeight().getValue() / 2)));

							fromShape.getXForm1D().getEndX().setValue((toShape.getXForm().getPinX().getValue() + (toShape.getXForm().getWidth().getValue() / 2)));
							fromShape.getXForm1D().getEndY().setValue(fromShape.getXForm1D().getBeginY().getValue() + heightDelta);
							break;
						}
		
		            case 1:
		                {
		                    heightDelta = fromShape.getXForm1D().getEndY().getValue() - fromShape.getXForm1D().getBeginY().getValue();

		                    fromShape.getXForm1D().getBeginX().setValue(toShape.getXForm().getPinX().getValue());
		                    fromShape.getXForm1D().getBeginY().setValue((toShape.getXForm().getPinY().getValue() - (toShape.getXForm().getHeight().getValue() / 2)));

		                    fromShape.getXForm1D().getEndX().setValue((toShape.getXForm().getPinX().getValue() + (toShape.getXForm().getWidth().getValue() / 2)));
		                    fromShape.getXForm1D().getEndY().setValue(fromShape.getXForm1D().getBeginY().getValue() + heightDelta);
		                    break;
		                }

		            case 2:
		                {
		                    heightDelta = fromShape.getXForm1D().getEndY().getValue() - fromShape.getXForm1D().getBeginY().getValue();

		                    fromShape.getXForm1D().getBeginX().setValue((toShape.getXForm().getPinX().getValue() - (toShape.getXForm().getWidth().getValue() / 2)));
		                    fromShape.getXForm1D().getBeginY().setValue(toShape.getXForm().getPinY().getValue());

		                    fromShape.getXForm1D().getEndX().setValue(toShape.getXForm().getPinX().getValue());
		                    fromShape.getXForm1D().getEndY().setValue(fromShape.getXForm1D().getBeginY().getValue() + heightDelta);
		                    break;
		                }

		            case 3:
		                {
		                    heightDelta = fromShape.getXForm1D().getEndY().getValue() - fromShape.getXForm1D().getBeginY().getValue();

		                    fromShape.getXForm1D().getBeginX().setValue((toShape.getXForm().getPinX().getValue() + (toShape.getXForm().getWidth().getValue() / 2)));
		                    fromShape.getXForm1D().getBeginY().setValue(toShape.getXForm().getPinY().getValue());

		                    fromShape.getXForm1D().getEndX().setValue((toShape.getXForm().getPinX().getValue() + toShape.getXForm().getWidth().getValue()));
		                    fromShape.getXForm1D().getEndY().setValue(fromShape.getXForm1D().getBeginY().getValue() + heightDelta);
		                    break;
		                }
		                
		            case 4:
		                {
		                    heightDelta = fromShape.getXForm1D().getEndY().getValue() - fromShape.getXForm1D().getBeginY().getValue();

		                    fromShape.getXForm1D().getBeginX().setValue(((toShape.getXForm().getPinX().getValue() + (toShape.getXForm().getWidth().getValue() / 2))));
		                    fromShape.getXForm1D().getBeginY().setValue(toShape.getXForm().getPinY().getValue());

		                    fromShape.getXForm1D().getEndX().setValue((toShape.getXForm().getPinX().getValue() + (toShape.getXForm().getWidth().getValue() / 2)));
		                    fromShape.getXForm1D().getEndY().setValue(fromShape.getXForm1D().getBeginY().getValue() + heightDelta);
		                    break;
		                }
		                
		            default:
		                break;
		        }

		        ShapeFormulas formulas = new ShapeFormulas(fromShape);
		        ShapeHelper.inheritLocPin(fromShape, formulas);
		        FormulasHelper.setEmptyFormulas(fromShape.getXForm1D());

		        ShapeFormulaResolver resolver = new ShapeFormulaResolver(fromShape);			
				resolver.updateGeomFormulas(fromShape, formulas);
			}
			else {
				// A 2-D shape is offset by its own size from the target pin. 0 places it above, 1
				// below, 2 to the left, 3 to the right, and 4 on the target pin. Example: target
				// pin (4,3), moved shape height 1, corner 0 gives pin (4,4). Other values leave
				// the position unchanged but still reset the formulas.
				switch (gluingCorner) {
					case 0:
						fromShape.getXForm().getPinX().setValue(toShape.getXForm().getPinX().getValue());
						fromShape.getXForm().getPinY().setValue(toShape.getXForm().getPinY().getValue() + fromShape.getXForm().getHeight().getValue());
						break;
		
					case 1:
						fromShape.getXForm().getPinX().setValue(toShape.getXForm().getPinX().getValue());
						fromShape.getXForm().getPinY().setValue(toShape.getXForm().getPinY().getValue() - fromShape.getXForm().getHeight().getValue());
						break;
		
					case 2:
						fromShape.getXForm().getPinX().setValue(toShape.getXForm().getPinX().getValue() - fromShape.getXForm().getWidth().getValue());
						fromShape.getXForm().getPinY().setValue(toShape.getXForm().getPinY().getValue());
						break;
		
					case 3:
						fromShape.getXForm().getPinX().setValue(toShape.getXForm().getPinX().getValue() + fromShape.getXForm().getWidth().getValue());
						fromShape.getXForm().getPinY().setValue(toShape.getXForm().getPinY().getValue());					
						break;
		
					case 4:
						fromShape.getXForm().getPinX().setValue(toShape.getXForm().getPinX().getValue());
						fromShape.getXForm().getPinY().setValue(toShape.getXForm().getPinY().getValue());
						break;
						
					default:
						break;
				}
		
		        ShapeFormulas formulas = new ShapeFormulas(fromShape);
		        ShapeHelper.inheritLocPin(fromShape, formulas);			
				FormulasHelper.setEmptyFormulas(fromShape.getXForm());
		
				ShapeFormulaResolver resolver = new ShapeFormulaResolver(fromShape);			
			    resolver.updateGeomFormulas(fromShape, formulas);
			}
		}
		
		/**
		 * Connection coordinates are local to the container. The container's local origin is Pin -
		 * LocPin. The point is rotated around the container pin by the container angle, converted
		 * from radians to degrees for the matrix.
		 */
		private void glueToContainer(Shape shape, Connection con1, Connection con2, Shape container) throws Exception {
	        double shiftY;
	        double angle;

	        if (container.getParentShape() != null) {
	        	Shape parentShape = container.getParentShape();

	            shape.getXForm().getPinX().setValue(parentShape.getXForm().getPinX().getValue());
	            shape.getXForm().getPinY().setValue(parentShape.getXForm().getPinY().getValue() - con2.getX().getValue());
	        }
	        else if (con2 != null) {
	            AffineMatrix matrix = new AffineMatrix();
	            angle = UnitConverter.radiansToDegrees(container.getXForm().getAngle().getValue());

	            matrix.rotateAt((float) angle, new PointF((float)container.getXForm().getPinX().getValue(), (float)container.getXForm().getPinY().getValue()));

	            PointD p2 = new PointD();
	            p2.setX((container.getXForm().getPinX().getValue() - container.getXForm().getLocPinX().getValue()) + con2.getX().getValue());
	            p2.setY((container.getXForm().getPinY().getValue() - container.getXForm().getLocPinY().getValue()) + con2.getY().getValue());

	            PointF rotPoint = matrix.transform(new PointF((float)p2.getX(), (float)p2.getY()));

	            if (shape.getXForm().getAngle().getValue() < 0) {
	                shape.getXForm().getPinX().setValue(rotPoint.getX());

	                shiftY = (con2.getY().getValue() - con1.getY().getValue()) / 2;
	                shape.getXForm().getPinY().setValue(rotPoint.getY() - shiftY);

	                shape.getXForm().getWidth().setValue(con2.getY().getValue() - con1.getY().getValue());
	            }
	            else if (shape.getXForm().getAngle().getValue() > 0) {
	                shape.getXForm().getPinX().setValue(rotPoint.getX());

	                shiftY = (con2.getY().getValue() - con1.getY().getValue()) / 2;
	                shape.getXForm().getPinY().setValue(rotPoint.getY() - shiftY);
	            }
	            else {
	                shape.getXForm().getPinX().setValue(rotPoint.getX() + shape.getXForm().getWidth().getValue() - shape.getXForm().getLocPinX().getValue());
	                shape.getXForm().getPinY().setValue(rotPoint.getY() - shape.getXForm().getLocPinY().getValue());
	            }
	        }

	        // 1-D endpoints are tied by PAR(PNT(...)) formulas to the container's connection
	        // points. Begin follows con2 and end follows con1, so they track the container when it
	        // moves.
	        if (shape.getOneD()) {
	            if (shape.getXForm().getAngle().getValue() < 0) {
	                shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue());
	                shape.getXForm1D().getEndX().setValue(shape.getXForm().getPinX().getValue() + shape.getXForm().getHeight().getValue() / 2);
	                shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue() + shape.getXForm().getWidth().getValue() / 2);
	                shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinX().getValue());
	            }
	            else { 
	                shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue() - shape.getXForm().getLocPinX().getValue()); 
	                shape.getXForm1D().getEndX().setValue(shape.getXForm().getPinX().getValue() + shape.getXForm().getLocPinX().getValue());
	                shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue() + shape.getXForm().getHeight().getValue() / 2);
	                shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinY().getValue());
	            }

	            // Set the formulas
	            shape.getXForm1D().getBeginX().getUfe().setF(parRef(container.getID(), con2.getNameU()));
	            shape.getXForm1D().getBeginY().getUfe().setF(parRef(container.getID(), con2.getNameU()));
	            shape.getXForm1D().getEndX().getUfe().setF(parRef(container.getID(), con1.getNameU()));
	            shape.getXForm1D().getEndY().getUfe().setF(parRef(container.getID(), con1.getNameU()));
	        }

	        ShapeFormulas formulas = new ShapeFormulas(shape);
	        ShapeHelper.inheritLocPin(shape, formulas);
	        ShapeFormulaResolver resolver = new ShapeFormulaResolver(shape);
	        
	        resolver.updateGeomFormulas(shape, formulas);
	    }

		/**
		 * Example: container 5 and connection "X1" give
		 * "PAR(PNT(Sheet.5!Connections.X1.X,Sheet.5!Connections.X1.Y))".
		 */
		private static String parRef(long containerId, String connectionName) {            
	        return "PAR(PNT(Sheet." + containerId + "!Connections." + connectionName + ".X,Sheet." + containerId + "!Connections." + connectionName + ".Y))";
	    }
				
		/**
		 * Sets the shape origin to the origin of the specified connection point on the container shape.
		 * 
		 * @param shape - The shape id that will be glued.
		 * @param startP - The id of the first connection point of the container.
		 * @param endP - The id of the second connection point of the container.
		 * @param container - The Shape Id of the container on which to snap the shape.
		 * @throws Exception
		 */
		public void glueShapesInContainerByID(long shape, int startP, int endP, long container) throws Exception {
			Shape shapeToGlue = getShapeByID(shape);
			Shape containerS = getShapeByID(container);
			
			// A container without a connection section returns silently. Missing individual points
			// raise an error instead.
			if (containerS.getConnections() == null) {
				return;
			}			
				
			Connection connection1 = containerS.getConnections().getByID(startP);
			Connection connection2 = containerS.getConnections().getByID(endP);
			
			if (connection1 == null || connection2 == null)
			{
				ExceptionThrower.throwDiagramError("cannot find connection");
			}
						
			glueToContainer(shapeToGlue, connection1, connection2, containerS);
		}
		
		/**
		 * Sets the shape origin to the origin of the specified connection point on the container shape.
		 * 
		 * @param shape - The shape id that will be glued.
		 * @param startP - The name of the first connection point of the container.
		 * @param endP - The name of the second connection point of the container.
		 * @param container - The Shape Id of the container on which to snap the shape.
		 * @throws Exception
		 */
		public void glueShapesInContainer(long shape, String startP, String endP, long container) throws Exception {
			addFlags(1);
			
			Shape shapeToGlue = getShapeByID(shape);
			Shape containerS = getShapeByID(container);
			
			if (containerS.getConnections() == null) {
				return;
			}			
				
			Connection connection1 = containerS.getConnections().getByName(startP);
			Connection connection2 = containerS.getConnections().getByName(endP);
			
			if (connection1 == null || connection2 == null)
			{
				ExceptionThrower.throwDiagramError("cannot find connection");
			}
						
			glueToContainer(shapeToGlue, connection1, connection2, containerS);
		}
		
		/**
		 * Sets the shape origin to the origin of the specified connection point on the container shape.
		 * 
		 * @param shape - The shape id that will be glued.
		 * @param startP - The index of the first connection point of the container.
		 * @param endP - The index of the second connection point of the container.
		 * @param container - The Shape Id of the container on which to snap the shape.
		 * @throws Exception
		 */
		public void glueShapesInContainer(long shape, int startP, int endP, long container) throws Exception {
			Shape shapeToGlue = getShapeByID(shape);
			Shape containerS = getShapeByID(container);
			
			if (containerS.getConnections() == null) {
				return;
			}			
				
			Connection connection1 = containerS.getConnections().get(startP);
			Connection connection2 = containerS.getConnections().get(endP);
			
			if (connection1 == null || connection2 == null)
			{
				ExceptionThrower.throwDiagramError("cannot find connection");
			}
						
			glueToContainer(shapeToGlue, connection1, connection2, containerS);
		}
		
		/**
		 * Moves the shape in front of all other shapes with which it overlaps on the drawing page.
		 * 
		 * @param shapeID - Id of the shape to move.
		 * @throws Exception
		 */
		public void bringForward(long shapeID) throws Exception {
			addFlags(1);
			
			Shape shape = getShapeByID(shapeID);
			if (shape != null) {
				shape.bringForward();
			}
		}
		
		/**
		 * Moves the shape in back of all other shapes with which it overlaps on the drawing page.
		 * 
		 * @param shapeID - Id of the shape to move
		 * @throws Exception
		 */
		public void sendBackward(long shapeID) throws Exception {
			addFlags(1);
			
			Shape shape = getShapeByID(shapeID);
			if (shape != null) {
				shape.sendBackward();
			}
		}
			
		/**
		 * Moves the shape to the in front of all other shapes on the drawing page.
		 * 
		 * @param shapeID - Id of the shape to move
		 * @throws Exception
		 */
		public void bringToFront(long shapeID) throws Exception {
			addFlags(1);
			
			Shape shape = getShapeByID(shapeID);
			if (shape != null) {
				shape.bringToFront();
			}
		}
		
		/**
		 * Moves the shape to the behind of all other shapes on the drawing page.
		 * 
		 * @param shapeID - Id of the shape to move
		 * @throws Exception
		 */
		public void sendToBack(long shapeID) throws Exception {
			Shape shape = getShapeByID(shapeID);
			
			if (shape != null) {
				shape.sendToBack();
			}
		}
		
		/**
		 * Adds comment to the page sheet for the specified shape.
		 * 
		 * @param shapeID - The id of the shape.
		 * @param comment - The comment that will be added to the page sheet.
		 */
		public void addComment(long shapeID, String comment) {
			addFlags(1);
			
			// IX and marker index both equal the annotation count before this one is added, so the
			// first comment gets 0. Language 1033 is set on every comment.
			Annotation annotation = new Annotation(pageSheet.getContext());            
			annotation.getComment().setValue(comment);
			annotation.setShapeID((int)shapeID);
			annotation.setIX(pageSheet.getAnnotations().getCount());
			
			//Language Code.
			annotation.getLangID().setValue(1033);
			annotation.getMarkerIndex().setValue(pageSheet.getAnnotations().getCount());
	            
			Diagram d = getDiagram();
			// When the document has no reviewers, reviewer 1 is created and this comment is
			// attributed to it. Otherwise only a comment still at the default reviewer gets ID 1.
			if (d != null) {            		
				if (d.getDocumentSheet().getReviewers().getCount() == 0) {
					Reviewer newReviewer = new Reviewer(d.getDocumentSheet().getContext());
					newReviewer.getReviewerID().setValue(1);
					annotation.getReviewerID().setValue(1);
					d.getDocumentSheet().getReviewers().add(newReviewer);
				}
				else if (annotation.getReviewerID().isDefault()) {
					annotation.getReviewerID().setValue(1);                				
				}
			}
			else if (annotation.getReviewerID().isDefault())
				annotation.getReviewerID().setValue(1);
			
			// Each comment takes the page's running timestamp, which then advances by 10000000
			// ticks. Comments added in sequence get distinct, increasing dates.
			DateTime date = new DateTime(timeStamp);
	        annotation.getDate().setValue(date);
			pageSheet.getAnnotations().add(annotation);
			timeStamp += 10000000L;
		}
		
		/**
		 * Adds comment to the page sheet for the specified shape.
		 * 
		 * @param shape - The  shape.
		 * @param comment - The comment that will be added to the page sheet.
		 */
		public void addComment(Shape shape, String comment) {
			// The shape ID is narrowed to int for the annotation.
			addComment((int)shape.getID(), comment);
		}
		
		/**
		 * Adds comment to the page sheet for the specified location.
		 * 
		 * @param x - The x-coordinate of a location that will be associated with comment.
		 * @param y - The y-coordinate of a location that will be associated with comment.
		 * @param comment - The comment that will be added to the page sheet.
		 */
		public void addComment(double x, double y, String comment) {
			addFlags(1);
			
			Annotation annotation = new Annotation(pageSheet.getContext());
			
			annotation.getX().setValue(x);
			annotation.getY().setValue(y);
			annotation.getComment().setValue(comment);
			
			annotation.setIX(pageSheet.getAnnotations().getCount());
			// Location comments are always attributed to reviewer 1.
			annotation.getReviewerID().setValue(1);
			annotation.getLangID().setValue(1033);
			
			Diagram d = getDiagram();
			if (d != null) {
				if (d.getDocumentSheet().getReviewers().getCount() == 0) {
					Reviewer newReviewer = new Reviewer(d.getDocumentSheet().getContext());
					newReviewer.getReviewerID().setValue(1);
					annotation.getReviewerID().setValue(1);
					d.getDocumentSheet().getReviewers().add(newReviewer);
				}
			}
			
			annotation.getMarkerIndex().setValue(pageSheet.getAnnotations().getCount());            
							
			DateTime date = new DateTime(timeStamp);
	        annotation.getDate().setValue(date);
			pageSheet.getAnnotations().add(annotation);
			timeStamp += 10000000L;
		}
		
	   /**
	    * Automatically handles aligning shapes by avoiding all overlaps and connections between them so as to provide some table-like properties to the final diagram solution.
	    * 
	    * @param shapes - The shapes to be spaced.
	    * @param options - The automatic shape spacing options and their current settngs.
	    * @throws Exception
	    */
	    public void autoSpaceShapes(ShapeCollection shapes, AutoSpaceOptions options) throws Exception
	    {
	        if (shapes == null) throw new IllegalArgumentException("shapes");
	        if (options == null) throw new IllegalArgumentException("options");
			
	        addFlags(1);
	        
	        ArrayList workingSet = new ArrayList();
	        for (Shape shape : shapes)
	        {
	            // Connector-styled shapes are excluded from spacing. Fewer than two remaining
	            // shapes leave everything unchanged.
	            if (!shape.hasConnectorStyle())
	            {
	                workingSet.add(shape);
	            }
	        }

	        if (workingSet.size() < 2)
	        {
	            return;
	        }

	        // Columns are built from the row assignment, so rows must be grouped first. Vertical
	        // spacing runs before horizontal spacing, and connectors are relinked only after all
	        // shapes have moved.
	        ArrayList rows = groupRows(workingSet);
	        ArrayList columns = groupColumns(workingSet, rows);

	        distributeVertically(rows, options.getDistanceInVertical());
	        distributeHorizontally(columns, options.getDistanceInHorizontal());

	        relinkEndConnections();
	    };
	    
	    /*
	     * Typical comparison of Shape. 
	     */
	    private static int compareByX(Shape shapeX, Shape shapeY) 
	    { 
	    	// Orders by PinX only. Shapes with equal PinX compare as equal.
	    	return Comparers.compare(shapeX.getXForm().getPinX().getValue(), shapeY.getXForm().getPinX().getValue());
	    }
	    
	    /*
	     * Group shapes to rows.
	     */
	    private static ArrayList groupRows(ArrayList workingSet)
        {	    	
            // Shapes are scanned in PinX order. A new row starts when a shape's top edge lies
            // below the lowest bottom edge of the current row, so vertically overlapping shapes
            // share a row. Example: a row spanning y 2..4 takes a shape spanning 1.5..3, and a
            // shape whose top is 1 starts a new row.
            ArrayList sortedList = new ArrayList(workingSet);
            sortedList.sort((Comparator<Shape>) Page::compareByX);

            ArrayList rows = new ArrayList();
            double maxY = 0;
            double minY = 0;
            
            for (int i = 0; i < sortedList.size(); i++)
            {
                Shape shape = (Shape) sortedList.get(i);

                double y1 = shape.getXForm().getPinY().getValue() + (shape.getXForm().getHeight().getValue() / 2);
                double y2 = shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2);

                if (rows.size() == 0 || y1 < minY)
                {
                    rows.add(new ArrayList());
                    maxY = y1;
                    minY = y2;
                }

                ((ArrayList)rows.get(rows.size() - 1)).add(shape);

                maxY = Math.max(maxY, y1);
                minY = Math.min(minY, y2);
            }

            for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
            	ArrayList list = (ArrayList)iterator.next();
            	list.sort((Comparator<Shape>) Page::compareByX);
            }
                       
            return rows;
        }
	    
        private static ArrayList groupColumns(ArrayList workingSet, ArrayList rows)
        {        	
            HashMap rowIndexes = new HashMap();
            for (int i = 0; i < rows.size(); i++)
            {
            	ArrayList row = (ArrayList)rows.get(i);
                for (Iterator it = row.iterator(); it.hasNext(); ) {                      	
                	Shape shape = (Shape) it.next();
                    rowIndexes.put(shape, i);
                }
            }
            
            ArrayList sortedList = new ArrayList(workingSet);
            sortedList.sort((Comparator<Shape>) Page::compareByX);
            ArrayList columns = new ArrayList();
            double minX = 0;
            double maxX = 0;

            for (Iterator iterator = sortedList.iterator(); iterator.hasNext(); ) {            	            	
                Shape shape = (Shape) iterator.next();

                double x1 = shape.getXForm().getPinX().getValue() - shape.getXForm().getWidth().getValue() / 2;
                double x2 = shape.getXForm().getPinX().getValue() + shape.getXForm().getWidth().getValue() / 2;

                // A shape joins the last column only if its left edge does not pass that column's
                // right-most edge, and the column has no shape from the same row yet. A column
                // therefore never holds two shapes of one row.
                boolean addToLastColumn = columns.size() > 0 && x1 <= maxX && !containsIndex((ArrayList)columns.get(columns.size() - 1), ((Integer)rowIndexes.get(shape)).intValue(), rowIndexes);

                if (!addToLastColumn)
                {
                    columns.add(new ArrayList());
                    minX = x1;
                    maxX = x2;
                }

                ((ArrayList)columns.get(columns.size() - 1)).add(shape);

                minX = Math.min(minX, x1);
                maxX = Math.max(maxX, x2);
            }
                        
            return columns;
        }
        
        /**
         * Tests whether the column already contains a shape from the given row.
         */
        private static boolean containsIndex(ArrayList column, int index, HashMap rowIndexes)
        {
            for (Iterator iterator = column.iterator(); iterator.hasNext(); ) {
                Shape shape = (Shape)iterator.next();
                if (((int)rowIndexes.get(shape)) == index)
                {
                    return true;
                }
            }

            return false;
        }
        
        /*
         * Distribute shapes row-wise.
         */
	    private static void distributeVertically(ArrayList rows, double distance)
        {
            double previousShift = 0;
            double previousMaxHeight = 0;
            double newPos = 0;

            for (int i = 0; i < rows.size(); i++)
            {
            	ArrayList row = (ArrayList)rows.get(i);

                double maxHeight = 0;
                for (Iterator iterator = row.iterator(); iterator.hasNext(); ) {
                	Shape shape = (Shape) iterator.next();
                    maxHeight = Math.max(maxHeight, shape.getXForm().getHeight().getValue());
                }

                // The first row stays at its highest pin. Each later row goes below the previous
                // one, separated by the distance plus half of each row's tallest height. Example:
                // previous pin 10, distance 0.5, heights 2 and 1 give 10 - 0.5 - 1 - 0.5 = 8.
                if (i == 0)
                {
                    newPos = (((Shape)row.get(0)).getXForm().getPinY().getValue());

                    for (Iterator iterator = row.iterator(); iterator.hasNext(); ) {
                    	Shape shape = (Shape) iterator.next();
                        newPos = Math.max(newPos, shape.getXForm().getPinY().getValue());
                    }
                }
                else
                {
                    newPos = previousShift - distance - previousMaxHeight / 2 - maxHeight / 2;
                }

                for (Iterator iterator = row.iterator(); iterator.hasNext(); ) {
                	Shape shape = (Shape) iterator.next();
                    shape.getXForm().getPinY().setValue(newPos);
                }

                previousShift = newPos;
                previousMaxHeight = maxHeight;
            }
        }
	    
	    /*
	     * Distribution columns - based on rows
	     */
        private static void distributeHorizontally(ArrayList columns, double distance)
        {
        	double previousShift = 0;
            double previousMaxWidth = 0;
            double newPos = 0;

            for (int i = 0; i < columns.size(); i++)
            {
            	ArrayList column = (ArrayList)columns.get(i);

                double maxWidth = 0;
                for (Iterator iterator = column.iterator(); iterator.hasNext(); ) {
                	Shape shape = (Shape) iterator.next();
                    maxWidth = Math.max(maxWidth, shape.getXForm().getWidth().getValue());
                }

                // The first column stays at its smallest PinX. Each later column goes to the right
                // by the distance plus half of each column's widest width. Example: previous 2,
                // distance 0.5, widths 1 and 3 give 2 + 0.5 + 0.5 + 1.5 = 4.5.
                if (i == 0)
                {
                    newPos = (((Shape)column.get(0)).getXForm().getPinX().getValue());
                    
                    for (Iterator iterator = column.iterator(); iterator.hasNext(); ) {
                       Shape shape = (Shape) iterator.next();
                       newPos = Math.min(newPos, shape.getXForm().getPinX().getValue());
                    }
                }
                else
                {
                    newPos = previousShift + distance + previousMaxWidth / 2 + maxWidth / 2;
                }

                for (Iterator iterator = column.iterator(); iterator.hasNext(); ) {
                	Shape shape = (Shape) iterator.next();
                    shape.getXForm().getPinX().setValue(newPos);
                }

                previousShift = newPos;
                previousMaxWidth = maxWidth;
            }
        }
        
        /*
         * Fix connectors.
         */
        private void relinkEndConnections() throws Exception
        {        	
        	for (Connect connect : getConnects()) {        		        		
		      	Shape cachedShape = getShapes().getShape(connect.getFromSheet());
		      	// The lookup by the same from/to sheet pair may return this connect itself.
		      	// Reconnecting only happens when that match glues the connector's EndX.
		      	Connect secondConnect = getConnects().find(connect.getFromSheet(), connect.getToSheet());

		     	if (secondConnect != null && cachedShape != null) {
		     		if ("EndX".equals(secondConnect.getFromCell())) {
		     			ConnectorLayout.connectShapes(getShapes().getShape(connect.getToSheet())
		     										, getShapes().getShape(secondConnect.getToSheet())
		     										, cachedShape
		     										, this);
		     		}		           
			    }
        	}                
        }
        
        /**
         * The text shape is type 1 with its pin at the center. It gets one Char row at IX 0
         * carrying the font name, color and size.
         */
        public Shape addText(double x, double y, double width, double height, String text, String fontName, String fontColor, double fontSize) {
        	addFlags(1);
        	Shape shp = new Shape(getShapes().getContext());
        	shp.setDiagram(getDiagram());
    		shp.setType(1);
    		
    		shp.getXForm().getWidth().setValue(width);
    		shp.getXForm().getHeight().setValue(height);
    		shp.getXForm().getPinX().setValue(x);
    		shp.getXForm().getPinY().setValue(y);
    		shp.getXForm().getLocPinX().setValue(width / 2);
    		shp.getXForm().getLocPinY().setValue(height / 2);
    		shp.getXForm().getAngle().setValue(0.0);
    			            		
    		shp.getText().getValue().add(new Txt(text));
    		shp.getLine().getLineColor().setValue("0");
    		shp.getLine().getLinePattern().setValue(0);
			
    		shp.setID(nextShapeID());
    		
    		shp.getFill().getFillForegnd().setValue("#ffffff");
    		shp.getFill().getFillBkgnd().setValue("#000000");
    		shp.getFill().getFillPattern().setValue(1);
    		shp.getFill().getShdwForegnd().setValue("#000000");
    		shp.getFill().getShdwBkgnd().setValue("#ffffff");
    		shp.getFill().getShdwPattern().setValue(0);
    		shp.getFill().getFillForegndTrans().setValue(1.0);
    		
    		Char chars = new Char(shp.getContext());
    		shp.getChars().add(chars);           
    		
    		chars.setIX(0);
    		chars.getFontName().setValue(fontName);
    		chars.getColor().setValue(fontColor);
    		chars.getSize().setValue(fontSize);
    		
    		ShapeFormulaResolver.addRectGeom(width, height, shp);
    		
    		getShapes().add(shp);
    		
    		return shp;
    	}
        
        public Shape addText(double x, double y, double width, double height, String text) {
        	addFlags(1);
        	Shape shp = new Shape();
        	shp.setDiagram(getDiagram());            
        	shp.setType(1);                        
            shp.getXForm().getWidth().setValue(width);
            shp.getXForm().getHeight().setValue(height);
            shp.getXForm().getPinX().setValue(x);
            shp.getXForm().getPinY().setValue(y);
            shp.getXForm().getLocPinX().setValue(width / 2);
            shp.getXForm().getLocPinY().setValue(height / 2);
            shp.getXForm().getAngle().setValue(0.0);
            
            shp.getText().getValue().add(new Txt(text));
            shp.getLine().getLineColor().setValue("0");
            shp.getLine().getLinePattern().setValue(0);
            
            shp.setID(nextShapeID());
            shp.getFill().getFillForegnd().setValue("#ffffff");
            shp.getFill().getFillBkgnd().setValue("#000000");
            shp.getFill().getFillPattern().setValue(1);
            shp.getFill().getShdwForegnd().setValue("#000000");
            shp.getFill().getShdwBkgnd().setValue("#ffffff");
            shp.getFill().getShdwPattern().setValue(0);
            shp.getFill().getFillForegndTrans().setValue(1.0);

            
            ShapeFormulaResolver.addRectGeom(width, height, shp);
            getShapes().add(shp);
            return shp;
        }
    	
    	/**
    	 * Draws a line given by its BeginX, BeginY, EndX and EndY coordinates in the page coordinates of the current page. Returns a line.
    	 * @param beginX - Specifies the X local coordinates of the line's beginpoint.
    	 * @param beginY - Specifies the Y local coordinates of the line's beginpoint.
    	 * @param endX - Specifies the X local coordinates of the line's endpoint.
    	 * @param endY - Specifies the Y local coordinates of the line's endpoint.
    	 * @throws Exception 
    	 */
    	public long drawLine(double beginX, double beginY, double endX, double endY) throws Exception {
    		
    		addFlags(1);
			
    		Shape shp = new Shape();            
            shp.setDiagram(getDiagram());
                        
            if (beginX != -Double.MAX_VALUE) {
	            shp.getXForm().getPinX().setValue((beginX + endX)/2);	            
	            FormulasHelper.rewriteFormulas(shp.getXForm().getPinX(), "(BeginX+EndX)/2");
	            
	            // The line is stored as a 1-D shape. Pin is the midpoint, Width the length, Height
	            // 0 and Angle the direction. Example: (0,0) to (3,4) gives pin (1.5,2), width 5
	            // and angle atan2(4,3), about 0.927 rad. The cell formulas recompute these from
	            // the end points.
	            shp.getXForm().getWidth().setValue(Math.sqrt(Math.pow((endX - beginX), 2) + Math.pow((endY - beginY), 2)));
	            FormulasHelper.rewriteFormulas(shp.getXForm().getWidth(), "SQRT((EndX-BeginX)^2+(EndY-BeginY)^2)");
	            
	            shp.getXForm().getLocPinX().setValue(shp.getXForm().getWidth().getValue() / 2);
	            FormulasHelper.rewriteFormulas(shp.getXForm().getLocPinX(), "Width*0.5");
	            
	            shp.getXForm().getFlipX().setValue(0);
	            FormulasHelper.setEmptyFormulas(shp.getXForm().getFlipX());
            }
            
            if (beginY != -Double.MAX_VALUE) {
	            shp.getXForm().getPinY().setValue((beginY + endY)/2);
				FormulasHelper.rewriteFormulas(shp.getXForm().getPinY(), "(BeginY+EndY)/2");
				
	            shp.getXForm().getHeight().setValue(0);
	            FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
	            
	            shp.getXForm().getLocPinY().setValue(shp.getXForm().getHeight().getValue() / 2);
	            FormulasHelper.rewriteFormulas(shp.getXForm().getLocPinY(), "Height*0.5");
	    			
	            shp.getXForm().getAngle().setValue(Math.atan2((endY - beginY), (endX - beginX)));
	            FormulasHelper.rewriteFormulas(shp.getXForm().getAngle(), "ATAN2(EndY-BeginY,EndX-BeginX)");
	    			
	    		shp.getXForm().getFlipY().setValue(0);
	    		FormulasHelper.setEmptyFormulas(shp.getXForm().getFlipY());
            }
            
            shp.getXForm1D().getBeginX().setValue((beginX > endX) ? beginX : endX);
    		shp.getXForm1D().getBeginY().setValue((beginX > endX) ? beginY : endY);
                
            shp.getXForm1D().getEndX().setValue((beginX > endX) ? endX : beginX);
            shp.getXForm1D().getEndY().setValue((beginX > endX) ? endY : beginY);
            
            FormulasHelper.setEmptyFormulas(shp.getXForm1D().getBeginX());
           	FormulasHelper.setEmptyFormulas(shp.getXForm1D().getBeginY());
           	FormulasHelper.setEmptyFormulas(shp.getXForm1D().getEndX());
           	FormulasHelper.setEmptyFormulas(shp.getXForm1D().getEndY());
                  
            shp.setType(1);
            shp.setID(nextShapeID());
            
            if (shp.getNameU().length() == 0) {
            	shp.setNameU(Long.toString(shp.getID()));
            }
            
            applyMasterDefaults(shp);
            
            getShapes().add(shp);
            
            PointF[] points = new PointF[]{new PointF(0,0), new PointF((float)(shp.getXForm().getWidth().getValue()), 0)};
            
            // The first geometry section gets a MoveTo at X = Width*0 and a LineTo at X = Width*1,
            // so the path stretches with the shape.
            ShapeHelper.addPoints(shp, points);
            
            //Default Formulas
            for (Coordinate coord : shp.getGeoms().get(0).getCoordinateCol()) {
            	if (coord instanceof MoveTo) {
            		((MoveTo)coord).getX().getUfe().setF("Width*0");
            	}
            	else if (coord instanceof LineTo) {
            		((LineTo)coord).getX().getUfe().setF("Width*1");
            	}
            }
            
            if (shp.getDiagram() != null) {
                StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
                shp.setLineStyle(noStyle);
                shp.setTextStyle(noStyle);
                shp.setFillStyle(noStyle);
            }
            
            //Inherit Formulas
            ShapeFormulas formulas = new ShapeFormulas(shp);
            ShapeHelper.inheritLocPin(shp, formulas);
            formulas.setShape(shp);            		           
            
            // Shapes larger than the page in either direction make the page fit its shapes.
            if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
            		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
            
            FormulasHelper.setEmptyFormulas(shp.getEvent());   
            
            return shp.getID();
    	}
    	
    	/**
    	 * Draws a rectangle given by its PinX, PinY, Width and Height attributes. Returns the rectangle shape's ID.
    	 * @param x - Specifies the horizontal coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param y - Specifies the vertical coordinate of the shape's reference point in terms of the coordinate system.
    	 * @param w - Specifies the width of the shape in terms of the coordinate system.
    	 * @param h - Specifies the height of the shape in terms of the coordinate system.
    	 * @throws Exception
    	 */
    	public long drawRectangle(float x, float y, double w, double h) throws Exception {
    		addFlags(1);
    		
    		Shape shp = new Shape();
            shp.setDiagram(getDiagram());
            
            if (x != -Double.MAX_VALUE) {
	            shp.getXForm().getPinX().setValue(x);
	            FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
            }
            
            if (y != -Double.MAX_VALUE) {
	            shp.getXForm().getPinY().setValue(y);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
            }
            
            if (w != -Double.MAX_VALUE) {
	            shp.getXForm().getWidth().setValue(w);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
				
				shp.getXForm().getLocPinX().setValue(w / 2);
				FormulasHelper.rewriteFormulas(shp.getXForm().getLocPinX(), "Width*0.5");
            }
            
            if (h != -Double.MAX_VALUE) {
	            shp.getXForm().getHeight().setValue(h);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
				
				shp.getXForm().getLocPinY().setValue(h / 2);
				FormulasHelper.rewriteFormulas(shp.getXForm().getLocPinY(), "Height*0.5");
            }
            
            shp.setType(1);
            shp.setID(nextShapeID());
                                    
            if (shp.getDiagram() != null) {
                StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
                shp.setLineStyle(noStyle);
                shp.setTextStyle(noStyle);
                shp.setFillStyle(noStyle);
            }
            
            if (shp.getNameU().length() == 0) {
            	shp.setNameU(Long.toString(shp.getID()));
            }
              
            applyMasterDefaults(shp);    		

            getShapes().add(shp);
                        
            ShapeHelper.addRectangle(shp);
 
            ShapeFormulas formulas = new ShapeFormulas(shp);
         	ShapeHelper.inheritLocPin(shp, formulas);
         	formulas.setShape(shp);
            
         	if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
        		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
         	
         	FormulasHelper.setEmptyFormulas(shp.getEvent());
            
         	return shp.getID();
    	}
    	    	
    	public long drawRectangle(double beginX, double beginY, double endX, double endY) throws Exception {
    		addFlags(1);
    		
    		Shape shp = new Shape();       
        	shp.setDiagram(getDiagram());
        	
        	// Corners become pin, width and height. Example: (1,1) to (4,3) gives pin (2.5,2),
        	// width 3 and height 2. An end below or left of the begin gives a negative size.
        	double x = (endX + beginX)/2;	        
        	double y = (endY + beginY)/2;
        	double w = endX - beginX;
	        double h = endY - beginY;
        
	        if (x != -Double.MAX_VALUE) {
		        shp.getXForm().getPinX().setValue(x);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
	        }
	        
	        if (y != -Double.MAX_VALUE) {
		        shp.getXForm().getPinY().setValue(y);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
	        }
	        
	        if (w != -Double.MAX_VALUE) {
		        shp.getXForm().getWidth().setValue(w);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
				
				shp.getXForm().getLocPinX().setValue(w / 2);
				FormulasHelper.rewriteFormulas(shp.getXForm().getLocPinX(), "Width*0.5");
	        }
	        
	        if (h != -Double.MAX_VALUE) {
		        shp.getXForm().getHeight().setValue(h);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
				
				shp.getXForm().getLocPinY().setValue(h / 2);
				FormulasHelper.rewriteFormulas(shp.getXForm().getLocPinY(), "Height*0.5");
	        }
                  
        	shp.setType(1);
        	shp.setID(nextShapeID());
                                    
        	if (shp.getDiagram() != null) {
        		StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
        		shp.setLineStyle(noStyle);
        		shp.setTextStyle(noStyle);
        		shp.setFillStyle(noStyle);
        	}
            
        	if (shp.getNameU().length() == 0) {
        		shp.setNameU(Long.toString(shp.getID()));
        	}
              
        	applyMasterDefaults(shp);
			
        	getShapes().add(shp);
            
            ShapeHelper.addRectangle(shp);
 
            ShapeFormulas formulas = new ShapeFormulas(shp);
         	ShapeHelper.inheritLocPin(shp, formulas);
         	formulas.setShape(shp);
            
         	if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
        		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
         	
         	FormulasHelper.setEmptyFormulas(shp.getEvent());
            
         	return shp.getID();
    	}
    		        		        
    	/**
    	 * Draws a polyline given by its X and Y coordinates in the page coordinates in a two-dimensional array. Returns a line.
    	 * @param points - An array of the X,Y verticles for the polyline in a page coordinate system. Values are grouped by horizontal (X) and vertical (Y) components of each verticle.
    	 * @return The added shape.
    	 */
    	public long drawLine(double beginX, double beginY, double endX, double endY, double[] points) throws Exception {    		
    		// points holds X,Y pairs. Example: {0,0,1,2} gives the vertices (0,0) and (1,2). An
    		// odd length fails when reading the last Y.
    		PointF[] cPoints = new PointF[points.length/2];
    		for (int i=0; i<points.length; i=i+2) {    			
    			cPoints[i/2] = new PointF();
    			cPoints[i/2].setX((float)points[i]);
    			cPoints[i/2].setY((float)points[i+1]);    			
    		}
    		    		
    		return drawLineInternal(beginX, beginY, endX, endY, cPoints);
    	}
    	
    	private long drawLineInternal(double x, double y, double width, double height, PointF[] points) throws Exception {
    		Shape shp = new Shape();
        	shp.setDiagram(getDiagram());
        	
        	if (x != -Double.MAX_VALUE) {
        		shp.getXForm().getPinX().setValue(x);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
        	}
        	if (y != -Double.MAX_VALUE) {
        		shp.getXForm().getPinY().setValue(y);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
        	}
        	if (width != -Double.MAX_VALUE) {
        		shp.getXForm().getWidth().setValue(width);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
        	}
        	if (height != -Double.MAX_VALUE) {
        		shp.getXForm().getHeight().setValue(height);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
        	}
        	
        	shp.setType(1);
        	shp.setID(nextShapeID());
                                    
        	if (shp.getDiagram() != null) {
        		StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
        		shp.setLineStyle(noStyle);
        		shp.setTextStyle(noStyle);
        		shp.setFillStyle(noStyle);
        	}
            
        	if (shp.getNameU().length() == 0) {
        		shp.setNameU(Long.toString(shp.getID()));
        	}
              
        	applyMasterDefaults(shp);
			
        	getShapes().add(shp);
        	
        	ShapeHelper.addPoints(shp, points);
        	
        	ShapeFormulas formulas = new ShapeFormulas(shp);
         	ShapeHelper.inheritLocPin(shp, formulas);
         	formulas.setShape(shp);
            
         	if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
        		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
         	
         	FormulasHelper.setEmptyFormulas(shp.getEvent());
            
         	return shp.getID();
    	}
    	
    	/**
    	 * Draws an ellipse with the given pin position, width and height.
    	 * 
    	 * @param x - X- coordinate of the ellipse's pin.
    	 * @param y - Y- coordinate of the ellipse's pin.
    	 * @param w - Width of the ellipse's rectangle.
    	 * @param h - Height of the ellipse's rectangle.
    	 * @throws Exception 
    	 */
    	public long drawEllipse(double x, double y, double w, double h) throws Exception {    		    		    
    		addFlags(1);
    		
    		Shape shp = new Shape();
            shp.setDiagram(getDiagram());
            
            if (x != -Double.MAX_VALUE) {
            	shp.getXForm().getPinX().setValue(x);
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
            }
            
            if (y != -Double.MAX_VALUE) {
            	shp.getXForm().getPinY().setValue(y);
            	
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
            }
            
            if (w != -Double.MAX_VALUE) {
	            shp.getXForm().getWidth().setValue(w);
	            FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
				
				// LocPin is set to the center, so x and y position the ellipse's center.
				shp.getXForm().getLocPinX().setValue(w/2);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinX());
            }
            
            if (h != -Double.MAX_VALUE) {
            	shp.getXForm().getHeight().setValue(h);
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
			
            	shp.getXForm().getLocPinY().setValue(h/2);
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinY());
            }
            
            shp.setType(1);
            shp.setID(nextShapeID());
                                    
            if (shp.getDiagram() != null) {
                StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
                shp.setLineStyle(noStyle);
                shp.setTextStyle(noStyle);
                shp.setFillStyle(noStyle);
            }
            
            if (shp.getNameU().length() == 0) {
            	shp.setNameU(Long.toString(shp.getID()));
            }
              
            applyMasterDefaults(shp);

            getShapes().add(shp);
         	
         	ShapeHelper.addEllipse(shp, x, y, w, h);
         	
         	ShapeFormulas formulas = new ShapeFormulas(shp);
         	ShapeHelper.inheritLocPin(shp, formulas);
         	formulas.setShape(shp);
            
         	if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
        		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
         	
         	FormulasHelper.setEmptyFormulas(shp.getEvent());
			
         	return shp.getID();		                        
    	}
    	
    	public long drawOwal(double beginX, double beginY, double endX, double endY) throws Exception {    		    		    
    		addFlags(1);
    		
    		Shape shp = new Shape();
            shp.setDiagram(getDiagram());
                        
            // As with drawRectangle by corners, the oval's pin is the midpoint and its size is the
            // corner difference.
            double x = (endX + beginX)/2;	        
        	double y = (endY + beginY)/2;
        	double w = endX - beginX;
	        double h = endY - beginY;  
            
            if (x != -Double.MAX_VALUE) {
            	shp.getXForm().getPinX().setValue(x);
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
            }
            
            if (y != -Double.MAX_VALUE) {
            	shp.getXForm().getPinY().setValue(y);
            	
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
            }
            
            if (w != -Double.MAX_VALUE) {
	            shp.getXForm().getWidth().setValue(w);
	            FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
				
				shp.getXForm().getLocPinX().setValue(w/2);
				FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinX());
            }
            
            if (h != -Double.MAX_VALUE) {
            	shp.getXForm().getHeight().setValue(h);
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
			
            	shp.getXForm().getLocPinY().setValue(h/2);
            	FormulasHelper.setEmptyFormulas(shp.getXForm().getLocPinY());
            }
            
            shp.setType(1);
            shp.setID(nextShapeID());
                                    
            if (shp.getDiagram() != null) {
                StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
                shp.setLineStyle(noStyle);
                shp.setTextStyle(noStyle);
                shp.setFillStyle(noStyle);
            }
            
            if (shp.getNameU().length() == 0) {
            	shp.setNameU(Long.toString(shp.getID()));
            }
              
            applyMasterDefaults(shp);

            getShapes().add(shp);
         	
         	ShapeHelper.addEllipse(shp, x, y, w, h);
         	
         	ShapeFormulas formulas = new ShapeFormulas(shp);
         	ShapeHelper.inheritLocPin(shp, formulas);
         	formulas.setShape(shp);
            
         	if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
        		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
         	
         	FormulasHelper.setEmptyFormulas(shp.getEvent());
			
         	return shp.getID();		                        
    	}
    	
    	/**
    	 * Add the specified shape to a container shape.
    	 * 
    	 * @param shapes - The shape to add to container.
    	 * @return The container shape.
    	 * @throws Exception
    	 */
    	public Shape dropContainer(Shape shapes) throws Exception {
    		return addContainer(shapes, 5);
    	}
    	
    	Shape addContainer(Shape targetShape, int containerStyle) throws Exception {
    		if (targetShape == null) {
    			throw new IllegalArgumentException("targetShape");
    		}    		
    		
            Master oldContainer = containerMaster(containerStyle);
            // The container is 1.15 times as wide and 1.5 times as tall as the target, and its pin
            // is raised by 15% of its own height. Example: a 2x1 target at (4,3) gives a 2.3x1.5
            // container at (4,3.225).
            double containerWidth = targetShape.getXForm().getWidth().getValue() * 1.15;
            double containerHeight = targetShape.getXForm().getHeight().getValue() * 1.5;  
            
            long newShape = addShape(
                targetShape.getXForm().getPinX().getValue(),
                targetShape.getXForm().getPinY().getValue() + containerHeight * 0.15,
                containerWidth,
                containerHeight,
                oldContainer.getName()
	        );
            
            Shape shp = getShapes().getShape(newShape);
            
            shp.getXForm().getLocPinX().setValue(containerWidth / 2);
            shp.getXForm().getLocPinY().setValue(containerHeight / 2);                        
            
            shp.refreshData();            
            
            ContainerProperties properties = new ContainerProperties(shp);

            properties.addMember(targetShape);
            
            // The target is brought to the front so it draws above the container shape added after
            // it.
            targetShape.bringToFront();
            
            return shp;
        }
    	    	
    	private Master containerMaster(int containerStyle) throws Exception {
        	// Valid styles are 0 to 13, indexing containerStyleNames; dropContainer uses 5,
        	// "Classic". An existing master is reused only when both its name and its structure
        	// type (Container or List) match. Otherwise a new master is added with ID equal to the
        	// master count plus 1.
        	if (containerStyle >= 0 && containerStyle < containerStyleNames.length) {
        		String oldContainerName = containerStyleNames[containerStyle];        		
        		
        		Diagram diagram = getDiagram();
                
        		for (Master master : diagram.getMasters()) {
                    if (master.getName().equals(oldContainerName) && isContainerMaster(master)) {                        
                        return master;
                    }
                }

                Master master = new Master(diagram.getMasters().getContext());                
                master.setID(diagram.getMasters().getCount() + 1);
                master.setName(oldContainerName);
                master.setRelId("rId" + (diagram.getMasters().getMaxRelID() + 1));
                // The new master is the container itself: one rectangle whose User row
                // msvStructureType reads "Container", as isContainerMaster looks for.
                Shape frame = new Shape(master.getShapes().getContext());
                frame.setID(1);
                frame.setType(1);
                User structureType = new User(frame.getContext());
                structureType.setName("msvStructureType");
                structureType.setNameU("msvStructureType");
                structureType.getValue().setVal("Container");
                frame.getUsers().add(structureType);
                ShapeFormulaResolver.addUnitRectGeom(1, 1, frame);
                master.getShapes().add(frame);
                diagram.getMasters().add(master);

                return master;
            }
        	
            throw new java.lang.IllegalArgumentException("Parameter " + "name: containerStyle");
        }
    	
        private static boolean isContainerMaster(Master master) throws Exception {
        	if (master == null || master.getShapes() == null || master.getShapes().getCount() == 0) {
        		return false;
        	}
        	
        	User user = master.getShapes().get(0).getInheritUsers().getByName("msvStructureType");
        	
        	return user != null 
        			&& (user.getValue().getVal().equals("Container") 
        				|| user.getValue().getVal().equals("List"));   
         }        
        
        /**
         * The order is fixed because callers pass the style as an index into this array.
         */
        private final static String containerStyleNames[] = new String[] {            
      	      "Normal", "Notch", "Waves", "Wire", "Belt", "Classic", "FullSail", "Corners",
      	      "Alternating", "Banner",      	                      
      	      "PictureFrame",
      	      "Snapshot", "Intersection", "Translucent"
        };    	
    	
    	public long drawPolyline(double[] points) throws Exception {
    		addFlags(1);
    		
    		PointF[] cPoints = new PointF[points.length/2];
    		for (int i=0; i<points.length; i=i+2) {    			
    			cPoints[i/2] = new PointF();
    			cPoints[i/2].setX((float)points[i]);
    			cPoints[i/2].setY((float)points[i+1]);    			
    		}
    		
    		// The width and height are the extent of the points. Example: {0,0,3,1,1,4} gives 3 by
    		// 4. The pin is placed at (0,0), and an empty array fails at points[0].
    		double maxX = points[0];
    		double minX = points[0];
    		double maxY = points[1];
    		double minY = points[1];
    		for(int i = 0; i < points.length; i+=2) {
    			double p1 = points[i];
    			double p2 = points[i + 1];
    			
    			if (p1 < minX)
    				minX = p1;
    			
    			if (p1 > maxX)
    				maxX = p1;
    			
    			if (p2 < minY)
    				minY = p2;
    			
    			if (p2 > maxY)
    				maxY = p2;
    		}
    		    		    		    		
    		double x = 0;
    		double y = 0;
    		return drawPolylineInternal(x, y, maxX - minX, maxY - minY, cPoints);
    	}
    	
public long drawPolyline(double beginX, double beginY, double endX, double endY, double[] points) throws Exception {
    		addFlags(1);
    		
    		PointF[] cPoints = new PointF[points.length/2];
    		for (int i=0; i<points.length; i=i+2) {    			
    			cPoints[i/2] = new PointF();
    			cPoints[i/2].setX((float)points[i]);
    			cPoints[i/2].setY((float)points[i+1]);    			
    		}
		return drawPolylineInternal(beginX, beginY, endX, endY, cPoints);
    	}
    	
    	private long drawPolylineInternal(double x, double y, double width, double height, PointF[] points) throws Exception {
    		Shape shp = new Shape();
        	shp.setDiagram(getDiagram());
        	
        	if (x != -Double.MAX_VALUE) {
        		shp.getXForm().getPinX().setValue(x);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
        	}
        	if (y != -Double.MAX_VALUE) {
        		shp.getXForm().getPinY().setValue(y);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
        	}
        	if (width != -Double.MAX_VALUE) {
        		shp.getXForm().getWidth().setValue(width);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
        	}
        	if (height != -Double.MAX_VALUE) {
        		shp.getXForm().getHeight().setValue(height);
        		FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
        	}
        	
        	shp.setType(1);
        	shp.setID(nextShapeID());
                                    
        	if (shp.getDiagram() != null) {
        		StyleSheet noStyle =  shp.getDiagram().getStyleSheets().getByName("No Style");
        		shp.setLineStyle(noStyle);
        		shp.setTextStyle(noStyle);
        		shp.setFillStyle(noStyle);
        	}
            
        	if (shp.getNameU().length() == 0) {
        		shp.setNameU(Long.toString(shp.getID()));
        	}
              
        	applyMasterDefaults(shp);
			
        	getShapes().add(shp);
        	
        	ShapeHelper.addPolyline(shp, points);
        	
        	ShapeFormulas formulas = new ShapeFormulas(shp);
         	ShapeHelper.inheritLocPin(shp, formulas);
         	formulas.setShape(shp);
            
         	if ((shp.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue())
        		|| (shp.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {
            	PageLayoutUtils.fitPageToShapes(this, false);
            }
         	
         	FormulasHelper.setEmptyFormulas(shp.getEvent());
            
         	return shp.getID();
    	}
    		
    	/**
    	 * The shape collection is taken from the new page sheet, so the sheet must be created
    	 * first. The NameU default is set after the template configures the sheet.
    	 */
    	private void init() {
    		pageSheet = new PageSheet(getContext());
    		shapes = pageSheet.getShapes();
    		connects = new ConnectCollection(getContext());
    		DiagramTemplate.configurePageSheet(this);
    		
    		nameU = "Page NameU";
    	}
    	
    	/**
    	 * A missing ID is reported as an error naming the ID.
    	 */
    	private Shape getShapeByID(long id) throws Exception {
    		Shape shp = getShapes().getShape(id);
    		if (shp == null) {
    			ExceptionThrower
    			.throwDiagramError(ErrorMessages.formatMessage("shapeiderr", Long.toString(id)));
    		}
    		return shp;
    	}
    	
    	/**
    	 * Layout style 0 rejects directions 4 to 7, and style 1 rejects directions 0 to 3. A null
    	 * options object is an error.
    	 */
    	private void validateLayout(LayoutOptions layoutOptions) throws Exception {
    		if (layoutOptions == null) {
    			ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("layoutoptionserr"));
    		}
    		else if (layoutOptions.getLayoutStyle() == 0
    				&& ((layoutOptions.getDirection() == 7)
    						|| (layoutOptions.getDirection() == 4)
    						|| (layoutOptions.getDirection() == 5)
    						|| (layoutOptions.getDirection() == 6))){
    			ExceptionThrower
    				.throwDiagramError(ErrorMessages.formatMessage("wrongcombinationerr",
    						ObjectConverter.convertToString((int)layoutOptions.getLayoutStyle()), 
    						ObjectConverter.convertToString((int)layoutOptions.getDirection())));
    		}
    		else if (layoutOptions.getLayoutStyle() == 1
    				&& ((layoutOptions.getDirection() == 1)
    						|| (layoutOptions.getDirection() == 0)
    						|| (layoutOptions.getDirection() == 2)
    						|| (layoutOptions.getDirection() == 3))){
    			ExceptionThrower
    				.throwDiagramError(ErrorMessages.formatMessage("wrongcombinationerr", 
    						ObjectConverter.convertToString((int)layoutOptions.getLayoutStyle()), ObjectConverter.convertToString((int)layoutOptions.getDirection())));
		}
	}
	
	
	private void applyMasterDefaults(Shape shape) throws Exception {
		
		// An unset transform is cloned whole from the master shape. Otherwise each cell still at
		// its default takes the master's value, and cells set explicitly keep theirs.
		if (shape.getXForm().isDefault()) {
			shape.setXForm((XForm)shape.getMasterShape().getXForm().deepClone());
			FormulasHelper.setInheritedFormulas(shape.getXForm());
		}
		else {
			if (shape.getMasterShape() != null) {
				shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().isDefault() ? 
						shape.getMasterShape().getXForm().getWidth().getValue() : shape.getXForm().getWidth().getValue());
					
				shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().isDefault() ? 
						shape.getMasterShape().getXForm().getHeight().getValue() : shape.getXForm().getHeight().getValue());
				
				shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().isDefault() ? 
						shape.getMasterShape().getXForm().getPinX().getValue() : shape.getXForm().getPinX().getValue());
				shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().isDefault() ? 
						shape.getMasterShape().getXForm().getPinY().getValue() : shape.getXForm().getPinY().getValue());
				
				shape.getXForm().getLocPinX().setValue(shape.getXForm().getLocPinX().isDefault() ? 
						shape.getMasterShape().getXForm().getLocPinX().getValue() : shape.getXForm().getLocPinX().getValue());
				
				shape.getXForm().getLocPinY().setValue(shape.getXForm().getLocPinY().isDefault() ? 
						shape.getMasterShape().getXForm().getLocPinY().getValue() : shape.getXForm().getLocPinY().getValue());
				shape.getXForm().getAngle().setValue(shape.getXForm().getAngle().isDefault() ? 
						shape.getMasterShape().getXForm().getAngle().getValue() : shape.getXForm().getAngle().getValue());
				shape.getXForm().getFlipX().setValue(shape.getXForm().getFlipX().isDefault() ? 
						shape.getMasterShape().getXForm().getFlipX().getValue() : shape.getXForm().getFlipX().getValue());
				shape.getXForm().getFlipY().setValue(shape.getXForm().getFlipY().isDefault() ? 
						shape.getMasterShape().getXForm().getFlipY().getValue() : shape.getXForm().getFlipY().getValue());
			}
		}
	}
	
	private long addShapeFromMaster(Shape shape, Master masterData, boolean allowOverlap) throws Exception {
		addFlags(1);
		shape.setDiagram(getDiagram());
		shape.setMaster(masterData);
		
		ShapeFormulas formulas = null;
		
		// Uses the same test as addShape: a master with more than 10 shapes whose first shape has
		// type 1 gets no master shape and keeps the shape's own type. Every other master links to
		// its first shape.
		if (masterData.getShapes().getCount() <= 10 || masterData.getShapes().get(0).getType() != 1) {
			shape.setMasterShape(masterData.getShapes().get(0));
			shape.setType(masterData.getShapes().get(0).getType());
		}		
	
		// The ID must be assigned before the naming step below, because a colliding name gets this
		// ID as its suffix. It is also assigned before the shape joins the collection, so
		// nextShapeID only sees shapes already on the page.
		shape.setID(nextShapeID());
		
		if (masterData.getPageSheet().getLayers().getCount() > 0) {    			
			for (Layer layer : masterData.getPageSheet().getLayers()) {
				Layer l = new Layer(getPageSheet().getContext());
				l.copyFrom(layer);
				getPageSheet().getLayers().add(l);
			}
		}
		
		// Names are kept unique on the page, children included. An empty NameU takes the master's
		// NameU, or "NameU.ID" if that name is taken, e.g. "Process.12". An explicit NameU or Name
		// that collides gets the same ".ID" suffix.
		if (shape.getNameU().length() == 0)
		{
			// By default Master.NameU is the Shape.NameU name.
			if (getShapes().getShapeIncludingChild(masterData.getNameU()) == null)
			{
				shape.setNameU(masterData.getNameU());
			}
			else
			{
				shape.setNameU(CharRepeater.format("{0}.{1}", new Object[]{ masterData.getNameU(), Long.toString(shape.getID()) }));
			}
		}
		else
		{
			if (getShapes().getShapeIncludingChild(shape.getNameU()) != null) {
				shape.setNameU(CharRepeater.format("{0}.{1}", new Object[]{ shape.getNameU(), Long.toString(shape.getID()) }));
			}
			
			if (getShapes().getShapeIncludingChild(shape.getName()) != null) {
				shape.setName(CharRepeater.format("{0}.{1}", new Object[]{ shape.getName(), Long.toString(shape.getID()) }));
			}
		}

		applyMasterDefaults(shape);
		
		// Only runs when the shape has no 1-D transform yet. A 1-D master spans the shape
		// horizontally through its pin. Example: pin (4,3), width 2, angle 0 gives begin (3,3) and
		// end (5,3).
		if (shape.getXForm1D().isDefault()) {
			if (shape.getMasterShape() != null && shape.getMasterShape().getOneD()) {            	
				if (shape.getXForm().getAngle().getValue() == 0)
				{
					shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2));
					shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue());
					shape.getXForm1D().getEndX().setValue(shape.getXForm().getPinX().getValue() + (shape.getXForm().getWidth().getValue() / 2));
					shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue());

					FormulasHelper.setEmptyFormulas(shape.getXForm1D());
				}
				else
				{
					shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue());
					shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue() + (shape.getXForm().getWidth().getValue() / 2));
					shape.getXForm1D().getEndX().setValue(shape.getXForm().getPinX().getValue() + (shape.getXForm().getHeight().getValue() / 2));
					shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinX().getValue());		                

					FormulasHelper.setEmptyFormulas(shape.getXForm1D());
				}
			}
			else
			{
				// For a 2-D master, a set 1-D transform and the LocPin formulas come from the
				// master's first shape. The XForm formulas are emptied when that type-1 master
				// shape has no Width formula.
				if (shape.getMasterShape() != null && masterData.getShapes() != null) {
					if (masterData.getShapes().get(0).getXForm1D() != null && !masterData.getShapes().get(0).getXForm1D().isDefault()) {						
						shape.setXForm1D((XForm1D)masterData.getShapes().get(0).getXForm1D().deepClone());
		                FormulasHelper.setInheritedFormulas(shape.getXForm1D());
					}
				}

				if (shape.getMasterShape() != null && masterData.getShapes() != null) {
					if (masterData.getShapes().get(0).getType() == 1 && masterData.getShapes().get(0).getXForm() != null) {
	                    if (masterData.getShapes().get(0).getXForm().getWidth().getUfe().isUndefined()) {			                        
	                        FormulasHelper.setEmptyFormulas(shape.getXForm());
	                    }
					}
				}
				
				if (masterData.getShapes() != null) {
					shape.getXForm().getLocPinX().getUfe().setF(masterData.getShapes().get(0).getXForm().getLocPinX().getUfe().getF());
					shape.getXForm().getLocPinY().getUfe().setF(masterData.getShapes().get(0).getXForm().getLocPinY().getUfe().getF());
				}
			}
		}

		// The shape joins the page before controls, scratches, events and children are copied.
		// nextShapeID, called for each child copy, then already counts this shape's ID.
		getShapes().add(shape);

		//Controls
		copyControls(shape.getControls(), masterData.getShapes().get(0).getControls());
		
		// With allowOverlap false, formulas stays null. Every formula update below is then
		// skipped, including the child inheritance in copyChildShapes.
		if (allowOverlap) {
			formulas = new ShapeFormulas(shape);
			ShapeFormulaResolver resolver = new ShapeFormulaResolver(shape);
			resolver.updateControlFormulas(shape, formulas);
            //If shape size was changed in the designer, need to recalculate geometry formulas too.
            if (masterData.getShapes().getCount() == 1 &&
                (shape.getXForm().getWidth().getValue() != masterData.getShapes().get(0).getXForm().getWidth().getValue() ||
                 shape.getXForm().getHeight().getValue() != masterData.getShapes().get(0).getXForm().getHeight().getValue()))
            {
            	ShapeHelper.inheritLocPin(shape, formulas);
            	formulas.setShape(shape);
            	ShapeHelper.inheritGeoms(shape, formulas, false);
            		 
            }
            
            ShapeHelper.inheritConnections(shape, formulas);            		
		}

		//Scratches
		copyScratches(shape.getScratchs(), masterData.getShapes().get(0).getScratchs());

		// The page only grows when ResizePage is 2, or when either drawing resize or size type is
		// not 2. A shape more than twice the page size first multiplies the page by 10, then
		// fitPageToShapes trims it. Example: an 8.5-wide page and an 18-wide shape give 85 before
		// fitting.
		if ((getPageSheet().getPageLayout().getResizePage().getValue() == 2) 
				|| (getPageSheet().getPageProps().getDrawingResizeType().getValue() != 2) 
				|| (getPageSheet().getPageProps().getDrawingSizeType().getValue() != 2)){
			
			if ((shape.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue()) 
					|| (shape.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue())) {

				if ((shape.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue() * 2)
						|| (shape.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue() * 2)) {    							
					getPageSheet().getPageProps().getPageWidth().setValue(getPageSheet().getPageProps().getPageWidth().getValue() * 10);
					getPageSheet().getPageProps().getPageHeight().setValue(getPageSheet().getPageProps().getPageHeight().getValue() * 10);
		    	}

				PageLayoutUtils.fitPageToShapes(this, true);
			}
		}
		
		if (shape.getMasterShape() != null) {
			if (masterData.getShapes().get(0).getEvent() != null) { 
				shape.setEvent((Event) masterData.getShapes().get(0).getEvent().deepClone());
				FormulasHelper.setEmptyFormulas(shape.getEvent());
				FormulasHelper.setInheritedFormulas(shape.getEvent().getEventDblClick());
			}

			if (masterData.getShapes().get(0).getLayerMem() != null) {
				shape.setLayerMem((LayerMem) masterData.getShapes().get(0).getLayerMem().deepClone());
				FormulasHelper.setEmptyFormulas(shape.getLayerMem());
			}
		}

		// A single-shape master contributes that shape's children. Existing children are cleared
		// only when their count matches the master's, which keeps copies from doubling. A
		// multi-shape master turns the dropped shape into a group (type 0) holding copies of all
		// master shapes.
		if (masterData.getShapes().getCount() == 1) {       			
			if (shape.getShapes() != null && masterData.getShapes().get(0).getShapes() != null) {
				if (shape.getShapes().getCount() == masterData.getShapes().get(0).getShapes().getCount())       				
					shape.getShapes().clear();       				
			}
			
			//Copy Shape
			copyChildShapes(masterData.getShapes().get(0).getShapes(), shape, masterData, formulas);
		}
		else {
			// Several master shapes become children of a group shape.
			shape.setType(0);
			
			//All Shapes, copy to shape.
			copyChildShapes(masterData.getShapes(), shape, masterData, formulas);
		}
		// formulas is non-null here because the first allowOverlap block created it. Width and
		// Height are pinned to the dropped size. TxtWidth and TxtHeight drop to 0 when the shape
		// has no text.
		if (allowOverlap) {    			
			if (formulas.getFormulas().get("Width") != null) {
				formulas.putFormula("Width", shape.getXForm().getWidth().getValue());
				if (shape.hasText() == false) {
					formulas.putFormula("TxtWidth", 0.0);
				}
			}
			
			if (formulas.getFormulas().get("Height") != null) {
				formulas.putFormula("Height", shape.getXForm().getHeight().getValue());
				if (shape.hasText() == false) {
					formulas.putFormula("TxtHeight", 0.0);
				}
			}
			
			// Order matters here. User cells are resolved first, then the formula set is rebuilt,
			// then connection cells are resolved, then user cells again. The second pass runs
			// against the refreshed values. This only runs when the dropped shape has no user
			// cells of its own.
			if (shape.getMasterShape() != null) {
				if (shape.getUsers() == null || shape.getUsers().getCount() == 0) {
					ShapeFormulaResolver userResolver = new ShapeFormulaResolver(shape);
					userResolver.updateUserFormulas(shape, formulas);  //UserDefined Cells			        		
					formulas = new ShapeFormulas(shape);
					formulas.populate();
					ShapeFormulaResolver connectionResolver = new ShapeFormulaResolver(shape);
					connectionResolver.updateConnectionFormulas(shape, formulas);  //Connection Cells
					ShapeFormulaResolver secondUserResolver = new ShapeFormulaResolver(shape);
					secondUserResolver.updateUserFormulas(shape, formulas);
					formulas.populate();
				}
			}
			if (shape.getShapes() != null) {
				// Child XForm formulas are recomputed from the last child to the first.
				for (int idx = shape.getShapes().getCount() - 1; idx >= 0; idx--) {
					Shape childShape = shape.getShapes().get(idx);
					ShapeFormulas childFormulas = new ShapeFormulas(childShape);
					ShapeFormulaResolver childResolver = new ShapeFormulaResolver(childShape);
					childResolver.updateXFormFormulas(childShape, childFormulas);
				}
			}
			
			if (shape.getMasterShape() != null) {
				if (shape.getMasterShape().getTextXForm() != null && !shape.getMasterShape().getTextXForm().isDefault()) {
					ShapeHelper.inheritTextXForm(shape, formulas);
				}
			}
		}
		
		return shape.getID();
	}
		
	/**
	 * Each cloned control gets an ID one more than the value returned by add.
	 */
	private void copyControls(ControlCollection dest, ControlCollection source) throws Exception {
		if (source == null){
			return;
		}

		for (Object item : source) {
        	Control ctrl = (Control)item;
			
			Control cur = (Control)ctrl.deepClone();
			cur.setID(dest.add(cur) + 1);
		}
	}

	private void copyUsers(UserCollection dest, UserCollection source) throws Exception {
    	
		if (source == null) {
			return;
		}

		for (Object item : source) {
			User user = (User)item;
			
			User cur = (User)user.deepClone();
			cur.setID(dest.add(cur) + 1);

			FormulasHelper.setInheritedFormulas(cur);
		}
	}

	private void copyScratches(ScratchCollection dest, ScratchCollection source) throws Exception {
		
		if (source == null) {
			return;
		}

		for (Object item : source) {
			Scratch scratch = (Scratch)item;
			
			Scratch cur = (Scratch)scratch.deepClone();
			cur.setIX(dest.add(cur) + 1);
		}
	}
	
	/**
	 * True if the shape or any nested child has at least one hyperlink; the search stops at the
	 * first hit.
	 */
	boolean hasHyperlinks(Shape shape) {
		boolean result = false;

		if (shape.getHyperlinks() != null && shape.getHyperlinks().getCount() > 0) {
			result = true;
		}
		else if (shape.getShapes() != null) {
			
			for (Object child : shape.getShapes()) {
				if (hasHyperlinks((Shape)child)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	boolean hasHyperlinkedShapes() {

		boolean result = false;

		for (Object item : getShapes()) {
			result = hasHyperlinks((Shape)item);
			if (result) {
				break;
			}
		}

		return result;
	}
	
	// Returns one more than the largest shape ID on the page (children included), or 0 without shapes.
	long nextShapeID() {
		long nextIndex = 0;

		if (getShapes() != null) {
			for (Shape child : getShapes()) {
				long id = maxShapeID(child);
				if (id > nextIndex)
					nextIndex = id;
			}
			
			nextIndex++;
		}
		
		return nextIndex;
	}

	/**
	 * The shape's own ID always counts, even if it is flagged deleted. Child shapes with Del == 2
	 * are skipped together with their whole subtree.
	 */
	private static long maxShapeID(Shape shape) {
		long maxIndex = shape.getID();
		
		if (shape.getShapes() != null) {
			for (Shape child : shape.getShapes()) {
				if (child.getDel() == 2) {
					continue;
				}
				
				long id = maxShapeID(child);
				if (id > maxIndex)
					maxIndex = id;
			}
		}

		return maxIndex;
	}

	/**
	 * Masters are looked up by name, and a missing one is reported as an error naming it.
	 */
	private Master requireMaster(String name) throws Exception {
		Master masterData = getDiagram().getMasters().getMasterByName(name);

		if (masterData == null) {
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masternotpresenterr", name));
		}

		return masterData;
	}

	/**
	 * The page context's grandparent must be a Diagram.DiagramContext, which holds for a page
	 * inside a diagram's pages collection. For a page built without a parent context the cast
	 * cannot succeed.
	 */
	Diagram getDiagram() {
		return ((Diagram.DiagramContext)getContext().getParent().getParent()).getDiagram();
	}

    class PageContext extends PathNode
    {
        private Page page;
        PageContext(Page page, PathNode parent) {
            super(page.getTypeName(), parent);
            this.page = page;
        }

        @Override
        boolean isValid() {
            return getPage().isUnset();
        }

        Page getPage() { return page; }

        @Override
        protected String buildPath() {
            // The path ends with the page ID in brackets, e.g. "[3]". Before an ID is assigned it
            // shows Integer.MIN_VALUE.
            return super.buildPath() + CharRepeater.format("[{0}]", new Object[] { Integer.valueOf(getPage().getID()) });
        }
    }

	private void copyChildShapes(ShapeCollection children, Shape parent, Master masterData, ShapeFormulas container) throws Exception
	{
	    if (children == null){
	    	return;
	    }

		ShapeCollection newShapes = parent.getShapes();
        
	    for (Shape child : children) {
	        Shape shp = new Shape();
	        
			if (child.getXForm() != null) {
				shp.setXForm((XForm)child.getXForm().deepClone());
				FormulasHelper.setInheritedFormulas(shp.getXForm());
			}
			
			if (child.getXForm1D() != null) {
				shp.setXForm1D((XForm1D)child.getXForm1D().deepClone());
				FormulasHelper.setInheritedFormulas(shp.getXForm1D());
			}			
			
	        shp.setNameU(child.getNameU());
	        shp.setName(child.getName());
	        shp.setDiagram(getDiagram());
	        shp.setPage(this);
	        shp.setMasterShape(child);
	        shp.setType(child.getType());
	        shp.setID(nextShapeID());
	        newShapes.add(shp);
	        
			// Applies only to copies placed in a group (type 0) whose source is 2-D. A source cell
			// without a formula gets one. A direct master child gets a formula proportional to the
			// group. Example: PinX 1 in a group 4 wide becomes "Sheet.<groupID>!Width*0.25".
			// Deeper children get empty formulas.
			if (shp.getParentShape() != null && shp.getParentShape().getType() == 0 && !child.getOneD()) {
				if (child.getXForm().getPinX().getUfe().isUndefined() || child.getXForm().getPinX().getUfe().getF().length() == 0) {
	                if (child.getParentShape() == null) {
	                	shp.getXForm().getPinX().getUfe().setF("Sheet." + ByteUtil.formatLong(shp.getParentShape().getID()) + "!Width*" + ByteUtil.formatDouble(shp.getXForm().getPinX().getValue() / shp.getParentShape().getXForm().getWidth().getValue()));
	                }
					else {
						FormulasHelper.setEmptyFormulas(shp.getXForm().getPinX());
					}
				}

				if (child.getXForm().getPinY().getUfe().isUndefined() || child.getXForm().getPinY().getUfe().getF().length() == 0) {
					if (child.getParentShape() == null) {
						shp.getXForm().getPinY().getUfe().setF("Sheet." + ByteUtil.formatLong(shp.getParentShape().getID()) + "!Height*" + ByteUtil.formatDouble(shp.getXForm().getPinY().getValue() / shp.getParentShape().getXForm().getHeight().getValue()));
					}
					else {
						FormulasHelper.setEmptyFormulas(shp.getXForm().getPinY());
					}
				}

				if (child.getXForm().getWidth().getUfe().isUndefined() || child.getXForm().getWidth().getUfe().getF().length() == 0) {
					if (child.getParentShape() == null) {
						shp.getXForm().getWidth().getUfe().setF("Sheet." + ByteUtil.formatLong(shp.getParentShape().getID()) + "!Width*" + ByteUtil.formatDouble(shp.getXForm().getWidth().getValue() / shp.getParentShape().getXForm().getWidth().getValue()));
					}
					else {
						FormulasHelper.setEmptyFormulas(shp.getXForm().getWidth());
					}
				}

				if (child.getXForm().getHeight().getUfe().isUndefined() || child.getXForm().getHeight().getUfe().getF().length() == 0) {
					if (child.getParentShape() == null) {
	                    shp.getXForm().getHeight().getUfe().setF("Sheet." + ByteUtil.formatLong(shp.getParentShape().getID()) + "!Height*" + ByteUtil.formatDouble(shp.getXForm().getHeight().getValue() / shp.getParentShape().getXForm().getHeight().getValue()));
	                }
					else
						FormulasHelper.setEmptyFormulas(shp.getXForm().getHeight());
				}
			}
	          
	        //Controls
			copyControls(shp.getControls(), child.getControls());

	        //Users
	        copyUsers(shp.getUsers(), child.getUsers());

	        //Scratches
	        copyScratches(shp.getScratchs(), child.getScratchs());
	        
	        // Without a formula container, the copy keeps only the cloned cells and inherits no
	        // control, XForm or geometry formulas.
	        if (container != null) {
	            ShapeFormulaResolver resolver = new ShapeFormulaResolver(shp);
	            resolver.updateControlFormulas(shp, container);
	            container.setShape(shp);
	            ShapeHelper.inheritXForm(shp, container);
			    
			    ShapeHelper.inheritControls(shp, container);	            
			    container.setShape(shp);
			    ShapeHelper.inheritGeoms(shp, container, false);
	        }
	            
	        if (child.getEvent() != null) {
	        	shp.setEvent((Event)child.getEvent().deepClone());
				FormulasHelper.setEmptyFormulas(shp.getEvent());
				FormulasHelper.setInheritedFormulas(shp.getEvent().getEventDblClick());
			}
	        
	        if (child.getLayerMem() != null) { 
	        	shp.setLayerMem((LayerMem)child.getLayerMem().deepClone());
				FormulasHelper.setEmptyFormulas(shp.getLayerMem());
			}

	        // Recurse to children
	        if (child.getShapes() != null) {
	        	copyChildShapes(child.getShapes(), shp, masterData, container);
	        }
	    }
	}
}
