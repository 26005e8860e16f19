/*
 * XML text node that holds one string and writes it escaped; getValue, getContentString and
 * toXmlString all return that raw string.
 */
package com.aspose.diagram;

public class TextValue extends XmlNode {
    public TextValue(XmlNode parent) {
        super(parent, 3);
    }

    @Override
    public void writeElement(XmlWriter writer) throws Exception {
        writer.writeEscapedText(value);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getContentString() {
        return value;
    }

    @Override
    public String toXmlString() {
        return value;
    }

    @Override
    public XmlNode findNode(boolean byLocalName) {
        // Ignores byLocalName and returns a new node with the same parent, prefix, local name,
        // value and indent.
        TextValue node = new TextValue(parent);

        node.prefix = prefix;
        node.localName = localName;
        node.value = value;
        node.indent = indent;

        return node;
    }
}
