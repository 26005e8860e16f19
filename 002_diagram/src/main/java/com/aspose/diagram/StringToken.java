package com.aspose.diagram;

class StringToken extends IntRange
{
	@Override
	public boolean isEmpty()
	{
		return true;
	}

	private String text;

	public StringToken(byte[] content, int offset)
	{
		text = ByteReader.getString(content, offset + 5);
		setLength(5 + text.length() * 2 + 2);
	}

	public StringToken(String text)
	{
		this.text = text;
		setLength(5 + text.length() * 2 + 2);
	}

	@Override
	public String format(String ... parameters)
	{
		return text;
	}

	/**
	 * The tag 0x69, four bytes that the byte constructor skips (written as zero), the text in
	 * UTF-16LE and a two-byte zero end.
	 */
	@Override
	public byte[] toBytes()
	{
		byte[] data = new byte[getLength()];
		data[0] = 0x69;
		byte[] chars = text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
		System.arraycopy(chars, 0, data, 5, chars.length);
		return data;
	}

}
