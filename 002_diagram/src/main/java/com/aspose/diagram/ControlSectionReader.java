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
	protected void readContent() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		// Each Section element is dispatched by name. Names outside the table are skipped.
		while (reader.nextElement(cursor, "Section")) {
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
		getHandlers()
				.add("Row",
						new ElementHandler[] { new ElementHandler(this,
								"NewControl") });
		getHandlers().add("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		getHandlers().add("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
		getHandlers()
				.add("XDyn",
						new ElementHandler[] { new ElementHandler(this,
								"LoadXDyn") });
		getHandlers()
				.add("YDyn",
						new ElementHandler[] { new ElementHandler(this,
								"LoadYDyn") });
		getHandlers()
				.add("XCon",
						new ElementHandler[] { new ElementHandler(this,
								"LoadXCon") });
		getHandlers()
				.add("YCon",
						new ElementHandler[] { new ElementHandler(this,
								"LoadYCon") });
		getHandlers().add("CanGlue",
				new ElementHandler[] { new ElementHandler(this, "LoadCanGlue") });
		getHandlers().add("Prompt",
				new ElementHandler[] { new ElementHandler(this, "LoadPrompt") });
	}

	// Element Handlers

	/// <summary>
	/// Creates a new <see cref="Control"/> from the row attributes and adds it to the collection
	/// </summary>
	public void readRow() {
		// Each Row starts a new control, and the cell readers below write into the most recent
		// one. Until a Row arrives, control is null, so cells must follow their Row.
		this.control = new Control(getNode());
		control.setName(getAttributes().getString("N", this.control.getName()));
		// Both Name and NameU come from attribute "N". When it is absent, each keeps the control's
		// current value.
		control.setNameU(getAttributes().getString("N", this.control.getNameU()));
		// The ID is one more than the value add returns. For example, 0 gives ID 1.
		control.setID(this.controls.add(this.control) + 1);
	}

	/// <summary>
	/// Reads the X cell of the current control
	/// </summary>
	public void readX() {
		readCell(this.control.getX());
	}

	/// <summary>
	/// Reads the Y cell of the current control
	/// </summary>
	public void readY() {
		readCell(this.control.getY());
	}

	/// <summary>
	/// Reads the XDyn cell of the current control
	/// </summary>
	public void readXDyn() {
		readCell(this.control.getXDyn());
	}

	/// <summary>
	/// Reads the YDyn cell of the current control
	/// </summary>
	public void readYDyn() {
		readCell(this.control.getYDyn());
	}

	/// <summary>
	/// Reads the XCon cell of the current control
	/// </summary>
	public void readXCon() throws Exception {
		readCell(this.control.getXCon().getUfe());
		// The formula goes into the Ufe first, then the value is taken from the attributes.
		this.control.getXCon().setValue(getAttributes().readValue());
	}

	/// <summary>
	/// Reads the YCon cell of the current control
	/// </summary>
	public void readYCon() throws Exception {
		readCell(this.control.getYCon().getUfe());
		this.control.getYCon().setValue(getAttributes().readValue());
	}

	/// <summary>
	/// Reads the CanGlue cell of the current control
	/// </summary>
	public void readCanGlue() {
		readCell(this.control.canGlue());
	}

	/// <summary>
	/// Reads the Prompt cell of the current control
	/// </summary>
	public void readPrompt() {
		readCell(this.control.getPrompt());
	}
}
