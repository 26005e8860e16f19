package com.aspose.diagram;

/**
 * Class WindowsBlock.
 */
class WindowsBlock extends ElementProcessor {
	/** Field diagram. */
	private Diagram diagram;

	/** Field windows. */
	private WindowCollection windows;

	/**
	 * Constructor.
	 * 
	 * @param currentDiagram {@link Diagram}
	 * @param node {@link ShapeNode}
	 */
	public WindowsBlock(final Diagram currentDiagram, final ShapeNode node)
			throws Exception {
		super(currentDiagram.getWindows().getContext(), node);

		this.diagram = currentDiagram;
		this.windows = currentDiagram.getWindows();
	}

	/**
	 * Execute logic. Read Windows Information
	 */
	@Override
	protected void execute() throws Exception
	{
		this.readClientSize();
		this.readWindows();
	}

	/**
	 * Read Client Size logic.
	 */
	private void readClientSize() throws Exception {
		byte[] data = this.getNode().getContent().getBytes();

		// Client width and height are consecutive 16-bit values at offsets 8 and 10.
		int pos = 8;
		this.windows.setClientWidth(ByteReader.toInt16(data, pos));
		pos += 2;

		this.windows.setClientHeight(ByteReader.toInt16(data, pos));
	}

	/**
	 * Reads every child window whose content is not empty.
	 */
	private void readWindows() throws Exception {
		for (int i = 0; i < this.getNode().getChildren().getCount(); i++) {
			Window wnd = new Window(this.windows.getContext());
			// The ID is the child's position, and it is assigned before the empty check. Skipped
			// children therefore leave gaps: non-empty children 0 and 2 get IDs 0 and 2.
			wnd.setID(i);

			ShapeNode node = (ShapeNode) this.getNode().getChildren().get(i);
			if (node.getContent().getBytes().length != 0) {
				new WindowSettingsLoader(this.diagram, wnd, node).load();
				// Added only after its settings have loaded, so a failing loader adds nothing.
				this.windows.add(wnd);
			}
		}
	}
}
