package com.aspose.diagram;

/// <summary>
/// Builds <see cref="Control"/> elements
/// </summary>
class ControlSectionReader extends StyleSheetNode {

	private ControlCollection controls;
	private Control control;

	/**
	 * Positions in this table are the switch case numbers. Reordering the names changes which
	 * reader runs.
	 */
	private static final com.aspose.diagram.lookup.PerfectHashIndex sectionNames = new com.aspose.diagram.lookup.PerfectHashIndex(
			"Row", "X", "Y", "XDyn", "YDyn", "XCon", "YCon", "CanGlue", "Prompt");

	public ControlSectionReader(PathNode node, ControlCollection controls,
			ReaderContext p) {
		super(node, p);
		this.controls = controls;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		// Each Section element is dispatched by name. Names outside the table are skipped.
		while (reader.readCellOrSectionName(cursor, "Section")) {
			switch (this.sectionNames.indexOf(cursor.getValue())) {
			case 0:
				this.readRow();
				break;
			case 1:
				this.readX();
				break;
			case 2:
				this.readY();
				break;
			case 3:
				this.readXDyn();
				break;
			case 4:
				this.readYDyn();
				break;
			case 5:
				this.readXCon();
				break;
			case 6:
				this.readYCon();
				break;
			case 7:
				this.readCanGlue();
				break;
			case 8:
				this.readPrompt();
				break;
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("Row",
						new ElementHandler[] { new ElementHandler(this,
								"ReadRow") });
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ReadX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ReadY") });
		getHandlers().register("XDyn",
						new ElementHandler[] { new ElementHandler(this,
								"ReadXDyn") });
		getHandlers().register("YDyn",
						new ElementHandler[] { new ElementHandler(this,
								"ReadYDyn") });
		getHandlers().register("XCon",
						new ElementHandler[] { new ElementHandler(this,
								"ReadXCon") });
		getHandlers().register("YCon",
						new ElementHandler[] { new ElementHandler(this,
								"ReadYCon") });
		getHandlers().register("CanGlue",
				new ElementHandler[] { new ElementHandler(this, "ReadCanGlue") });
		getHandlers().register("Prompt",
				new ElementHandler[] { new ElementHandler(this, "ReadPrompt") });
	}

	// Element Handlers

	/// <summary>
	/// Creates a new <see cref="Control"/> from the row attributes and adds it to the collection
	/// </summary>
	public void readRow() {
		// Each Row starts a new control, and the cell readers below write into the most recent
		// one. Until a Row arrives, control is null, so cells must follow their Row.
		this.control = new Control(getNode());
		control.setName(getReader().getStringAttribute("N", this.control.getName()));
		// Both Name and NameU come from attribute "N". When it is absent, each keeps the control's
		// current value.
		control.setNameU(getReader().getStringAttribute("N", this.control.getNameU()));
		// The ID is one more than the value add returns. For example, 0 gives ID 1.
		control.setID(this.controls.add(this.control) + 1);
	}

	/// <summary>
	/// Reads the X cell of the current control
	/// </summary>
	public void readX() {
		loadCell(this.control.getX());
	}

	/// <summary>
	/// Reads the Y cell of the current control
	/// </summary>
	public void readY() {
		loadCell(this.control.getY());
	}

	/// <summary>
	/// Reads the XDyn cell of the current control
	/// </summary>
	public void readXDyn() {
		loadCell(this.control.getXDyn());
	}

	/// <summary>
	/// Reads the YDyn cell of the current control
	/// </summary>
	public void readYDyn() {
		loadCell(this.control.getYDyn());
	}

	/// <summary>
	/// Reads the XCon cell of the current control
	/// </summary>
	public void readXCon() throws Exception {
		loadCell(this.control.getXCon().getUfe());
		// The formula goes into the Ufe first, then the value is taken from the attributes.
		this.control.getXCon().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	/// <summary>
	/// Reads the YCon cell of the current control
	/// </summary>
	public void readYCon() throws Exception {
		loadCell(this.control.getYCon().getUfe());
		this.control.getYCon().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	/// <summary>
	/// Reads the CanGlue cell of the current control
	/// </summary>
	public void readCanGlue() {
		loadCell(this.control.canGlue());
	}

	/// <summary>
	/// Reads the Prompt cell of the current control
	/// </summary>
	public void readPrompt() {
		loadCell(this.control.getPrompt());
	}
}
