/*
 * Reads markup leniently as HTML on top of MarkupTreeLoader's buffer and node slots.
 * skipElementContent and readText scan the raw characters after a start tag up to the end tag with
 * the same name, stepping over comments, processing instructions and quoted attribute values. The
 * first discards that content; the second returns it as text. parseTree builds one top-level node
 * and its subtree under the loader's root, turning br tags into line-break text while a breaking
 * element reported by the ShapeResolver is open. Each method ends with readNext, so the reader
 * moves on past what it consumed.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.lookup.PerfectHashIndex;

public class HtmlTextReader extends MarkupTreeLoader {
    /**
     * Index holding the single tag name br; indexOf gives 0 for that one entry.
     */
    private static final PerfectHashIndex breakTagName = new PerfectHashIndex("br");

    public HtmlTextReader(DiagramModel docModel)
            throws Exception {
        super(docModel);
    }

    public HtmlTextReader(String reader, boolean readOnlyText)
            throws Exception {
        super(reader, readOnlyText);
    }

    /**
     * When nodes[0] is a non-empty element, scans forward char by char until its end tag;
     * otherwise it only advances. Nesting is not counted, so the first end tag with the same name
     * ends the skip. Text between tags is passed over without inspection.
     */
    @Override
    public void skipElementContent()
            throws Exception {
        if (nodes[0].getNodeType() == 1 /* element */ && !nodes[0].isEmptyElement()) {
            boolean inElementContent = true;

            char[] name = nodes[0].getName().toCharArray();
            while (inElementContent) {
                position++;
                switch (buffer[position]) {
                    // A zero char triggers a refill, and position is stepped back so the next pass
                    // reads the same index again.
                    case 0:
                        fillBuffer();
                        position--;
                        break;

                    case 60: // '<'
                        position++;
                        // The char after '<' may lie past the buffered data, so the buffer is
                        // refilled before that char is inspected.
                        if (position >= bufferEnd)
                            fillBuffer();
                        switch (buffer[position]) {
                            case 33: // '!'
                                skipDeclaration();
                                break;

                            case 63: // '?'
                                skipProcessingInstruction();
                                break;

                            // The end-tag name is compared char by char with the element's name.
                            // Any whitespace seen before the whole name, or any extra or different
                            // char, clears elementMatch. Example for element p: </p> and </p >
                            // match, while </pre> fails at r.
                            case 47: // '/'
                                // end element
                                inElementContent = true;
                                int nameLength = 0;
                                boolean elementMatch = true;
                                while (inElementContent) {
                                    position++;
                                    switch (buffer[position]) {
                                        case 0:
                                            fillBuffer();
                                            position--;
                                            break;

                                        case 13: // '\r'
                                        case 10: // '\n'
                                        case 9: // '\t'
                                        case 32: // ' '
                                            if (nameLength < name.length)
                                                elementMatch = false;
                                            break;

                                        case 62: // '>'
                                            inElementContent = false;
                                            break;

                                        default:
                                            if (elementMatch && (nameLength >= name.length || name[nameLength++] != buffer[position]))
                                                elementMatch = false;
                                            break;
                                    }
                                }
                                // A matched end tag ends the outer scan; a mismatched one keeps
                                // skipping.
                                if (elementMatch)
                                    inElementContent = false;
                                else
                                    inElementContent = true;
                                break;

                            default:
                                // skip a start tag, stepping over quoted attribute values
                                inElementContent = true;
                                while (inElementContent) {
                                    position++;
                                    switch (buffer[position]) {
                                        case 34: // '"'
                                        case 39: // '\''
                                        {
                                            char quote = buffer[position];
                                            // attribute value
                                            do {
                                                position++;
                                                if (position >= bufferEnd) {
                                                    fillBuffer();
                                                }
                                            }
                                            while (buffer[position] != quote);
                                            break;
                                        }

                                        case 0:
                                            fillBuffer();
                                            position--;
                                            break;
                                        case 62: // '>'
                                            inElementContent = false;
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                }
            }
        }
        // Advances the reader to the node after the consumed markup, or past the current node when
        // nothing was skipped.
        readNext();
    }

    /**
     * Returns the raw markup between an element's start tag and its matching end tag as a string,
     * with comments and processing instructions removed. Node types 3 to 8 and empty elements give
     * an empty string and only advance.
     */
    @Override
    public String readText()
            throws Exception {
        switch (currentNode.getNodeType()) {
            case 3: // '\003'
            case 8: // '\b'
            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
            case 7: // '\007'
                readNext();
                return "";

            default:
                if (nodes[0].isEmptyElement()) {
                    readNext();
                    return "";
                }
                break;
        }
        // The current node takes over nodes[0] with type 4, and textStart marks where the
        // collected text begins, right after the current position.
        currentNode = nodes[0];
        currentNode.setNodeType(4);
        textStart = position + 1;
        boolean inElementContent = true;
        char[] name = nodes[0].getName().toCharArray();
        // additionalLen will hold the length of the final end tag, which is trimmed from the
        // result.
        int additionalLen = 0;
        while (inElementContent) {
            position++;
            switch (buffer[position]) {
                case 0:
                    fillTextBuffer();
                    position--;
                    break;

                case 60: // '<'
                    position++;
                    if (position >= bufferEnd)
                        fillTextBuffer();
                    switch (buffer[position]) {
                        case 33: // '!'
                            // comment or declaration
                            if (position == 0)
                                textBuilder.delete(textBuilder.length() - 1, textBuilder.length() - 1 + 1);
                            else
                                textBuilder.append(buffer, textStart, position - textStart - 1);
                            skipDeclaration();
                            textStart = position + 1;
                            break;

                        case 63: // '?'
                            // processing instruction
                            if (position == 0)
                                textBuilder.delete(textBuilder.length() - 1, textBuilder.length() - 1 + 1);
                            else
                                textBuilder.append(buffer, textStart, position - textStart - 1);
                            skipProcessingInstruction();
                            textStart = position + 1;
                            break;

                        case 47: // '/'
                            // end element
                            additionalLen = 2;
                            inElementContent = true;
                            int nameLength = 0;
                            boolean elementMatch = true;
                            while (inElementContent) {
                                additionalLen++;
                                position++;
                                switch (buffer[position]) {
                                    case 0: // '\0'
                                        fillTextBuffer();
                                        position--;
                                        break;

                                    case 62: // '>'
                                        inElementContent = false;
                                        break;

                                    case 9: // '\t'
                                    case 13: // '\r'
                                    case 10: // '\n'
                                    case 32: // ' '
                                        if (nameLength < name.length)
                                            elementMatch = false;
                                        break;

                                    default:
                                        if (elementMatch && (nameLength >= name.length || name[nameLength++] != buffer[position]))
                                            elementMatch = false;
                                        break;
                                }
                            }
                            if (elementMatch)
                                inElementContent = false;
                            else
                                inElementContent = true;
                            break;

                        default:
                            // reading element
                            inElementContent = true;
                            while (inElementContent) {
                                position++;
                                switch (buffer[position]) {
                                    case 34: // '"'
                                    case 39: // '\''
                                    {
                                        char quote = buffer[position];
                                        // attribute value
                                        do {
                                            position++;
                                            if (position >= bufferEnd)
                                                fillTextBuffer();
                                        }
                                        while (buffer[position] != quote);
                                        break;
                                    }

                                    case 0:
                                        fillTextBuffer();
                                        position--;
                                        break;
                                    case 62: // '>'
                                        inElementContent = false;
                                        break;
                                }
                            }
                            break;
                    }
                    break;
            }
        }

        readNext();
        // When earlier pieces were gathered in textBuilder, the remaining buffered text is
        // appended and the end tag's additionalLen chars are cut from the end. Otherwise the
        // result is taken straight from the buffer with the same trim.
        if (textBuilder.length() != 0) {
            textBuilder.append(buffer, textStart, position - textStart);
            return textBuilder.substring(0, textBuilder.length() - additionalLen);
        } else
            return new String(buffer, textStart, (position - textStart) - additionalLen);
    }

    /**
     * Builds the subtree under the loader's root from the nodes read, stopping once depth returns
     * to 0, so a call reads one top-level node with everything nested in it. Start tags become
     * XmlElement nodes with their attributes, text becomes TextValue nodes, and end tags move back
     * to the parent.
     */
    @Override
    public XmlNode parseTree(ShapeResolver shapeResolver, boolean readOnlyText)
            throws Exception {
        // The stack holds one paragraph-breaking flag per open element, so nesting is limited to
        // 256 levels.
        if (paragraphBreakingStack == null)
            paragraphBreakingStack = new boolean[256];
        beginTree();

        XmlNode lastNode = getRoot();

        // Clearing lastChild drops any children left from an earlier call, so the root holds only
        // what this call reads.
        getRoot().lastChild = null;

        lastNode.nextSibling = null;
        // Both breaking flags are saved here and restored once the top-level node is complete.
        boolean oldBreaking = breaking;
        boolean oldParagraphBreaking = paragraphBreaking;
        int depth = 0;
        XmlNode cur = getRoot();
        XmlNode brElement = null;
        do {
            switch (currentNode.getNodeType()) {
                case 1: // '\001'
                    XmlNode newNode = null;
                    // While a breaking element is open, a br start tag becomes a TextValue holding
                    // CR LF instead of an element.
                    if (brElement != null && breakTagName.indexOf(nodes[0].getLocalName()) == 0) {
                        newNode = new TextValue(cur);
                        newNode.value = "\r\n";
                    }
                    if (newNode == null) {
                        XmlElement element = new XmlElement(cur);
                        element.readFrom(nodes[0]);
                        newNode = element;
                        // Attributes sit in nodes[1] to nodes[attributeCount], after the element
                        // itself in nodes[0].
                        for (int i = 1; i <= attributeCount; i++) {
                            TextValueNode tempVar = new TextValueNode(element);
                            tempVar.readFrom(nodes[i]);
                            element.getAttributes().addOwned(tempVar);
                        }
                    }
                    // Children form a circular list: lastChild points at the newest child, and its
                    // nextSibling points at the first. Appending links the new node between them,
                    // and a sole child points at itself. Example: after A then B, lastChild is B,
                    // B.nextSibling is A and A.nextSibling is B.
                    if (cur.lastChild != null) {
                        newNode.nextSibling = cur.lastChild.nextSibling;
                        cur.lastChild.nextSibling = newNode;
                        cur.lastChild = newNode;
                    } else {
                        newNode.nextSibling = newNode;
                        cur.lastChild = newNode;
                    }
                    // Only non-empty elements are descended into. The resolver's secondary flag
                    // makes this element the breaking element, and its primary flag sets paragraph
                    // breaking, which is pushed for this depth.
                    if (newNode.nodeType == 1 && !isCurrentElementEmpty()) {
                        cur = newNode;
                        PairFlags treatment = shapeResolver.resolve((XmlElement) newNode);
                        if (treatment.secondary) {
                            brElement = newNode;
                            breaking = true;
                        }
                        paragraphBreaking = treatment.primary;
                        paragraphBreakingStack[depth++] = paragraphBreaking;
                    }
                    break;

                case 3: // '\003'
                    newNode = new TextValue(cur);
                    newNode.value = nodes[0].getValue();
                    if (cur.lastChild != null) {
                        newNode.nextSibling = cur.lastChild.nextSibling;
                        cur.lastChild.nextSibling = newNode;
                        cur.lastChild = newNode;
                    } else {
                        newNode.nextSibling = newNode;
                        cur.lastChild = newNode;
                    }
                    break;

                case 4: // '\004'
                    // An end tag normally returns to the parent. While a breaking element is open,
                    // a br end tag does not, since its start became text and was never entered.
                    // The end tag of the breaking element itself, matched on local name and
                    // prefix, clears it and restores the saved breaking flag before returning to
                    // the parent.
                    boolean exit = true;
                    if (brElement != null)
                        switch (breakTagName.indexOf(nodes[0].getLocalName())) {
                            case 0: // '\0'
                                exit = false;
                                break;

                            default:
                                if (CharRepeater.areEqual(nodes[0].getLocalName(), brElement.localName)
                                        && CharRepeater.areEqual(nodes[0].getPrefix(), brElement.prefix)) {
                                    brElement = null;
                                    breaking = oldBreaking;
                                }
                                break;
                        }

                    if (exit) {
                        cur = cur.parent;
                        depth--;
                        paragraphBreaking = paragraphBreakingStack[depth];
                    }
                    break;
            }
            // Once depth is back to 0, the saved flags are restored, the reader moves past the
            // last node and the loop ends. When the first node is text or an empty element, this
            // happens after that single node.
            if (depth == 0) {
                paragraphBreaking = oldParagraphBreaking;
                breaking = oldBreaking;
                readNext();
                break;
            }
            readNext();
        }
        while (true);

        // With readOnlyText the root is returned; otherwise its last child, the top-level node
        // this call added.
        if (readOnlyText)
            return getRoot();
        else
            return getRoot().lastChild;
    }
}
