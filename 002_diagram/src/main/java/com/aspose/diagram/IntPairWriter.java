/*
 * Holds two ints and writes them to a BinaryWriter as two consecutive Int32 values, first and then
 * second.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.BinaryWriter;

class IntPairWriter
{
	int first;
	
	int second;
	
	IntPairWriter(int first, int second)
	{
		this.first = first;
		this.second = second;
	}
	
	void write(BinaryWriter writer) throws Exception
	{	
		writer.writeInt32(first);
		writer.writeInt32(second);
	}
}
