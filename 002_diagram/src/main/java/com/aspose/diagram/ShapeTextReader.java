package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the Text element of a shape: the runs of text in document order with the cp, pp, tp and
 * fld markers that tie them to the character, paragraph, tab and field rows.
 */
class ShapeTextReader extends BaseReader
{
	private Text text;
	private Shape shape;

	private static final PerfectHashIndex MARKERS = new PerfectHashIndex("cp", "pp", "tp", "fld");

	public ShapeTextReader(Shape shape, ReaderContext context)
	{
		super(shape.getText().getContext(), context);
		this.text = shape.getText();
		this.shape = shape;
	}

	/**
	 * Text between the markers is kept as it stands, spaces included, so whitespace is reported
	 * while the element is read.
	 */
	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		BoolFlag isText = new BoolFlag();
		boolean skipWhitespace = getReader().isSkipWhitespace();
		getReader().setSkipWhitespace(false);
		try
		{
			while (getReader().readValueOrElement(isText, cursor, "Text"))
			{
				if (isText.getEnabled())
				{
					text.getValue().add(new Txt(cursor.getValue()));
					continue;
				}
				int index = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
				// A marker without IX is left out rather than given an invented index.
				if (index == Integer.MIN_VALUE)
					continue;
				switch (MARKERS.indexOf(cursor.getValue()))
				{
					case 0:
						text.getValue().add(new Cp(index));
						break;
					case 1:
						text.getValue().add(new Pp(index));
						break;
					case 2:
						text.getValue().add(new Tp(index));
						break;
					case 3:
						text.getValue().add(new Fld(index, shape));
						break;
				}
			}
		}
		finally
		{
			getReader().setSkipWhitespace(skipWhitespace);
		}
	}
}
