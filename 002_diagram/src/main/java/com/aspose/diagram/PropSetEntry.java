package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A property set stream of the compound file (the summary information streams): a 28-byte
 * header (byte order mark 0xFFFE, version, system, class id, section count), one format
 * identifier and offset per section, then the sections. A section is its size, its property
 * count, one identifier and offset per property, then the typed values, each starting on four
 * bytes. Strings are written in code page 1200 (UTF-16), which property 1 of each section names.
 */
class PropSetEntry
{
	private static final int VT_I2 = 2;
	private static final int VT_I4 = 3;
	private static final int VT_BOOL = 0x0B;
	private static final int VT_UI4 = 0x13;
	private static final int VT_LPSTR = 0x1E;
	private static final int VT_LPWSTR = 0x1F;
	private static final int VT_FILETIME = 0x40;
	private static final int VT_CF = 0x47;

	private static final int CODE_PAGE_PROPERTY = 1;
	private static final int UNICODE_CODE_PAGE = 1200;

	/** File times count 100-nanosecond ticks from 1 January 1601. */
	private static final long FILE_TIME_EPOCH = new DateTime(1601, 1, 1).getTicks();

	private ArrayList sections = new ArrayList();

	/**
	 * The FormatId sections, in stream order.
	 */
	ArrayList getProperties()
	{
		return sections;
	}

	/**
	 * Reads the sections of a property set stream. Properties of a type it does not know are left
	 * out; a stream that is no property set gives no sections.
	 */
	void read(byte[] data)
	{
		sections.clear();
		if (data.length < 28 || (data[0] & 0xFF) != 0xFE || (data[1] & 0xFF) != 0xFF)
			return;
		int count = ByteReader.readInt32(data, 24);
		for (int i = 0; i < count && 28 + i * 20 + 20 <= data.length; i++)
		{
			int pos = 28 + i * 20;
			FormatId section = new FormatId(new RecordSource(ByteReader.readIdentifier(data, pos)));
			int offset = ByteReader.readInt32(data, pos + 16);
			readSection(data, offset, section);
			sections.add(section);
		}
	}

	private static void readSection(byte[] data, int start, FormatId section)
	{
		if (start < 0 || start + 8 > data.length)
			return;
		int count = ByteReader.readInt32(data, start + 4);
		// The code page decides how the strings read, so it is found first.
		Charset charset = Charset.forName("windows-1252");
		for (int i = 0; i < count && start + 8 + i * 8 + 8 <= data.length; i++)
		{
			int pos = start + 8 + i * 8;
			if (ByteReader.readInt32(data, pos) == CODE_PAGE_PROPERTY)
			{
				Object codePage = readValue(data, start + ByteReader.readInt32(data, pos + 4), charset);
				if (codePage instanceof Integer)
					charset = charsetOf((Integer) codePage);
			}
		}
		for (int i = 0; i < count && start + 8 + i * 8 + 8 <= data.length; i++)
		{
			int pos = start + 8 + i * 8;
			int id = ByteReader.readInt32(data, pos);
			Object value = readValue(data, start + ByteReader.readInt32(data, pos + 4), charset);
			if (value != null)
				section.getProperties().add(new PropertyValue(id, null, value));
		}
	}

	private static Charset charsetOf(int codePage)
	{
		switch (codePage & 0xFFFF)
		{
			case UNICODE_CODE_PAGE:
				return StandardCharsets.UTF_16LE;
			case 65001:
				return StandardCharsets.UTF_8;
			default:
				try
				{
					return Charset.forName("windows-" + (codePage & 0xFFFF));
				}
				catch (RuntimeException e)
				{
					return Charset.forName("windows-1252");
				}
		}
	}

	private static Object readValue(byte[] data, int pos, Charset charset)
	{
		if (pos < 0 || pos + 4 > data.length)
			return null;
		int type = ByteReader.readInt16(data, pos) & 0xFFFF;
		pos += 4;
		switch (type)
		{
			case VT_I2:
				return pos + 2 <= data.length ? Integer.valueOf(ByteReader.readInt16(data, pos)) : null;
			case VT_I4:
			case VT_UI4:
				return pos + 4 <= data.length ? Integer.valueOf(ByteReader.readInt32(data, pos)) : null;
			case VT_BOOL:
				return pos + 2 <= data.length ? Boolean.valueOf(ByteReader.readInt16(data, pos) != 0) : null;
			case VT_LPSTR:
			{
				if (pos + 4 > data.length)
					return null;
				int size = Math.min(ByteReader.readInt32(data, pos), data.length - pos - 4);
				return trimNulls(new String(data, pos + 4, Math.max(0, size), charset));
			}
			case VT_LPWSTR:
			{
				if (pos + 4 > data.length)
					return null;
				int size = Math.min(ByteReader.readInt32(data, pos) * 2, data.length - pos - 4);
				return trimNulls(new String(data, pos + 4, Math.max(0, size), StandardCharsets.UTF_16LE));
			}
			case VT_FILETIME:
				return pos + 8 <= data.length ? new DateTime(FILE_TIME_EPOCH + ByteReader.readInt64(data, pos)) : null;
			case VT_CF:
			{
				if (pos + 4 > data.length)
					return null;
				int size = Math.min(ByteReader.readInt32(data, pos), data.length - pos - 4);
				byte[] bytes = new byte[Math.max(0, size)];
				System.arraycopy(data, pos + 4, bytes, 0, bytes.length);
				return bytes;
			}
			default:
				return null;
		}
	}

