package com.aspose.diagram;

/// <summary>
/// Reads and writes the attributes of an EventItem.
/// </summary>
class EventItemConverter extends AbstractElementLoader
{
	private EventItem eventItem;

	public EventItemConverter(EventItem eventItem, BinaryRecordBase context) throws Exception
	{
		super(eventItem.getElement(), context);
		this.eventItem = eventItem;
	}

	@Override
	protected void loadBody()
	{
		eventItem.setID(getWriter().readInt("ID", eventItem.getID()));
		eventItem.setAction(getWriter().readInt("Action", eventItem.getAction()));
		eventItem.setEventCode(getWriter().readInt("EventCode", eventItem.getEventCode()));
		eventItem.setTarget(getWriter().readString("Target", eventItem.getTarget()));
		eventItem.setTargetArgs(getWriter().readString("TargetArgs", eventItem.getTargetArgs()));
		eventItem.setEnabled(getWriter().readBoolean("Enabled", eventItem.getEnabled()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getReader().writeInt("ID", eventItem.getID());
		getReader().writeInt("Action", eventItem.getAction());
		getReader().writeInt("EventCode", eventItem.getEventCode());
		getReader().writeString("Target", eventItem.getTarget());
		getReader().writeOptionalString("TargetArgs", eventItem.getTargetArgs(), null);
		getReader().writeBoolean("Enabled", eventItem.getEnabled());
	}
}
