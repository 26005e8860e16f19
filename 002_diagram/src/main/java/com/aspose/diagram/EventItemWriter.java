/*
 * Writes one EventItem as an XML element whose data is all in attributes: ID, Action, EventCode
 * and Enabled every time, Target and TargetArgs only when not empty.
 */
package com.aspose.diagram;

class EventItemWriter {

    private EventItem item;
    private XmlWriter writer;

    EventItemWriter(EventItem item, XmlWriter writer)
    {
        this.item = item;
        this.writer = writer;
    }

    void writeItem() throws Exception
    {
        writer.writeStartElement("EventItem");
        writeFields();
        writer.closeElement();
    }

    /**
     * Must run between writeStartElement and closeElement, since the attributes belong to the open
     * element.
     */
    private void writeFields() throws Exception
    {
        writer.writeIntAttribute("ID", item.getID());
        writer.writeIntAttribute("Action", item.getAction());
        writer.writeIntAttribute("EventCode", item.getEventCode());
        writer.writeAttributeIfNotEmpty("Target", item.getTarget());
        writer.writeAttributeIfNotEmpty("TargetArgs", item.getTargetArgs());
        writer.writeBoolAttribute("Enabled", item.getEnabled());
    }
}
