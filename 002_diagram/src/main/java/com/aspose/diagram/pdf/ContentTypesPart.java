/*
 * Loads an archive into PackagePart objects held in the inherited relationships list, then gives
 * each part a content type taken from its [Content_Types].xml part. Loading runs in a fixed order:
 * readParts stores every entry, readContentTypes builds a map from the XML's Default and Override
 * elements, applyContentTypes assigns the types, and then the relationships are loaded. Part names
 * are kept with a leading "/" and forward slashes. save strips the outer slashes again and writes
 * every part back as an archive entry.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.XmlElementReader;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import java.util.HashMap;

/**
 * Describes the parts of the document and their content types.
 */
public class ContentTypesPart extends RelationshipPart
{
    /**
     * The switch statements below use the positions of the names given in the static block: 0
     * Default, 1 Override, 2 Extension, 3 ContentType, 4 PartName.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex elementNames;

    public ContentTypesPart()
    {
    }
    
    public ContentTypesPart(String path) throws Exception
    {
    	DiagramModel stream = new com.aspose.diagram.runtime.system.io.FileStream(path, 3, 1, 3);

        try
        {
            load(stream);
        }
        finally
        {
            // The file stream is closed whether or not load throws.
            if(stream != null)
            stream.close();
        }
    }

    public ContentTypesPart(DiagramModel stream) throws Exception
    {
        load(stream);
    }

    @Override
    public void save(DiagramModel stream) throws Exception
    {
        com.aspose.diagram.codec.EntryWriter writer = new com.aspose.diagram.codec.EntryWriter(stream);
        for (PackagePart part : (Iterable<PackagePart>) getRelationships())
        {
            // Each part is rewound first, because loading or an earlier save can leave its
            // position at the end, and writeEntry then copies from the current position.
            part.getContent().setPosition(0L);
            writer.writeEntry(stripSlashes(part.getPartName()), part.getContent());
        }
        // The writer is closed only after every entry has been written.
        writer.close();
    }

    private void load(DiagramModel stream) throws Exception
    {
        readParts(stream);
        // The types map must be read after readParts, because the types XML is itself one of the
        // parts and is found through getPart.
        applyContentTypes(readContentTypes());
        loadRelationships();
    }

    private void readParts(DiagramModel stream) throws Exception
    {
        com.aspose.diagram.codec.ArchiveEntryReader reader = new com.aspose.diagram.codec.ArchiveEntryReader(stream);
        while (reader.moveNext())
        {
            // The content type starts out empty; applyContentTypes sets it once every part is
            // read.
            PackagePart part = new PackagePart(toZipEntryName(reader.getName()), "");
            getRelationships().add(part);
            part.setContent(reader.getContent());
            // The content is held as an in-memory stream, so every reader can seek in it.
            part.setContent(part.getContentBytes());
            part.getContent().setPosition(0L);
        }
    }

    private HashMap readContentTypes() throws Exception
    {
        HashMap map = new HashMap();
        PackagePart part = getPart("/[Content_Types].xml");
        // With no types part the map stays empty, and applyContentTypes then sets every part's
        // type to null.
        if (part == null)
            return map;

        XmlElementReader reader = new XmlElementReader(part.getContent());
        // Child elements of Types other than Default and Override are skipped whole.
        while (reader.findElement("Types"))
        {
            switch (elementNames.indexOf(reader.getName()))
            {
                case 0:
                    readDefaultElement(reader, map);
                    break;
                case 1:
                    readOverrideElement(reader, map);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

        return map;
    }

    private static void readDefaultElement(XmlElementReader reader, HashMap map)
    {
        String contentType = null;
        String extension = null;
        // Attributes other than Extension and ContentType are ignored. A repeated attribute keeps
        // its last value.
        while (reader.hasNextAttribute())
            switch (elementNames.indexOf(reader.getName()))
            {
                case 2:
                    extension = reader.getText();
                    break;
                case 3:
                    contentType = reader.getText();
                    break;
            }

        // Both values must be non-empty. A later Default with the same extension replaces the
        // earlier one in the map.
        if (ByteUtil.isNotEmpty(contentType) && ByteUtil.isNotEmpty(extension))
            map.put((extension), (contentType));
    }

    private static void readOverrideElement(XmlElementReader reader, HashMap map)
    {
        String contentType = null;
        String partName = null;
        while (reader.hasNextAttribute())
        {
            switch (elementNames.indexOf(reader.getName()))
            {
                case 3:
                    contentType = reader.getText();
                    break;
                case 4:
                    partName = reader.getText();
                    break;
            }
        }

        if (ByteUtil.isNotEmpty(contentType) && ByteUtil.isNotEmpty(partName)) map.put((partName),(contentType));
    }

    private void applyContentTypes(HashMap map) throws Exception
    {
        for (PackagePart part : (Iterable<PackagePart>) getRelationships())
        {
        	 // An Override for the exact part name wins; only when it is missing or empty does the
        	 // lookup fall back to the dotted name, which matches a Default key. If neither
        	 // matches, the type becomes null.
        	 String contentType =  (String)(map.get(part.getPartName()));
              if (!ByteUtil.isNotEmpty(contentType))
            	  contentType =  (String)(map.get(part.getDottedName()));
              part.setContentType(contentType);
        }
    }

    private static String stripSlashes(String partName)
    {
        // Slashes are removed from both ends, so "/word/doc.xml" becomes the entry name
        // "word/doc.xml".
        return com.aspose.diagram.CharRepeater.trim(partName, '/');
    }

    private static String toZipEntryName(String partName)
    {
        // Backslashes become forward slashes and a root slash is added, so "word\doc.xml" becomes
        // "/word/doc.xml" and matches the names used by the types XML.
        return "/" + com.aspose.diagram.CharRepeater.replace(partName, "\\", "/");
    }

    static
    {
        // The order of these names fixes the indexes the switch cases test.
        elementNames = new com.aspose.diagram.lookup.PerfectHashIndex("Default", "Override", "Extension", "ContentType", "PartName");
    }

}
