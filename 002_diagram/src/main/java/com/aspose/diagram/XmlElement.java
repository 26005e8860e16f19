package com.aspose.diagram;

/**
 * Element node (type 1) of the in-memory XML tree: a qualified name, its attributes and its
 * child nodes.
 */
public class XmlElement extends XmlNode {
    OwnedItemCollection attributes;

    public XmlElement(XmlNode parent) {
        super(parent, 1);
        attributes = new OwnedItemCollection(this, 0);
    }

    @Override
    public OwnedItemCollection getAttributes() {
        return attributes;
    }

    /**
     * The value of the attribute with this qualified name, or "" when the element has none.
     */
    public String getAttribute(String name) {
        for (int i = 0; i < attributes.getCount(); i++) {
            TextValueNode node = attributes.getItemAt(i);
            if (name.equals(node.getQualifiedName()))
                return node.getValue() == null ? "" : node.getValue();
        }
        return "";
    }

    /**
     * Sets the attribute with this qualified name, adding it when the element has none.
     */
    public void setAttribute(String name, String value) {
        for (int i = 0; i < attributes.getCount(); i++) {
            TextValueNode node = attributes.getItemAt(i);
            if (name.equals(node.getQualifiedName())) {
                node.setValue(value);
                return;
            }
        }
        TextValueNode node = new TextValueNode(this);
        node.setQualifiedName(name);
        node.setValue(value);
        attributes.addOwned(node);
    }

    @Override
    public void writeElement(XmlWriter writer) throws Exception {
        writer.writeStartElement(getQualifiedName());
        for (int i = 0; i < attributes.getCount(); i++)
            attributes.getItemAt(i).writeElement(writer);
        writeContent(writer);
        writer.writeEndElement();
    }

    @Override
    public void writeContent(XmlWriter writer) throws Exception {
        for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling())
            child.writeElement(writer);
    }

    /**
     * A copy with the same name and attributes; with deep true the child nodes are copied too.
     */
    @Override
    public XmlNode findNode(boolean deep) {
        XmlElement node = new XmlElement(parent);
        node.prefix = prefix;
        node.localName = localName;
        node.indent = indent;
        for (int i = 0; i < attributes.getCount(); i++)
            node.attributes.addOwned((TextValueNode) attributes.getItemAt(i).findNode(true));
        if (deep) {
            for (XmlNode child = getFirstChild(); child != null; child = child.getNextSibling())
                node.appendChild(child.findNode(true));
        }
        return node;
    }
}
