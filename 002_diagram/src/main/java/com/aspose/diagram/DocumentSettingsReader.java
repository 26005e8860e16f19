/*
 * Reads the document-settings XML element into a DocumentSettings object. readAttributes copies
 * five integer attributes. readElements walks the child elements below the starting depth and
 * dispatches each one by its index in the keyword table to a read method, which stores one value
 * on the settings. registerHandlers registers the same twelve element names against handler
 * objects that name a method by string.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 Reads document settings part.
 */
class DocumentSettingsReader extends BaseReader {

	private DocumentSettings settings;

	public DocumentSettingsReader(DocumentSettings settings, XmlStreamReader pkg) {
		super(settings.getContext(), pkg);
		this.settings = settings;
	}	

	/**
	 * Each case label in readElements is a name's position in this array, so adding or reordering
	 * a name means updating the matching case as well.
	 */
	private static final PerfectHashIndex keywords
		= new PerfectHashIndex(new String[] {"GlueSettings", "SnapSettings", "SnapExtensions", "SnapAngle",
			"DynamicGridEnabled", "ProtectStyles", "ProtectShapes", "ProtectMasters", "ProtectBkgnds",
			"CustomMenusFile", "CustomToolbarsFile", "AttachedToolbars"});

	@Override
	protected void readElements() throws Exception {

		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		// The depth is taken before the loop so that readElementUntil stops at the end of this
		// element instead of reading into its siblings.
		int startDepth = getReader().getDepth();
		while (reader.readElementUntil(cursor, startDepth)) {
			// Only indices 0 to 11 have a case, and each calls the read method for the element the
			// cursor is on.
			switch (keywords.indexOf(cursor.getValue())) {
			case 0: // GlueSettings
				readGlueSettings();
				break;
			case 1: // SnapSettings
				readSnapSettings();
				break;
			case 2: // SnapExtensions
				readSnapExtensions();
				break;
			case 3: // SnapAngle
				readSnapAngle();
				break;
			case 4: // DynamicGridEnabled
				readDynamicGridEnabled();
				break;
			case 5: // ProtectStyles
				readProtectStyles();
				break;
			case 6: // ProtectShapes
				readProtectShapes();
				break;
			case 7: // ProtectMasters
				readProtectMasters();
				break;
			case 8: // ProtectBkgnds
				readProtectBkgnds();
				break;
			case 9: // CustomMenusFile
				readCustomMenusFile();
				break;
			case 10: // CustomToolbarsFile
				readCustomToolbarsFile();
				break;
			case 11: // AttachedToolbars
				readAttachedToolbars();
				break;
			}
		}

	}

	@Override
	protected void registerHandlers() throws Exception {
		// Each name here repeats a keyword from the table, paired with the method name given as a
		// string.
		getHandlers().register("GlueSettings", new ElementHandler[] { new ElementHandler(this, "ReadGlueSettings") });
		getHandlers().register("SnapSettings", new ElementHandler[] { new ElementHandler(this, "ReadSnapSettings") });
		getHandlers().register("SnapExtensions", new ElementHandler[] { new ElementHandler(this, "ReadSnapExtensions") });
		getHandlers().register("SnapAngle", new ElementHandler[] { new ElementHandler(this, "ReadSnapAngle") });
		getHandlers().register("DynamicGridEnabled", new ElementHandler[] { new ElementHandler(this, "ReadDynamicGridEnabled") });
		getHandlers().register("ProtectStyles", new ElementHandler[] { new ElementHandler(this, "ReadProtectStyles") });
		getHandlers().register("ProtectShapes", new ElementHandler[] { new ElementHandler(this, "ReadProtectShapes") });
		getHandlers().register("ProtectMasters", new ElementHandler[] { new ElementHandler(this, "ReadProtectMasters") });
		getHandlers().register("ProtectBkgnds", new ElementHandler[] { new ElementHandler(this, "ReadProtectBkgnds") });
		getHandlers().register("CustomMenusFile", new ElementHandler[] { new ElementHandler(this, "ReadCustomMenusFile") });
		getHandlers().register("CustomToolbarsFile", new ElementHandler[] { new ElementHandler(this, "ReadCustomToolbarsFile") });
		getHandlers().register("AttachedToolbars", new ElementHandler[] { new ElementHandler(this, "ReadAttachedToolbars") });	
	}

	@Override
	protected void readAttributes() {
		// Each attribute falls back to the setting's current value, so an absent attribute leaves
		// that setting unchanged.
		settings.setTopPage(getReader().getIntAttribute("TopPage", settings.getTopPage()));
		settings.setDefaultTextStyle(getReader().getIntAttribute("DefaultTextStyle", settings.getDefaultTextStyle()));
		settings.setDefaultLineStyle(getReader().getIntAttribute("DefaultLineStyle", settings.getDefaultLineStyle()));
		settings.setDefaultFillStyle(getReader().getIntAttribute("DefaultFillStyle", settings.getDefaultFillStyle()));
		settings.setDefaultGuideStyle(getReader().getIntAttribute("DefaultGuideStyle", settings.getDefaultGuideStyle()));
	}

	public void readGlueSettings() throws Exception {
		settings.setGlueSettings(getReader().readIntValue());
	}

	public void readSnapSettings() throws Exception {
		settings.setSnapSettings(getReader().readIntValue());
	}

	public void readSnapExtensions() throws Exception {
		settings.setSnapExtensions(getReader().readIntValue());
	}

	/**
	 * Unlike the other settings, which overwrite a single value, each SnapAngle element appends to
	 * the list, so repeated elements collect their angles in document order.
	 */
	public void readSnapAngle() throws Exception {
		double angle = getReader().readDoubleValue();
		settings.getSnapAngles().add(angle);
	}

	public void readDynamicGridEnabled() throws Exception {
		// DynamicGridEnabled and the four Protect settings are read as tri-state values rather
		// than plain booleans.
		settings.setDynamicGridEnabled(getReader().readTriStateValue());
	}

	public void readProtectStyles() throws Exception {
		settings.setProtectStyles(getReader().readTriStateValue());
	}

	public void readProtectShapes() throws Exception {
		settings.setProtectShapes(getReader().readTriStateValue());
	}

	public void readProtectMasters() throws Exception {
		settings.setProtectMasters(getReader().readTriStateValue());
	}

	public void readProtectBkgnds() throws Exception {
		settings.setProtectBkgnds(getReader().readTriStateValue());
	}

	public void readCustomMenusFile() throws Exception {
		settings.setCustomMenusFile(getReader().readStringValue());
	}

	public void readCustomToolbarsFile() throws Exception {
		settings.setCustomToolbarsFile(getReader().readStringValue());
	}

	public void readAttachedToolbars() throws Exception {
		// AttachedToolbars is the only setting read as binary data.
		settings.setAttachedToolbars(getReader().readBinaryValue());
	}

}
