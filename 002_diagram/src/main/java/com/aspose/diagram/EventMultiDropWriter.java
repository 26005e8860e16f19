/*
 * Handles the EventMultiDrop value of an Event section, reading through the base handler and
 * writing the value as an indexed string element.
 */
package com.aspose.diagram;

class EventMultiDropWriter extends EventSectionHandler 
{
    private Event event;
    
    public EventMultiDropWriter (Event parent, BinaryRecordBase context) throws Exception
    {
        super(parent, context);
        event = parent;
    }

    @Override
    public void read() throws Exception 
    {
    	super.read();
    }
    @Override
    public void write() throws Exception 
    {
    	// Nothing is written when the element reports valid. Otherwise the base write runs first,
    	// and the EventMultiDrop element follows only when its value is not default.
    	if (!getElement().isValid())
    	{
    		super.write();
    		if (!event.getEventMultiDrop().isDefault())
    		{
    			getWriter().writeStartElement(getElement().getPathNodeName(), 1);
    			writeProperty("EventMultiDrop");
    			getWriter().endElement();
    		}    		
    	}
    }
    @Override
    public void writeEventMultiDrop() throws Exception 
    {
    	readStrValue(event.getEventMultiDrop());
    }
    public void writeProperty(String P) throws Exception 
    {
    	writeStrElementIndexed(P,event.getEventMultiDrop(), 1);
    }

}
