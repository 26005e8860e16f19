/*
 * Serialises a page sheet as a flat list of binary records that forms a three-level tree: one
 * header, section records one level deeper, and item records two levels deeper. buildRecords
 * builds the whole list in memory, and write sends it to the stream in order. The header's section
 * count comes from countSections and must equal the number of section records buildRecords adds.
 * Likewise, the page-parts count from countPageParts must equal the parts added, and both pairs
 * test the same conditions.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;

/**
 * Writes a page sheet as flat binary records. The order is: header, page parts, users, props,
 * actions, hyperlinks, scratch and connection rows, layers, annotations, shapes, then the
 * cached-entry list.
 */
class PageSheetRecordWriter
{
	private PageSheet sheet;
	private StreamWrapper stream;
	/**
	 * Passed to the encoders for the ruler grid, page layout, print settings, scratch, connection
	 * and annotation records.
	 */
	private FormulaCompiler context;
	ShapeNode pendingBuffer;

	public PageSheetRecordWriter(PageSheet sheet, StreamWrapper stream, FormulaCompiler context)
	{
		this.sheet = sheet;
		this.stream = stream;
		this.context = context;
	}

	void write() throws Exception
	{
		// An id of -1 makes the header a top-level one; each record's bytes are written up to
		// getTotalLength.
		for (BinaryRecord record : (ArrayList<BinaryRecord>) buildRecords(-1, (short)0))
		{
			this.stream.write(record.toBytes(), 0, record.getTotalLength());
		}

		// Flushes once, after every record has been written.
		this.stream.flush();
	}

