/*
 * Walks the painted shapes as a visitor and writes their text to a UTF-8 stream, padding it with
 * commas and CRLF line breaks so each shape's text follows the position its shape reports. export
 * sets up the writer, lets the painter drive the visit callbacks, then flushes. lastColumn and
 * lastRow carry the position from one shape to the next. Page, geometry and image callbacks write
 * nothing.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Diagram;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.Shape;
import com.aspose.diagram.TxtSaveOptions;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamWriter;

public class TextExporter extends ShapeVisitor
{
	private float scaleX;

	private boolean first;

	private float scaleY;

	private Shape currentShape;

	private int lastRow;

	private int lastColumn;

	private TxtSaveOptions options;

	private StreamWriter writer;

	private Diagram diagram;

	public TextExporter(TxtSaveOptions options)
	{
		this.scaleX = 1;
		this.first = true;
		this.scaleY = 1;
		this.currentShape = null;
		this.lastRow = 0;
		this.lastColumn = 0;
		this.options = options;
	}

	public void export(Diagram diagram, Painter painter, DiagramModel model)
			throws Exception
	{
		// The writer is created only here, so the visit callbacks depend on export having been
		// called first.
		this.writer = new StreamWriter(model, Encoding.getUTF8());
		this.diagram = diagram;

		painter.paint(this);

		this.writer.flush();
	}

	@Override
	public void visitPoint(PageCanvas point)
	{

	}

	@Override
	public void endPoint(PageCanvas point)
	{

	}

	@Override
	public void endContent(ShapeContent content)
	{

	}

	/**
	 * Pads the output with separators up to the position of the shape, before its text.
	 * 
	 * @param content The shape that starts.
	 * @throws java.lang.Exception Error writing the output.
	 */
	@Override
	public void visitContent(ShapeContent content) throws Exception
	{
		currentShape = content.getShape();
		// A missing shape or one with a negative ID adds no padding and leaves the stored position
		// unchanged.
		if ((currentShape != null) && (currentShape.getID() >= 0)) {
			// Padding only moves forward: with lastColumn 1 and an order count of 3, two commas
			// are written, while a count of 1 or less writes none.
			for (int x = lastColumn; x < currentShape.getOrderCount(); x++) {
				writer.write(",");
			}
			for (int y = lastRow; y < currentShape.getOrderIndex(); y++) {
				writer.write("\r\n");
			}
			lastColumn = currentShape.getOrderCount();
			lastRow = currentShape.getOrderIndex();
		}
		currentShape = null;
	}

	/**
	 * Writes the text of the shape.
	 * 
	 * @param shape The text shape.
	 * @throws java.lang.Exception Error writing the output.
	 */
	@Override
	public void visitText(TextShape shape) throws Exception
	{
		String shapeText = shape.getText();
		writeText(shape, shapeText);
	}

	private void writeText(TextShape shape, String text) throws Exception
	{
		// Null or empty text writes nothing.
		if ((text == null) || (text.length() == 0))
			return;
		writer.write(text);
	}

	@Override
	public void visitImage(ImageShape figure)
	{

	}

	@Override
	public void visitGeometry(GeometryList list)
	{

	}

	@Override
	public void endGeometry(GeometryList list)
	{

	}
}
