/*
 * Writes one gradient stop as a Row element carrying an IX attribute, with its color, transparency
 * and position cells as children, in that order.
 */
package com.aspose.diagram;

class GradientStopWriter
{
	private GradientStop stop;
	private XmlWriter writer;

	GradientStopWriter(GradientStop stop, XmlWriter writer)
	{
		this.stop = stop;
		this.writer = writer;
	}

	void write() throws Exception
	{
		writer.writeStartElement("Row");

        writer.writeIntAttribute("IX", stop.getIX());

        writeColor();
        writeTransparency();
        writePosition();

		// Closes the Row opened above, so the three cells end up nested inside it.
		writer.closeElement();
	}

	void writeColor() throws Exception
	{
		writer.writeColorCell("GradientStopColor", stop.getColor());
	}

	void writeTransparency() throws Exception
	{
		writer.writeDoubleCell("GradientStopColorTrans", stop.getTransparency());
	}

	void writePosition() throws Exception
	{
		writer.writeDoubleCell("GradientStopPosition", stop.getPosition());
	}
}
