/*
 * Reads and writes the attributes and icon of a MasterShortcut. loadBody copies nine attributes
 * into the shortcut, and beforeWrite writes the same nine back. finish scans the child elements up
 * to the end of MasterShortcut and stores the binary value of each Icon element, while
 * writeContent writes the stored icon bytes as an Icon element.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class MasterShortcutReader extends AbstractElementLoader
{
	private MasterShortcut shortcut;

	public MasterShortcutReader(MasterShortcut shortcut, BinaryRecordBase context) throws Exception
	{
		super(shortcut.getNode(), context);
		this.shortcut = shortcut;
	}

	/**
	 * Index built from the single key Icon; finish treats 0 as the match for Icon and ignores
	 * every other result.
	 */
	private final static PerfectHashIndex iconKey = new PerfectHashIndex("Icon");

	@Override
	protected void init() throws Exception
	{
		getHandlers().register("Icon", new ElementHandler[] { new ElementHandler(this, "ReadIcon"),
				new ElementHandler(this, "WriteIconBlock") });
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor par = new ElementCursor();
		// Loops while readTextUntil yields another element before the closing MasterShortcut; par
		// holds the current element name.
		while (getReader().readTextUntil(par, "MasterShortcut"))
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
		// Each attribute read is given the current value as its default, so an attribute missing
		// from the input leaves that shortcut field unchanged.
		this.shortcut.setID(getReader().getIntAttribute("ID", this.shortcut.getID()));
		this.shortcut.setName(getReader().getStringAttribute("Name", this.shortcut.getName()));
		this.shortcut.setNameU(getReader().getStringAttribute("NameU", this.shortcut.getNameU()));
		this.shortcut.setIconSize(getReader().getIntAttribute("IconSize", this.shortcut.getIconSize()));
		this.shortcut.setPatternFlags(getReader().getIntAttribute("PatternFlags",  this.shortcut.getPatternFlags()));
		this.shortcut.setPrompt(getReader().getStringAttribute("Prompt",  this.shortcut.getPrompt()));
		this.shortcut.setShortcutURL(getReader().getStringAttribute("ShortcutURL",  this.shortcut.getShortcutURL()));
		this.shortcut.setShortcutHelp(getReader().getStringAttribute("ShortcutHelp",  this.shortcut.getShortcutHelp()));
		this.shortcut.setAlignName(getReader().getIntAttribute("AlignName",  this.shortcut.getAlignName()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeIntAttribute("ID", shortcut.getID());
		getWriter().writeAttribute("Name", shortcut.getName());
		getWriter().writeAttribute("NameU", shortcut.getNameU());
		getWriter().writeIntAttribute("IconSize", shortcut.getIconSize());
		getWriter().writeIntAttribute("PatternFlags", shortcut.getPatternFlags());
		getWriter().writeAttribute("Prompt",shortcut.getPrompt());
		getWriter().writeAttribute("ShortcutURL", shortcut.getShortcutURL());
		getWriter().writeAttribute("ShortcutHelp", shortcut.getShortcutHelp());
		getWriter().writeIntAttribute("AlignName", shortcut.getAlignName());
	}

	public void readIcon() throws Exception
	{
		// Each read overwrites the stored bytes, so a later Icon element replaces an earlier one.
		this.shortcut.setIcon(getReader().readBinaryValue());
	}

	public void writeIconBlock(String str) throws Exception
	{
		byte[] icon = this.shortcut.getIcon();
		getWriter().writeByteArrayElement(str, icon);
	}
}
