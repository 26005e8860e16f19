package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 Reads properly the contents of a &lt;Text&gt; element.
*/
class TextContentLoader extends AbstractElementLoader
{
	private Text text2;
	private Shape shape3;

	public TextContentLoader(Shape shape, BinaryRecordBase cursor) throws Exception
	{
		super(shape.getText().getContext(), cursor);
		this.text2 = shape.getText();
		shape3 = shape;
	}

	/**
	 * Position in this index is the case label in finish(): cp 0, pp 1, tp 2, fld 3. Reordering
	 * the names means renumbering the switch.
	 */
	private static final PerfectHashIndex childTags = new PerfectHashIndex("cp", "pp", "tp", "fld");

	@Override
	protected void init() throws Exception
	{

		getHandlers().register("cp", new ElementHandler[]{new ElementHandler(this, "ReadCp")});
		getHandlers().register("pp", new ElementHandler[]{new ElementHandler(this, "ReadPp")});
		getHandlers().register("tp", new ElementHandler[]{new ElementHandler(this, "ReadTp")});
		getHandlers().register("fld", new ElementHandler[]{new ElementHandler(this, "ReadFld")});

	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor currentTag = new ElementCursor();
		currentTag.setValue("");
		BoolFlag isTagStart = new BoolFlag();
		isTagStart.setEnabled(false);

		// Mixed content makes readValueUntil also return the text between child elements. It is
		// switched off again once the Text element has been read.
		getReader().setMixedContent(true);
		while (getReader().readValueUntil(isTagStart, currentTag, text2.getContext().getPathNodeName()))
		{
			try {
			// With the flag set, currentTag holds a text run rather than a tag name, so it is
			// stored as plain text in document order.
			if (isTagStart.getEnabled())
				text2.getValue().add(new Txt(currentTag.getValue()));
			else
			{
				// Tag names other than the four above match no case and are skipped.
				switch (childTags.indexOf(currentTag.getValue()))
				{
					case 0: //cp
						readCp();
						break;
					case 1: //pp
						readPp();
						break;
					case 2: //tp
						readTp();
						break;
					case 3: //fld
						readFld();
						break;
				}
			}

			} catch (Exception e) {
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr2", currentTag.getValue(), text2.getContext().getPath()) + e.getMessage());
				getReader().setMixedContent(false);
			}
		}
		getReader().setMixedContent(false);

	}

	@Override
	protected void writeContent() throws Exception
	{
		// Plain runs are escaped; the markers of character, paragraph and tab formats and the
		// fields are markup (the VDX Text element's cp, pp, tp and fld elements).
		for (Object run : text2.getValue().getList())
			if (run instanceof Txt)
				getWriter().writeText(((Txt) run).getValue());
			else
				getWriter().writeRaw(((FormatTxt) run).getValue());
	}

	public void readCp()
	{
		// Integer.MIN_VALUE marks a missing IX attribute. Such a marker is left out rather than
		// given an invented index.
		int index = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		if (index != Integer.MIN_VALUE)
			text2.getValue().add(new Cp(index));
	}

	public void readPp()
	{
		int index = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		if (index != Integer.MIN_VALUE)
			text2.getValue().add(new Pp(index));
	}

	public void readTp()
	{
		int index = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		if (index != Integer.MIN_VALUE)
			text2.getValue().add(new Tp(index));
	}

	/**
	 * Unlike the other markers, a field keeps the owning shape. It also consumes the rest of its
	 * element, so the outer loop does not read that content as text.
	 */
	public void readFld() throws Exception
	{
		int index = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		if (index != Integer.MIN_VALUE)
			text2.getValue().add(new Fld(index, shape3));

		// move past the rest of the fld element
		ElementCursor currentTag = new ElementCursor();
		currentTag.setValue("");
		BoolFlag result = new BoolFlag();
		getReader().readValueUntil(result, currentTag, "fld");
	}
}
