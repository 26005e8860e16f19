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
		eventItem.setID(getText2().readInt("ID", eventItem.getID()));
		eventItem.setAction(getText2().readInt("Action", eventItem.getAction()));
		eventItem.setEventCode(getText2().readInt("EventCode", eventItem.getEventCode()));
		eventItem.setTarget(getText2().readString("Target", eventItem.getTarget()));
		eventItem.setTargetArgs(getText2().readString("TargetArgs", eventItem.getTargetArgs()));
		eventItem.setEnabled(getText2().readBoolean("Enabled", eventItem.getEnabled()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getShape2().writeInt("ID", eventItem.getID());
		getShape2().writeInt("Action", eventItem.getAction());
		getShape2().writeInt("EventCode", eventItem.getEventCode());
		getShape2().writeString("Target", eventItem.getTarget());
		getShape2().writeOptionalString("TargetArgs", eventItem.getTargetArgs(), null);
		getShape2().writeBoolean("Enabled", eventItem.getEnabled());
	}
}
