/*
 * Loads the cells of an Event section from its node. Six cell names map to six apply methods in
 * two ways. dispatch looks the name up in a PerfectHashIndex and calls the method by its position.
 * registerHandlers registers one ElementHandler per name, which refers to its method by a name
 * string. Each apply method passes the matching cell of the event to loadCell.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class EventSectionLoader extends BaseReader
{
///
/// <summary> Handled event section.</summary>
///
    private Event event;

///
/// <summary> Creates handler instance.</summary>
/// <param name="ev">Event section.</param>
/// <param name="context">Context data.</param>
///
    public EventSectionLoader(Event ev, ReaderContext context)
    {
        super(ev.getNode(), context);
        this.event = ev;
    }
    
   /**
    * The order of these names fixes the case numbers in dispatch, so inserting or reordering a
    * name changes which method each case runs.
    */
   private static final PerfectHashIndex names = new PerfectHashIndex("TheData", "TheText", "EventDblClick", "EventXFMod", "EventDrop", "EventMultiDrop");

   public void dispatch(String name)
   {
       // Any index other than 0 to 5 matches no case, and nothing is loaded.
       switch (names.indexOf(name))
       {
           case 0:
               applyTheData();
               break;
           case 1:
               applyTheText();
               break;
           case 2:
               applyEventDblClick();
               break;
           case 3:
               applyEventXFMod();
               break;
           case 4:
               applyEventDrop();
               break;
           case 5:
               applyEventMultiDrop();
               break;
       }
   }


    @Override
    protected void registerHandlers() throws Exception
    {
	    // Registers the same six names that dispatch handles, each with a single ElementHandler
	    // built from this loader and a method name string.
	    getHandlers().register("TheData", new ElementHandler[] { new ElementHandler(this, "ApplyTheData") });
	    getHandlers().register("TheText", new ElementHandler[] { new ElementHandler(this, "ApplyTheText") });
	    getHandlers().register("EventDblClick", new ElementHandler[] { new ElementHandler(this, "ApplyEventDblClick") });
	    getHandlers().register("EventXFMod", new ElementHandler[] { new ElementHandler(this, "ApplyEventXFMod") });
	    getHandlers().register("EventDrop", new ElementHandler[] { new ElementHandler(this, "ApplyEventDrop") });
	    getHandlers().register("EventMultiDrop", new ElementHandler[] { new ElementHandler(this, "ApplyEventMultiDrop") });
    }
    
    /**
     * Like the five methods after it, this passes one Event cell to the inherited loadCell and
     * does nothing else.
     */
    public void applyTheData()
    {
    	loadCell(this.event.getTheData());
    }
    
    public void applyTheText()
    {
    	loadCell(this.event.getTheText());
    }
    
    public void applyEventDblClick()
    {
    	loadCell(this.event.getEventDblClick());
    }
    
    public void applyEventXFMod()
    {
    	loadCell(this.event.getEventXFMod());
    }
    
    public void applyEventDrop()
    {
    	loadCell(this.event.getEventDrop());
    }
    
    public void applyEventMultiDrop()
    {
    	loadCell(this.event.getEventMultiDrop());
    }
}
