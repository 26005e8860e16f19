/*
 * Writes a package content-types part: a Types root in the Open Packaging content-types namespace,
 * then one Default element per extension and content-type pair from the container's cells, then
 * one Override element per part-name and content-type pair from its sections. All output goes
 * through the single CellWriter given at construction.
 */
package com.aspose.diagram;

class ContentTypesWriter extends ShapeTransformBase
{
    private SheetContainer container;
    private CellWriter writer;

    public ContentTypesWriter(SheetContainer container, CellWriter writer){
        this.container = container;
        this.writer = writer;
    }

   @Override
   public void write() throws Exception {
       writer.writeFlag(true);
        writer.writeStartElement("Types");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

        writeDefaults();
        writeOverrides();

        writer.endElement();
    }

    private void writeDefaults() throws Exception {
        // Each StringPair holds the extension first and the content type second. An empty cell
        // list writes no Default elements, and the same holds for Overrides below.
        for (StringPair defaultEntry : container.getCells())
        {
            writer.writeStartElement("Default");

            writer.writeAttribute("Extension", defaultEntry.getFirst());
            writer.writeAttribute("ContentType", defaultEntry.getSecond());

            writer.endElement();
        }
    }

    private void writeOverrides() throws Exception {

        for (NameValuePair overrideEntry : container.getSections())
        {
            writer.writeStartElement("Override");

            writer.writeAttribute("PartName", overrideEntry.getName());
            writer.writeAttribute("ContentType", overrideEntry.getValue());

            writer.endElement();
        }
    }
}