	ArrayList buildRecords(int id, short depth) throws Exception
	{
		ArrayList records = new ArrayList();
		ArrayList catEntries = new ArrayList();

		for (Shape shape : this.sheet.getShapes())
		{
			// Only visible shapes that have a name index get an entry; if any exist, one more
			// section (the list at the end) is counted.
			if (shape.isVisible() && shape.nameUIndex != -1)
			{
				CollectionUtils.addAndGetIndex(catEntries, new IdEntry((int)shape.getID(), shape.nameUIndex, shape.nameIndex));
			}
		}

		// Adding or removing a section in buildRecords needs the same change in countSections, or
		// the header's count will not match the sections written.
		int sectionCount = this.countSections();
		if (catEntries.size() > 0)
		{
			sectionCount++;
		}

		records.add(this.createHeader(sectionCount, id, depth));

		// sectionIndex numbers the depth+1 records in the order they are added, starting with the
		// page parts at 0.
		int sectionIndex = 0;
		int partCount = this.countPageParts();

		// partCount must match the part records below: page props always, plus each non-default
		// ruler grid, layout and print props. For example, only a non-default layout gives a count
		// of 2, with page props at 0 and layout at 1.
		records.add(ShapeRecordEncoder.createIndexedRecord(104, sectionIndex++, (short)(depth + 1), partCount));

		int partIndex = 0;
		// The records are built from the sheet's own sections; building reads them and changes
		// nothing.
		PageProps props = this.sheet.getPageProps();

		records.add(ShapeRecordEncoder.buildPageProps(this.sheet, props, partIndex++, (short)(depth + 2)));
		if (!this.sheet.getRulerGrid().isDefault())
		{
			records.add(ShapeRecordEncoder.buildRulerGridRecord(this.sheet.getRulerGrid(), partIndex++, (short)(depth + 2), this.context));
		}

		if (!this.sheet.getPageLayout().isDefault())
		{
			records.add(ShapeRecordEncoder.buildPageLayoutRecord(this.sheet.getPageLayout(), partIndex++, (short)(depth + 2), this.context));
		}

		if (!this.sheet.getPrintProps().isDefault())
		{
			records.add(ShapeRecordEncoder.buildPrintPropsRecord(this.sheet.getPrintProps(), partIndex++, (short)(depth + 2), this.context));
		}

		int[] ids;
		int index;

		if (this.sheet.getUsers().getCount() > 0)
		{
			ids = new int[this.sheet.getUsers().getCount()];
			for (index = 0; index < this.sheet.getUsers().getCount(); index++)
			{
				ids[index] = this.sheet.getUsers().get(index).getID();
			}

			// index has just been reset, so the users' list record takes index 0, and each user
			// record is indexed by the user's ID rather than its position.
			records.add(ShapeRecordEncoder.createArrayRecord(103, sectionIndex++, (short)(depth + 1), ids));
			index = 0;
			ArrayList userEntries = new ArrayList();

			for (User user : this.sheet.getUsers())
			{
				if (user.nameUIndex != -1)
				{
					CollectionUtils.addAndGetIndex(userEntries, new IdEntry(user.getID(), user.nameUIndex, user.nameIndex));
				}
			}

			if (userEntries.size() > 0)
			{
				records.add(ShapeRecordEncoder.buildListRecord(index++, (short)(depth + 2), userEntries));
			}

			for (User user : this.sheet.getUsers())
			{
				records.add(ShapeRecordEncoder.buildUserRecord(user, user.getID(), (short)(depth + 2)));
			}
		}

		// Props, actions, hyperlinks, scratch and connection rows are written as ShapeRecordBuilder
		// writes a shape's, and SheetChunkReader reads them back the same way.
		if (this.sheet.getProps().getCount() > 0)
		{
			ids = new int[this.sheet.getProps().getCount()];
			for (index = 0; index < ids.length; index++)
			{
				ids[index] = this.sheet.getProps().get(index).getID();
			}

			// Props use a ref-id record rather than createArrayRecord, and their list record and
			// prop records follow the same pattern as users.
			records.add(ShapeRecordEncoder.buildRefIdRecord(sectionIndex++, (short)(depth + 1), ids));
			ArrayList entries = new ArrayList();
			for (Prop prop : this.sheet.getProps())
			{
				if (prop.nameUIndex != -1)
				{
					CollectionUtils.addAndGetIndex(entries, new IdEntry(prop.getID(), prop.nameUIndex, prop.nameIndex));
				}
			}

			if (entries.size() > 0)
			{
				records.add(ShapeRecordEncoder.buildListRecord(0, (short)(depth + 2), entries));
			}

			for (Prop prop : this.sheet.getProps())
			{
				records.add(ShapeRecordEncoder.buildPropRecord(prop, prop.getID(), (short)(depth + 2)));
			}
		}

		if (this.sheet.getActs().getCount() > 0)
		{
			ids = new int[this.sheet.getActs().getCount()];
			for (index = 0; index < ids.length; index++)
			{
				ids[index] = this.sheet.getActs().get(index).getID();
			}

			records.add(ShapeRecordEncoder.createArrayRecord(110, sectionIndex++, (short)(depth + 1), ids));
			ArrayList entries = new ArrayList();
			for (Act act : this.sheet.getActs())
			{
				if (act.nameUIndex != -1)
				{
					CollectionUtils.addAndGetIndex(entries, new IdEntry(act.getID(), act.nameUIndex, act.nameIndex));
				}
			}

			if (entries.size() > 0)
			{
				records.add(ShapeRecordEncoder.buildListRecord(0, (short)(depth + 2), entries));
			}

			for (Act act : this.sheet.getActs())
			{
				records.add(ShapeRecordEncoder.buildAct(act, act.getID(), (short)(depth + 2)));
			}
		}

		if (this.sheet.getHyperlinks().getCount() > 0)
		{
			ids = new int[this.sheet.getHyperlinks().getCount()];
			for (index = 0; index < ids.length; index++)
			{
				ids[index] = this.sheet.getHyperlinks().get(index).getID();
			}

			records.add(ShapeRecordEncoder.createArrayRecord(115, sectionIndex++, (short)(depth + 1), ids));
			ArrayList entries = new ArrayList();
			for (Hyperlink link : this.sheet.getHyperlinks())
			{
				if (link.nameUIndex != -1)
				{
					CollectionUtils.addAndGetIndex(entries, new IdEntry(link.getID(), link.nameUIndex, link.nameIndex));
				}
			}

			if (entries.size() > 0)
			{
				records.add(ShapeRecordEncoder.buildListRecord(0, (short)(depth + 2), entries));
			}

			for (Hyperlink link : this.sheet.getHyperlinks())
			{
				records.add(ShapeRecordEncoder.buildHyperlink(link, link.getID(), (short)(depth + 2)));
			}
		}

		// Scratch and connection rows are numbered by position, 0 to count-1.
		if (this.sheet.getScratchs().getCount() > 0)
		{
			ids = new int[this.sheet.getScratchs().getCount()];
			for (index = 0; index < ids.length; index++)
			{
				ids[index] = index;
			}

			records.add(ShapeRecordEncoder.createArrayRecord(100, sectionIndex++, (short)(depth + 1), ids));
			for (index = 0; index < ids.length; index++)
			{
				records.add(ShapeRecordEncoder.encodeScratch(this.sheet.getScratchs().get(index), index, (short)(depth + 2), this.context));
			}
		}

		if (this.sheet.getConnections().getCount() > 0)
		{
			ids = new int[this.sheet.getConnections().getCount()];
			for (index = 0; index < ids.length; index++)
			{
				ids[index] = index;
			}

			records.add(ShapeRecordEncoder.createArrayRecord(113, sectionIndex++, (short)(depth + 1), ids));
			for (index = 0; index < ids.length; index++)
			{
				records.add(ShapeRecordEncoder.buildConnection(this.sheet.getConnections().get(index), index, (short)(depth + 2), this.context));
			}
		}

		if (this.sheet.getLayers().getCount() > 0)
		{
			ids = new int[this.sheet.getLayers().getCount()];
			for (index = 0; index < this.sheet.getLayers().getCount(); index++)
			{
				// Layers are keyed by IX, both in the id array and as each record's index;
				// annotations below do the same.
				ids[index] = this.sheet.getLayers().get(index).getIX();
			}

			records.add(ShapeRecordEncoder.createArrayRecord(111, sectionIndex++, (short)(depth + 1), ids));
			index = 0;
			for (Layer layer : this.sheet.getLayers())
			{
				records.add(ShapeRecordEncoder.buildLayerRecord(layer, layer.getIX(), (short)(depth + 2)));
			}
		}

		if (this.sheet.getAnnotations().getCount() > 0)
		{
			ids = new int[this.sheet.getAnnotations().getCount()];
			for (index = 0; index < this.sheet.getAnnotations().getCount(); index++)
			{
				ids[index] = this.sheet.getAnnotations().get(index).getIX();
			}

			records.add(ShapeRecordEncoder.createArrayRecord(117, sectionIndex++, (short)(depth + 1), ids));
			index = 0;
			for (Annotation annotation : this.sheet.getAnnotations())
			{
				records.add(ShapeRecordEncoder.buildAnnotation(annotation, annotation.getIX(), (short)(depth + 2), this.context));
			}
		}

		int visibleCount = this.countVisibleShapes();
		if (visibleCount > 0)
		{
			// Only visible shapes are counted and written. shapeIndex counts visible shapes alone,
			// so they get 0 to visibleCount-1 with no gaps even when hidden shapes sit between
			// them.
			records.add(ShapeRecordEncoder.createIndexedRecord(101, sectionIndex++, (short)(depth + 1), visibleCount));
			int shapeIndex = 0;
			for (Shape shape : this.sheet.getShapes())
			{
				if (shape.isVisible())
				{
					records.add(ShapeRecordEncoder.buildShapeIdRecord(shape, shapeIndex++, (short)(depth + 2)));
				}
			}
		}

		if (catEntries.size() > 0)
		{
			// The shapes' name-index list is the last section, matching the extra count added near
			// the top.
			records.add(ShapeRecordEncoder.buildListRecord(sectionIndex++, (short)(depth + 1), catEntries));
		}

		return records;
	}

