package com.aspose.diagram;

import com.aspose.diagram.internal.util.ByteConverter;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ShapeRecordEncoder
{
	// Record type codes
	private static int[] recordTypes = { 215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135 };
	
	static BinaryRecord buildTextXFormRecord(TextXForm form, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		// Runs before anything is read from the form, so whatever it adjusts is what gets written,
		// and the angle's flag bit matches it.
		XFormValidator.fixTxtAngle(form);
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = form.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(form.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The fixed part is 69 bytes: seven value slots nine bytes apart from offset 1, then bytes
		// 66 and 67. Cell data and formulas follow it, so the buffer is sized to hold exactly both
		// lists.
		int recSize = 69 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 156, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, form.getTxtPinX().getUfe().getUnit(), form.getTxtPinX().getValue(), 64);
		writeOptionalDouble(buf, 10, form.getTxtPinY().getUfe().getUnit(), form.getTxtPinY().getValue(), 64);
		writeOptionalDouble(buf, 19, form.getTxtWidth().getUfe().getUnit(), form.getTxtWidth().getValue(), 64);
		writeOptionalDouble(buf, 28, form.getTxtHeight().getUfe().getUnit(), form.getTxtHeight().getValue(), 64);
		writeOptionalDouble(buf, 37, form.getTxtLocPinX().getUfe().getUnit(), form.getTxtLocPinX().getValue(), 64);
		writeOptionalDouble(buf, 46, form.getTxtLocPinY().getUfe().getUnit(), form.getTxtLocPinY().getValue(), 64);
		writeOptionalDouble(buf, 55, form.getTxtAngle().getUfe().getUnit(), form.getTxtAngle().getValue(), 80);
		buf[66] = 1;
		buf[67] = textXFormFlags(form);
		// Grouped cell data always comes first and formulas follow it. writeListEntries returns
		// the next free offset, so the second call continues where the first one stopped.
		int pos = writeListEntries(buf, 69, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		// Every geometry-style record ends with a 4-byte zero suffix after the payload.
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte textXFormFlags(TextXForm f)
	{
		// Every bit starts set, and each cell whose value comes from a formula clears its own bit.
		// For example, a formula only on TxtWidth gives 0x7F & ~0x04 = 0x7B.
		byte flags = (byte)0x7F;
		boolean pxF = hasFormula(f.getTxtPinX().getUfe().getF());
		boolean pyF = hasFormula(f.getTxtPinY().getUfe().getF());
		boolean wF = hasFormula(f.getTxtWidth().getUfe().getF());
		boolean hF = hasFormula(f.getTxtHeight().getUfe().getF());
		boolean lpxF = hasFormula(f.getTxtLocPinX().getUfe().getF());
		boolean lpyF = hasFormula(f.getTxtLocPinY().getUfe().getF());
		boolean angF = hasFormula(f.getTxtAngle().getUfe().getF());
		if (pxF) flags &= ~0x01;
		if (pyF) flags &= ~0x02;
		if (wF) flags &= ~0x04;
		if (hF) flags &= ~0x08;
		if (lpxF) flags &= ~0x10;
		if (lpyF) flags &= ~0x20;
		if (angF) flags &= ~0x40;
		return flags;
	}
	
	static BinaryRecord buildXForm1DRecord(XForm1D form, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = form.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(form.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The fixed part is 38 bytes: four value slots nine bytes apart from offset 1, then bytes
		// 36 and 37.
		int recSize = 38 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 157, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, form.getBeginX().getUfe().getUnit(), form.getBeginX().getValue(), 64);
		writeOptionalDouble(buf, 10, form.getBeginY().getUfe().getUnit(), form.getBeginY().getValue(), 64);
		writeOptionalDouble(buf, 19, form.getEndX().getUfe().getUnit(), form.getEndX().getValue(), 64);
		writeOptionalDouble(buf, 28, form.getEndY().getUfe().getUnit(), form.getEndY().getValue(), 64);
		buf[36] = 1;
		buf[37] = xForm1DFlags(form);
		int pos = writeListEntries(buf, 38, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte xForm1DFlags(XForm1D f)
	{
		// All four bits start set, and each endpoint coordinate with a formula clears its bit.
		byte flags = (byte)0x0F;
		boolean bxF = hasFormula(f.getBeginX().getUfe().getF());
		boolean byF = hasFormula(f.getBeginY().getUfe().getF());
		boolean exF = hasFormula(f.getEndX().getUfe().getF());
		boolean eyF = hasFormula(f.getEndY().getUfe().getF());
		if (bxF) flags &= ~0x01;
		if (byF) flags &= ~0x02;
		if (exF) flags &= ~0x04;
		if (eyF) flags &= ~0x08;
		return flags;
	}
	
	static BinaryRecord buildForeignRecord(Foreign foreign, ForeignData data, int shapeId, short extraFlags) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		// The payload is always 62 bytes, whatever the foreign type, and the mapped type byte sits
		// at offset 36.
		rec.setHeader(new RecordHeader(shapeId, 62, 152, 0, extraFlags, (short) 85));
		byte[] buf = new byte[62];
		writeOptionalDouble(buf, 1, foreign.getImgOffsetX().getUfe().getUnit(), foreign.getImgOffsetX().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(buf, 10, foreign.getImgOffsetY().getUfe().getUnit(), foreign.getImgOffsetY().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(buf, 19, foreign.getImgWidth().getUfe().getUnit(), foreign.getImgWidth().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(buf, 28, foreign.getImgHeight().getUfe().getUnit(), foreign.getImgHeight().getValue(), Integer.MIN_VALUE);
		buf[36] = mapForeignType(data.getForeignType());
		// Only types 4, 32 and 8 carry extra fields. For any other type, everything after the
		// mapped type byte stays zero.
		if (data.getForeignType() == 4)
		{
			int val = data.getObjectType();
			// Keeps bits 12–15 in place and moves bits 8–11 down to 0–3; all other bits are
			// dropped. For example, 0x1234 becomes 0x1002.
			val = (val & 0xF000) | ((val & 0xF00) >> 8);
			System.arraycopy(ByteConverter.getBytes(val), 0, buf, 38, 4);
			writeBoolFlag(buf, 42, data.getShowAsIcon());
			writeDouble(buf, 43, data.getObjectWidth());
			writeDouble(buf, 51, data.getObjectHeight());
		}
		else if (data.getForeignType() == 32)
		{
			writeDouble(buf, 41, data.getCompressionLevel());
			// Only the low byte of the compression type is kept.
			buf[49] = (byte)data.getCompressionType();
		}
		else if (data.getForeignType() == 8)
		{
			// Each value is cast to short, so only its low 16 bits are stored.
			System.arraycopy(ByteConverter.getBytes((short)data.getMappingMode()), 0, buf, 38, 2);
			System.arraycopy(ByteConverter.getBytes((short)data.getExtentX()), 0, buf, 40, 2);
			System.arraycopy(ByteConverter.getBytes((short)data.getExtentY()), 0, buf, 42, 2);
		}
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	/**
	 * The payload is the raw value bytes, copied whole. Unlike the other records, this one gets no
	 * suffix.
	 */
	static BinaryRecord buildForeignDataRecord(ForeignData data, int shapeId, short extraFlags)
	{
		int len = (int)data.getValue().length;
		BinaryRecord rec = new BinaryRecord();
		rec.setHeader(new RecordHeader(shapeId, len, 12, 0, extraFlags, (short) 84));
		byte[] buf = new byte[len];
		int pos = 0;
		System.arraycopy(data.getValue(), 0, buf, pos, len);
		rec.setPayload(buf);
		return rec;
	}
	
	/**
	 * Any type not listed here maps to 0.
	 */
	private static byte mapForeignType(int type)
	{
		byte converted = 0;
		if (type == 32) converted = 1;
		else if (type == 4) converted = 2;
		else if (type == 16) converted = 3;
		else if (type == 8) converted = 4;
		else if (type == 64) converted = 8;
		return converted;
	}
	
	static BinaryRecord buildPageRecord(Page page, int pageId) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		rec.setHeader(new RecordHeader(-1, 0x60, 21, pageId, (short)0, (short)0));
		byte[] buf = new byte[0x60];
		// The first byte repeats the 0x60 payload length.
		buf[0] = (byte)0x60;
		int pos = 8;
		System.arraycopy(ByteConverter.getBytes(page.getBackPageID()), 0, buf, pos, 4);
		int idx = page.getIndex();
		double scale = page.getViewScale();
		// -Double.MAX_VALUE marks an unset view value. The first page (index 0) gets fixed
		// defaults, and every other page gets 0.
		if (scale == -Double.MAX_VALUE)
		{
			if (idx == 0) scale = -1.0;
			else scale = 0.0;
		}
		double cx = page.getViewCenterX();
		if (cx == -Double.MAX_VALUE)
		{
			if (idx == 0) cx = 4.104838835957399;
			else cx = 0.0;
		}
		double cy = page.getViewCenterY();
		if (cy == -Double.MAX_VALUE)
		{
			if (idx == 0) cy = 5.838709857039601;
			else cy = 0.0;
		}
		writeDouble(buf, 0x1A, scale);
		writeDouble(buf, 0x22, cx);
		writeDouble(buf, 0x2A, cy);
		pos = 0x42;
		System.arraycopy(ByteConverter.getBytes(page.getReviewerID()), 0, buf, pos, 4);
		pos = 0x46;
		System.arraycopy(ByteConverter.getBytes(page.getOrdinal()), 0, buf, pos, 4);
		rec.setPayload(buf);
		byte[] prefix = new byte[8];
		// The prefix carries the page id in its first four bytes; the other four stay zero.
		System.arraycopy(ByteConverter.getBytes(pageId), 0, prefix, 0, 4);
		rec.setPrefix(prefix);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	static BinaryRecord buildShapeListRecord(Shape shape, int[] shapeIds, int shapeId, int level, short extraFlags)
	{
		BinaryRecord rec = new BinaryRecord();
		int count = shapeIds.length;
		int extra = 0;
		if (count == 1)
		{
			extra = 4;
		}
		else if (count > 1)
		{
			// This equals 4 * count whenever count is at least 1, so there are four bytes per id.
			// For example, three ids give 12 extra bytes and a 80-byte record.
			extra = 8 + (count - 2) * 4;
		}
		int size = 68 + extra;
		short buildParam = extraFlags;
		int padCount = 84;
		// Level -1 writes the header with no build flags and a padding count of zero.
		if (level == -1)
		{
			buildParam = 0;
			padCount = 0;
		}
		int recordType = recordTypeOf(shape.getType());
		rec.setHeader(new RecordHeader(level, size, recordType, shapeId, buildParam, (short)padCount));
		byte[] buf = new byte[size];
		buf[0] = (byte)0x44;
		int pos = 4;
		// This is the byte length of the id list, four bytes per id.
		System.arraycopy(ByteConverter.getBytes(count * 4), 0, buf, pos, 4);
		if (shape.getParentShape() != null)
		{
			pos = 0x0A;
			System.arraycopy(ByteConverter.getBytes(shape.getParentShape().getID()), 0, buf, pos, 4);
		}
		// Presets the ten reference slots from 0x0E through 0x32 to -1. Any style or master
		// reference not filled in below therefore reads as -1.
		for (pos = 0x0E; pos < 0x36; pos += 4) System.arraycopy(ByteConverter.getBytes(-1), 0, buf, pos, 4);
		if (shape.getMaster() != null)
		{
			pos = 0x0E;
			int master = (int)shape.getID();
			// When the shape has a master, this slot holds the parent's id if there is a parent,
			// and the shape's own id otherwise.
			if (shape.getParentShape() != null) master = (int)shape.getParentShape().getID();
			System.arraycopy(ByteConverter.getBytes(master), 0, buf, pos, 4);
			pos = 0x12;
			System.arraycopy(ByteConverter.getBytes(shape.getMaster().getID()), 0, buf, pos, 4);
			if (shape.getMasterShape() != null)
			{
				pos = 0x1A;
				System.arraycopy(ByteConverter.getBytes(shape.getMasterShape().getID()), 0, buf, pos, 4);
			}
		}
		if (shape.getLineStyle() != null)
		{
			pos = 0x2A;
			System.arraycopy(ByteConverter.getBytes(shape.getLineStyle().getID()), 0, buf, pos, 4);
		}
		if (shape.getFillStyle() != null)
		{
			pos = 0x22;
			System.arraycopy(ByteConverter.getBytes(shape.getFillStyle().getID()), 0, buf, pos, 4);
		}
		if (shape.getTextStyle() != null)
		{
			pos = 0x32;
			System.arraycopy(ByteConverter.getBytes(shape.getTextStyle().getID()), 0, buf, pos, 4);
		}
		if (shapeIds.length > 0)
		{
			pos = 0x40;
			System.arraycopy(ByteConverter.getBytes(shapeIds.length), 0, buf, pos, 4);
			pos = 0x44;
			System.arraycopy(ByteConverter.getBytes(shapeId), 0, buf, pos, 4);
		}
		if (count > 1)
		{
			writeIntArray(buf, 0x4C, shapeIds);
		}
		rec.setPayload(buf);
		byte[] prefix = new byte[8];
		// With no ids, the prefix holds shapeId in its first half. With one id, that id goes in
		// the second half. With more, the last two ids fill both halves in order.
		if (shapeIds.length == 0)
		{
			System.arraycopy(ByteConverter.getBytes(shapeId), 0, prefix, 0, 4);
		}
		else if (shapeIds.length == 1)
		{
			System.arraycopy(ByteConverter.getBytes(shapeIds[0]), 0, prefix, 4, 4);
		}
		else if (shapeIds.length > 1)
		{
			int first = shapeIds[shapeIds.length - 2];
			int second = shapeIds[shapeIds.length - 1];
			System.arraycopy(ByteConverter.getBytes(first), 0, prefix, 0, 4);
			System.arraycopy(ByteConverter.getBytes(second), 0, prefix, 4, 4);
		}
		rec.setPrefix(prefix);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	static BinaryRecord buildGeomRecord(Geom geom, int shapeId, short extraFlags, FormulaCompiler compiler)
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = geom.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(geom.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The fixed part is three bytes: the build flags, a constant 1, and the formula flags.
		int recSize = 3 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 137, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		int pos = 0;
		buf[pos++] = buildGeomFlags(geom);
		buf[pos++] = 1;
		buf[pos++] = geomFlags(geom);
		pos = writeListEntries(buf, pos, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte geomFlags(Geom geom)
	{
		// Bit 0x10 is never set. Only NoFill, NoLine, NoShow, NoSnap and NoQuickDrag have bits,
		// and each is cleared when that cell has a formula.
		byte flags = (byte)0x2F;
		boolean fillF = hasFormula(geom.getNoFill().getUfe().getF());
		boolean lineF = hasFormula(geom.getNoLine().getUfe().getF());
		boolean showF = hasFormula(geom.getNoShow().getUfe().getF());
		boolean snapF = hasFormula(geom.getNoSnap().getUfe().getF());
		boolean quickF = hasFormula(geom.getNoQuickDrag().getUfe().getF());
		if (fillF) flags &= ~0x01;
		if (lineF) flags &= ~0x02;
		if (showF) flags &= ~0x04;
		if (snapF) flags &= ~0x08;
		if (quickF) flags &= ~0x20;
		return flags;
	}
	
	static BinaryRecord buildMoveToRecord(MoveTo moveTo, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = moveTo.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(moveTo.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The fixed part is 20 bytes: two value slots at 1 and 10, then bytes 18 and 19.
		int recSize = 20 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 138, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, moveTo.getX().getUfe().getUnit(), moveTo.getX().getValue(), 64);
		writeOptionalDouble(buf, 10, moveTo.getY().getUfe().getUnit(), moveTo.getY().getValue(), 64);
		buf[18] = 1;
		buf[19] = moveToFlags(moveTo);
		int pos = writeListEntries(buf, 20, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte moveToFlags(MoveTo mt)
	{
		byte flags = (byte)0x03;
		boolean xF = hasFormula(mt.getX().getUfe().getF());
		boolean yF = hasFormula(mt.getY().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		return flags;
	}
	
	private static void appendFormulaBytes(FormulaCompiler compiler, ArrayList target, String formula, int guardBytes) throws Exception
	{
		if (formula != null && formula.length() > 0)
		{
			// These two marker strings add no block. A formula the compiler fails to parse also
			// leaves the target list unchanged, because the exception is caught here.
			if (formula.equals("No Formula") || formula.equals("Inh")) return;
			try
			{
				CollectionUtils.addAndGetIndex(target, buildFormulaBlock(compiler.parse(formula).getTokens(), guardBytes));
			}
			catch (Exception e)
			{
			}
		}
	}
	
	private static byte[] buildFormulaBlock(ArrayList tokens, int guardBytes)
	{
		// A block is a 4-byte total length, a constant 2, the guard byte, the tokens, and a
		// closing 0xFE, which makes 7 fixed bytes. For example, tokens of 3 and 5 bytes give a
		// 15-byte block with 0xFE at index 14.
		int len = 7;
		for (Iterator it = tokens.iterator(); it.hasNext();)
		{
			byte[] token = (byte[])it.next();
			len += token.length;
		}
		byte[] buf = new byte[len];
		System.arraycopy(ByteConverter.getBytes(len), 0, buf, 0, 4);
		buf[4] = 2;
		// Only the low byte of guardBytes is stored.
		buf[5] = (byte)guardBytes;
		int pos = 6;
		for (Iterator it = tokens.iterator(); it.hasNext();)
		{
			byte[] token = (byte[])it.next();
			System.arraycopy(token, 0, buf, pos, token.length);
			pos += token.length;
		}
		buf[len - 1] = (byte)0xFE;
		return buf;
	}
	
	/**
	 * Copies each byte[] entry one after another and returns the offset after the last one. A null
	 * list writes nothing and returns pos unchanged. The caller must size buf using totalLength.
	 */
	private static int writeListEntries(byte[] buf, int pos, ArrayList entries)
	{
		if (entries != null)
		{
			for (Iterator it = entries.iterator(); it.hasNext();)
			{
				byte[] arr = (byte[])it.next();
				System.arraycopy(arr, 0, buf, pos, arr.length);
				pos += arr.length;
			}
		}
		return pos;
	}
	
	/**
	 * A null list counts as zero bytes, matching what writeListEntries writes for it.
	 */
	private static int totalLength(ArrayList entries)
	{
		int sum = 0;
		if (entries != null)
		{
			for (Iterator it = entries.iterator(); it.hasNext();)
			{
				byte[] arr = (byte[])it.next();
				sum += arr.length;
			}
		}
		return sum;
	}
	
	static BinaryRecord buildLineToRecord(LineTo ln, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = ln.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(ln.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// This has the same 20-byte layout as MoveTo; only the record type differs.
		int recSize = 20 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 139, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, ln.getX().getUfe().getUnit(), ln.getX().getValue(), 64);
		writeOptionalDouble(buf, 10, ln.getY().getUfe().getUnit(), ln.getY().getValue(), 64);
		buf[18] = 1;
		buf[19] = lineToFlags(ln);
		int pos = writeListEntries(buf, 20, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte lineToFlags(LineTo ln)
	{
		byte flags = (byte)0x03;
		boolean xF = hasFormula(ln.getX().getUfe().getF());
		boolean yF = hasFormula(ln.getY().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		return flags;
	}
	
	static BinaryRecord buildArcToRecord(ArcTo arc, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = arc.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(arc.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The fixed part is 29 bytes: three value slots at 1, 10 and 19, then bytes 27 and 28.
		int recSize = 29 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 140, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, arc.getX().getUfe().getUnit(), arc.getX().getValue(), 64);
		writeOptionalDouble(buf, 10, arc.getY().getUfe().getUnit(), arc.getY().getValue(), 64);
		writeOptionalDouble(buf, 19, arc.getA().getUfe().getUnit(), arc.getA().getValue(), Integer.MIN_VALUE);
		buf[27] = 1;
		buf[28] = arcToFlags(arc);
		int pos = writeListEntries(buf, 29, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte arcToFlags(ArcTo arc)
	{
		byte flags = (byte)0x07;
		boolean xF = hasFormula(arc.getX().getUfe().getF());
		boolean yF = hasFormula(arc.getY().getUfe().getF());
		boolean aF = hasFormula(arc.getA().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		if (aF) flags &= ~0x04;
		return flags;
	}
	
	static BinaryRecord buildInfiniteLineRecord(InfiniteLine il, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = il.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(il.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		int recSize = 38 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 141, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, il.getX().getUfe().getUnit(), il.getX().getValue(), 64);
		writeOptionalDouble(buf, 10, il.getY().getUfe().getUnit(), il.getY().getValue(), 64);
		writeOptionalDouble(buf, 18, il.getA().getUfe().getUnit(), il.getA().getValue(), Integer.MIN_VALUE);
		buf[36] = 1;
		buf[37] = infiniteLineFlags(il);
		int pos = writeListEntries(buf, 38, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte infiniteLineFlags(InfiniteLine il)
	{
		byte flags = (byte)0x07;
		boolean xF = hasFormula(il.getX().getUfe().getF());
		boolean yF = hasFormula(il.getY().getUfe().getF());
		boolean aF = hasFormula(il.getA().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		if (aF) flags &= ~0x04;
		return flags;
	}
	
	static BinaryRecord buildEllipseRecord(Ellipse ell, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = ell.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(ell.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The fixed part is 56 bytes: six value slots nine bytes apart from offset 1, then bytes
		// 54 and 55.
		int recSize = 56 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 143, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeOptionalDouble(buf, 1, ell.getX().getUfe().getUnit(), ell.getX().getValue(), 64);
		writeOptionalDouble(buf, 10, ell.getY().getUfe().getUnit(), ell.getY().getValue(), 64);
		writeOptionalDouble(buf, 19, ell.getA().getUfe().getUnit(), ell.getA().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(buf, 28, ell.getB().getUfe().getUnit(), ell.getB().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(buf, 37, ell.getC().getUfe().getUnit(), ell.getC().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(buf, 46, ell.getD().getUfe().getUnit(), ell.getD().getValue(), Integer.MIN_VALUE);
		buf[54] = 1;
		buf[55] = ellipseFlags(ell);
		int pos = writeListEntries(buf, 56, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte ellipseFlags(Ellipse ell)
	{
		// All six bits start set, and each of X, Y, A, B, C and D clears its bit when that cell
		// has a formula.
		byte flags = (byte)0x3F;
		boolean xF = hasFormula(ell.getX().getUfe().getF());
		boolean yF = hasFormula(ell.getY().getUfe().getF());
		boolean aF = hasFormula(ell.getA().getUfe().getF());
		boolean bF = hasFormula(ell.getB().getUfe().getF());
		boolean cF = hasFormula(ell.getC().getUfe().getF());
		boolean dF = hasFormula(ell.getD().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		if (aF) flags &= ~0x04;
		if (bF) flags &= ~0x08;
		if (cF) flags &= ~0x10;
		if (dF) flags &= ~0x20;
		return flags;
	}
	
}
