/*
 * Fills a MasterShortcut from a binary node. execute reads fixed offsets in the node's content
 * bytes: icon size at byte 42, pattern flags from the 16-bit value at 48 minus 8, and align name
 * at byte 12. It then reads strings from child nodes: the first two children with id 10 give
 * prompt and help, and a child with id 207 gives the URL, read from offset 32 of its content.
 */
package com.aspose.diagram;

/**
 * Provides a reader for the master shortcut.
 */
class MasterShortcutBinaryReader extends ElementProcessor
{
	private MasterShortcut shortcut;
	private byte[] data;

	public MasterShortcutBinaryReader(MasterShortcut shortcut, ShapeNode node) throws Exception
	{
		super(shortcut.getNode(), node);
		this.shortcut = shortcut;
		data = node.getContent().getBytes();
	}

	@Override
	protected void execute()
	{
		readIconSize();
		readPatternFlags();
		readPromptAndHelp();
		readShortcutUrl();
		readAlignName();

		skipField();
	}

	private void readIconSize()
	{
		shortcut.setIconSize(data[42] & 0xff);
	}

	private void readPatternFlags()
	{
		// Masking reads the short as unsigned before subtracting 8, so a stored 12 gives 4 and a
		// stored 0 gives -8.
		shortcut.setPatternFlags((ByteReader.readShort(data, 48) & 0xffff) - 8);
	}

	private void readPromptAndHelp()
	{
		IndexedCollection promptNodes = getNode().findChildrenById(10);

		// Children beyond the second are ignored; with a single child only the prompt is set.
		for (int idx = 0; idx < promptNodes.getCount(); idx++)
		{
			if (idx == 0)
				shortcut.setPrompt(ByteReader.readString(((ShapeNode) promptNodes.get(idx)).getContent().getBytes(), 0));

			if (idx == 1)
				shortcut.setShortcutHelp(ByteReader.readString(((ShapeNode) promptNodes.get(idx)).getContent().getBytes(), 0));
		}
	}

	private void readShortcutUrl()
	{
		ShapeNode urlNode = getNode().findChildById(207);
		// Without a 207 child the shortcut URL keeps whatever value it had.
		if (urlNode != null)
			shortcut.setShortcutURL(ByteReader.readString(urlNode.getContent().getBytes(), 32));
	}

	private void readAlignName()
	{
		shortcut.setAlignName(data[12] & 0xff);
	}

	private void skipField()
	{

	}
}
