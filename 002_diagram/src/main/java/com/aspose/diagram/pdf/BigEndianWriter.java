/*
 * Wraps a BinaryWriter over a DiagramModel stream and writes integers after reversing their bytes
 * with ByteSwapper. Single bytes and byte ranges go through unchanged.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.BinaryWriter;

public class BigEndianWriter {
	private final BinaryWriter output;

	public BigEndianWriter(DiagramModel stream)  throws Exception 
	{
		output = new BinaryWriter(stream);
	}

	public DiagramModel getStream() throws Exception {
		return output.getStream();
	}

	public void writeInt(int value) throws Exception {
		output.writeInt(ByteSwapper.reverseIntBytes(value));
	}

	public void writeUnsignedInt(long value) throws Exception {
		output.writeInt((int)(ByteSwapper.reverseLongBytes(value) & 0xFFFFFFFFL));
	}

	public void writeShort(int value) throws Exception 
	{
		// The int is narrowed to a short first, so only its low 16 bits are written: 0x12345 is
		// written as 0x2345.
		output.writeShort(ByteSwapper.reverseShortBytes((short) value));
	}

	public void writeUnsignedShort(int value) throws Exception {
		output.writeUnsignedShort(ByteSwapper.reverseShortBytes((short) value) & 0xFFFF);
	}

	public void writeByte(byte value) throws Exception {
		output.writeByte(value);
	}

	public void writeBytes(byte[] values, int offset, int length) throws Exception 
	{
		output.writeBytes(values, offset, length);		
	}
}
