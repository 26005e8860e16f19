/*
 * Holds a shape data row's texts and int codes in plain fields, each read and written through its
 * own getter and setter pair. No setter checks its argument, so any int, and null for the texts,
 * is stored as given.
 */
package com.aspose.diagram;

/**
 * One shape data row of a ShapeInfo part (PageSerializer writes it as a ShapeData element).
 * Unset numbers hold Integer.MIN_VALUE, which the writer skips; unset texts are empty.
 */
class ShapeDataItem {
	/**
	 * The texts start empty rather than null, so each text getter returns a non-null string until
	 * a setter stores null.
	 */
	private String name = "";
	private String formattedValue = "";
	private String value = "";
	private String format = "";
	/**
	 * Each int starts at Integer.MIN_VALUE, so a getter that still returns that value means the
	 * row never had the number set.
	 */
	private int type = Integer.MIN_VALUE;
	private int langID = Integer.MIN_VALUE;
	private int unitLabel = Integer.MIN_VALUE;
	private int calendarID = Integer.MIN_VALUE;
	private int currencyID = Integer.MIN_VALUE;
	private int serverAction = Integer.MIN_VALUE;
	private int unit = Integer.MIN_VALUE;
	private int displayUnit = Integer.MIN_VALUE;
	private int bindingID = Integer.MIN_VALUE;
	/**
	 * Unlike the other IDs this one is text, so its unset form is the empty string rather than
	 * Integer.MIN_VALUE.
	 */
	private String hyperlinkID = "";

	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	public String getFormattedValue() {
		return formattedValue;
	}
	public void setFormattedValue(String value) {
		this.formattedValue = value;
	}

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public String getFormat() {
		return format;
	}
	public void setFormat(String value) {
		this.format = value;
	}

	public int getType() {
		return type;
	}
	/**
	 * Passing Integer.MIN_VALUE here, or to any other int setter, puts the field back into its
	 * unset state.
	 */
	public void setType(int value) {
		this.type = value;
	}

	public int getLangID() {
		return langID;
	}
	public void setLangID(int value) {
		this.langID = value;
	}

	public int getUnitLabel() {
		return unitLabel;
	}
	public void setUnitLabel(int value) {
		this.unitLabel = value;
	}

	public int getCalendarID() {
		return calendarID;
	}
	public void setCalendarID(int value) {
		this.calendarID = value;
	}

	public int getCurrencyID() {
		return currencyID;
	}
	public void setCurrencyID(int value) {
		this.currencyID = value;
	}

	public int getServerAction() {
		return serverAction;
	}
	public void setServerAction(int value) {
		this.serverAction = value;
	}

	public int getUnit() {
		return unit;
	}
	public void setUnit(int value) {
		this.unit = value;
	}

	public int getDisplayUnit() {
		return displayUnit;
	}
	public void setDisplayUnit(int value) {
		this.displayUnit = value;
	}

	public int getBindingID() {
		return bindingID;
	}
	public void setBindingID(int value) {
		this.bindingID = value;
	}

	public String getHyperlinkID() {
		return hyperlinkID;
	}
	public void setHyperlinkID(String value) {
		this.hyperlinkID = value;
	}
}
