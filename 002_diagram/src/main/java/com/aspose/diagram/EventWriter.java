/*
 * Writes an Event's six string cells to an XmlWriter, in the order writeAll calls them.
 */
package com.aspose.diagram;

class EventWriter
{
    private Event event;
    private XmlWriter writer;

    EventWriter(Event event, XmlWriter writer)
    {
        this.event = event;
        this.writer = writer;
    }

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
        writer.writeStrCell("TheData", event.getTheData());
    }

    void writeTheText() throws Exception
    {
        writer.writeStrCell("TheText", event.getTheText());
    }

    void writeEventDblClick() throws Exception
    {
        // EventDblClick is skipped when it holds its default, while the other five cells are
        // written unconditionally.
        if (!event.getEventDblClick().isDefault())
            writer.writeStrCell("EventDblClick", event.getEventDblClick());
    }

    void writeEventXFMod() throws Exception
    {
        writer.writeStrCell("EventXFMod", event.getEventXFMod());
    }

    void writeEventDrop() throws Exception
    {
        writer.writeStrCell("EventDrop", event.getEventDrop());
    }

    void writeEventMultiDrop() throws Exception
    {
        writer.writeStrCell("EventMultiDrop", event.getEventMultiDrop());
    }
}
