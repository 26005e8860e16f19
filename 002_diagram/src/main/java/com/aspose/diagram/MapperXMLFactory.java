package com.aspose.diagram;

/**
 * Makes the mappers that read and write the sections of an XML drawing whose layout differs
 * between file versions. This base gives the mappers of the version-11 layout; the factories of
 * later versions override the methods whose sections changed.
 */
class MapperXMLFactory {
    public EventSectionHandler createEventMapperXML(Event event, BinaryRecordBase context) throws Exception {
        return new EventSectionHandler(event, context);
    }

    public LayoutPropertyHandler createLayoutMapperXML(Layout layout, BinaryRecordBase context) throws Exception {
        return new LayoutPropertyHandler(layout, context);
    }

    public ProtectionSection createProtectionMapperXML(Protection protection, BinaryRecordBase context) throws Exception {
        return new ProtectionSection(protection, context);
    }

    public TextBlockReader createTextBlockMapperXML(TextBlock block, BinaryRecordBase context) throws Exception {
        return new TextBlockReader(block, context);
    }

    public GeomReader createGeomMapperXML(Geom geom, BinaryRecordBase context) throws Exception {
        return new GeomReader(geom, context);
    }

    public ActLoader createActMapperXML(Act act, BinaryRecordBase context) throws Exception {
        return new ActLoader(act, context);
    }

    public PageLayoutLoader createPageLayoutMapperXML(PageLayout pageLayout, BinaryRecordBase context) throws Exception {
        return new PageLayoutLoader(pageLayout, context);
    }

    public PagePropsLoader createPagePropsMapperXML(PageProps pageProps, BinaryRecordBase context) throws Exception {
        return new PagePropsLoader(pageProps, context);
    }
}
