/*
 * Serializes one Window's view settings into a fixed 227-byte record and writes it to the stream
 * in one call. Position and size go in as 16-bit fields, scale and view centre as doubles, and
 * display options as flags and 32-bit settings words. Type 2 windows add parent and stencil-group
 * bytes, and type 1 windows with container type 1 add the page ID.
 */
package com.aspose.diagram;

class WindowSettingsWriter
{

	public WindowSettingsWriter(Window wnd, StreamWrapper stream)
	{
		this.window = wnd;
		this.stream = stream;
	}

	void write()
		throws Exception
	{
		// Bytes not set below stay zero, so the record length and offsets are fixed whatever the
		// window holds.
		byte[] data = new byte[227];
		// first two is window type again
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes((short)this.window.getWindowType()), 0, data, 0, 2);
		// window left
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes((short)this.window.getWindowLeft()), 0, data, 14, 2);
		// window top
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes((short)this.window.getWindowTop()), 0, data, 16, 2);
		// height
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes((short)(int)this.window.getWindowHeight()), 0, data, 20, 2);
		// width
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes((short)(int)this.window.getWindowWidth()), 0, data, 18, 2);

		if (this.window.getWindowType() == 2)
		{
			data[205] = (byte) this.window.getParentWindow();
			if (this.window.getStencilGroup() != null && this.window.getStencilGroup().length() > 0)
			{
				try
				{
					// A stencil group that does not parse as an integer is ignored and leaves byte
					// 223 zero; a parsed value keeps only its low 8 bits, e.g. 300 becomes 44.
					data[223] = (byte) com.aspose.diagram.runtime.system.NumberParser.parseInt(this.window.getStencilGroup());
				}
				catch (Exception udex) {/* skip*/}
			}
			data[224] = (byte) this.window.getStencilGroupPos();
		}

		if (this.window.getWindowType() == 1 && this.window.getContainerType() == 1)
		{
			if (this.window.getPage() != null)
			{
				// set page ID (2 bytes)
				System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes((short)this.window.getPage().getID()), 0, data, 6, 2);
			}
		}
		ShapeRecordEncoder.writeDouble(data, 30, this.window.getViewScale());

		ShapeRecordEncoder.writeDouble(data, 38, this.window.getViewCenterX());
		ShapeRecordEncoder.writeDouble(data, 46, this.window.getViewCenterY());
		ShapeRecordEncoder.writeBoolFlag(data, 54, this.window.getShowRulers());
		ShapeRecordEncoder.writeBoolFlag(data, 74, this.window.getShowGrid());
		ShapeRecordEncoder.writeBoolFlag(data, 76, this.window.getShowPageBreaks());
		ShapeRecordEncoder.writeBoolFlag(data, 78, this.window.getShowGuides());
		ShapeRecordEncoder.writeBoolFlag(data, 80, this.window.getShowConnectionPoints());
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(this.window.getGlueSettings()), 0, data, 86, 4);
		// Bit value 64 is always added to the snap settings before writing, whatever the window
		// holds.
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(this.window.getSnapSettings() | 64), 0, data, 82, 4);
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(this.window.getSnapExtensions()), 0, data, 90, 4);
		ShapeRecordEncoder.writeBoolFlag(data, 177, this.window.getDynamicGridEnabled());
		// The splitter position is scaled by 127 and truncated, e.g. 0.5 gives 63.5 and then 63.
		data[176] = (byte) (int) (this.window.getTabSplitterPos() * 127.0);

		this.stream.write(data, 0, data.length);
		this.stream.flush();
	}

	private Window window;
	private StreamWrapper stream;
}
