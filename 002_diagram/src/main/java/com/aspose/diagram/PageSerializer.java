package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

/**
 * Saves the information about the page.
 */
class PageSerializer extends ShapeTransformBase {
    private CellState page;
    private CellWriter writer;

    public PageSerializer(CellState page, CellWriter writer) {
        this.page = page;
        this.writer = writer;
    }

    /**
     * Writes the Page element. Its attributes must come before any child element is started.
     */
    @Override
    public void write() throws Exception {
            writer.writeStartElement("Page");
            writer.writeAttribute("Name", page.getName()); 
            writer.writeAttribute("Zoom", page.getZoom()); 
            writer.writeNumericAttribute("OffsetX", page.getOffsetX()); 
            writer.writeNumericAttribute("OffsetY", page.getOffsetY()); 
            writer.writeNumericAttribute("DefaultUnitsText", page.getDefaultUnitsText()); 
            writer.writeNumericAttribute("DefaultUnitsAngle", page.getDefaultUnitsAngle()); 
            writer.writeNumericAttribute("DefaultUnitsDuration", page.getDefaultUnitsDuration()); 
            writer.writeNumericAttribute("DefaultUnitsPage", page.getDefaultUnitsPage()); 
            writePages();
            writeShapes();
            writer.endElement();            
    } 
    
    /**
     * Lists every page in the context, not only this one, each by name.
     */
    private void writePages() throws Exception {
        writer.writeStartElement("Pages");
        for (CellState pageCell : page.getContext().getPages()) {
            writer.writeStartElement("PageInfo");
          	writer.writeAttribute("Name", pageCell.getName());            	
            writer.endElement();            
        }
        writer.endElement();       
    }
    
    /**
     * Writes one ShapeInfo element per entry in page.getProperties().
     */
    private void writeShapes() throws Exception {
    	for (TypedElement shape : page.getProperties()) {
            writer.writeStartElement("ShapeInfo");
    		writer.writeAttribute("Name", shape.getName());
    		writer.writeAttribute("DisplayName", shape.getDisplayName());
    		writer.writeStringElement("Guid", shape.getGuid());
    		// Layout is a JSON string, and the doubled braces are literal braces in the format. x
    		// and y are cast to int and width and height to long, which drops fractions: bounds
    		// 10.7, 5.2, 100.9, 40.5 give
    		// {"type":"2D","bounds":{"x":10,"y":5,"width":100,"height":40}}.
    		writer.writeAttribute("Layout", StringHelper.format("{{\"type\":\"2D\",\"bounds\":{{\"x\":{0},\"y\":{1},\"width\":{2},\"height\":{3}}}}}", 
    				(int)shape.getBounds().getX(),
    				(int)shape.getBounds().getY(),
    				(long)shape.getBounds().getWidth(),
    				(long)shape.getBounds().getHeight()));
    		writeHyperlinks(shape);
    		writeShapeDataItems(shape);
            writer.endElement();            
    	}
    }

	private void writeHyperlinks(TypedElement shape) throws Exception {
		// When a shape has no hyperlinks, no Hyperlinks element is written.
		if (shape.getHyperlinks().getCount() == 0) {
			return;
		}
        writer.writeStartElement("Hyperlinks");
		for (HyperlinkInfo hyper : shape.getHyperlinks()) {
            writer.writeStartElement("Hyperlink");
    		writer.writeAttribute("Name", hyper.getName());
    		writer.writeAttribute("Value", hyper.getValue());
    		writer.writeAttribute("Description", hyper.getDescription());
    		writer.writeAttribute("SubAddress", hyper.getSubAddress());
    		writer.writeAttribute("SubAddressShape", hyper.getSubAddressShape());
    		// The third argument, -2.147483648E09, is the int minimum -2147483648 held as a
    		// double. Several ShapeData attributes below pass the same value.
    		writer.writeAttribute("Zoom", hyper.getZoom(), -2.147483648E09); 
    		writer.writeBoolAttribute("Default", hyper.isDefault()); 
			writer.endElement();
		}
        writer.endElement();            
	}

	private void writeShapeDataItems(TypedElement shape) throws Exception {
		// When a shape has no shape data, no ShapeDataItems element is written.
		if (shape.getShapeDataItems().getCount() == 0) {
			return;
		}
        writer.writeStartElement("ShapeDataItems");
		for (ShapeDataItem shapeData : shape.getShapeDataItems()) {
            writer.writeStartElement("ShapeData");
    		writer.writeAttribute("Name", shapeData.getName());
    		writer.writeAttribute("FormattedValue", shapeData.getFormattedValue());
    		writer.writeAttribute("Value", shapeData.getValue());
    		writer.writeAttribute("Format", shapeData.getFormat());
    		writer.writeNumericAttribute("Type", shapeData.getType()); 
    		writer.writeNumericAttribute("LangID", shapeData.getLangID()); 
    		writer.writeNumericAttribute("UnitLabel", shapeData.getUnitLabel()); 
    		writer.writeAttribute("CalendarID", shapeData.getCalendarID(), -2.147483648E09); 
    		writer.writeAttribute("CurrencyID", shapeData.getCurrencyID(), -2.147483648E09); 
    		writer.writeAttribute("ServerAction", shapeData.getServerAction(), -2.147483648E09); 
    		writer.writeNumericAttribute("Unit", shapeData.getUnit()); 
    		writer.writeAttribute("DisplayUnit", shapeData.getDisplayUnit(), -2.147483648E09); 
    		writer.writeAttribute("BindingID", shapeData.getBindingID(), -2.147483648E09); 
    		writer.writeAttribute("HyperlinkID", shapeData.getHyperlinkID());
            writer.endElement();            
		}
        writer.endElement();            
	}
    
}
