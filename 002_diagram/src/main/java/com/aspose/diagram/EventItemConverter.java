/*
 * Maps an EventItem to and from element attributes, reading and writing ID, Action, EventCode,
 * Target, TargetArgs and Enabled in the same order.
 */
package com.aspose.diagram;

/// <summary>
/// Reads and writes the attributes of an EventItem.
/// </summary>
class EventItemConverter extends AbstractElementLoader
{
	private EventItem eventItem;

	public EventItemConverter(EventItem eventItem, BinaryRecordBase context) throws Exception
	{
		super(eventItem.getNode(), context);
		this.eventItem = eventItem;
	}

	@Override
	protected void loadBody()
	{
		// Each read passes the current property value as the default, so an attribute missing from
		// the element leaves that property unchanged.
		eventItem.setID(getReader().getIntAttribute("ID", eventItem.getID()));
		eventItem.setAction(getReader().getIntAttribute("Action", eventItem.getAction()));
		eventItem.setEventCode(getReader().getIntAttribute("EventCode", eventItem.getEventCode()));
		eventItem.setTarget(getReader().getStringAttribute("Target", eventItem.getTarget()));
		eventItem.setTargetArgs(getReader().getStringAttribute("TargetArgs", eventItem.getTargetArgs()));
		eventItem.setEnabled(getReader().getTriStateAttribute("Enabled", eventItem.getEnabled()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeIntAttribute("ID", eventItem.getID());
		getWriter().writeIntAttribute("Action", eventItem.getAction());
		getWriter().writeIntAttribute("EventCode", eventItem.getEventCode());
		getWriter().writeAttribute("Target", eventItem.getTarget());
		// TargetArgs is written only when it is not null, whereas Target is always written.
		getWriter().writeAttributeIfNotEqual("TargetArgs", eventItem.getTargetArgs(), null);
		getWriter().writeFlagAttribute("Enabled", eventItem.getEnabled());
	}
}