	private static String trimNulls(String text)
	{
		int end = text.length();
		while (end > 0 && text.charAt(end - 1) == 0)
			end--;
		return text.substring(0, end);
	}

	/**
	 * Writes the property set; properties whose value is null are left out.
	 */
	void writeTo(ByteArrayStream stream) throws Exception
	{
		ArrayList blocks = new ArrayList();
		for (Object section : sections)
			blocks.add(buildSection((FormatId) section));

		int headerLength = 28 + sections.size() * 20;
		byte[] header = new byte[headerLength];
		header[0] = (byte) 0xFE;
		header[1] = (byte) 0xFF;
		// system identifier: the operating system kind 2 (32-bit Windows), version 5.0
		System.arraycopy(ByteConverter.getBytes(0x00020005), 0, header, 4, 4);
		System.arraycopy(ByteConverter.getBytes(sections.size()), 0, header, 24, 4);
		int offset = headerLength;
		for (int i = 0; i < sections.size(); i++)
		{
			byte[] id = ((FormatId) sections.get(i)).getId().toByteArray();
			System.arraycopy(id, 0, header, 28 + i * 20, 16);
			System.arraycopy(ByteConverter.getBytes(offset), 0, header, 28 + i * 20 + 16, 4);
			offset += ((byte[]) blocks.get(i)).length;
		}

		stream.write(header, 0, header.length);
		for (Object block : blocks)
			stream.write((byte[]) block, 0, ((byte[]) block).length);
	}

	private static byte[] buildSection(FormatId section) throws Exception
	{
		ArrayList ids = new ArrayList();
		ArrayList values = new ArrayList();
		ids.add(CODE_PAGE_PROPERTY);
		values.add(typed(VT_I2, ByteConverter.getBytes((short) UNICODE_CODE_PAGE)));
		for (Object item : section.getProperties())
		{
			PropertyValue property = (PropertyValue) item;
			byte[] value = encode(property.getValue());
			if (value == null || property.getId() == CODE_PAGE_PROPERTY)
				continue;
			ids.add(property.getId());
			values.add(value);
		}

		int length = 8 + ids.size() * 8;
		for (Object value : values)
			length += ((byte[]) value).length;

		byte[] data = new byte[length];
		System.arraycopy(ByteConverter.getBytes(length), 0, data, 0, 4);
		System.arraycopy(ByteConverter.getBytes(ids.size()), 0, data, 4, 4);
		int offset = 8 + ids.size() * 8;
		for (int i = 0; i < ids.size(); i++)
		{
			System.arraycopy(ByteConverter.getBytes((Integer) ids.get(i)), 0, data, 8 + i * 8, 4);
			System.arraycopy(ByteConverter.getBytes(offset), 0, data, 12 + i * 8, 4);
			byte[] value = (byte[]) values.get(i);
			System.arraycopy(value, 0, data, offset, value.length);
			offset += value.length;
		}
		return data;
	}

	private static byte[] encode(Object value)
	{
		if (value instanceof String)
		{
			byte[] text = ((String) value).getBytes(StandardCharsets.UTF_16LE);
			// the size counts the bytes with the two-byte terminator
			byte[] body = new byte[4 + text.length + 2];
			System.arraycopy(ByteConverter.getBytes(text.length + 2), 0, body, 0, 4);
			System.arraycopy(text, 0, body, 4, text.length);
			return typed(VT_LPSTR, body);
		}
		if (value instanceof DateTime)
			return typed(VT_FILETIME, ByteConverter.getBytes(((DateTime) value).getTicks() - FILE_TIME_EPOCH));
		if (value instanceof Integer)
			return typed(VT_I4, ByteConverter.getBytes((Integer) value));
		if (value instanceof Boolean)
			return typed(VT_BOOL, ByteConverter.getBytes((short) (((Boolean) value) ? -1 : 0)));
		if (value instanceof byte[])
		{
			byte[] bytes = (byte[]) value;
			byte[] body = new byte[4 + bytes.length];
			System.arraycopy(ByteConverter.getBytes(bytes.length), 0, body, 0, 4);
			System.arraycopy(bytes, 0, body, 4, bytes.length);
			return typed(VT_CF, body);
		}
		return null;
	}

	/**
	 * The type, two zero bytes and the value, padded with zeros to a multiple of four bytes.
	 */
	private static byte[] typed(int type, byte[] body)
	{
		byte[] value = new byte[(4 + body.length + 3) / 4 * 4];
		System.arraycopy(ByteConverter.getBytes((short) type), 0, value, 0, 2);
		System.arraycopy(body, 0, value, 4, body.length);
		return value;
	}
}
