/*
 * An object number and generation pair, read and written big-endian as an unsigned 16-bit number
 * followed by a signed 16-bit generation.
 */
package com.aspose.diagram.pdf;

public class ObjectReference
{
	public final int objectNumber;
	public final short generation;

	public ObjectReference(int objectNumber, short generation)
	{
		this.objectNumber = objectNumber;
		this.generation = generation;
	}

	public ObjectReference(BigEndianReader reader) throws Exception
	{
		objectNumber = reader.readUnsignedShort();
		generation = reader.readShort();
	}

	public void write(BigEndianWriter writer) throws Exception
	{
		// Only the low 16 bits are kept, so 65537 is written as 1.
		writer.writeUnsignedShort(objectNumber & 0xFFFF);
		writer.writeShort(generation);
	}
}
