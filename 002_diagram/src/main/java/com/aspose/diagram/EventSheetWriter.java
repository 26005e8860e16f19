/*
 * Fills an Event's six cells from a binary event-section chunk. readSections reads the raw records
 * first, then the cell value for each event cell by its position. applyFormulas reads each cell's
 * formula together with the matching formula inherited from a source event, if one can be found.
 * That source event comes from createItems, which looks first at the context master shape and then
 * walks fill-style chains.
 */
package com.aspose.diagram;

class EventSheetWriter extends ShapeSheetRecord
{
	private Event event;
	private byte[] eventSheetData;

	public EventSheetWriter(BinaryDocumentReader document, Event event, Chunk chunk) throws Exception
	{
		// The 17 passed here matches the minimum chunk length checked in applyFormulas.
		super(document, chunk.getData(), event.getNode(), 17);
		this.event = event;
		eventSheetData = chunk.getData();
	}

	@Override
	protected void handleRecord(byte[] buf)
	{
		// nop;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
    	// The int read below spans bytes 13 to 16, so data shorter than 17 bytes returns without
    	// reading any formulas.
    	if (this.eventSheetData.length < 17)
    	{
    		return;
    	}
    	
    	// Passed to every readInheritedFormula call, each with its own power-of-two value from 1
    	// to 32.
    	final int removed = ByteReader.readInt(this.eventSheetData, 13);
		final Event items = this.createItems();
		// When no source event is found, null is passed as the inherited formula for every cell.
		this.readInheritedFormula(this.event.getTheData().getUfe(), items == null ? null : items.getTheData().getUfe(), 0, removed, 1);
		this.readInheritedFormula(this.event.getTheText().getUfe(), items == null ? null : items.getTheText().getUfe(), 1, removed, 2);
		this.readInheritedFormula(this.event.getEventDblClick().getUfe(), items == null ? null : items.getEventDblClick().getUfe(), 2, removed, 4);
		this.readInheritedFormula(this.event.getEventXFMod().getUfe(), items == null ? null : items.getEventXFMod().getUfe(), 3, removed, 8);
		this.readInheritedFormula(this.event.getEventDrop().getUfe(), items == null ? null : items.getEventDrop().getUfe(), 4, removed, 16);
		this.readInheritedFormula(this.event.getEventMultiDrop().getUfe(), items == null ? null : items.getEventMultiDrop().getUfe(), 22, removed, 32);
	}

	@Override
	protected void readSections()
	{
        // Records are read before any cell value, and cell values are then read in a fixed order.
        this.readRecords();
        this.initContext();
        this.writeTheText();
        this.writeEventDblClick();
        this.writeEventXFMod();
        this.writeEventDrop();
        this.writeEventMultiDrop();		
	}
	
	 /**
	  * Precedence: the context master shape's own event if it is not default; otherwise the first
	  * non-default event on that shape's fill-style chain; otherwise the chain of the shape
	  * context's master, then of its shape; null when none of these exists.
	  */
	 private Event createItems()
	    {
	        Event items = null;
	        if (this.getContextMasterShape() != null)
	        {
	            if (this.getContextMasterShape().getEvent() != null && !this.getContextMasterShape().getEvent().isDefault())
	            {
	                items = this.getContextMasterShape().getEvent();
	            }
	            else
	            {
	                items = this.findFirstEvent(this.getContextMasterShape().getFillStyle());
	            }
	        }
	        else if (this.getShapeContext().getMaster() != null)
	        {
	            items = this.findFirstEvent(this.getShapeContext().getMaster().getFillStyle());
	        }
	        else if (this.getShapeContext().getShape() != null)
	        {
	            items = this.findFirstEvent(this.getShapeContext().getShape().getFillStyle());
	        }
	        
	        return items;
	    }
	    
	    /**
	     * Follows getFillStyle links and stops at the first non-default event. If all are default,
	     * the last sheet's event is returned, and a null starting sheet yields null.
	     */
	    private Event findFirstEvent(StyleSheet sheet)
	    {
	        Event items = null;
	        for (; sheet != null; sheet = sheet.getFillStyle())
	        {
	            items = sheet.getEvent();
	            if (!items.isDefault())
	            {
	                break;
	            }
	        }
	        
	        return items;
	    }
	    
	    private void initContext()
	    {
	    	this.readCellValue(this.event.getTheData(), 0);
	    }

	    private void writeTheText()
	    {
	    	this.readCellValue(this.event.getTheText(), 1);
	    }
	    
	    private void writeEventDblClick()
	    {
	    	this.readCellValue(this.event.getEventDblClick(), 2);
	    }
	    
	    private void writeEventXFMod()
	    {
	    	this.readCellValue(this.event.getEventXFMod(), 3);
	    }
	    
	    private void writeEventDrop()
	    {
	    	this.readCellValue(this.event.getEventDrop(), 4);
	    }
	    
	    private void writeEventMultiDrop()
	    {
	    	this.readCellValue(this.event.getEventMultiDrop(), 8);
	    }
}
