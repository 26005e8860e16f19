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

	@Override
	public String format(String ... parameters)
	{
		return text;
	}

}
