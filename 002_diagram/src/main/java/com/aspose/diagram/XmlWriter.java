/*
 * Streams XML as text to a TextSink, either a stream writer or a StringBuilder, tracking open
 * elements itself rather than building a tree. writeStartElement leaves its start tag open so
 * attribute writes can follow, and it is closed with '>' or '/>' when content or an end call
 * follows. depth indexes the parallel arrays openNames and hasChildren, which give each end tag
 * its name and decide whether it goes on a new indented line. The Cell helpers write one
 * self-closing Cell element with N, V and the formula attributes U, F and E, and write nothing for
 * default or empty values. Escaping runs through escapeText, which consults a per-char flag table
 * shared by all writers and loaded once from a resource.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.codec.ResourceLoader;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamWriter;
import com.aspose.diagram.runtime.system.io.StringBuilderTextSink;
import com.aspose.diagram.runtime.system.io.TextSink;

public class XmlWriter {
    /**
     * Written with array writes as the tail of a self-closing tag and the head of an end tag.
     */
    private static char[] emptyTagEnd = new char[]{'/', '>'};
    private static char[] endTagStart = new char[]{'<', '/'};

    /**
     * Indexed like openNames: entry k turns true once a child element is written inside the
     * element stored at openNames[k], and that element's end tag then goes on its own indented
     * line; the flag is cleared when the element closes so the slot can be reused.
     */
    private boolean[] hasChildren;
    /**
     * One indent char per nesting level; finishOpenTag and writeIndent write the first depth
     * chars, so depth 3 gives three spaces.
     */
    private char[] indentChars;
    /**
     * True while a start tag still lacks its '>', the only time attribute writes produce valid
     * markup; content, child and end calls check it first.
     */
    private boolean tagOpen = false;
    /**
     * Only the value 1 turns on newlines and indentation; 0, the initial value, keeps everything
     * on one line.
     */
    private int indent;
    /**
     * Count of open elements and also the next free slot in openNames and hasChildren; those
     * arrays hold 384 levels.
     */
    private int depth;
    private String[] openNames;

    /**
     * Selects _x..._ instead of &#x...; references in escapeText and turns on protection of
     * literal _xHHHH_ text.
     */
    private boolean escapeUnicode = false;
    /**
     * Quote char around attribute values: double when true, single otherwise; only the first
     * constructor sets it.
     */
    private boolean doubleQuotes = false;
    private TextSink out;

    /**
     * Shared by all writers, one entry per UTF-16 code unit; a char whose entry has bit 128 set is
     * copied without escaping.
     */
    private static byte[] charFlags = new byte[65536];

    /**
     * Read outside the lock in initialize, hence volatile.
     */
    private static volatile boolean charFlagsLoaded = false;

    /**
     * Writes to a StreamWriter over model with the given encoding; the XML declaration methods
     * write fixed encoding text regardless of this argument.
     */
    public XmlWriter(DiagramModel model, Encoding encoding, boolean useDoubleQuotes) throws Exception {
        this.doubleQuotes = useDoubleQuotes;
        this.out = new StreamWriter(model, encoding);
        initialize();
    }

    /**
     * Appends to stringbuilder; attribute values use single quotes because doubleQuotes keeps its
     * false default.
     */
    public XmlWriter(StringBuilder stringbuilder) throws Exception {
        this.out = new StringBuilderTextSink(stringbuilder);
        initialize();
    }

    public XmlWriter(StreamWriter _out) throws Exception {
        this.out = _out;
        initialize();
    }

    /**
     * EMPTY writes nothing; any other value is turned into text by ValueConverter.toBooleanString,
     * and an empty result is dropped as well.
     */
    public void writeAttribute(String attributeName, RecordSource value) throws Exception {
        if (RecordSource.areEqual(value, RecordSource.EMPTY)) return;
        String val = ValueConverter.toBooleanString(value);
        this.writeAttributeIfNotEmpty(attributeName, val);
    }


    /**
     * 0 means unset and writes nothing; 1 is written as "0" and any other value, such as 2, as
     * "1".
     */
    public void writeBoolAttribute(String attributeName, int value) throws Exception {
        if (value == 0) return;
        String boolAsString = value == 1 ? "0" : "1";

        this.writeAttributeIfNotEmpty(attributeName, boolAsString);
    }


    /**
     * Integer.MIN_VALUE marks an unset value and writes nothing; other values are formatted by
     * IntFormatter.
     */
    public void writeIntAttribute(String attributeName, int value) throws Exception {
        if (value == Integer.MIN_VALUE) return;
        String intAsString = IntFormatter.formatInt(value);
        this.writeAttributeIfNotEmpty(attributeName, intAsString);
    }


    /**
     * Long.MIN_VALUE marks an unset value; other values use Long.toString.
     */
    public void writeLongAttribute(String attributeName, long value) throws Exception {
        if (value == Long.MIN_VALUE) return;
        String longAsString = Long.toString(value);
        this.writeAttributeIfNotEmpty(attributeName, longAsString);
    }


    /**
     * The sentinel -1.7976931348623157E308, the negative of Double.MAX_VALUE, marks an unset
     * value; everything else is formatted by ValueConverter.formatNumber. writeDoubleElement and
     * writeDoubleCell use the same sentinel.
     */
    public void writeDoubleAttribute(String attributeName, double value) throws Exception {
        if (value == -1.7976931348623157E308) return;
        String doubleValAsString = com.aspose.diagram.ValueConverter.formatNumber(value);
        this.writeAttributeIfNotEmpty(attributeName, doubleValAsString);
    }


    /**
     * Defaults.DEFAULT_DATE writes nothing; other dates are written as ValueConverter's sortable
     * string.
     */
    public void writeDateAttribute(String attributeName, DateTime dateTime) throws Exception {
        if (DateTime.areEqual(dateTime, Defaults.DEFAULT_DATE)) return;
        String sortableString = ValueConverter.toSortableString(dateTime);
        this.writeAttributeIfNotEmpty(attributeName, sortableString);
    }

    /**
     * Must follow writeStartElement while the start tag is open, since it writes straight to the
     * output without checking tagOpen. Unlike writeAttributeIfNotEmpty, a null or empty value
     * still writes the attribute with an empty quoted value, such as name=''.
     */
    public void writeAttribute(String name, String value) throws Exception {
        out.write(' ');
        out.write(name);
        out.write('=');
        if (doubleQuotes) out.write('"');
        else out.write('\'');
        if (value != null) this.escapeText(value, true);
        if (doubleQuotes) out.write('"');
        else out.write('\'');
    }

    /**
     * Same output as writeAttribute, but a null or empty value writes nothing at all, which lets
     * the Cell helpers pass optional values straight through.
     */
    public void writeAttributeIfNotEmpty(String name, String value) throws Exception {
        if (value == null || value.length() == 0) return;
        out.write(' ');
        out.write(name);
        out.write('=');
        if (doubleQuotes) out.write('"');
        else out.write('\'');
        if (value != null) this.escapeText(value, true);
        if (doubleQuotes) out.write('"');
        else out.write('\'');
    }

    public void writeNamespacedAttributeIfNotEmpty(String name, String namespace, String value) throws Exception {
        if (value == null || value.length() == 0) return;
        out.write(' ');
        out.write(name);

        out.write('=');
        if (doubleQuotes) out.write('"');
        else out.write('\'');
        if (value != null) this.escapeText(value, true);
        if (doubleQuotes) out.write('"');
        else out.write('\'');
    }

    /**
     * The name is prefix:attributeName, or attributeName alone when prefix is null, or prefix
     * alone when attributeName is null; prefix "xmlns" with a null name writes xmlns='...'. Empty
     * values write nothing.
     */
    public void writeNamespacedAttribute(String prefix, String attributeName, String namespace, String value) throws Exception {
        if (value == null || value.length() == 0) return;

        out.write(' ');
        if (prefix == null) out.write(attributeName);
        else if (attributeName == null) out.write(prefix);
        else {
            out.write(prefix);
            out.write(':');
            out.write(attributeName);
        }

        out.write('=');
        if (doubleQuotes) out.write('"');
        else out.write('\'');
        if (value != null) this.escapeText(value, true);
        if (doubleQuotes) out.write('"');
        else out.write('\'');
    }

    /**
     * Uses the same naming rules as writeNamespacedAttribute; with escape false the value must not
     * contain markup or the quote char in use.
     */
    public void writeNamespacedAttributeWithEscape(String prefix, String attributeName, String namespace, String value, boolean escape) throws Exception {
        if (value == null || value.length() == 0) return;
        out.write(' ');
        if (prefix == null) out.write(attributeName);
        else if (attributeName == null) out.write(prefix);
        else {
            out.write(prefix);
            out.write(':');
            out.write(attributeName);
        }

        out.write('=');
        if (doubleQuotes) out.write('"');
        else out.write('\'');
        // The else belongs to if (escape), so a false escape flag writes the raw value.
        if (value != null) if (escape) this.escapeText(value, true);
        else out.write(value);
        if (doubleQuotes) out.write('"');
        else out.write('\'');
    }

    /**
     * Closes any pending start tag. With indent 1 and depth above 0, it then starts a new line
     * indented by depth chars; at depth 0 nothing is added, so the root start tag gets no leading
     * newline.
     */
    private void finishOpenTag(boolean isTagStart) throws Exception {
        if (this.tagOpen) {
            this.out.write('>');
            this.tagOpen = false;
        }

        if (indent == 1 && this.depth > 0) {
            this.out.writeNewLine();
            this.out.write(this.indentChars, 0, this.depth);
        }
    }

    /**
     * Like finishOpenTag, but it writes the newline even at depth 0 and skips only the indent
     * chars, so the root end tag also lands on its own line.
     */
    private void writeIndent(boolean tagStart) throws Exception {
        if (this.tagOpen) {
            this.out.write('>');
            this.tagOpen = false;
        }

        if (indent == 1) {
            this.out.writeNewLine();

            if (this.depth > 0) {
                this.out.write(this.indentChars, 0, this.depth);
            }
        }
    }

    /**
     * Null or empty text returns before closing a pending start tag, so a later closeElement still
     * self-closes the element. Escaping runs with preserveEntity set: '&' passes through so
     * existing references such as &amp; are kept, while '<' and '>' are still escaped.
     */
    public void writeText(String text) throws Exception {
        if (text == null || text.length() == 0) return;
        if (this.tagOpen) {
            this.out.write('>');
            this.tagOpen = false;
        }

        this.escapeText(text, false, true);
    }

    /**
     * Escapes '&' too, but as element text, so quotes, newlines and carriage returns stay literal.
     */
    public void writeEscapedText(String text) throws Exception {
        if (text == null || text.length() == 0) return;
        if (this.tagOpen) {
            this.out.write('>');
            this.tagOpen = false;
        }

        this.escapeText(text, false);
    }

    /**
     * Always closes a pending start tag, even for empty text; with escape false the text is
     * written verbatim.
     */
    public void writeText(String text, boolean escape) throws Exception {
        if (this.tagOpen) {
            this.out.write('>');
            this.tagOpen = false;
        }

        if (escape) this.escapeText(text, false);
        else out.write(text);
    }

    /**
     * Writes a child element, not an attribute: the bytes become text through
     * ValueConverter.bytesToString and go to writeStringElement under attributeName. Null bytes
     * write nothing.
     */
    public void writeBytesAttribute(String attributeName, byte[] bytes) throws Exception {
        if (bytes == null) return;

        String value = ValueConverter.bytesToString(bytes);
        this.writeStringElement(attributeName, value);
    }


    public void writeDoubleElement(String elementName, double value) throws Exception {
        if (value == -1.7976931348623157E308) {
            return;
        }
        String val = ValueConverter.formatNumber(value);
        this.writeStringElement(elementName, val);
    }


    /**
     * Integer.MIN_VALUE means unset and writes no element.
     */
    public void writeIntElement(String elementName, int value) throws Exception {
        if (value == Integer.MIN_VALUE) {
            return;
        }

        String valAsStr = IntFormatter.formatInt(value);
        this.writeStringElement(elementName, valAsStr);
    }


    /**
     * Uses the same mapping as writeBoolAttribute: 0 writes nothing, 1 becomes "0", and other
     * values become "1".
     */
    public void writeBoolElement(String elementName, int value) throws Exception {
        if (value == 0) return;
        String boolAsString = (value == 1) ? "0" : "1";
        this.writeStringElement(elementName, boolAsString);
    }

    /**
     * Passes the name in the prefix slot with a null elementName, so writeElement uses the name
     * alone as the tag.
     */
    public void writeStringElement(String elementName, String value) throws Exception {
        this.writeElement(null, elementName, null, value, true);
    }

    /**
     * Writes a whole element in one call without touching depth or openNames, so no end call
     * follows. The qualified name is elementName + ":" + prefix when elementName is set, otherwise
     * prefix alone; ("a", "b") writes <a:b>. A null or empty value gives a self-closing tag such
     * as <b/>; otherwise usehtml chooses escaped or raw text between the tags.
     */
    public void writeElement(String elementName, String prefix, String namespace, String value, boolean usehtml) throws Exception {
        this.finishOpenTag(true);

        // Marks the enclosing element as having children, so its end tag goes on a new line when
        // indenting.
        if (this.depth > 0) {
            this.hasChildren[this.depth - 1] = true;
        }

        String qname = prefix;

        if (elementName != null) {
            qname = elementName + ":" + prefix;
        }

        this.out.write('<');
        this.out.write(qname);

        if (value == null || "".equals(value)) {
            out.write(emptyTagEnd, 0, emptyTagEnd.length);
        } else {
            out.write('>');

            if (usehtml) {
                this.escapeText(value, false);
            } else {
                out.write(value);
            }

            out.write(endTagStart, 0, 2);
            out.write(qname);
            out.write('>');
        }
    }

    public void writeStartElement(String elementName) throws Exception {
        this.writeStartElement(null, elementName, null);
    }

    public void writeStartElement(String elementName, String namespace) throws Exception {
        this.writeStartElement(null, elementName, namespace);
    }

    /**
     * Closes the parent's pending start tag first, then writes '<' and the name and leaves the tag
     * open for attributes. Every call must be matched by one writeEndElement or closeElement,
     * which read the name back from openNames.
     */
    public void writeStartElement(String prefix, String elementName, String namespace) throws Exception {
        this.finishOpenTag(true);
        out.write('<');

        String qname = (elementName);

        if (prefix != null) {
            qname = prefix + ":" + elementName;
        }

        out.write(qname);

        if (this.depth > 0) {
            this.hasChildren[this.depth - 1] = true;
        }

        // depth is incremented after storing, so the name sits at the index the matching end call
        // reaches by decrementing.
        this.openNames[this.depth++] = qname;
        this.tagOpen = true;
    }

    /**
     * Always writes a full end tag, so an element with no content becomes <a></a>, whereas
     * closeElement gives <a/>.
     */
    public void writeEndElement() throws Exception {
        // Decrementing first makes depth the index where writeStartElement stored this element.
        this.depth--;

        if (this.tagOpen) {
            out.write('>');
            this.tagOpen = false;
        } else if (this.hasChildren[this.depth] == true) {
            this.writeIndent(true);
            this.hasChildren[this.depth] = false;
        }

        String qname = this.openNames[this.depth];
        out.write(endTagStart, 0, 2);
        out.write(qname);
        out.write('>');
    }

    /**
     * The comment text is written unescaped, and the call does not mark the parent as having
     * children.
     */
    public void writeComment(String comment) throws Exception {
        this.finishOpenTag(true);
        out.write("<!--");
        out.write(comment);
        out.write("-->");
    }

    /**
     * Self-closes when nothing was written after the start tag, as in <Cell N='X' V='1'/>;
     * otherwise writes the end tag the way writeEndElement does.
     */
    public void closeElement() throws Exception {
        this.depth--;

        if (this.tagOpen) {
            out.write(emptyTagEnd, 0, emptyTagEnd.length);
            this.tagOpen = false;
        } else {
            if (this.hasChildren[this.depth] == true) {
                this.writeIndent(true);
                this.hasChildren[this.depth] = false;
            }

            String qname = this.openNames[this.depth];

            out.write(endTagStart, 0, 2);
            out.write(qname);
            out.write('>');
        }
    }

    /**
     * Writes nothing when value is unset and fe is empty; fe must be non-null because isEmpty is
     * called on it. Attributes come in the order N, V, then U, F, E, and the cell always
     * self-closes because nothing is written inside it.
     */
    void writeIntCell(String cellName, UnitFormulaErr fe, int value) throws Exception {
        if (value == Integer.MIN_VALUE && fe.isEmpty()) return;
        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        // An unset value with the formula exactly THEMEVAL() is written as V='Themed'; any other
        // unset value gets no V at all, because writeIntAttribute skips Integer.MIN_VALUE.
        if (value == Integer.MIN_VALUE && "THEMEVAL()".equals(fe.getF())) {
            this.writeAttributeIfNotEmpty("V", "Themed");
        } else {
            this.writeIntAttribute("V", value);
        }

        this.writeFormulaError(fe);
        this.closeElement();
    }

    /**
     * Skips only when value is exactly empty and fe is empty; a null value with an empty fe still
     * writes a Cell with just N.
     */
    void writeStringCell(String cellName, UnitFormulaErr fe, String value) throws Exception {
        if ("".equals(value) && fe.isEmpty()) return;
        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeAttributeIfNotEmpty("V", value);
        this.writeFormulaError(fe);
        this.closeElement();
    }

    /**
     * Unlike writeIntCell and writeDoubleCell, the formula attributes come before V here.
     */
    void writeBoolCell(String cellName, BoolValue value) throws Exception {
        if (value.isDefault()) return;
        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeFormulaError(value.getUfe());

        if (value.isThemed()) this.writeAttributeIfNotEmpty("V", "Themed");
        else this.writeBoolAttribute("V", value.getValue());
        this.closeElement();
    }

    /**
     * A themed color is written as V='Themed' instead of its value, and the formula attributes
     * again precede V.
     */
    void writeColorCell(String cellName, ColorValue value) throws Exception {
        if (value.isDefault()) {
            return;
        }

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeFormulaError(value.getUfe());

        if (value.isThemed()) {
            this.writeAttributeIfNotEmpty("V", "Themed");
        } else {
            this.writeAttributeIfNotEmpty("V", value.getValue());
        }

        this.closeElement();
    }

    /**
     * getUfev must be non-null, because its V is read directly in the check below.
     */
    void writeValueCell(String cellName, Value value) throws Exception {
        if (value.isEmpty()) return;
        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeFormulaError(value.getUfev());

        // The stored V from getUfev is used only when getVal is empty, and in that case the next
        // line writes nothing; when both are set only getVal is written, so the cell never gets
        // two V attributes.
        if (!ValueConverter.isNullOrEmpty(value.getUfev().getV()) && ValueConverter.isNullOrEmpty(value.getVal())) {
            this.writeAttributeIfNotEmpty("V", value.getUfev().getV());
        }

        this.writeAttributeIfNotEmpty("V", value.getVal());
        this.closeElement();
    }

    void writeDoubleCell(String cellName, DoubleValue value) throws Exception {
        if (value.isDefault()) return;

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);

        // V becomes 'Themed' when the value is marked themed, or when its formula is THEMEVAL()
        // and the value is still the unset sentinel; such a cell is written as N, V='Themed', then
        // F='THEMEVAL()'.
        if (value.isThemed() || (value.getUfe() != null && "THEMEVAL()".equals(value.getUfe().getF()) && value.getValue() == -1.7976931348623157E308)) {
            this.writeAttributeIfNotEmpty("V", "Themed");
        } else {
            this.writeDoubleAttribute("V", value.getValue());
        }

        this.writeFormulaError(value.getUfe());
        this.closeElement();
    }

    /**
     * When the value is not marked themed, getUfe must be non-null, since its formula is read in
     * the themed test.
     */
    void writeIntValueCell(String tag, IntValue attribute) throws Exception {
        if (attribute.isDefault()) {
            return;
        }

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", tag);
        this.writeFormulaError(attribute.getUfe());

        if (attribute.isThemed() || ("THEMEVAL()".equals(attribute.getUfe().getF()) && attribute.getValue() == Integer.MIN_VALUE)) {
            this.writeAttributeIfNotEmpty("V", "Themed");
        } else {
            this.writeIntAttribute("V", attribute.getValue());
        }

        this.closeElement();
    }

    /**
     * value must be non-null; no formula attributes are written.
     */
    void writeNonEmptyStringCell(String cellName, String value) throws Exception {
        if (value.length() == 0) {
            return;
        }

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeAttributeIfNotEmpty("V", value);
        this.closeElement();
    }

    void writeStrCell(String tag, StrValue attribute) throws Exception {
        if (attribute.isDefault()) {
            return;
        }

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", tag);
        this.writeFormulaError(attribute.getUfe());
        this.writeAttributeIfNotEmpty("V", attribute.getValue());
        this.closeElement();
    }

    /**
     * Skips on isEmpty rather than isDefault, unlike the other typed cells.
     */
    void writeArrowSizeCell(String cellName, ArrowSize value) throws Exception {
        if (value.isEmpty()) return;

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeFormulaError(value.getUfe());

        if (value.isThemed()) {
            this.writeAttributeIfNotEmpty("V", "Themed");
        } else {
            this.writeIntAttribute("V", value.getValue());
        }

        this.closeElement();
    }

    void writeLinePatternCell(String cellName, LinePattern value) throws Exception {
        if (value.isDefault()) return;

        this.writeStartElement("Cell");
        this.writeAttributeIfNotEmpty("N", cellName);
        this.writeFormulaError(value.getUfe());

        if (value.isThemed()) {
            this.writeAttributeIfNotEmpty("V", "Themed");
        } else {
            this.writeIntAttribute("V", value.getValue());
        }

        this.closeElement();
    }

    /**
     * Appends U, F and E, in that order, to the open Cell start tag, each only when non-empty; a
     * null fe adds nothing. The unit text comes from ValueConverter.formatUnit.
     */
    void writeFormulaError(UnitFormulaErr fe) throws Exception {
        if (fe == null) return;

        if (!ValueConverter.isNullOrEmpty(ValueConverter.formatUnit(fe.getUnit()))) {
            this.writeAttributeIfNotEmpty("U", ValueConverter.formatUnit(fe.getUnit()));
        }

        if (!ValueConverter.isNullOrEmpty(fe.getF())) {
            this.writeAttributeIfNotEmpty("F", fe.getF());
        }

        if (!ValueConverter.isNullOrEmpty(fe.getErr())) {
            this.writeAttributeIfNotEmpty("E", fe.getErr());
        }
    }

    /**
     * Double-quoted, lowercase utf-8, and never followed by a newline, even when indenting.
     */
    public void writeXmlDeclaration() throws Exception {
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    }

    /**
     * The standalone form uses double quotes and UTF-8, the other form single quotes; both are
     * followed by a newline when indent is 1.
     */
    public void writeXmlDeclaration(boolean standalone) throws Exception {
        if (standalone) out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        else out.write("<?xml version='1.0' encoding='utf-8' ?>");

        if (indent == 1) out.writeNewLine();
    }

    public void writeNewlineIfIndented() throws Exception {
        if (indent == 1) out.writeNewLine();
    }

    /**
     * Closes any pending start tag and indents, then writes value verbatim, so raw text cannot add
     * attributes to that tag. It does not mark the parent as having children, so the parent's end
     * tag stays inline.
     */
    public void writeRaw(String value) throws Exception {
        boolean rootElement = value != null && !"".equals(value) && value.charAt(0) == '<';
        this.finishOpenTag(rootElement);
        out.write(value);
    }

    public void beginSection() throws Exception {
        out.beginSection();
    }

    public void endSection() throws Exception {
        out.endSection();
    }

    /**
     * Plain escaping with '&' always escaped; isattributeval also escapes quotes and line breaks.
     */
    private void escapeText(String str, boolean isattributeval) throws Exception {
        this.escapeText(str, isattributeval, false);
    }

    /**
     * startOffset marks the start of a pending run of unchanged chars, which is written in one
     * call before each replacement. For example, "a<b" becomes "a", "&lt;", "b".
     */
    private void escapeText(String str, boolean isattributeval, boolean preserveEntity) throws Exception {
        if (str == null) return;

        char[] chars = str.toCharArray();
        int start = 0;
        int startOffset = 0;

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Code units whose entry has bit 128 set stay in the pending run; all others,
            // including any whose entry is zero, go to the switch below.
            byte flags = (byte) (charFlags[c] & 255);

            if ((flags & 128) == 0) {
                switch (c) {
                    case '&':
                        // Leaving '&' in the run keeps text such as &lt; as is, instead of
                        // producing &amp;lt;.
                        if (preserveEntity) {
                            break;
                        }

                        if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);

                        out.write("&amp;");
                        startOffset = i + 1;
                        break;
                    case '<':
                        if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);
                        out.write("&lt;");
                        startOffset = i + 1;
                        break;
                    case '>':
                        if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);
                        out.write("&gt;");
                        startOffset = i + 1;
                        break;
                    // Both quote chars are escaped in attribute values whichever quote the writer
                    // uses; in element text they stay literal.
                    case '"':
                        if (isattributeval) {
                            if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);
                            out.write("&quot;");
                            startOffset = i + 1;
                        }
                        break;
                    case '\'':
                        if (isattributeval) {
                            if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);
                            out.write("&apos;");
                            startOffset = i + 1;
                        }
                        break;
                    case '_':
                        // With escapeUnicode, a literal _xHHHH_ in the text would look like the
                        // _x..._ form written by the default branch, so its leading underscore is
                        // written as _x005F_. For example, "_x0041_" becomes "_x005F_" followed by
                        // the run "x0041_". The whole sequence must fit: i + 6 must lie inside the
                        // array, and all four middle chars must be hex digits.
                        if (this.escapeUnicode && i + 6 < chars.length && chars[i + 1] == 'x' && chars[i + 6] == '_') {
                            boolean escapeNeeded = true;

                            for (int j = i + 2; j < i + 6; j++) {
                                if (Character.digit(chars[j], 16) < 0) {
                                    escapeNeeded = false;
                                    break;
                                }
                            }

                            if (escapeNeeded) {
                                if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);
                                out.write("_x005F_");
                                startOffset = i + 1;
                            }
                        }

                        break;
                    // Line breaks in attribute values are written as char references because XML
                    // parsers normalize literal ones in attributes to spaces; in element text they
                    // stay literal.
                    case '\n':
                        if (isattributeval) {
                            if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);

                            out.write("&#x000a;");

                            startOffset = i + 1;
                        }
                        break;
                    case '\r':
                        if (isattributeval) {
                            if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);

                            out.write("&#x000d;");

                            startOffset = i + 1;
                        }
                        break;
                    // Handles any other char that lacks the pass-through flag. A high surrogate
                    // with a char after it is written together with that char, unchanged;
                    // everything else, including a high surrogate at the very end, becomes a hex
                    // reference, either &#x...; or _x..._ depending on escapeUnicode.
                    default:
                        if (i - startOffset > 0) out.write(chars, startOffset, i - startOffset);

                        if (i + 1 >= chars.length || c < '\ud800' || c > '\udbff') {
                            if (this.escapeUnicode) {
                                out.write("_x");
                                out.write(IntFormatter.toHexString(c));
                                out.write('_');
                            } else {
                                out.write("&#x");
                                out.write(IntFormatter.toHexString(c));
                                out.write(';');
                            }
                        } else {
                            out.write(c);
                            // Advancing i here skips the second half of the pair, and startOffset
                            // below then starts after it.
                            c = chars[++i];
                            out.write(c);
                        }

                        startOffset = i + 1;
                        break;
                }
            }
        }

        // Flushes the final unchanged run, such as the "b" of "a<b".
        if (startOffset < chars.length) out.write(chars, startOffset, chars.length - startOffset);
    }

    /**
     * Sets up a fresh writer with 384 indent chars, 384 open-name and child-flag slots, and
     * indentation off.
     */
    private void initialize() throws Exception {
        this.indentChars = new char[384];
        ReaderFactory.fillChars(this.indentChars, 0, 384, ' ');
        this.tagOpen = false;
        this.hasChildren = new boolean[384];
        this.openNames = new String[384];
        this.indent = 0;

        // Filled once under a lock. charFlagsLoaded is set only after the whole table is copied,
        // so a writer that sees it set sees every entry.
        if (!charFlagsLoaded) {
            synchronized (charFlags) {
                // Tests one entry for zero, so a thread that waited on the lock while another
                // filled the table does not copy it again.
                if (charFlags[97] == 0) {
                    byte[] tmp = ResourceLoader.getAsposeXmlCharType();
                    // Only tmp.length entries are copied; any remaining entries stay zero, which
                    // sends their chars to the escaping switch.
                    System.arraycopy(tmp, 0, charFlags, 0, tmp.length);

                }
                charFlagsLoaded = true;
            }
        }
    }

    /**
     * Only 1 enables newlines and indentation, and only for output written after the call.
     */
    public void setIndent(int value) {
        indent = value;
    }

    /**
     * Refills only the first 256 of the 384 indent chars, so levels past 256 keep the previous
     * char.
     */
    public void fillIndent(char value) {
        ReaderFactory.fillChars(indentChars, 0, 256, value);
    }

    public boolean isEscapeUnicode() {
        return escapeUnicode;
    }

    /**
     * Changes both the form of char references and the _xHHHH_ protection in escapeText for later
     * writes.
     */
    public void setEscapeUnicode(boolean escapeUnicode) {
        this.escapeUnicode = escapeUnicode;
    }

    // Has no effect.
    public void setFormatting(boolean value) {
    }

    // Has no effect.
    public void setLineWidth(int value) {
    }
}
