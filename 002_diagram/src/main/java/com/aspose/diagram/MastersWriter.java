package com.aspose.diagram;

/**
 * Writes the Masters root and its namespaces, then each master in collection order, then closes
 * the root.
 */
class MastersWriter
{

    private MasterCollection masters;

    private XmlWriter writer;

    MastersWriter(MasterCollection source, XmlWriter stream)
    {

        masters = source;
        writer = stream;
    }

    void write() throws Exception {

        writer.writeXmlDeclaration(false);
        writer.writeStartElement("Masters");
        SectionWriter.writeNamespaces(writer);

        for (Master item : masters)
        {
            // A master read from VDX or VSD has no relationship id: it takes one past the highest,
            // which the master relationships and the reader follow.
            if (item.getRelId() == null || item.getRelId().length() == 0)
                item.setRelId("rId" + (masters.getMaxRelID() + 1));
            new MasterWriter(item, writer).write();
        }
        writer.closeElement();
    }
}
