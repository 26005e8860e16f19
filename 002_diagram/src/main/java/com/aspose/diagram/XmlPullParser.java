package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Forward-only XML reader. The document is parsed on the first read and walked node by node.
 * Node types: 1 = start element, 3 = text (CDATA included), 4 = end element, 13 = whitespace-only
 * text (reported only in whitespace mode 0). An element without child nodes is reported once, as
 * an empty start element with no end element.
 */
class XmlPullParser {
    private static final class Item {
        int type;
        int depth;
        boolean empty;
        Node node;
        int end = -1;
    }

    private byte[] data;
    private boolean namespaces = true;
    private int whitespaceMode;
    private List<Item> items;
    private int index = -1;
    private int attributeIndex = -1;
    private boolean eof;

    /**
     * Depth of the current node: 0 for the root element, one more for each level below it; -1
     * before the first read, so a reader that starts at the top of a part also reads the root.
     */
    int depth = -1;

    public XmlPullParser(DiagramModel stream) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0)
            bytes.write(buffer, 0, n);
        data = bytes.toByteArray();
    }

    /**
     * The parser reads the encoding from the byte order mark or the XML declaration itself; the
     * encoding passed in is the one detected from that same declaration.
     */
    public XmlPullParser(DiagramModel stream, Encoding encoding) throws Exception {
        this(stream);
    }

    /**
     * Reads the file at path. With namespaces false, prefixed names are taken as they stand.
     */
    public XmlPullParser(String path, boolean namespaces) throws Exception {
        data = Files.readAllBytes(new File(path).toPath());
        this.namespaces = namespaces;
    }

    public void setNamespaces(boolean value) {
        namespaces = value;
    }

    /**
     * 0 reports whitespace-only text as type 13; any other mode skips it.
     */
    public void setWhitespaceMode(int value) {
        whitespaceMode = value;
    }

    public boolean read() throws Exception {
        if (items == null)
            parse();
        attributeIndex = -1;
        while (index + 1 < items.size()) {
            index++;
            Item item = items.get(index);
            if (item.type == 13 && whitespaceMode != 0)
                continue;
            depth = item.depth;
            return true;
        }
        index = items.size();
        eof = true;
        depth = 0;
        return false;
    }

    /**
     * Moves to the first element of the document unless the reader already stands on an element.
     */
    public void start() throws Exception {
        while (getNodeType() != 1 && read()) {
        }
    }

    public boolean isEof() {
        return eof;
    }

    public int getNodeType() {
        if (attributeIndex >= 0)
            return 2;
        Item item = current();
        return item == null ? 0 : item.type;
    }

    public int getDepth() {
        return depth;
    }

    public boolean isEmptyElement() {
        Item item = current();
        return item != null && attributeIndex < 0 && item.type == 1 && item.empty;
    }

    public String getName() {
        Node node = currentNode();
        if (node == null)
            return "";
        if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.ATTRIBUTE_NODE)
            return "";
        return node.getNodeName();
    }

    public String getLocalName() {
        Node node = currentNode();
        if (node == null)
            return "";
        if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.ATTRIBUTE_NODE)
            return "";
        if (!namespaces || node.getLocalName() == null)
            return node.getNodeName();
        return node.getLocalName();
    }

    public String getPrefix() {
        Node node = currentNode();
        if (node == null || !namespaces || node.getPrefix() == null)
            return "";
        return node.getPrefix();
    }

    /**
     * Text of a text node or of the attribute the reader stands on; "" on elements.
     */
    public String getValue() {
        Node node = currentNode();
        if (node == null)
            return "";
        if (node.getNodeType() == Node.ELEMENT_NODE)
            return "";
        return node.getNodeValue();
    }

    public int getAttributeCount() {
        Item item = current();
        if (item == null || item.type != 1)
            return 0;
        return item.node.getAttributes().getLength();
    }

    /**
     * The attribute with this qualified name on the current element, or null.
     */
    public String getAttribute(String name) {
        Item item = current();
        if (item == null || item.type != 1)
            return null;
        Attr attr = (Attr) item.node.getAttributes().getNamedItem(name);
        return attr == null ? null : attr.getValue();
    }

    public boolean moveToNextAttribute() {
        Item item = current();
        if (item == null || item.type != 1)
            return false;
        if (attributeIndex + 1 >= item.node.getAttributes().getLength())
            return false;
        attributeIndex++;
        return true;
    }

    /**
     * Returns from an attribute to its element; false when the reader is not on an attribute.
     */
    public boolean moveToElement() {
        if (attributeIndex < 0)
            return false;
        attributeIndex = -1;
        return true;
    }

    /**
     * Steps over the current element with everything in it; on other nodes reads one node.
     */
    public void skip() throws Exception {
        Item item = current();
        attributeIndex = -1;
        if (item != null && item.type == 1 && !item.empty)
            index = item.end;
        read();
    }

    /**
     * Markup of the current element or text, after which the reader stands on the node that
     * follows it.
     */
    public String readOuterXml() throws Exception {
        Item item = current();
        attributeIndex = -1;
        if (item == null)
            return "";
        String result;
        if (item.type == 1)
            result = serialize(item.node);
        else if (item.type == 3 || item.type == 13)
            result = escape(item.node.getNodeValue());
        else
            return "";
        if (item.type == 1 && !item.empty)
            index = item.end;
        read();
        return result;
    }

    /**
     * Markup of the current element's content, after which the reader stands past its end.
     */
    public String readInnerXml() throws Exception {
        Item item = current();
        attributeIndex = -1;
        if (item == null || item.type != 1)
            return "";
        StringBuilder result = new StringBuilder();
        NodeList children = item.node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE)
                result.append(serialize(child));
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                result.append(escape(child.getNodeValue()));
        }
        if (!item.empty)
            index = item.end;
        read();
        return result.toString();
    }

    public void close() {
        data = null;
        items = new ArrayList<Item>();
        index = 0;
        eof = true;
    }

    private Item current() {
        if (items == null || index < 0 || index >= items.size())
            return null;
        return items.get(index);
    }

    private Node currentNode() {
        Item item = current();
        if (item == null)
            return null;
        if (attributeIndex >= 0)
            return item.node.getAttributes().item(attributeIndex);
        return item.node;
    }

    private void parse() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaces);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(null);
        org.w3c.dom.Document document = builder.parse(new ByteArrayInputStream(data));
        items = new ArrayList<Item>();
        if (document.getDocumentElement() != null)
            walk(document.getDocumentElement(), 0);
        data = null;
    }

    private void walk(Node node, int level) {
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE: {
                Item start = new Item();
                start.type = 1;
                start.depth = level;
                start.node = node;
                items.add(start);
                NodeList children = node.getChildNodes();
                start.empty = children.getLength() == 0;
                if (!start.empty) {
                    for (int i = 0; i < children.getLength(); i++)
                        walk(children.item(i), level + 1);
                    Item end = new Item();
                    end.type = 4;
                    end.depth = level;
                    end.node = node;
                    items.add(end);
                    start.end = items.size() - 1;
                }
                break;
            }
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE: {
                Item text = new Item();
                String value = node.getNodeValue();
                text.type = value.trim().length() == 0 ? 13 : 3;
                text.depth = level;
                text.node = node;
                items.add(text);
                break;
            }
            default:
                break;
        }
    }

    private static String serialize(Node node) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    }

    private static String escape(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '&':
                    result.append("&amp;");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
