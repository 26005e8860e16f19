/*
 * Converts MxCell graphs and XML nodes into XmlNode output. convert first looks for a
 * GraphCellWriter registered under the object's name. Failing that, it deep-copies XmlNode inputs
 * through the registry and returns null for anything else. convertTree applies convert to a cell
 * and then, if asked, to its descendants, appending every result to one node. A null registry in
 * the constructor is replaced by a new ElementContainer.
 */
package com.aspose.diagram;

import java.util.Iterator;

class TreeConverter
{
    private ElementContainer registry;
    private boolean strict;
    private ElementSerializerRegistry handlers;

    public ElementContainer getRegistry()
    {
        return registry;
    }

    public boolean isStrict()
    {
        return strict;
    }

    public void setStrict(boolean value)
    {
        strict = value;
    }

    public TreeConverter(ElementContainer registry)
    {
        setStrict(false);
        this.registry = (registry != null) ? registry : new ElementContainer();
        handlers = new ElementSerializerRegistry();
    }

    public String getName(Object obj)
    {
        if (obj != null)
        {
            // getObjectName always returns null here, so an MxCell is named by its id, or root
            // when the id is null or empty. Other objects get null.
            String name = getObjectName(obj);
            if (name == null && obj instanceof MxCell)
            {
                MxCell cell = (MxCell)((obj instanceof MxCell) ? obj : null);
                name = cell.getId();
                if (com.aspose.diagram.CharRepeater.isNullOrEmpty(name))
                {
                    name = "root";
                }
            }
            return name;
        }
        else
        {
            return null;
        }
    }

    public String getObjectName(Object obj)
    {
        return null;
    }

    public XmlNode convert(Object obj)
    {
        XmlNode result = null;
        if (obj != null)
        {
            String name = handlers.nameOf(obj);
            GraphCellWriter serializer = handlers.getSerializer(name);
            if (serializer != null)
            {
                return serializer.write(this, obj);
            }
            if (obj instanceof XmlNode)
            {
                XmlNode source = (XmlNode)((obj instanceof XmlNode) ? obj : null);
                // The true flag asks the registry for a copy that includes descendants.
                result = registry.copyNode(source, true);
            }
        }
        return result;
    }

    public void convertTree(MxCell cell, XmlNode result, boolean recursive)
    {
        XmlNode child = convert(cell);
        if (child != null)
        {
            // A cell that converts to null adds nothing, but its children are still visited.
            result.appendChild(child);
        }
        if (recursive)
        {
            if (cell.getChildren() != null && cell.getChildren().size() > 0)
            {
                Iterator iterator = cell.getChildren().iterator();
                while (iterator.hasNext())
                {
                    // Descendants are appended to the same result node, not nested under their
                    // parent's node.
                    convertTree((MxCell)iterator.next(), result, true);
                }
            }
        }
    }

    public void setProperty(XmlNode node, String key, String value)
    {
        // Sets the attribute only when the key is non-empty, the value is not null and the node is
        // an XmlElement. Surrounding spaces are trimmed from the key first.
        if (!com.aspose.diagram.CharRepeater.isNullOrEmpty(key) && value != null && (node instanceof XmlElement))
        {
            XmlElement wnode = (XmlElement)((node instanceof XmlElement) ? node : null);
            wnode.setAttribute(key.trim(), value);
        }
    }
}
