package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Thin forwarder to a DiagramModel; every write goes straight to it.
 */
class StreamWrapper
{
	protected DiagramModel writer;

	StreamWrapper(DiagramModel writer)
	{
		this.writer = writer;
	}
	
	/**
	 * Writes the first count bytes, starting at offset 0.
	 */
	void write(byte[] buffer, int count) throws Exception
	{
		writer.write(buffer, 0, count);
	}
	
	void write(byte[] buffer, int offset, int count) throws Exception
	{
		 writer.write(buffer, offset, count);
	}
	
	void write(byte[] buffer) throws Exception
	{
		 writer.write(buffer, 0, buffer.length);
	}

	/**
	 * Sets the length of the underlying stream; 0 empties it before a document is written.
	 */
	void setLength(long value) throws Exception
	{
		writer.setLength(value);
	}

	/**
	 * Does nothing; any flushing is left to the underlying writer.
	 */
	void flush() { }
}
