/*
 * Fills a Master from its XML element. readAttributes copies the master's attributes onto it.
 * readElements walks the child names: it passes a page sheet to PageSheetLoader together with the
 * diagram, stores the Rel element's r:id and keeps the icon's binary data. registerHandlers maps
 * the same three element names to read methods under matching names.
 */
package com.aspose.diagram;

/**
 * Loader of Master sheet data.
 */
class MasterSheetLoader extends BaseReader {
	private Master master;
	private Diagram diagram;

	/**
	 * Create new instance of MasterSheet loader.
	 * @param diagram It is passed to PageSheetLoader.
	 * @param master Master to be read.
	 * @param reader ReaderContext to be used.
	 */
	public MasterSheetLoader(final Diagram diagram, final Master master, final ReaderContext reader) {
		super(master.getContext(), reader);
		this.master = master;
		this.diagram = diagram;
		
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
        // The cursor starts empty, and readCellOrSectionName fills it with each name found under
        // this node's path; the loop ends when that call returns false.
        cursor.setValue("");
        
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())){
            // Names other than PageSheet, Rel and Icon fall through every branch and are skipped.
            if ("PageSheet".equals(cursor.getValue())){
                readPageSheet();
            }
            else if ("Rel".equals(cursor.getValue())){
                readRelId();
            }
            else if ("Icon".equals(cursor.getValue())){
                readIcon();
            }
        }
	}

	@Override
	protected void readAttributes() {
		// Each getter's current value is the default, so an attribute missing from the element
		// leaves that property as it was.
		master.setID(getReader().getIntAttribute("ID", master.getID()));
		master.setBaseID(getReader().getArrayAttribute("BaseID", master.getBaseID()));
		master.setUniqueID(getReader().getArrayAttribute("UniqueID", master.getUniqueID()));
		master.setMatchByName(getReader().getTriStateAttribute("MatchByName", master.getMatchByName()));
		master.setName(getReader().getStringAttribute("Name", master.getName()));
		master.setNameU(getReader().getStringAttribute("NameU", master.getNameU()));
		master.setIconSize(getReader().getIntAttribute("IconSize", master.getIconSize()));
		master.setPatternFlags(getReader().getIntAttribute("PatternFlags", master.getPatternFlags()));
		master.setPrompt(getReader().getStringAttribute("Prompt", master.getPrompt()));
		master.setHidden(getReader().getTriStateAttribute("Hidden", master.getHidden()));
		master.setIconUpdate(getReader().getTriStateAttribute("IconUpdate", master.getIconUpdate()));
		master.setAlignName(getReader().getIntAttribute("AlignName", master.getAlignName()));
		master.setMasterType(getReader().getIntAttribute("MasterType", master.getMasterType()));
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("PageSheet", new ElementHandler[]{new ElementHandler(this, "ReadPageSheet")});
		getHandlers().register("Rel", new ElementHandler[]{new ElementHandler(this, "ReadRelId")});
		getHandlers().register("Icon", new ElementHandler[]{new ElementHandler(this, "ReadIcon")});
	}

	/**
	 * Reads PageSheet from XmlElement.
	 * @throws Exception Exception during PageSheetLoading.
	 */
	public void readPageSheet() throws Exception {
		(new PageSheetLoader(diagram, master.getPageSheet(), getReader())).load();
	}

	/**
	 * Reads Icon from XmlElement.
	 * @throws Exception Exception during Icon loading.
	 */
	public void readIcon() throws Exception {
		// The icon is kept as the raw bytes returned by readBinaryValue.
		master.setIcon(getReader().readBinaryValue());
	}

	/**
	 * Reads Rel element from undreliying XmlElement.
	 */
	public void readRelId() {
		// When r:id is absent, the rel id becomes an empty string rather than keeping its previous
		// value.
		master.setRelId(getReader().getStringAttribute("r:id", ""));
	}
}
