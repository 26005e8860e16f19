/*
 * Loads one User cell row from a binary chunk. readSections sets the row id from the chunk header,
 * copies Name and NameU from the name map entry with that id, reads the value through a
 * CellFormulaReader and reads the prompt as a string formula at offset 9. applyFormulas then
 * resolves the value's formula from the flag byte at 12, against the user row with the same id on
 * the context master shape when one exists, and reads the prompt's unit with index 1.
 */
package com.aspose.diagram;

/**
 * Reads a user-defined cell row.
 */
class UserLoader extends ShapeSheetRecord
{
	private User user;
	private byte[] userData;
	private Chunk chunk;
	private BinaryDocumentReader parent;
	private StringPropertyCollection stream;
	private NameMapCollection source3;

	public UserLoader(BinaryDocumentReader docReader, User user, Chunk chunk, StringPropertyCollection stream, NameMapCollection source3) throws Exception
	{
		super(docReader, chunk.getData(), user.getNode(), 13, stream);
		this.user = user;
		this.chunk = chunk;
		this.userData = chunk.getData();
		parent = docReader;
		this.stream = stream;
		this.source3 = source3;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// A chunk of 12 bytes or fewer has no byte 12, so it returns early and the prompt unit is
		// not read either.
		if (userData.length <= 12)
		{
			return;
		}

		int fmlaFlags = (((int) userData[12]) & 0xff);

		User masterUser = null;
		// masterUser stays null when there is no master shape or that shape has no users
		// collection.
		if (getContextMasterShape() != null && getContextMasterShape().getUsers() != null)
		{
			masterUser = getContextMasterShape().getUsers().getByID(user.getID());
		}

		readInheritedFormula(user.getValue().getUfev(), masterUser == null ? null : masterUser.getValue().getUfev(), 0, fmlaFlags, 1);
		readUnit(user.getPrompt().getUfev(), 1);
	}

	@Override
	protected void readSections() throws Exception
	{
		createItems();
		initContext();
		readPrompt();
	}

	private void createItems()
	{
		user.setID(chunk.getHeader().getId());

		// With no matching name map entry, Name and NameU keep their previous values.
		StyleRow found = source3.findById(chunk.getHeader().getId());
		if (found != null)
		{
			user.setName(found.getName());
			user.setNameU(found.getNameU());
		}
	}

	private void initContext() throws Exception
	{
		CellFormulaReader fmlaReader;
		// The formula reader fills the user's value cell from the same chunk bytes and string
		// stream that the base received.
		fmlaReader = new CellFormulaReader(parent, user.getValue(), user.getNode(), userData, stream, 1, 0, 13);
		fmlaReader.readRows(0);
	}

	private void readPrompt() throws Exception
	{
		this.readStringFormula(user.getPrompt(), 9, 1);
	}
}
