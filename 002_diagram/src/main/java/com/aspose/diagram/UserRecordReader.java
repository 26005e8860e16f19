/*
 * Reads one user-defined cell from a binary chunk into a User. readSections sets the ID from the
 * chunk header and takes the name and universal name from the lookup when it holds that ID. It
 * then reads the value rows through a CellFormulaReader over the same bytes, followed by the
 * prompt string formula. applyFormulas reads the value formula, inheriting from the master shape's
 * user with the same ID when one exists, and then the prompt formula.
 */
package com.aspose.diagram;

class UserRecordReader extends ShapeSheetRecord {
	/**
	 * Handles the user-defined cell reader.
	 */
	
	// ---- Fields
	private User user;
	private byte[] bytes;
	private com.aspose.diagram.Chunk header;
	private com.aspose.diagram.BinaryDocumentReader parent;
	private com.aspose.diagram.StringPropertyCollection stream;
	private com.aspose.diagram.NameMapCollection lookup;

	// ---- Methods
	public UserRecordReader(com.aspose.diagram.BinaryDocumentReader parent, User user, Chunk header, com.aspose.diagram.StringPropertyCollection stream, com.aspose.diagram.NameMapCollection lookup) throws Exception {
		super(parent, header.getData(), user.getNode(), 15, stream);

		this.user = user;
		this.header = header;
		this.bytes = header.getData();
		this.parent = parent;
		this.stream = stream;
		this.lookup = lookup;
	}

	@Override protected void applyFormulas() throws Exception {
		// Byte 14 is needed below, so data of 14 bytes or fewer skips all formulas.
		if (bytes.length <= 14) return;

		// Masked to the range 0 to 255, so a stored 0xC8 gives 200 rather than -56.
		int value = (int)(bytes[14] & 0xff);

		final User baseUser = (getContextMasterShape() != null && getContextMasterShape().getUsers() != null) ?
			getContextMasterShape().getUsers().getByID(user.getID()) : null;

		readInheritedFormulaV(user.getValue().getUfev(),
							  (baseUser == null) ? null : baseUser.getValue().getUfev(),
							  (int) 0, value, (int) 1);
		readFormulaV(user.getPrompt().getUfev(), (int) 1);
	}

	@Override protected void readSections() throws Exception {
		createItems();
		initContext();
		readPrompt();
	}

	private void createItems() {
		user.setID(header.getHeader().getId());

		StyleRow style = lookup.findById(header.getHeader().getId());
		if (style != null) {
			user.setName(style.getName());
			user.setNameU(style.getNameU());
		}
	}

	private void initContext() throws Exception {
		final CellFormulaReader reader = new CellFormulaReader(parent,
														 user.getValue(),
														 user.getNode(),
														 bytes,
														 stream,
														 (int) 1,
														 (int) 0,
														 (int)15);
		reader.readRows((int) 0);
	}

	private void readPrompt() throws Exception {
		readStringFormula(user.getPrompt(), (int) 9, (int) 1);
	}
}
