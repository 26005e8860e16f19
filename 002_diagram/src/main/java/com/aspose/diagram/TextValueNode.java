/*
 * An XML node that holds a text value and is written out as a namespaced attribute. The explicit
 * flag is true when the node is built and turns false after any setValue call.
 */
package com.aspose.diagram;

public class TextValueNode extends XmlNode
{
    boolean explicit;

    public TextValueNode(XmlNode node)
    {
        super(node, 2);
        explicit = true;
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public void setValue(String value)
    {
        this.value = value;
        explicit = false;
    }

    @Override
    public String getContentString()
    {
        return value;
    }

    @Override
    public String toXmlString()
    {
        return value;
    }

    @Override
    public void writeElement(XmlWriter writer) throws Exception
    {
        // A null value is written as an empty attribute value.
        String content = (value == null) ? "" : value;
        writer.writeNamespacedAttribute(prefix, localName, null, content);
    }

    @Override
    public XmlNode findNode(boolean unused)
    {
        // Builds a deep copy: prefix, name, value, indent and the explicit flag are copied, and
        // every child is copied recursively. The boolean argument is not read.
        TextValueNode node = new TextValueNode(parent);
        node.prefix = prefix;
        node.localName = localName;
        node.value = value;
        node.indent = indent;
        node.explicit = explicit;
        XmlNode child = getFirstChild();
        while (child != null)
        {
            node.appendChild(child.findNode(true));
            child = child.getNextSibling();
        }
        return node;
    }
}
