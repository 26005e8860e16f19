package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/// <summary>
/// EventSection handler class.
/// </summary>
class EventSectionHandler extends ElementHandler {

	private Event event;

	/// <summary>
	/// Initializes a new instance of EventSectionHandler.
	/// </summary>
	/// <param name="event">An Event instance to be handled</param>
	/// <param name="context">Reader context</param>
	public EventSectionHandler(Event event, ReaderContext context) throws Exception
	{
		// The base handler works on the event's section; the Event itself is kept for the Del
		// value and the per-cell getters.
		super(event.getSection(), context);
		this.event = event;
	}
	
	/// <summary>
	/// Initializes handler for section
	/// </summary>
	@Override
	protected void init() throws Exception 
	{
		// Each key maps to a pair of handler names: load first, save second.
		getHandlers().put("TheData", new HandlerMethod[] { new HandlerMethod(this, "LoadTheData"), new HandlerMethod(this, "SaveTheData") });
		getHandlers().put("TheText", new HandlerMethod[] { new HandlerMethod(this, "LoadTheText"), new HandlerMethod(this, "SaveTheText") });
		getHandlers().put("EventDblClick", new HandlerMethod[] { new HandlerMethod(this, "LoadEventDblClick"), new HandlerMethod(this, "SaveEventDblClick") });
		getHandlers().put("EventXFMod", new HandlerMethod[] { new HandlerMethod(this, "LoadEventXFMod"), new HandlerMethod(this, "SaveEventXFMod") });
		getHandlers().put("EventDrop", new HandlerMethod[] { new HandlerMethod(this, "LoadEventDrop"), new HandlerMethod(this, "SaveEventDrop") });
	}

	/**
	 * finish() switches on each name's position here, so the order must stay in step with its case
	 * labels; new names go at the end.
	 */
	private static final PerfectHashIndex eventNames = new PerfectHashIndex("TheData", "TheText", "EventDblClick", "EventXFMod", "EventDrop", "EventMultiDrop");

	/// <summary>
	/// Reads the child elements of the Event element.
	/// </summary>
	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		// Reads each child of the Event element in turn. A name whose index matches no case label
		// is skipped without error.
		while (getReader().readChild(cursor, "Event"))
		{
			switch (eventNames.indexOf(cursor.getValue()))
			{
				case 0: // "TheData"
					writeTheDataEvent();
					break;
				case 1: // "TheText"
					writeTheTextEvent();
					break;
				case 2: // "EventDblClick"
					writeEventDblClick();
					break;
				case 3: // "EventXFMod"
					writeEventXFMod();
					break;
				case 4: // "EventDrop"
					writeEventDrop();
					break;
				case 5: // "EventMultiDrop"
					writeEventMultiDrop();
					break;
			}
		}
	}

	/// <summary>
	/// Write section content.
	/// </summary>
	@Override
	protected void writeContent() throws Exception
	{
		// Cells are written in this order. EventMultiDrop is read in finish() but not written
		// here.
		writeTheDataAttribute("TheData");
		writeTheTextAttribute("TheText");
		writeEventDblClickAttribute("EventDblClick");
		writeEventXFModAttribute("EventXFMod");
		writeEventDropAttribute("EventDrop");
	}

	/// <summary>
	/// Load body node.
	/// </summary>
	@Override
	protected void loadBody()
	{
		// <Event Del="1">
		event.setDel(getReader().readValue("Del", event.getDel()));
	}

	/// <summary>
	/// Write body node.
	/// </summary>
	@Override
	protected void beforeWrite() throws Exception
	{
		// <Event Del="1">
		getWriter().writeValue("Del", event.getDel());
	}

	// <EventMultiDrop>
	public void writeEventMultiDrop() throws Exception
	{
		// Called from finish() when an EventMultiDrop child is read.
		loadItem(event.getEventMultiDrop());
	}

	// <TheData>
	public void writeTheDataEvent() throws Exception
	{
		loadItem(event.getTheData());
	}

	// <TheText>
	public void writeTheTextEvent() throws Exception
	{
		loadItem(event.getTheText());
	}

	// <EventDblClick>
	public void writeEventDblClick() throws Exception
	{
		loadItem(event.getEventDblClick());
	}

	// <EventXFMod>
	public void writeEventXFMod() throws Exception
	{
		loadItem(event.getEventXFMod());
	}

	// <EventDrop>
	public void writeEventDrop() throws Exception
	{
		loadItem(event.getEventDrop());
	}

	/**
	 * aname is the element name to write; writeContent() passes the cell's own name.
	 */
	public void writeTheDataAttribute(String aname) throws Exception
	{
		saveItem(aname, event.getTheData());
	}

	public void writeTheTextAttribute(String aname) throws Exception
	{
		saveItem(aname, event.getTheText());
	}

	public void writeEventDblClickAttribute(String aname) throws Exception
	{
		saveItem(aname, event.getEventDblClick());
	}

	public void writeEventXFModAttribute(String aname) throws Exception
	{
		saveItem(aname, event.getEventXFMod());
	}

	public void writeEventDropAttribute(String aname) throws Exception
	{
		saveItem(aname, event.getEventDrop());
	}
}
