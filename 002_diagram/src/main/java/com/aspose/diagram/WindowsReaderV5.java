/*
 * Reads window settings from binary content: the client width and height from the first four
 * bytes, then entries listed in a directory at the end. Only entries of type 42 become Window
 * objects, numbered in the order they are added.
 */
package com.aspose.diagram;

class WindowsReaderV5 extends ElementProcessor {
	private Diagram diagram;
	private WindowCollection windows;

	// ---- Methods
	public WindowsReaderV5(com.aspose.diagram.Diagram parent, com.aspose.diagram.ShapeNode node) throws Exception {
		super(parent.getWindows().getContext(), node);
		diagram = parent;
		windows = parent.getWindows();
	}

	@Override protected void execute() throws Exception {
		readClientSize();
		readWindows();
	}

	private void readClientSize() throws Exception {
		byte[] content = getNode().getContent().getBytes();
		int offset = 0;

		windows.setClientWidth(ByteReader.readShort(content, offset));
		offset += 2;

		windows.setClientHeight(ByteReader.readShort(content, offset));
	}

	/**
	 * Reads the window entries whose types and offsets are listed at the end of the content.
 	 * @throws Exception 
	 */
	private void readWindows() throws Exception {

		byte[] content = getNode().getContent().getBytes();
		int length = content.length;
		// The last four bytes hold the entry count and the end offset of the final entry. Before
		// them, four-byte directory entries (a type, then a start offset) run backward.
		final short count = ByteReader.readShort(getNode().getContent().getBytes(), length - 4);
		final short last = ByteReader.readShort(getNode().getContent().getBytes(), length - 2);

		if (count == 0) 
			return;

		if (length < 4 + count * 4) 
			return;

		for (int i = 0; i < count; i++) {
			int hdr = length - 4;
			int type = ByteReader.readShort(content, hdr - (i + 1) * 4);
			int offset = ByteReader.readShort(content, hdr - (i + 1) * 4 + 2);

			// align the offset to 4 bytes
			final int remains = offset % 4;
			// Rounds the start up to a multiple of 4, so 18 becomes 20 while 20 stays.
			if (remains != 0) 
				offset += (4 - remains);

			int nextOffset = -1;
			if (i == count - 1) {
				nextOffset = last;
			}
			else
				nextOffset = ByteReader.readShort(content, length - 4 - (i + 2) * 4 + 2);

			// Bad bounds stop reading at this entry and keep the windows already added.
			if (offset > last || offset >= nextOffset || nextOffset > length) 
				return;
			
			int size = nextOffset - offset;
			byte[] buf = new byte[size];
			System.arraycopy(content, offset, buf, 0, size);

			readWindow(type, buf);
		}
	}

	public void readWindow(int type, byte[] content) throws Exception
	{
		if (type == 42) {
			final Window window = new com.aspose.diagram.Window(windows.getContext());
			// The ID is the count before this window is added, so windows get 0, 1, 2 in order.
			window.setID(windows.getCount());
			new WindowSection(diagram, window, content).read();
			windows.add(window);
		}
	}
}
