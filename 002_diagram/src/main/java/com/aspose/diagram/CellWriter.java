/*
 * Writes diagram XML through a wrapped XmlWriter, with element and attribute helpers for strings,
 * numbers, flags, dates, byte arrays and RecordSource values. Most typed helpers treat a sentinel
 * as "not set" and write nothing for it: Long.MIN_VALUE, Integer.MIN_VALUE, -Double.MAX_VALUE,
 * DateTime.EMPTY, a null array, or a null or empty string. The IfChanged and IfNotEqual variants
 * write the first value only when it differs from the second. Element helpers open, fill and close
 * their element in one call. With writeStartElement and endElement, the caller must keep opens and
 * closes balanced and write attributes before any text.
 */
package com.aspose.diagram;
import com.aspose.diagram.internal.system.NumberFormatter;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.text.Utf8Encoding;

class CellWriter extends WriterBase {
	/**
	 * The one underlying writer: every helper sends its output here, and close and finish end its
	 * section.
	 */
	private XmlWriter writer;

	public CellWriter(DiagramModel keys) throws Exception {
		writer = new XmlWriter(keys, new Utf8Encoding(false), false);
	}

	public void writeStartDocument() throws Exception {
		writer.writeXmlDeclaration();
	}

	public void writeFlag(boolean value) throws Exception {
		writer.writeXmlDeclaration(value);
	}

	public void writeStartElement(String name) throws Exception {
		// Shorthand for an element in the default namespace, the same as passing extensionSource
		// 0.
		this.writeStartElement(name, 0);
	}

	// extensionSource: 0 = default namespace, 1 = Visio 2006 extension, otherwise Visio 2010 extension
	public void writeStartElement(String name, int extensionSource) throws Exception {
		if (extensionSource == 0) {
			writer.writeStartElement(name);
		} else if (extensionSource == 1) {
			// Extension elements go through startNamespacedElement with the prefix, the local name
			// and the namespace URI, in that order.
			this.startNamespacedElement("vx", name, "http://schemas.microsoft.com/visio/2006/extension");
		} else {
			this.startNamespacedElement("v14", name, "http://schemas.microsoft.com/office/visio/2010/extension");
		}
	}

	public void writeStringElement(String name, String value) throws Exception {
		writeNonEmptyString(name, value, 0);
	}

	/**
	 * Equality is decided by CharRepeater.isEqual. Unlike writeNonEmptyString, this opens and
	 * closes the element even when internalData is empty, as long as it differs from externalData.
	 */
	public void writeStringIfChanged(String name, String internalData, String externalData) throws Exception {
		if (CharRepeater.isEqual(internalData, externalData)) {
			return;
		}
		this.writeStartElement(name, 0);
		writer.writeEscapedText(internalData);
		writer.closeElement();
	}

