package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a PDF file object by object: it keeps the byte offset of every indirect object it begins,
 * so that the cross-reference table can be written at the end, and writes dictionary entries of
 * every value type through the primitives of {@link PdfWriter}.
 */
public class PdfFileWriter extends PdfWriter
{
	private final long start;
	// offsets.get(n) is the offset of object n, or -1 when object n was not written.
	private final List<Long> offsets = new ArrayList<Long>();

	public PdfFileWriter(DiagramModel stream) throws Exception
	{
		super(stream);
		this.start = stream.getLength();
	}

	/**
	 * The number of bytes written so far, also those copied straight into getStream().
	 */
	public int getOffset() throws Exception
	{
		return (int) (getStream().getLength() - start);
	}

	/**
	 * The /Size of the trailer: one more than the highest object number written.
	 */
	public int getObjectCount()
	{
		return Math.max(offsets.size(), 1);
	}

	/**
	 * Writes "n 0 obj" for the object, records its offset and encrypts the strings that follow with
	 * the object's key until endObject.
	 */
	public void beginObject(FontElement element) throws Exception
	{
		int id = element.getObjectId();
		while (offsets.size() <= id)
			offsets.add(Long.valueOf(-1));
		offsets.set(id, Long.valueOf(getOffset()));
		writeLine(IntFormatter.formatNumber(id) + " 0 obj");
		setEncryptor(element.getEncryptor());
	}

	public void endObject() throws Exception
	{
		writeNewline();
		writeLine("endobj");
		setEncryptor(null);
	}

	/**
	 * Writes the cross-reference table of all objects begun so far and returns its offset, the
	 * value that follows "startxref".
	 */
	public int writeCrossReferences() throws Exception
	{
		int xrefOffset = getOffset();
		int count = getObjectCount();
		writeLine("xref");
		writeLine("0 " + IntFormatter.formatNumber(count));
		// Each entry is exactly 20 bytes: ten digits, five digits, the type and a two-byte end.
		writeString("0000000000 65535 f\r\n");
		for (int id = 1; id < count; id++)
		{
			long offset = offsets.get(id).longValue();
			if (offset < 0)
				writeString("0000000000 65535 f\r\n");
			else
				writeString(String.format("%010d 00000 n\r\n", Long.valueOf(offset)));
		}
		return xrefOffset;
	}

	/**
	 * Writes the name followed by a space; the value follows.
	 */
	public void writeKey(String name) throws Exception
	{
		writeString(name);
		writeSpace();
	}

	/**
	 * Writes a name and a value already in PDF syntax (a name, a reference, an array, a
	 * dictionary). A null or empty value writes nothing.
	 */
	public void writeEntry(String name, String value) throws Exception
	{
		writeNameValue(name, value);
	}

	public void writeEntry(String name, int value) throws Exception
	{
		writeNamedInt(name, value);
	}

	public void writeEntry(String name, float value) throws Exception
	{
		writeNamedFloat(name, value);
	}

	public void writeEntry(String name, boolean value) throws Exception
	{
		writeNamedBoolean(name, value);
	}

	public void writeEntry(String name, RectangleF value) throws Exception
	{
		writeNamedRectangle(name, value);
	}

	public void writeEntry(String name, int[] value) throws Exception
	{
		writeNamedIntArray(name, value);
		writeSpace();
	}

	public void writeEntry(String name, float[] value) throws Exception
	{
		writeNamedFloatArray(name, value);
		writeSpace();
	}

	public void writeEntry(String name, boolean[] value) throws Exception
	{
		writeNamedBooleanArray(name, value);
		writeSpace();
	}

	public void writeEntry(String name, AffineMatrix value) throws Exception
	{
		writeNamedMatrix(name, value);
		writeSpace();
	}

	public void writeEntry(String name, DateTime value) throws Exception
	{
		writeNamedDate(name, value);
	}
}
