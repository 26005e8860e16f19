/*
 * Copies the attributes of an event item's node into the EventItem this reader was built for.
 */
package com.aspose.diagram;

class EventItemReader extends BaseReader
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
        // The item's current value is passed as the fallback for each attribute, so one the reader
        // cannot supply keeps its prior value. Enabled is read as a tri-state rather than an int.
        eventItem.setID(getReader().getIntAttribute("ID", eventItem.getID()));
        eventItem.setAction(getReader().getIntAttribute("Action", eventItem.getAction()));
        eventItem.setEventCode(getReader().getIntAttribute("EventCode", eventItem.getEventCode()));
        eventItem.setTarget(getReader().getStringAttribute("Target", eventItem.getTarget()));
        eventItem.setTargetArgs(getReader().getStringAttribute("TargetArgs", eventItem.getTargetArgs()));
        eventItem.setEnabled(getReader().getTriStateAttribute("Enabled", eventItem.getEnabled()));
    }
}
