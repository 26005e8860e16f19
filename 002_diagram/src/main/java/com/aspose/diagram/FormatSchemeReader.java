/*
 * Reads a format scheme element: first its name attribute, then the four style lists it contains.
 * Each list goes to its own reader, which loads it into the matching collection of the
 * FormatScheme.
 */
package com.aspose.diagram;

class FormatSchemeReader extends BaseReader {
	private FormatScheme formatScheme;

	public FormatSchemeReader(FormatScheme scheme, ReaderContext context) {
		super(scheme.getNode(), context);
		formatScheme = scheme;
	}

	@Override
	protected void readAttributes() {
		// A missing name attribute keeps the scheme's current name.
		formatScheme.setName(getReader().getStringAttribute("name", formatScheme.getName()));
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor col = new ElementCursor();
		col.setValue("");

		// Child names other than the four lists fall through and are ignored.
		while (reader.readCellOrSectionName(col, getNode().getPathNodeName())) {
			if ("fillStyleLst".equals(col.getValue())) {
				readFillStyleLst();
			} else if ("lnStyleLst".equals(col.getValue())) {
				readLineStyleLst();
			} else if ("effectStyleLst".equals(col.getValue())) {
				readEffectStyleLst();
			} else if ("bgFillStyleLst".equals(col.getValue())) {
				readBgFillStyleLst();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		// Keep this table in step with the names dispatched in readElements.
		getHandlers().register("fillStyleLst", new ElementHandler[] { new ElementHandler(this, "ReadFillStyleLst") });
		getHandlers().register("lnStyleLst", new ElementHandler[] { new ElementHandler(this, "ReadLineStyleLst") });
		getHandlers().register("effectStyleLst", new ElementHandler[] { new ElementHandler(this, "ReadEffectStyleLst") });
		getHandlers().register("bgFillStyleLst", new ElementHandler[] { new ElementHandler(this, "ReadBgFillStyleLst") });
	}

	public void readFillStyleLst() throws Exception {
		FillReader reader = new FillReader(formatScheme.getFillStyles(), getReader());
		reader.load();
	}

	public void readBgFillStyleLst() throws Exception {
		// Background fills use the same FillReader as the fill list; only the target collection
		// differs.
		FillReader reader = new FillReader(formatScheme.getBgFillStyles(), getReader());
		reader.load();
	}

	public void readLineStyleLst() throws Exception {
		NewLineStyleReader reader = new NewLineStyleReader(formatScheme.getLineFormats(), getReader());
		reader.load();
	}

	public void readEffectStyleLst() throws Exception {
		// Effect styles are loaded through EffectStyleWriter's load, in the same way the other
		// lists use their readers.
		EffectStyleWriter reader = new EffectStyleWriter(formatScheme.getEffectStyles(), getReader());
		reader.load();
	}

}
