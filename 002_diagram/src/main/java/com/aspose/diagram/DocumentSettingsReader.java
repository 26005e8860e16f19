package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 Reads document settings part.
 */
class DocumentSettingsReader extends SheetLoader {

	private DocumentSettings settings;

	public DocumentSettingsReader(DocumentSettings settings, XmlStreamReader pkg) {
		// The settings element becomes the element this loader reads from.
		super(settings.getElement(), pkg);
		this.settings = settings;
	}	

	/**
	 * Positions in this array must match the case labels 0 to 11 in readElements.
	 */
	private static final PerfectHashIndex keywords
		= new PerfectHashIndex(new String[] {"GlueSettings", "SnapSettings", "SnapExtensions", "SnapAngle",
			"DynamicGridEnabled", "ProtectStyles", "ProtectShapes", "ProtectMasters", "ProtectBkgnds",
			"CustomMenusFile", "CustomToolbarsFile", "AttachedToolbars"});

	@Override
	protected void readElements() throws Exception {

		ElementCursor cursor = new ElementCursor();
		// The cursor starts empty; readElementUntil fills it with each child element name.
		cursor.setValue("");
		// Stops once reading leaves the depth of the current element, so only its children are
		// dispatched.
		while (elementReader.readElementUntil(cursor, getCurrentElement().getDepth())) {
			// A name not in keywords matches no case and is skipped.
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
		getHandlerMap().register("GlueSettings", new ElementHandler[] { new ElementHandler(this, "LoadGlueSettings") });
		getHandlerMap().register("SnapSettings", new ElementHandler[] { new ElementHandler(this, "LoadSnapSettings") });
		getHandlerMap().register("SnapExtensions", new ElementHandler[] { new ElementHandler(this, "LoadSnapExtensions") });
		// SnapAngles appears only here and has no entry in keywords, so readElements never
		// dispatches it.
		getHandlerMap().register("SnapAngles", new ElementHandler[] { new ElementHandler(this, "LoadSnapAngles") });
		getHandlerMap().register("SnapAngle", new ElementHandler[] { new ElementHandler(this, "LoadSnapAngle") });
		getHandlerMap().register("DynamicGridEnabled", new ElementHandler[] { new ElementHandler(this, "LoadDynamicGridEnabled") });
		getHandlerMap().register("ProtectStyles", new ElementHandler[] { new ElementHandler(this, "LoadProtectStyles") });
		getHandlerMap().register("ProtectShapes", new ElementHandler[] { new ElementHandler(this, "LoadProtectShapes") });
		getHandlerMap().register("ProtectMasters", new ElementHandler[] { new ElementHandler(this, "LoadProtectMasters") });
		getHandlerMap().register("ProtectBkgnds", new ElementHandler[] { new ElementHandler(this, "LoadProtectBkgnds") });
		getHandlerMap().register("CustomMenusFile", new ElementHandler[] { new ElementHandler(this, "LoadCustomMenusFile") });
		getHandlerMap().register("CustomToolbarsFile", new ElementHandler[] { new ElementHandler(this, "LoadCustomToolbarsFile") });
		getHandlerMap().register("AttachedToolbars", new ElementHandler[] { new ElementHandler(this, "LoadAttachedToolbars") });	
	}

	@Override
	protected void applyDefaults() {
		// Each attribute passes the current setting as its fallback, so a missing attribute keeps
		// the existing value.
		settings.setTopPage(getValueReader().getAttribute("TopPage", settings.getTopPage()));
		settings.setDefaultTextStyle(getValueReader().getAttribute("DefaultTextStyle", settings.getDefaultTextStyle()));
		settings.setDefaultLineStyle(getValueReader().getAttribute("DefaultLineStyle", settings.getDefaultLineStyle()));
		settings.setDefaultFillStyle(getValueReader().getAttribute("DefaultFillStyle", settings.getDefaultFillStyle()));
		settings.setDefaultGuideStyle(getValueReader().getAttribute("DefaultGuideStyle", settings.getDefaultGuideStyle()));
	}

	public void readGlueSettings() throws Exception {
		settings.setGlueSettings(getValueReader().readInt());
	}

	public void readSnapSettings() throws Exception {
		settings.setSnapSettings(getValueReader().readInt());
	}

	public void readSnapExtensions() throws Exception {
		settings.setSnapExtensions(getValueReader().readInt());
	}

	public void readSnapAngle() throws Exception {
		double angle = getValueReader().readDouble();
		// Angles are appended, so repeated SnapAngle elements accumulate in document order.
		settings.getSnapAngles().add(angle);
	}

	public void readDynamicGridEnabled() throws Exception {
		settings.setDynamicGridEnabled(getValueReader().readBool());
	}

	public void readProtectStyles() throws Exception {
		settings.setProtectStyles(getValueReader().readBool());
	}

	public void readProtectShapes() throws Exception {
		settings.setProtectShapes(getValueReader().readBool());
	}

	public void readProtectMasters() throws Exception {
		settings.setProtectMasters(getValueReader().readBool());
	}

	public void readProtectBkgnds() throws Exception {
		settings.setProtectBkgnds(getValueReader().readBool());
	}

	public void readCustomMenusFile() throws Exception {
		settings.setCustomMenusFile(getValueReader().readString());
	}

	public void readCustomToolbarsFile() throws Exception {
		settings.setCustomToolbarsFile(getValueReader().readString());
	}

	public void readAttachedToolbars() throws Exception {
		// Read as raw text rather than through readString.
		settings.setAttachedToolbars(getValueReader().readRawText());
	}

}
