/*
 * Holds the layout state of one named cell: a weight, row and column, a start and end index, line
 * and span counts, a property collection, an owner and the document model it belongs to. The
 * context is set only by the constructor, and every other value keeps its default until it is set.
 * accept passes the object and the caller's int to the visitor's visitPage.
 */
package com.aspose.diagram;

class CellState {

	// ---- Fields
	private String name = "";
	private double weight;
	private int row;
	private int column;
	private int startIndex;
	private int endIndex;
	private int lineCount;
	private int spanCount;
	/**
	 * Created eagerly, so getProperties never returns null and callers add to this same
	 * collection.
	 */
	private ShapeItemCollection properties =
		new ShapeItemCollection();
	private NamedReference owner;
	private com.aspose.diagram.DocumentModel context;

	// ---- Properties
	public ShapeItemCollection getProperties() {
		return this.properties;
	}

	public String getName() {
		return this.name;		
	}
	public void setName(String value) {
		this.name = value;		
	}

	public double getWeight() {
		return this.weight;
	}
	public void setWeight(double value) {
		this.weight = value;
	}

	public int getRow() { 
		return this.row;
	}
	public void setRow(int value) {
		this.row = value;
	}

 	public int getColumn() {
		return this.column;
	}
	public void setColumn(int value) {
		this.column = value;
	}

	public int getStartIndex() {
		return this.startIndex;
	}
	public void setStartIndex(int value) {
		this.startIndex = value;
	}

	public int getEndIndex() {
		return this.endIndex;
	}
	public void setEndIndex(int value) {
		this.endIndex = value;
	}
	
	public int getLineCount() {
		return this.lineCount;
	}
	public void setLineCount(int value) {
		this.lineCount = value;
	}

	public int getSpanCount() {
		return this.spanCount;
	}
	public void setSpanCount(int value) {
		this.spanCount = value;
	}

	public NamedReference getOwner() { 
		return this.owner;
	}
	public void setOwner(NamedReference value) {
		this.owner = value;
	}

	public DocumentModel getContext() {
		return this.context;
	}

	// ---- Methods
	public CellState(DocumentModel context) {
		this.context = context;
	}

	public void accept(NodeVisitor visitor, int value) throws Exception {
		visitor.visitPage(this, value);
	}
}
