package com.aspose.diagram;

/**
 * Writes an Event's cells.
 */
class EventWriter
{
    private Event event;
    private XmlWriter writer;

    EventWriter(Event event, XmlWriter writer)
    {
        this.event = event;
        this.writer = writer;
    }

    /**
     * Output order follows this call order.
     */
    void writeAll() throws Exception
    {
        writeTheData();
        writeTheText();
        writeEventDblClick();
        writeEventXFMod();
        writeEventDrop();
        writeEventMultiDrop();
    }

    void writeTheData() throws Exception
    {
        writer.writeCell("TheData", event.getTheData());
    }

    void writeTheText() throws Exception
    {
        writer.writeCell("TheText", event.getTheText());
    }

    void writeEventDblClick() throws Exception
    {
        // EventDblClick is written only when not default; the other cells are always written.
        if (!event.getEventDblClick().isDefault())
            writer.writeCell("EventDblClick", event.getEventDblClick());
    }

    void writeEventXFMod() throws Exception
    {
        writer.writeCell("EventXFMod", event.getEventXFMod());
    }

    void writeEventDrop() throws Exception
    {
        writer.writeCell("EventDrop", event.getEventDrop());
    }

    void writeEventMultiDrop() throws Exception
    {
        writer.writeCell("EventMultiDrop", event.getEventMultiDrop());
    }
}
