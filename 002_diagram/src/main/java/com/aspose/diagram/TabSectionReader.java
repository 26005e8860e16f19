/*
 * Builds the tab stops of one tab section from the cells of a Row element. Each Position cell
 * starts a new Tab, numbered from 0. Alignment and Leader cells then fill in the most recent Tab.
 * Any failure while reading a cell is rethrown as a diagram error naming the cell and the node
 * path.
 */
package com.aspose.diagram;

/// <summary>
/// Builds <see cref="Tab"/> elements(sets)
/// 用于构建元素集
/// </summary>
class TabSectionReader extends StyleSheetNode {

	private TabCollection tabs;
	private Tab tab;
	private int tabIndex = 0;
	private int rowIndex = 0;

	public TabSectionReader(TabCollection tabs, ReaderContext p) {
		super(tabs.getNode(), p);
		this.tabs = tabs;
	}

	@Override
	protected void registerHandlers() {
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		while (reader.readCellOrSectionName(cursor, "Row")) {
			try {
				// Prefix matching accepts suffixed names, so Position3 is read as a position.
				if (cursor.getValue().startsWith("Position"))
					this.readPosition();
				else if (cursor.getValue().startsWith("Alignment"))
					this.readAlignment();
				else if (cursor.getValue().startsWith("Leader"))
					this.readLeader();
			} catch (Exception ex) {
				// The original message is appended so the cause stays visible.
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage(
						"elemerr2", cursor.getValue(), getNode().getPath())
						+ " " + ex.getMessage());
			}
		}
	}

	@Override
	protected void readAttributes() {
	}

	private void readPosition() {
		// Later Alignment and Leader cells apply to this tab until the next Position arrives.
		this.tab = new Tab(tabs.getNode());
		tabs.add(this.tab);
		this.tab.setIX(this.tabIndex);
		// The position starts at -Double.MAX_VALUE, which marks it as unset when the cell gives no
		// value.
		final double UNSET_DOUBLE_VALUE = -Double.MAX_VALUE;
		DoubleValue pos = new DoubleValue(
				UNSET_DOUBLE_VALUE, Integer.MIN_VALUE);
		loadCell(pos);
		this.tab.setPosition(pos);
		// The first tab gets IX 0, the second IX 1, and so on.
		this.tabIndex++;
	}

	private void readAlignment() {
		IntValue alignment = new IntValue(Integer.MIN_VALUE);
		loadCell(alignment.getUfe());
		alignment.setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
		this.tab.setAlignment(alignment);
	}

	private void readLeader() {
		loadCell(this.tab.getLeader());
	}
}
