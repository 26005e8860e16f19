/*
 * UTF-8 encoding whose preamble is the three-byte byte order mark, or an empty array when
 * constructed with emitBom false.
 */
package com.aspose.diagram.text;

import com.aspose.diagram.Encoding;

public class Utf8Encoding extends Encoding
{
	boolean emitBom = true;

	public Utf8Encoding()
	{
		super(EncodingId.UTF8);
	}

	public Utf8Encoding(boolean emitBom)
	{
		super(EncodingId.UTF8);
		this.emitBom = emitBom;
	}

	@Override
	public byte[] getPreamble()
	{
		if (emitBom)
			return new byte[]{(byte)0xEF,(byte)0xBB,(byte)0xBF};
		
		else
			return new byte[0];			
	}
}
