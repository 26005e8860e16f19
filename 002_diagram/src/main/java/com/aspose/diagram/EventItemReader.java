package com.aspose.diagram;

/**
 * Copies the event attributes onto an EventItem. Each read passes the item's current value as the
 * fallback.
 */
class EventItemReader extends SheetLoader
{
    private EventItem eventItem;

    public EventItemReader(EventItem eventItem, ReaderContext context)
    {
        super(eventItem.getNode(), context);

        this.eventItem = eventItem;
    }

    @Override
    protected void readAttributes()
    {
        eventItem.setID(getReader().readInt("ID", eventItem.getID()));
        eventItem.setAction(getReader().readInt("Action", eventItem.getAction()));
        eventItem.setEventCode(getReader().readInt("EventCode", eventItem.getEventCode()));
        eventItem.setTarget(getReader().readString("Target", eventItem.getTarget()));
        eventItem.setTargetArgs(getReader().readString("TargetArgs", eventItem.getTargetArgs()));
        // Enabled is read as a boolean; the other numeric fields are read as ints.
        eventItem.setEnabled(getReader().readBool("Enabled", eventItem.getEnabled()));
    }
}
