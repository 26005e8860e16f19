package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes a MasterShortcut: its attributes and its Icon child element.
 */
class MasterShortcutReader extends AbstractElementLoader
{
	private MasterShortcut shortcut;

	public MasterShortcutReader(MasterShortcut shortcut, ReaderContext context) throws Exception
	{
		super(shortcut.getParentNode(), context);
		this.shortcut = shortcut;
	}

	/**
	 * Index 0 is "Icon". Any other element name falls through the switch and is skipped.
	 */
	private final static PerfectHashIndex iconKey = new PerfectHashIndex("Icon");

	@Override
	protected void init() throws Exception
	{
		getContext().addHandlers("Icon", new ElementHandler[] { new ElementHandler(this, "LoadIcon"),
				new ElementHandler(this, "SaveIcon") });
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor par = new ElementCursor();
		// Consumes child elements of MasterShortcut until readElement reports none remain.
		while (getShape2().readElement(par, "MasterShortcut"))
		{
			switch (iconKey.indexOf(par.getValue()))
			{
				case 0:
					this.readIcon();
					break;
			}
		}
	}

	@Override
	protected void writeContent() throws Exception
	{
		this.writeIconBlock("Icon");
	}

	@Override
	protected void loadBody()
	{
		// Each read falls back to the current value, so a missing attribute keeps whatever the
		// shortcut already holds.
		this.shortcut.setID(this.getShape2().readInt("ID", this.shortcut.getID()));
		this.shortcut.setName(this.getShape2().readString("Name", this.shortcut.getName()));
		this.shortcut.setNameU(this.getShape2().readString("NameU", this.shortcut.getNameU()));
		this.shortcut.setIconSize(this.getShape2().readInt("IconSize", this.shortcut.getIconSize()));
		this.shortcut.setPatternFlags(this.getShape2().readInt("PatternFlags",  this.shortcut.getPatternFlags()));
		this.shortcut.setPrompt(this.getShape2().readString("Prompt",  this.shortcut.getPrompt()));
		this.shortcut.setShortcutURL(this.getShape2().readString("ShortcutURL",  this.shortcut.getShortcutURL()));
		this.shortcut.setShortcutHelp(this.getShape2().readString("ShortcutHelp",  this.shortcut.getShortcutHelp()));
		this.shortcut.setAlignName(this.getShape2().readInt("AlignName",  this.shortcut.getAlignName()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		// Writes the same nine attributes that loadBody reads, which keeps a read followed by a
		// write consistent.
		this.getText2().writeInt("ID", shortcut.getID());
		this.getText2().writeString("Name", shortcut.getName());
		this.getText2().writeString("NameU", shortcut.getNameU());
		this.getText2().writeInt("IconSize", shortcut.getIconSize());
		this.getText2().writeInt("PatternFlags", shortcut.getPatternFlags());
		this.getText2().writeString("Prompt",shortcut.getPrompt());
		this.getText2().writeString("ShortcutURL", shortcut.getShortcutURL());
		this.getText2().writeString("ShortcutHelp", shortcut.getShortcutHelp());
		this.getText2().writeInt("AlignName", shortcut.getAlignName());
	}

	private void readIcon() throws Exception
	{
		// The icon is replaced as a whole by the element's bytes.
		this.shortcut.setIcon(this.getShape2().readBytes());
	}

	private void writeIconBlock(String str) throws Exception
	{
		byte[] icon = this.shortcut.getIcon();
		this.getText2().writeBytes(str, icon);
	}
}