	private int countSections()
	{
		// Starts at 1 for the page-parts section, which is always written.
		int count = 1;

		if (this.sheet.getUsers().getCount() > 0) { count++; }
		if (this.sheet.getProps().getCount() > 0) { count++; }
		if (this.sheet.getActs().getCount() > 0) { count++; }
		if (this.sheet.getHyperlinks().getCount() > 0) { count++; }
		if (this.sheet.getScratchs().getCount() > 0) { count++; }
		if (this.sheet.getConnections().getCount() > 0) { count++; }
		if (this.sheet.getLayers().getCount() > 0) { count++; }
		if (this.sheet.getAnnotations().getCount() > 0) { count++; }
		// countVisibleShapes runs again in buildRecords, so the sheet's shapes must not change
		// between the two calls.
		if (this.countVisibleShapes() > 0) { count++; }

		return count;
	}

	private int countVisibleShapes()
	{
		int count = 0;

		for (Shape shape : this.sheet.getShapes())
		{
			if (shape.isVisible()) { count++; }
		}

		return count;
	}

	private int countPageParts()
	{
		int count = 0;

		// Counts page props, which are always written.
		count++;

		if (!this.sheet.getRulerGrid().isDefault()) { count++; }
		if (!this.sheet.getPageLayout().isDefault()) { count++; }
		if (!this.sheet.getPrintProps().isDefault()) { count++; }

		return count;
	}

