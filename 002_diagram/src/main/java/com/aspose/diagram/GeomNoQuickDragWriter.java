/*
 * Adds a NoQuickDrag cell to the geometry reader. init registers a handler that routes the
 * NoQuickDrag element to addNoQuickDrag, which reads a bool into the Geom, and write adds that
 * element after the base output.
 */
package com.aspose.diagram;

class GeomNoQuickDragWriter extends GeomReader
{

	private Geom geom;
	private BinaryRecordBase parent;

	public GeomNoQuickDragWriter(Geom geom, BinaryRecordBase parent) throws Exception
	{
		super(geom, parent);
		this.geom = geom;
		this.parent = parent;
	}

	@Override
	protected void init() throws Exception
	{
		super.init();
		getHandlers().register("NoQuickDrag", new ElementHandler[]{new ElementHandler(this, "AddNoQuickDrag")});
	}

	@Override
	public void read() throws Exception
	{
		super.read();
	}

	@Override
	public void write() throws Exception
	{
		if (!getElement().isValid())
		{
			super.write();

			// Only a non-default NoQuickDrag value gets its own element, so a default value leaves
			// nothing in the output.
			if (!geom.getNoQuickDrag().isDefault())
			{
				getWriter().writeStartElement(getElement().getPathNodeName(), 2);
				beforeWrite();
				writeNoQuickDrag("NoQuickDrag");
				getWriter().endElement();
			}
		}
	}

	@Override
	public void addNoQuickDrag() throws Exception
	{
		readBoolValue(geom.getNoQuickDrag());

	}

	public void writeNoQuickDrag(String name) throws Exception
	{
		writeBoolElementIndexed(name, geom.getNoQuickDrag(), 2);
	}
}
