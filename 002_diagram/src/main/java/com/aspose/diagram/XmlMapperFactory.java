/*
 * Overrides four MapperXMLFactory creation methods so that event, layout, protection and text
 * block sections each get a specific handler class. Each handler is built from the section object
 * and the given binary record context.
 */
package com.aspose.diagram;

class XmlMapperFactory extends MapperXMLFactory
{
    @Override
    public EventSectionHandler createEventMapperXML(Event _event, BinaryRecordBase context) throws Exception
    {
        return new EventMultiDropWriter(_event, context);
    }

    @Override
    public LayoutPropertyHandler createLayoutMapperXML(Layout layout, BinaryRecordBase context) throws Exception
    {
        return new ShapePlaceStyleHandler(layout, context);
    }

    @Override
    public ProtectionSection createProtectionMapperXML(Protection protection, BinaryRecordBase context) throws Exception
    {
        return new ProtectionWriter(protection, context);
    }

    @Override
    public TextBlockReader createTextBlockMapperXML(TextBlock block, BinaryRecordBase context) throws Exception
    {
        return new TextBackgroundWriter(block, context);
    }
}
