/*
 * Decodes a window record's raw bytes into a Window, taking each field from a fixed byte offset in
 * the sequence that execute sets. readWindowCore sets the window type first, and later steps test
 * that type, so it must run before them. Type 2 windows also take a document name, stencil group
 * settings and a parent window from bytes 205 and up.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class WindowSettingsLoader extends ElementProcessor
{
	private Window window;

	private byte[] data;

	private Diagram diagram;

	public WindowSettingsLoader(Diagram diagram, Window window, ShapeNode rect) throws Exception
	{
		super(window.getNode(), rect);
		this.diagram = diagram;
		this.window = window;
		this.data = rect.getContent().getBytes();
	}

	@Override
	protected void execute() throws Exception
	{
		this.readWindowCore();
		this.readStencilGroup();
		this.readStencilGroupPos();
		this.readShowRulers();
		this.readShowGrid();
		this.readShowPageBreaks();
		this.readShowGuides();
		this.readShowConnectionPoints();
		this.readGlueSettings();
		this.readSnapSettings();
		this.readSnapExtensions();
		this.skipRecordOne();
		this.skipRecordTwo();
		this.readDynamicGrid();
		this.readTabSplitter();
	}

	protected void readWindowCore() throws Exception
	{
		this.window.setWindowType(ByteReader.readInt16(data, 0));
		// State depends only on the type here and may be replaced below for type 2 records.
		this.window.setWindowState(this.window.getWindowType() == 1 ? 1073741824 : 67109889);
		// The document name starts at byte 227, so it is read only when the record extends past
		// that offset; version "6" diagrams store a narrow string, others a wide one.
		if (this.window.getWindowType() == 2 && this.data.length > 227)
		{
			if ("6".equals(diagram.getVersion()))
			{
				this.window.setDocument(ByteReader.readString(data, 227));
			}
			else
			{
				this.window.setDocument(ByteReader.readWideString(data, 227));
			}
			// A 'D' at byte 221 overrides the state set above.
			if (this.data[221] == 'D')
			{
				this.window.setWindowState(1025);
			}
		}
		this.window.setWindowLeft(ByteReader.readInt16(data, 14));
		this.window.setWindowTop(ByteReader.readInt16(data, 16));
		this.readWindowWidth();
		this.window.setWindowHeight(ByteReader.readInt16(data, 20));
		this.window.setContainerType(this.window.getWindowType() == 1 || this.window.getWindowType() == 3 ? 1
				: Integer.MIN_VALUE);
		// Only type 2 windows take an unsigned parent index from byte 205; the others keep their
		// current parent.
		this.window.setParentWindow(this.window.getWindowType() == 2 ? data[205] & 0xFF : this.window
				.getParentWindow());
		if (this.window.getWindowType() == 1 && this.window.getContainerType() == 1)
		{
			this.window.setPage(diagram.getPages().getPage(ByteReader.readInt16(data, 6)));
		}
		this.window.setViewScale(ByteReader.readDouble(data, 30));
		this.window.setViewCenterX(ByteReader.readDouble(data, 38));
		this.window.setViewCenterY(ByteReader.readDouble(data, 46));
	}

	private void readStencilGroup()
	{
		if (this.window.getWindowType() == 2)
		{
			this.window.setStencilGroup(ByteConverter.toInt(data[223]));
		}
	}

	private void readStencilGroupPos()
	{
		if (this.window.getWindowType() == 2)
		{
			this.window.setStencilGroupPos(data[224]);
		}
	}

	private void readShowRulers()
	{
		// A zero byte maps to 1 and any other value maps to 2; the show flags below use the same
		// mapping.
		this.window.setShowRulers(this.data[54] == 0 ? 1 : 2);
	}

	private void readShowGrid()
	{
		this.window.setShowGrid(this.data[74] == 0 ? 1 : 2);
	}

	private void readShowPageBreaks()
	{
		this.window.setShowPageBreaks(this.data[76] == 0 ? 1 : 2);
	}

	private void readShowGuides()
	{
		this.window.setShowGuides(this.data[78] == 0 ? 1 : 2);
	}

	private void readShowConnectionPoints()
	{
		this.window.setShowConnectionPoints(this.data[80] == 0 ? 1 : 2);
	}

	private void readGlueSettings()
	{
		this.window.setGlueSettings(ByteReader.readInt32(data, 86));
	}

	private void readSnapSettings()
	{
		// The mask clears bit 6 (value 64) and keeps the rest, so 0x4F becomes 0x0F.
		this.window.setSnapSettings((int) (ByteReader.readInt32(data, 82) & 0xFFFFFFBFL));
	}

	private void readSnapExtensions()
	{
		this.window.setSnapExtensions(ByteReader.readInt32(data, 90));
	}

	private void skipRecordOne()
	{
	}

	private void skipRecordTwo()
	{
	}

	private void readDynamicGrid()
	{
		this.window.setDynamicGridEnabled(this.data[177] == 0 ? 1 : 2);
	}

	private void readTabSplitter()
	{
		this.window.setTabSplitterPos(ValueConverter.byteToSignedUnit(this.data[176]));
	}

	private void readWindowWidth() throws Exception
	{
		// When the high bit of byte 19 is set, only byte 18 is used, as an unsigned width in
		// 0..255; otherwise bytes 18 and 19 are read as a 16-bit value.
		if ((this.data[19] & 0xFF & 0x80) > 0)
		{
			this.window.setWindowWidth(this.data[18] & 0xFF & 0xFF);
		}
		else
		{
			this.window.setWindowWidth(ByteReader.readInt16(data, 18));
		}
	}
}
