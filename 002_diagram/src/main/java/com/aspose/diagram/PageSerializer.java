/*
 * Writes one page as a Page element: its own attributes from the CellState, a Pages list naming
 * each page in its context's page set, and a ShapeInfo element per property element with its
 * layout bounds, Guid, hyperlinks and shape data items. OpcPackageWriter.visitPage creates one per
 * page and stores the output as a ShapeInfo part.
 */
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

    @Override
    public void write() throws Exception {
            // Attributes come from CellState getters in fixed order; Zoom is written as a double
            // and the rest as ints.
            writer.writeStartElement("Page");
            writer.writeAttribute("Name", page.getName()); 
            writer.writeDoubleAttribute("Zoom", page.getWeight()); 
            writer.writeIntAttribute("OffsetX", page.getRow()); 
            writer.writeIntAttribute("OffsetY", page.getColumn()); 
            writer.writeIntAttribute("DefaultUnitsText", page.getStartIndex()); 
            writer.writeIntAttribute("DefaultUnitsAngle", page.getEndIndex()); 
            writer.writeIntAttribute("DefaultUnitsDuration", page.getLineCount()); 
            writer.writeIntAttribute("DefaultUnitsPage", page.getSpanCount()); 
            writePages();
            writeShapes();
            writer.endElement();            
    } 
    
    private void writePages() throws Exception {
        writer.writeStartElement("Pages");
        // Lists the pages of the page's context by name only; no other page data is written here.
        for (CellState pageCell : page.getContext().getPageSet()) {
            writer.writeStartElement("PageInfo");
          	writer.writeAttribute("Name", pageCell.getName());            	
            writer.endElement();            
        }
        writer.endElement();       
    }
    
    private void writeShapes() throws Exception {
    	for (TypedElement shape : page.getProperties()) {
            writer.writeStartElement("ShapeInfo");
    		writer.writeAttribute("Name", shape.getName());
    		writer.writeAttribute("DisplayName", shape.getValue());
    		// The doubled braces are literal braces in the format, so x=10.7, y=20, width=30,
    		// height=40 gives {"type":"2D","bounds":{"x":10,"y":20,"width":30,"height":40}}; the
    		// casts drop the fractional part.
    		writer.writeAttribute("Layout", StringHelper.format("{{\"type\":\"2D\",\"bounds\":{{\"x\":{0},\"y\":{1},\"width\":{2},\"height\":{3}}}}}", 
    				(int)shape.getParent().getX(),
    				(int)shape.getParent().getY(),
    				(long)shape.getParent().getWidth(),
    				(long)shape.getParent().getHeight()));
    		// Guid is a child element holding the text of the shape's kind.
    		writer.writeStringElement("Guid", shape.getKind().toString());
    		writeHyperlinks(shape);
    		writeShapeDataItems(shape);
            writer.endElement();            
    	}
    }

	private void writeHyperlinks(TypedElement shape) throws Exception {
		// Shapes without attributes get no Hyperlinks element at all rather than an empty one.
		if (shape.getAttributes().getCount() == 0) {
			return;
		}
        writer.writeStartElement("Hyperlinks");
		for (ElementItem hyper : shape.getAttributes()) {
            writer.writeStartElement("Hyperlink");
    		writer.writeAttribute("Name", hyper.getName());
    		writer.writeAttribute("Value", hyper.getAddress());
    		writer.writeAttribute("Description", hyper.getDescription());
    		writer.writeAttribute("SubAddress", hyper.getSubAddress());
    		writer.writeAttribute("SubAddressShape", hyper.getSubAddressShape());
    		// -2.147483648E09 is the int minimum held as a double; the ShapeData ids below skip
    		// Integer.MIN_VALUE the same way.
    		writer.writeDoubleAttributeIfChanged("Zoom", hyper.getZoom(), -2.147483648E09); 
    		writer.writeFlagAttribute("Default", hyper.getDefault()); 
			writer.endElement();
		}
        writer.endElement();            
	}

	private void writeShapeDataItems(TypedElement shape) throws Exception {
		// Likewise, no ShapeDataItems element is written when the shape has no children.
		if (shape.getChildren().getCount() == 0) {
			return;
		}
        writer.writeStartElement("ShapeDataItems");
		for (ShapeDataItem shapeData : shape.getChildren()) {
            writer.writeStartElement("ShapeData");
    		writer.writeAttribute("Name", shapeData.getName());
    		writer.writeAttribute("FormattedValue", shapeData.getFormattedValue());
    		writer.writeAttribute("Value", shapeData.getValue());
    		writer.writeAttribute("Format", shapeData.getFormat());
    		// Type, LangID, UnitLabel and Unit use plain writeIntAttribute and so are written for
    		// every item, unlike the ids compared with Integer.MIN_VALUE.
    		writer.writeIntAttribute("Type", shapeData.getType()); 
    		writer.writeIntAttribute("LangID", shapeData.getLangID()); 
    		writer.writeIntAttribute("UnitLabel", shapeData.getUnitLabel()); 
    		writer.writeIntAttributeIfChanged("CalendarID", shapeData.getCalendarID(), Integer.MIN_VALUE); 
    		writer.writeIntAttributeIfChanged("CurrencyID", shapeData.getCurrencyID(), Integer.MIN_VALUE); 
    		writer.writeIntAttributeIfChanged("ServerAction", shapeData.getServerAction(), Integer.MIN_VALUE); 
    		writer.writeIntAttribute("Unit", shapeData.getUnit()); 
    		writer.writeIntAttributeIfChanged("DisplayUnit", shapeData.getDisplayUnit(), Integer.MIN_VALUE); 
    		writer.writeIntAttributeIfChanged("BindingID", shapeData.getBindingID(), Integer.MIN_VALUE); 
    		// HyperlinkID is written as a text attribute, not an int.
    		writer.writeAttribute("HyperlinkID", shapeData.getHyperlinkID());
            writer.endElement();            
		}
        writer.endElement();            
	}
    
}
