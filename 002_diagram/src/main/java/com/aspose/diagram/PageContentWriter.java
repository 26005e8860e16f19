package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns a page into binary records: the page record first, then the page sheet, then one group per
 * visible shape.
 */
class PageContentWriter
{
	private Page page;
	private FormulaCompiler context;
	private StreamWrapper writer;
	ShapeNode sheetInfo;
	ArrayList items = new ArrayList();
	private ArrayList pending = new ArrayList();

	/// <summary>
	/// Initializes object for writing page content
	/// </summary>
	/// <param name="page">Source page</param>
	/// <param name="writer">Content writer</param>
	/// <param name="context">Compilation context</param>
	public PageContentWriter(Page page, StreamWrapper writer, FormulaCompiler context)
	{
		this.page = page;
		this.writer = writer;
		this.context = context;
	}

	/// <summary>
	/// Write page content into the output stream
	/// </summary>
	void writeContent() throws Exception
	{
		// Records are written in the order buildRecords() returns them, each for getTotalLength()
		// bytes.
		for (BinaryRecord recordItem : (ArrayList<BinaryRecord>) buildRecords())
		{
			// Write record bytes into the output
			writer.write(recordItem.toBytes(), 0, recordItem.getTotalLength());
		}
		writer.flush();
	}

	/// <summary>
	/// Build binary message records
	/// </summary>
	/// <returns>List of binary records</returns>
	ArrayList buildRecords() throws Exception
	{
		ArrayList records = new ArrayList();

		// Create a list of shapes for writing
		ArrayList shapes = collectShapes(page.getShapes());
		Collections.sort(shapes, new ShapeIdComparator());

		// ID of the page sheet follows the last shape ID
		int shapeId = (shapes.size() > 0)
				? (int)((Shape)shapes.get(shapes.size() - 1)).getID() + 1
				: 1;

		// Create page sheet
		records.add(ShapeRecordEncoder.buildPageRecord(page, shapeId));
		// Page sheet records must come before any shape records.
		records.addAll(new PageSheetRecordWriter(page.getPageSheet(), null, context).buildRecords(0, (short)0x01));

		// Append shape records
		addShapeRecords(records, shapes, 1);
		return records;
	}

	/// <summary>
	/// Returns list of shapes for processing
	/// </summary>
	/// <param name="shapes">List of shapes on the page</param>
	/// <returns>List of shapes for processing</returns>
	private ArrayList collectShapes(ShapeCollection shapes)
	{
		ArrayList result = new ArrayList();

		for (Shape shape : shapes)
		{
			// A hidden shape is skipped together with all of its inner shapes, because the
			// recursion below is never reached.
			if (!shape.isVisible())
				continue;

			CollectionUtils.addAndGetIndex(result, shape);

			// Add inner shapes
			if (shape.getShapes() != null && shape.getShapes().getCount() > 0)
			{
				// Inner shapes are added depth-first, straight after their parent.
				CollectionUtils.addAllCollection(result, collectShapes(shape.getShapes()));
			}
		}

		return result;
	}

	/// <summary>
	/// Add shape records into the output
	/// </summary>
	/// <param name="records"></param>
	/// <param name="shapes"></param>
	/// <param name="level"></param>
	private int addShapeRecords(ArrayList records, ArrayList shapes, int level) throws Exception
	{
		// Each shape is encoded under its own ID. level is returned unchanged.
		for (Shape shape : (ArrayList<Shape>) shapes)
		{
			if (shape.getType() == 0)
			{
				records.addAll(new ShapeRecordBuilder(shape, null, context).buildRecords((int)shape.getID(), (short)0x01));
			}
			else if (shape.getType() == 1)
			{
				records.addAll(new ShapeRecordBuilder(shape, null, context).buildRecords((int)shape.getID(), (short)0x01));
			}
			else
			{
				records.addAll(new ShapeRecordBuilder(shape, null, context).buildRecords((int)shape.getID(), (short)0x01));
			}
		}
		return level;
	}
}
