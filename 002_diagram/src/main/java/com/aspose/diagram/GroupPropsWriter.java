package com.aspose.diagram;

/**
 * Writes a Group's selection, display and target cells through an XmlWriter.
 */
class GroupPropsWriter
{

	GroupPropsWriter(Group group, XmlWriter writer)
	{
		this.group = group;
		this.writer = writer;
	}

	private Group group;
	private XmlWriter writer;

	/**
	 * Writes all group properties.
	 * 
	 * @throws Exception
	 */
	void writeAll() throws Exception
	{
		// Cells are written in this fixed order.
		writeSelectMode();
		writeDisplayMode();
		writeIsDropTarget();
		writeIsSnapTarget();
		writeIsTextEditTarget();
		writeDontMoveChildren();
	}

	/**
	 * Writes select mode
	 * 
	 * @throws Exception
	 */
	void writeSelectMode() throws Exception
	{
		// Select and display modes write both their formula part and value. The remaining group
		// cells are booleans.
		writer.writeIntCell("SelectMode", group.getSelectMode().getUfe(), group.getSelectMode().getValue());
	}

	/**
	 * Writes display mode
	 * 
	 * @throws Exception
	 */
	void writeDisplayMode() throws Exception
	{
		writer.writeIntCell("DisplayMode", group.getDisplayMode().getUfe(), group.getDisplayMode().getValue());
	}

	/**
	 * Writes is drop target
	 * @throws Exception
	 */
	void writeIsDropTarget() throws Exception
	{
		writer.writeBoolCell("IsDropTarget", group.isDropTarget());
	}

	/**
	 * Writes is snap target
	 * 
	 * @throws Exception
	 */
	void writeIsSnapTarget() throws Exception
	{
		writer.writeBoolCell("IsSnapTarget", group.isSnapTarget());
	}

	/**
	 * Writes is text edit target
	 * 
	 * @throws Exception
	 */
	void writeIsTextEditTarget() throws Exception
	{
		writer.writeBoolCell("IsTextEditTarget", group.isTextEditTarget());
	}

	/**
	 * writes boolean cell
	 * 
	 * @throws Exception
	 */
	void writeDontMoveChildren() throws Exception
	{
		writer.writeBoolCell("DontMoveChildren", group.getDontMoveChildren());
	}
}