	/**
	 * Returns before opening the element, so a null or empty value leaves no empty tag behind.
	 */
	public void writeNonEmptyString(String name, String value, int extensionSource) throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		this.writeText(value);
		writer.closeElement();
	}

	public void writeText(String value) throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		writer.writeEscapedText(value);
	}

	public void writeRaw(String value) throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		writer.writeRaw(value);
	}

	/**
	 * The value goes to writeRaw rather than writeEscapedText, so it is not escaped the way
	 * writeText escapes its input.
	 */
	public void writeRawElement(String name, String value, int extensionSource) throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		writeStartElement(name, extensionSource);
		writer.writeRaw(value);
		this.endElement();
	}

	/**
	 * The sentinel is checked here and again in writeLongElementIndexed, so either entry point
	 * skips Long.MIN_VALUE.
	 */
	public void writeLongElement(String name, long value) throws Exception {
		if (value == Long.MIN_VALUE) {
			return;
		}
		this.writeLongElementIndexed(name, value, 0);
	}

	public void writeLongElementIndexed(String name, long value, int extensionSource) throws Exception {
		if (value == Long.MIN_VALUE) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		this.writeLong(value);
		writer.closeElement();
	}

	public void writeLong(long value) throws Exception {
		if (value == Long.MIN_VALUE) {
			return;
		}
		writer.writeEscapedText(Long.toString(value));
	}

	public void writeIntElement(String name, int value) throws Exception {
		if (value == Integer.MIN_VALUE) {
			return;
		}
		this.writeIntElementIndexed(name, value, 0);
	}

	public void writeIntIfChanged(String name, int internalValue, int externalValue) throws Exception {
		if (internalValue == externalValue) {
			return;
		}
		this.writeStartElement(name, 0);
		this.writeInt(internalValue);
		writer.closeElement();
	}

	public void writeIntElementIndexed(String name, int value, int extensionSource) throws Exception {
		if (value == Integer.MIN_VALUE) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		this.writeInt(value);
		writer.closeElement();
	}

	public void writeInt(int value) throws Exception {
		if (value == Integer.MIN_VALUE) {
			return;
		}

		writer.writeEscapedText(IntFormatter.format(value));
	}

	public void writeDoubleElement(String name, double value) throws Exception {
		if (value == -Double.MAX_VALUE) {
			return;
		}
		this.writeDoubleElementIndexed(name, value, 0);
	}

	/**
	 * The comparison is exact ==, so values that differ only by rounding are still written. A NaN
	 * internal value never compares equal and is always written, and the -Double.MAX_VALUE
	 * sentinel is not checked on this path.
	 */
	public void writeDoubleIfChanged(String name, double internalValue, double speciedValue) throws Exception {
		if (internalValue == speciedValue) {
			return;
		}

		this.writeStartElement(name, 0);
		writer.writeEscapedText(ValueConverter.formatNumber(internalValue));
		writer.closeElement();
	}

	public void writeDoubleElementIndexed(String name, double value, int extensionSource) throws Exception {
		if (value == -Double.MAX_VALUE) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		writeDouble(value);
		writer.closeElement();
	}

	public void writeDouble(double value) throws Exception {
		if (value == -Double.MAX_VALUE) {
			return;
		}
		writer.writeEscapedText(ValueConverter.formatNumber(value));
	}

	public void writeFlagElement(String name, int value) throws Exception {
		if (value == 0) {
			return;
		}
	}

	/**
	 * When the values differ, an internalValue of 1 is written as "0" and any other value as "1".
	 * For example, internal 2 against external 0 writes "1".
	 */
	public void writeFlagIfChanged(String name, int internalValue, int externalValue) throws Exception {
		if (internalValue == externalValue) {
			return;
		}
		this.writeStartElement(name, 0);
		writer.writeEscapedText((internalValue == 1) ? "0" : "1");
		writer.closeElement();
	}

	/**
	 * Zero means unset. Otherwise it uses the same mapping as writeFlagIfChanged: 1 becomes "0"
	 * and anything else becomes "1".
	 */
	public void writeFlagValue(int value) throws Exception {
		if (value == 0) {
			return;
		}
		writer.writeEscapedText((value == 1) ? "0" : "1");
	}

	public void writeDateElement(String name, DateTime value) throws Exception {
		if (DateTime.isEqual(value, DateTime.EMPTY)) {
			return;
		}
		this.writeDateElementIndexed(name, value, 0);
	}

	public void writeDateElementIndexed(String name, DateTime value, int extensionSource) throws Exception {
		if (DateTime.isEqual(value, DateTime.EMPTY)) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		this.writeDate(value);
		writer.closeElement();
	}

	public void writeDate(DateTime value) throws Exception {
		if (DateTime.isEqual(value, DateTime.EMPTY)) {
			return;
		}
		writer.writeEscapedText(ValueConverter.toSortableString(value));
	}

	public void writeByteArrayElement(String name, byte[] value) throws Exception {
		if (value == null) {
			return;
		}
		this.writeByteArrayElementIndexed(name, value, 0);
	}

	public void writeByteArrayElementIndexed(String name, byte[] value, int extensionSource) throws Exception {
		if (value == null) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		this.writeBytes(value);
		writer.closeElement();
	}

	public void writeBytes(byte[] value) throws Exception {
		if (value == null) {
			return;
		}
		// Only null is skipped, so an empty non-null array still produces the element with
		// whatever text bytesToString returns for it.
		String text = ValueConverter.bytesToString(value);
		writer.writeEscapedText(text);
	}

	public void writeAttributeElement(String name, String attribute, String value) throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		this.writeAttributeElementIndexed(name, attribute, value, 0);
	}

	/**
	 * The element carries only the one attribute and is closed with no text content.
	 */
	public void writeAttributeElementIndexed(String name, String attribute, String value, int extensionSource)
			throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		this.writeStartElement(name, extensionSource);
		this.writeAttributeIfNotEmpty(attribute, value);
		writer.closeElement();
	}

	public void writeAttributeIfNotEmpty(String name, String value) throws Exception {
		if (ValueConverter.isNullOrEmpty(value)) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, value);
	}

	/**
	 * Unlike the other attribute helpers, this makes no sentinel or empty check and passes the
	 * value straight to the writer.
	 */
	public void writeAttribute(String name, String value) throws Exception {
		writer.writeAttribute(name, value);
	}

	public void writeAttributeIfNotEqual(String name, String internalValue, String externalValue) throws Exception {
		if (CharRepeater.isEqual(internalValue, externalValue)) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, internalValue);
	}

	public void writeLongAttribute(String name, long value) throws Exception {
		if (value == Long.MIN_VALUE) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, NumberFormatter.formatLong(value));
	}

	/**
	 * Here Integer.MAX_VALUE, not MIN_VALUE, marks the value as unset. Other values keep only
	 * their low 16 bits as an unsigned number, so -1 is written as 65535 and 65536 as 0.
	 */
	public void writeShortAttribute(String name, int value) throws Exception {
		if (value == Integer.MAX_VALUE) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, Integer.toString(value & 0xFFFF));
	}

	/**
	 * Uses the same flag mapping as writeFlagValue: zero is skipped, 1 is written as "0" and any
	 * other value as "1".
	 */
	public void writeFlagAttribute(String name, int value) throws Exception {
		if (value == 0) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, (value == 1) ? "0" : "1");
	}

	public void writeDoubleAttribute(String name, double value) throws Exception {
		if (value == -Double.MAX_VALUE) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, ValueConverter.formatNumber(value));
	}

	public void writeDoubleAttributeIfChanged(String name, double internalValue, double externalValue)
			throws Exception {
		if (internalValue == externalValue) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, ValueConverter.formatNumber(internalValue));
	}

	public void writeIntAttribute(String name, int value) throws Exception {
		if (value == Integer.MIN_VALUE) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, NumberFormatter.formatInt(value));
	}

	public void writeIntAttributeIfChanged(String name, int internalData, int externalData) throws Exception {
		if (internalData == externalData) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, NumberFormatter.formatInt(internalData));
	}

	public void writeLongValueAttribute(String name, long value) throws Exception {
		if (value == Long.MIN_VALUE) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, NumberFormatter.formatLong(value));
	}

	/**
	 * An EMPTY RecordSource writes nothing. Any other value is written as the boolean string that
	 * ValueConverter produces.
	 */
	public void writeAttribute(String name, RecordSource value) throws Exception {
		if (RecordSource.isEqual(value, RecordSource.EMPTY)) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, ValueConverter.toBooleanString(value));
	}

	public void writeDateAttribute(String name, DateTime value) throws Exception {
		if (DateTime.isEqual(value, DateTime.EMPTY)) {
			return;
		}
		writer.writeAttributeIfNotEmpty(name, ValueConverter.toSortableString(value));
	}

	public void endElement() throws Exception {
		writer.closeElement();
	}

	/**
	 * close and finish behave the same way: each ends the writer's section when a writer exists.
	 */
	public void close() throws Exception {
		if (writer != null) {
			writer.endSection();
		}
	}

	public void finish() throws Exception {
		if (writer != null) {
			writer.endSection();
		}
	}

	public void startNamespacedElement(String namesapce, String name, String name2) throws Exception {
		writer.writeStartElement(namesapce, name, name2);
	}
}
