/*
 * Pairs a label and a long offset with a sheet list created up front, so getItems never returns
 * null; the label stays null and the offset zero until set.
 */
package com.aspose.diagram;

class LabeledOffset {
	
	// ---- Fields
	private SheetList items = new SheetList();
	private long offset;
	private String label;

	public LabeledOffset() {
	}

	// ---- Properties
	public SheetList getItems() {
		return this.items;
	}
	public long getOffset() {
		return offset;
	}
	public void setOffset(long value) {
		offset = value;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(final String value) {
		label = value;
	}
}
