/*
 * Writes the cells of a Line to an XmlWriter. Each property has one typed cell method that takes
 * the cell name as its first argument, and writeAll calls all eleven in a fixed order, which is
 * the order in which the cells reach the writer.
 */
package com.aspose.diagram;

class LinePropsWriter
{
	private Line line;
	private XmlWriter writer;

	LinePropsWriter(Line line, XmlWriter writer)
	{
		this.line = line;
		this.writer = writer;
	}

	/**
	 * The order is neither alphabetical nor grouped by kind: EndArrowSize comes before BeginArrow,
	 * and BeginArrowSize is near the end. Changing it changes the output order.
	 */
	void writeAll() throws Exception
	{
		writeLineWeight();
		writeCompoundType();
		writeLineColor();
		writeLinePattern();
		writeRounding();
		writeEndArrowSize();
		writeBeginArrow();
		writeEndArrow();
		writeLineCap();
		writeBeginArrowSize();
		writeLineColorTrans();
	}

	void writeLineWeight() throws Exception
	{
		writer.writeDoubleCell("LineWeight", line.getLineWeight());
	}

	/**
	 * CompoundType is the only cell here whose formula and value are passed separately instead of
	 * as one cell object.
	 */
	void writeCompoundType() throws Exception
	{
		writer.writeIntCell("CompoundType", line.getCompoundType().getUfe(), line.getCompoundType().getValue());
	}

	void writeLineColor() throws Exception
	{
		writer.writeColorCell("LineColor", line.getLineColor());
	}

	void writeLinePattern() throws Exception
	{
		writer.writeLinePatternCell("LinePattern", line.getLinePattern());
	}

	void writeRounding() throws Exception
	{
		writer.writeDoubleCell("Rounding", line.getRounding());
	}

	void writeEndArrowSize() throws Exception
	{
		writer.writeArrowSizeCell("EndArrowSize", line.getEndArrowSize());
	}

	void writeBeginArrow() throws Exception
	{
		writer.writeIntValueCell("BeginArrow", line.getBeginArrow());
	}

	void writeEndArrow() throws Exception
	{
		writer.writeIntValueCell("EndArrow", line.getEndArrow());
	}

	void writeLineCap() throws Exception
	{
		writer.writeIntValueCell("LineCap", line.getLineCap());
	}

	void writeBeginArrowSize() throws Exception
	{
		writer.writeArrowSizeCell("BeginArrowSize", line.getBeginArrowSize());
	}

	void writeLineColorTrans() throws Exception
	{
		writer.writeDoubleCell("LineColorTrans", line.getLineColorTrans());
	}
}
