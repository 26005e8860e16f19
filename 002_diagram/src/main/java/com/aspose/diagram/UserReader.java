/*
 * Loads User section rows into a UserCollection. Each "Row" element creates a new User, and the
 * Value and Prompt cells that follow fill that user until the next Row.
 */
package com.aspose.diagram;

class UserReader extends StyleSheetNode {
	private User user;
	private UserCollection users;

	public UserReader(PathNode paths, UserCollection col, ReaderContext ctx) {
		super(paths, ctx);
		users = col;
	}

	@Override
	protected void readAttributes() {
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		while (reader.readCellOrSectionName(cursor, "Section")) {
			if ("Row".equals(cursor.getValue()))
				readRow();
			else if ("Value".equals(cursor.getValue()))
				readValue();
			else if ("Prompt".equals(cursor.getValue()))
				readPrompt();
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("Row", new ElementHandler[] { new ElementHandler(this, "ReadRow") });
		getHandlers().register("Value", new ElementHandler[] { new ElementHandler(this, "ReadValue") });
		getHandlers().register("Prompt", new ElementHandler[] { new ElementHandler(this, "ReadPrompt") });
	}

	public void readRow() {
		user = new User(getNode());
		user.setName(getReader().getStringAttribute("LocalName", user.getName()));
		user.setDel(getReader().getTriStateAttribute("Del", user.getDel()));
		user.setNameU(getReader().getStringAttribute("N", user.getNameU()));

		// The ID is the result of users.add plus one; an add returning 0 gives ID 1. When N is
		// present but LocalName is missing or empty, Name takes the NameU value.
		user.setID(users.add(user) + 1);
		if (user.getNameU().length() > 0 && (user.getName() == null || user.getName().length() == 0))
			user.setName(user.getNameU());
	}

	public void readValue() {
		loadCell(user.getValue().getUfev());
		// V is kept as a string, and the current value is the default when the attribute is
		// missing.
		user.getValue().setVal(getReader().getStringAttribute("V", user.getValue().getVal()));
	}

	public void readPrompt() {
		loadCell(user.getPrompt());
	}
}
