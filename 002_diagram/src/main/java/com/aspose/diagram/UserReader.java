package com.aspose.diagram;

/**
 * Reads User section rows. Each Row starts a new User, and the Value and Prompt children that
 * follow fill it.
 */
class UserReader extends StyleSheetNode {
	private User user;
	private UserCollection users;

	public UserReader(PathNode paths, UserCollection col, ReaderContext ctx) {
		super(paths, ctx);
		users = col;
	}

	@Override
	protected void loadAttributes() {
	}

	@Override
	protected void readBody() throws Exception {
		ElementCursor reader = new ElementCursor();
		reader.setValue("");

		while (xmlReader.readChild(reader, "Section")) {
			if ("Row".equals(reader.getValue()))
				readRow();
			else if ("Value".equals(reader.getValue()))
				readValue();
			else if ("Prompt".equals(reader.getValue()))
				readPrompt();
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlerMap().register("Row", new ElementHandler[] { new ElementHandler(this, "NewUser") });
		getHandlerMap().register("Value", new ElementHandler[] { new ElementHandler(this, "LoadValue") });
		getHandlerMap().register("Prompt", new ElementHandler[] { new ElementHandler(this, "LoadPrompt") });
	}

	/**
	 * Value and Prompt write into the user created here. user stays null until the first Row is
	 * read.
	 */
	public void readRow() {
		user = new User(getParent());
		user.setName(getContext().readString("LocalName", user.getName()));
		user.setDel(getContext().readBool("Del", user.getDel()));
		user.setNameU(getContext().readString("N", user.getNameU()));

		// The ID is one more than the value add returns.
		user.setID(users.add(user) + 1);
		// When LocalName is missing or empty, the universal name N becomes the display name.
		// getNameU must not be null here.
		if (user.getNameU().length() > 0 && (user.getName() == null || user.getName().length() == 0))
			user.setName(user.getNameU());
	}

	public void readValue() {
		loadCell(user.getValue().getUfev());
		user.getValue().setVal(getContext().readString("V", user.getValue().getVal()));
	}

	public void readPrompt() {
		loadCell(user.getPrompt());
	}
}
