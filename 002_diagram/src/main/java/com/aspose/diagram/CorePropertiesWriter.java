package com.aspose.diagram;

class CorePropertiesWriter extends ShapeTransformBase {

    private DocumentModel coreProperties;
    private CellWriter writer;

    public CorePropertiesWriter(DocumentModel coreProperties, CellWriter writer) {
        this.coreProperties = coreProperties;
        this.writer = writer;
    }

    @Override
    public void write() throws Exception {
        writer.writeFlag(true);
        // The cp element opens first so the five xmlns declarations that follow land on it.
        writer.startNamespacedElement("cp", "coreProperties", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.writeAttribute("xmlns:cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        writer.writeAttribute("xmlns:dcterms", "http://purl.org/dc/terms/");
        writer.writeAttribute("xmlns:dcmitype", "http://purl.org/dc/dcmitype/");
        writer.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        
        writer.startNamespacedElement("dc", "title", "http://purl.org/dc/elements/1.1/");
        writer.writeText(coreProperties.getTitle());
        writer.endElement();
        
        // This closes coreProperties, and the endElement above closes the title element.
        writer.endElement();
    }
}