	private BinaryRecord createHeader(int sectionCount, int parentId, short depth)
	{
		BinaryRecord buffer = new BinaryRecord();
		int headerType;
		short headerDepth;

		// -1 marks the top-level header, which gets type 0 and depth 0 whatever depth is given;
		// otherwise the header gets type 84 and the given depth.
		if (parentId == -1)
		{
			headerType = 0;
			headerDepth = 0;
		}
		else
		{
			headerDepth = depth;
			headerType = 84;
		}

		buffer.setHeader(new RecordHeader(parentId, 68, 70, sectionCount, headerDepth, (short)headerType));
		byte[] data = new byte[68];

		// Byte 0 holds 68, the same value as the payload size.
		data[0] = 68;

		// Fills eleven 4-byte slots at offsets 10 to 50 with -1, covering bytes 10 to 53; the
		// style ids below overwrite three of these slots.
		for (int index = 10; index < 54; index += 4)
		{
			System.arraycopy(ByteConverter.getBytes(-1), 0, data, index, 4);
		}

		int lineStyleId = 0;
		int fillStyleId = 0;
		int textStyleId = 0;

		// A missing style writes 0 rather than keeping the -1 fill; the line, fill and text ids go
		// to offsets 42, 34 and 50.
		if (this.sheet.getLineStyle() != null) { lineStyleId = this.sheet.getLineStyle().getID(); }
		System.arraycopy(ByteConverter.getBytes(lineStyleId), 0, data, 42, 4);

		if (this.sheet.getFillStyle() != null) { fillStyleId = this.sheet.getFillStyle().getID(); }
		System.arraycopy(ByteConverter.getBytes(fillStyleId), 0, data, 34, 4);

		if (this.sheet.getTextStyle() != null) { textStyleId = this.sheet.getTextStyle().getID(); }
		System.arraycopy(ByteConverter.getBytes(textStyleId), 0, data, 50, 4);

		buffer.setPayload(data);
		byte[] idBytes = new byte[8];
		// The 8-byte prefix starts with the section count; its last 4 bytes and the 4-byte suffix
		// stay zero.
		System.arraycopy(ByteConverter.getBytes(sectionCount), 0, idBytes, 0, 4);

		buffer.setPrefix(idBytes);
		buffer.setSuffix(new byte[4]);

		return buffer;
	}
}
