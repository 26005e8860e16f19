/*
 * Adds the parts that describe a package: writeRelationships adds a relationships part for the
 * package root and for each part that has relationships, and writeContentTypes adds
 * /[Content_Types].xml. Both methods append to the container's own part list and write XML through
 * SafeXmlWriter. writeContentTypes gives an Override only to parts already in the container when
 * it runs.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.SafeXmlWriter;

import java.util.ArrayList;

/**
 * Adds the XML parts that describe a package to it before it is saved: one relationships part
 * per part that has relationships (and /_rels/.rels for the package's own), and
 * /[Content_Types].xml, which names the content type of every part.
 */
public class PackageXmlWriter
{
    private static final String RELATIONSHIPS_TYPE = "application/vnd.openxmlformats-package.relationships+xml";

    private PackageXmlWriter()
    {
    }

    public static void writeRelationships(ContentTypesPart container, boolean indent) throws Exception
    {
        // The parts are copied out first so that the relationships parts that addRelationshipsPart
        // appends to the same collection are not visited by the loop below.
        ArrayList parts = new ArrayList();
        for (PackagePart part : container.getRelationships())
        {
            parts.add(part);
        }

        addRelationshipsPart(container, "/_rels/.rels", container.getRootPath(), indent);
        for (Object item : parts)
        {
            PackagePart part = (PackagePart) item;
            String name = part.getPartName();
            int slash = name.lastIndexOf('/');
            // The .rels name goes in a _rels folder beside the part, e.g. "/word/document.xml"
            // gives "/word/_rels/document.xml.rels"; a name without a slash gives "_rels/" + name
            // + ".rels".
            addRelationshipsPart(container, name.substring(0, slash + 1) + "_rels/" + name.substring(slash + 1) + ".rels", part.getRelationships(), indent);
        }
    }

    private static void addRelationshipsPart(ContentTypesPart container, String partName, RelationshipCollection relationships, boolean indent) throws Exception
    {
        // An empty collection adds no part at all, so no empty .rels file appears in the package.
        if (relationships.getCount() == 0)
        {
            return;
        }
        PackagePart part = new PackagePart(partName, RELATIONSHIPS_TYPE);
        container.getRelationships().add(part);
        SafeXmlWriter writer = new SafeXmlWriter(part.getContent(), indent);
        writer.beginElement("Relationships");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Object item : relationships)
        {
            PackageRelationship relationship = (PackageRelationship) item;
            writer.writeValue("Relationship");
            writer.writeAttribute("Id", relationship.getId());
            writer.writeAttribute("Type", relationship.getType());
            writer.writeAttribute("Target", relationship.getTarget());
            // TargetMode is written only for external targets; omitting it leaves the target
            // internal.
            if (relationship.isExternal())
            {
                writer.writeAttribute("TargetMode", "External");
            }
            writer.endElement();
        }
        writer.endDocument();
    }

    /**
     * Relationships parts are named by a Default for the extension "rels"; every other part by
     * an Override of its part name.
     */
    public static void writeContentTypes(ContentTypesPart container, boolean indent) throws Exception
    {
        PackagePart typesPart = new PackagePart("/[Content_Types].xml", null);
        SafeXmlWriter writer = new SafeXmlWriter(typesPart.getContent(), indent);
        writer.beginElement("Types");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        writer.writeValue("Default");
        writer.writeAttribute("Extension", "rels");
        writer.writeAttribute("ContentType", RELATIONSHIPS_TYPE);
        writer.endElement();
        for (PackagePart part : container.getRelationships())
        {
            // Relationships parts are already covered by the Default for "rels", and parts without
            // a content type get no Override.
            if (RELATIONSHIPS_TYPE.equals(part.getContentType()) || part.getContentType() == null)
            {
                continue;
            }
            writer.writeValue("Override");
            writer.writeAttribute("PartName", part.getPartName());
            writer.writeAttribute("ContentType", part.getContentType());
            writer.endElement();
        }
        writer.endDocument();
        // The types part is added only after the loop, so it does not list itself.
        container.getRelationships().add(typesPart);
    }
}
