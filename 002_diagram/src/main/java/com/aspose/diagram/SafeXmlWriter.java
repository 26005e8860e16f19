package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.EncodingDetector;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * <p>Запись XML в поток в заданной кодировке.</p> Недопустимые в XML символы
 * удаляются из записываемого текста; для UTF-7 без преамбулы метка порядка байтов
 * записывается вручную.
 */
public class SafeXmlWriter {

    private final XmlWriter writer;
    /**
     * Every sanitize call reuses this buffer, so one instance must not sanitize from two threads
     * at once.
     */
    private final StringBuilder sanitizeBuffer;

    /**
     * Инициализирует новый экземпляр класса <see cref="SafeXmlWriter"/>, который записывает
     * в <paramref name="stream"/> в кодировке <paramref name="contentEncoding"/>;
     * при <paramref name="effect"/> включается отступ табуляцией.
     */
    public SafeXmlWriter(DiagramModel stream, Encoding contentEncoding, boolean effect)
            throws Exception {

        // UTF-7 (code page 65000) without a preamble: the BOM is written here.
        if (contentEncoding.getCodePage() == 65000
                && contentEncoding.getPreamble().length == 0) {
            // Written before the writer is created, so these are the first bytes on the stream.
            byte[] bom = EncodingDetector.getUtf7Bom();
            stream.write(bom, 0, bom.length);
        }

        writer = XmlPartFactory.createXmlWriter(stream, contentEncoding);
        sanitizeBuffer = new StringBuilder(2048);
        writer.setFormatting(false);
        // Tab indentation is turned on only when effect is true; otherwise the output has no
        // formatting.
        if (effect) {
            writer.setIndent(1);
            writer.setLineWidth(1);
            writer.fillIndent('\t');
        }
    }

    /**
     * Инициализирует новый экземпляр класса <see cref="SafeXmlWriter"/>, который записывает
     * в <paramref name="stream"/> в кодировке UTF-8.
     */
    public SafeXmlWriter(DiagramModel stream, boolean effect) throws Exception {
        this(stream, Encoding.getUTF8(), effect);
    }

    /**
     * <p>получить основной объект XML-писателя</p>
     */
    public XmlWriter getWriter() {
        return writer;
    }

    /**
     * <p>начать документ</p> и открыть корневой элемент
     */
    public void beginElement(String elementName) throws Exception {
        // The declaration comes first, so this must be the first write on a fresh stream.
        writer.writeXmlDeclaration(true);
        writeValue(elementName);
    }

    /**
     * Записывает элемент с указанным именем и значением в XML-документ.
     */
    public void writeElement(String elementName, String value)
            throws Exception {
        writeValue(elementName);
        writeSafeValue(value);
        endElement();
    }

    /**
     * <p>закрыть элемент и завершить документ</p>
     */
    public void endDocument() throws Exception {
        // Closes the element that is still open, normally the root opened by beginElement.
        writer.closeElement();
        writer.writeNewlineIfIndented();
        writer.beginSection();
    }

    /**
     * <p>открыть элемент</p> с указанным именем
     */
    public void writeValue(String data) throws Exception {
        writer.writeStartElement(data);
    }

    /**
     * <p>записать элемент</p>, если значение не пустое
     */
    public void writeElementIfNotEmpty(String eleResName,
                                       String data) throws Exception {
        // A null or empty value writes no element at all.
        if (!TextUtil.isNullOrEmpty(data))
            writeElement(eleResName, data);
    }

    /**
     * <p>записать элемент даты</p>, если год больше 1
     */
    public void writeDateElement(String elementName, DateTime d)
            throws Exception {
        // A year of 1 or earlier is treated as unset, and nothing is written.
        if (d.getYear() > 1)
            writeElement(elementName, IntFormatter.format(d));
    }

    /**
     * Закрывает текущий элемент.
     */
    public void endElement() throws Exception {
        writer.closeElement();
    }

    /**
     * <p>записать очищенный текст</p> текущего элемента
     */
    public void writeSafeValue(String dataValue) throws Exception {
        // Invalid characters are removed before escaping, because escaping cannot make them legal
        // XML.
        dataValue = sanitize(dataValue);
        writer.writeEscapedText(dataValue);
    }

    /**
     * <p>записать атрибут</p> с очищенным значением
     */
    public void writeAttribute(String key, String data)
            throws Exception {
        data = sanitize(data);
        writer.writeAttributeIfNotEmpty(key, data);
    }

    /// <summary>
    /// Removes the characters of the specified text that are not valid
    /// in XML.
    /// </summary>
    /// <param name="text">The text to be sanitized.</param>
    /// <returns>The cleansed string, or the original if no changes
    /// were made.</returns>
    public String sanitize(String text) {

        // Returns the same string when nothing must be removed, including null and empty input.
        // Example: "a", U+0001, "b" becomes "ab".
        if (!needsSanitizing(text))
            return text;

        sanitizeBuffer.setLength(0);

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters are tested one at a time. Both halves of a surrogate pair therefore fail,
            // and characters above U+FFFF are dropped.
            if (isValidXmlChar(c))
                sanitizeBuffer.append(c);
        }

        return com.aspose.diagram.internal.system.StringBuilderHelper.asString(sanitizeBuffer);
    }

    /**
     * Determines if a string must be sanitized.
     */
    private static boolean needsSanitizing(String value) {
        if (TextUtil.isNullOrEmpty(value))
            return false;
        for (int i = 0; i < value.length(); i++)
            if (!isValidXmlChar(value.charAt(i)))
                return true;
        return false;
    }

    /**
     * Determines if a character is a valid XML character:
     * #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD]
     */
    private static boolean isValidXmlChar(char c) {
        return c == '\t'                    // #x9
                || c == '\n'                // #xA
                || c == '\r'                // #xD
                || (c >= 0x20 && c <= 0xD7FF)  // [#x20-#xD7FF]
                || (c >= 0xE000 && c <= 0xFFFD); // [#xE000-#xFFFD]
    }
}
