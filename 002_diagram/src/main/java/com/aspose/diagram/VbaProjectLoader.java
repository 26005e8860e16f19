package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

/**
 * Loads VBA project data.
 *
 */
class VbaProjectLoader extends ElementProcessor
{
	private byte[] vbaData;
	private Diagram diagram;
	
	public VbaProjectLoader(Diagram diagram, ShapeNode node) throws Exception
	{
		super(diagram.getContext(), node);
		this.diagram = diagram;
		// The payload is taken once, at construction.
		vbaData = getNode().getContent().getBytes();
	}

	@Override
	protected void execute() throws Exception 
	{
		// Declared project size, read at offset 8.
		int size = ByteReader.readInt(vbaData, 8);
		// Skip when the flag byte at offset 11 is set
		if (((int)vbaData[11] & 0xff) > 0)
			return;
	
		// Children with id 31 hold the project bytes in order. Their total length limits the
		// declared size.
		Iterable it = getNode().findChildrenById(31);
		ArrayList<ShapeNode> chunks = new ArrayList<ShapeNode>();
		long available = 0;
		for (ShapeNode nx : (Iterable<ShapeNode>)it)
		{
			chunks.add(nx);
			available += nx.getContent().getBytes().length;
		}
		// Skip when the declared size does not match the stored data
		if (size < 0 || size > available)
			return;
		// Create data buffer and read bytes into the buffer
		byte[] vbaCleanData = new byte[size];
		int start = 0;
		int max = vbaCleanData.length;
		for (ShapeNode nx : chunks)
		{
			byte[] buffer = nx.getContent().getBytes();
			int count = buffer.length;
			// The last chunk is cut to the space left. For size 10 with two 6-byte chunks, 6 bytes
			// and then 4 bytes are copied.
			if (count > max) count = max;
			// Save buffer to the VBA project data
			System.arraycopy(buffer, 0, vbaCleanData, start, count);
			start += count;
			max -= count;
		}
	
		diagram.setVbProjectData(vbaCleanData);
	
		// Initialize VBA project
		CompoundStreamWriter baseStorage = new CompoundStreamWriter(new ByteArrayStream(diagram.getVbProjectData()));
		diagram.vbaProject = new VbaProject(diagram, baseStorage.getRoot(), null);
	}
}
