/*
 * Maps an Event's string values to and from their child elements. init registers handler pairs
 * keyed by element name. finish reads child elements until the closing Event and copies each known
 * one into the Event. writeContent writes the five registered values back as string elements. The
 * Del flag is read in loadBody and written in beforeWrite.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/// <summary>
/// EventSection handler class.
/// </summary>
class EventSectionHandler extends AbstractValueIO {

	/**
	 * The target that every read and write method goes through; its node is also passed to the
	 * base class.
	 */
	private Event event;

	/// <summary>
	/// Initializes a new instance of EventSectionHandler.
	/// </summary>
	/// <param name="event">An Event instance to be handled</param>
	/// <param name="context">Reader context</param>
	public EventSectionHandler(Event event, BinaryRecordBase context) throws Exception
	{
		super(event.getNode(), context);
		this.event = event;
	}
	
	/// <summary>
	/// Initializes handler for section
	/// </summary>
	@Override
	protected void init() throws Exception 
	{
		// Each name gets two handler method names. For TheData and TheText these differ (the
		// Event-suffixed method and the Attribute-suffixed one); for the three event names below,
		// both entries are the same.
		getHandlers().register("TheData", new ElementHandler[] { new ElementHandler(this, "WriteTheDataEvent"), new ElementHandler(this, "WriteTheDataAttribute") });
		getHandlers().register("TheText", new ElementHandler[] { new ElementHandler(this, "WriteTheTextEvent"), new ElementHandler(this, "WriteTheTextAttribute") });
		getHandlers().register("EventDblClick", new ElementHandler[] { new ElementHandler(this, "WriteEventDblClick"), new ElementHandler(this, "WriteEventDblClick") });
		getHandlers().register("EventXFMod", new ElementHandler[] { new ElementHandler(this, "WriteEventXFMod"), new ElementHandler(this, "WriteEventXFMod") });
		getHandlers().register("EventDrop", new ElementHandler[] { new ElementHandler(this, "WriteEventDrop"), new ElementHandler(this, "WriteEventDrop") });
	}

	/**
	 * A name's position in this list is its case number in finish, so adding or reordering names
	 * means updating the switch to match.
	 */
	private static final PerfectHashIndex eventNames = new PerfectHashIndex("TheData", "TheText", "EventDblClick", "EventXFMod", "EventDrop", "EventMultiDrop");

	/// <summary>
	/// Reads the child elements of the Event element.
	/// </summary>
	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		// Loops while the reader finds another child before the closing Event element; on each
		// pass the cursor's value is looked up by name.
		while (getReader().readTextUntil(cursor, "Event"))
		{
			// Any index other than 0 to 5 matches no case, and the element is left unread.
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
		event.setDel(getReader().getTriStateAttribute("Del", event.getDel()));
	}

	/// <summary>
	/// Write body node.
	/// </summary>
	@Override
	protected void beforeWrite() throws Exception
	{
		// <Event Del="1">
		getWriter().writeFlagAttribute("Del", event.getDel());
	}

	// <EventMultiDrop>
	public void writeEventMultiDrop() throws Exception
	{
		// The methods without an Attribute suffix each pass the matching Event value to
		// readStrValue.
		readStrValue(event.getEventMultiDrop());
	}

	// <TheData>
	public void writeTheDataEvent() throws Exception
	{
		readStrValue(event.getTheData());
	}

	// <TheText>
	public void writeTheTextEvent() throws Exception
	{
		readStrValue(event.getTheText());
	}

	// <EventDblClick>
	public void writeEventDblClick() throws Exception
	{
		readStrValue(event.getEventDblClick());
	}

	// <EventXFMod>
	public void writeEventXFMod() throws Exception
	{
		readStrValue(event.getEventXFMod());
	}

	// <EventDrop>
	public void writeEventDrop() throws Exception
	{
		readStrValue(event.getEventDrop());
	}

	/**
	 * The Attribute-suffixed methods take the element name from the caller, as writeContent passes
	 * it, and write the matching Event value as a string element.
	 */
	public void writeTheDataAttribute(String aname) throws Exception
	{
		writeStrElement(aname, event.getTheData());
	}

	public void writeTheTextAttribute(String aname) throws Exception
	{
		writeStrElement(aname, event.getTheText());
	}

	public void writeEventDblClickAttribute(String aname) throws Exception
	{
		writeStrElement(aname, event.getEventDblClick());
	}

	public void writeEventXFModAttribute(String aname) throws Exception
	{
		writeStrElement(aname, event.getEventXFMod());
	}

	public void writeEventDropAttribute(String aname) throws Exception
	{
		writeStrElement(aname, event.getEventDrop());
	}
}
