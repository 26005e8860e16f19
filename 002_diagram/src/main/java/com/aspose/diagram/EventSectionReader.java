/*
 * Fills an Event's six cells from one binary shape-sheet record. readSections reads the stored
 * cell values at slots 0, 1, 2, 3, 4 and 8. applyFormulas then reads each cell's formula, passing
 * the matching cell of an inherited event as the fallback. That event comes from the context
 * master shape, or else from a fill-style chain.
 */
package com.aspose.diagram;

/// <summary>
/// 读取事件内容
/// </summary>
class EventSectionReader extends ShapeSheetRecord {

	private Event event;
	private byte[] eventData;

	public EventSectionReader(BinaryDocumentReader reader, Event event, byte[] data) throws Exception {
		super(reader, data, event.getNode(), 14);
		this.event = event;
		this.eventData = data;
	}

	@Override
	protected void applyFormulas() throws Exception {
		// Records shorter than 17 bytes load no formulas at all, so every cell keeps only the
		// value read in readSections.
		if (this.eventData.length < 17)
			return;

		// Byte 13 is a flag mask read unsigned, so 0x80 gives 128. The six calls test bits 1, 2,
		// 4, 8, 16 and 32 in turn, each against its own formula slot.
		int mask = (int) this.eventData[13] & 0xFF;
		Event e = this.createItems();
		this.readInheritedFormula(this.event.getTheData().getUfe(),
				e == null ? null : e.getTheData().getUfe(), 0, mask, 1);
		this.readInheritedFormula(this.event.getTheText().getUfe(),
				e == null ? null : e.getTheText().getUfe(), 1, mask, 2);
		this.readInheritedFormula(this.event.getEventDblClick().getUfe(),
				e == null ? null : e.getEventDblClick().getUfe(), 2, mask, 4);
		this.readInheritedFormula(this.event.getEventXFMod().getUfe(),
				e == null ? null : e.getEventXFMod().getUfe(), 3, mask, 8);
		this.readInheritedFormula(this.event.getEventDrop().getUfe(),
				e == null ? null : e.getEventDrop().getUfe(), 4, mask, 16);
		this.readInheritedFormula(this.event.getEventMultiDrop().getUfe(),
				e == null ? null : e.getEventMultiDrop().getUfe(), 22, mask, 32);
	}

	@Override
	protected void handleRecord(byte[] data) {
	}

	@Override
	protected void readSections() {
		// Records are read before any cell value is taken from them.
		this.readRecords();
		this.initContext();
		this.readText();
		this.readDblClick();
		this.readXFMod();
		this.readDrop();
		this.readMultiDrop();
	}

	private Event createItems() {
		Event e = null;
		// A master shape's own non-default event wins over its fill-style chain. Without a master
		// shape, the shape's master fill style is searched first, then its style sheet's fill
		// style; if neither exists the result is null.
		if (this.getContextMasterShape() != null) {
			if (this.getContextMasterShape().getEvent() != null
					&& !this.getContextMasterShape().getEvent().isDefault())
				e = this.getContextMasterShape().getEvent();
			else
				e = this.findEventIn(this.getContextMasterShape().getFillStyle());
		} else {
			if (this.getShapeContext().getMaster() != null)
				e = this.findEventIn(this.getShapeContext().getMaster()
						.getFillStyle());
			else if (this.getShapeContext().getStyleSheet() != null)
				e = this.findEventIn(this.getShapeContext().getStyleSheet()
						.getFillStyle());
		}

		return e;
	}

	private Event findEventIn(StyleSheet style) {
		Event e = null;
		// Returns the first non-default event found along the fill-style links. If all are
		// default, it returns the last one seen; if style is null on entry, it returns null.
		while (style != null) {
			e = style.getEvent();
			// 如果event不是空，则返回event
			if (!e.isDefault())
				break;
			style = style.getFillStyle();
		}
		return e;
	}

	private void initContext() {
		readCellValue(this.event.getTheData(), 0);
	}

	private void readText() {
		readCellValue(this.event.getTheText(), 1);
	}

	private void readDblClick() {
		readCellValue(this.event.getEventDblClick(), 2);
	}

	private void readXFMod() {
		readCellValue(this.event.getEventXFMod(), 3);
	}

	private void readDrop() {
		readCellValue(this.event.getEventDrop(), 4);
	}

	private void readMultiDrop() {
		readCellValue(this.event.getEventMultiDrop(), 8);
	}
}
