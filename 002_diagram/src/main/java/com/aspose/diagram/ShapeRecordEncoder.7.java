package com.aspose.diagram;

import com.aspose.diagram.internal.common.ByteConverter;
import com.aspose.diagram.internal.common.RecordSource;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;

/**
 * Encodes shape rows as BinaryRecord objects. Every builder follows the same pattern. It sizes the
 * payload as a fixed part plus variable sections, puts that size in the header, fills the fixed
 * part at hard-coded offsets, then appends the variable sections. Bytes not written stay zero,
 * since a new Java array starts zeroed.
 */
class ShapeRecordEncoder
{
	// Record type codes
	private static int[] flagCodes = new int[]
	{
		215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135
	};

	static BinaryRecord buildEllipticalArc(EllipticalArcTo data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.itemList;
		ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

		// The fixed part is 56 bytes (37 + 19), matching the offset where the variable sections
		// start below, so change both together. The payload size is settled here, so writeItems
		// must later write exactly getItemsSize bytes for each list.
		int len = 37 + 19 + getItemsSize(items) + getItemsSize(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 144, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeOptionalDouble(bytes, 19, data.getA().getUfe().getUnit(), data.getA().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(bytes, 28, data.getB().getUfe().getUnit(), data.getB().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(bytes, 37, data.getC().getUfe().getUnit(), data.getC().getValue(), Integer.MIN_VALUE);
		writeOptionalDouble(bytes, 46, data.getD().getUfe().getUnit(), data.getD().getValue(), Integer.MIN_VALUE);
		// Every builder here writes the constant 1 just ahead of its formula-flag byte.
		bytes[54] = 1;
		bytes[55] = computeEllipticalArcFlags(data);

		int offset = 56;
		// Field texts always precede items. writeItems returns the next free offset, which chains
		// the two writes.
		offset = writeItems(bytes, offset, fieldTexts);
		writeItems(bytes, offset, items);

		rec.setPayload(bytes);
		// Four zero bytes follow the payload, as in every builder except buildRawRecord.
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeEllipticalArcFlags(EllipticalArcTo data)
	{
		// There is one bit per cell, X in bit 0 up to D in bit 5. A bit is cleared when that cell
		// carries formula text. With formulas on Y and C only: 63 & 0xFD & 0xEF = 0x2D (45).
		byte flags = 63;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());
		boolean bHasF = hasText(data.getB().getUfe().getF());
		boolean cHasF = hasText(data.getC().getUfe().getF());
		boolean dHasF = hasText(data.getD().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;
		if (bHasF) flags &= (byte)0xF7;
		if (cHasF) flags &= (byte)0xEF;
		if (dHasF) flags &= (byte)0xDF;

		return flags;
	}

	static BinaryRecord buildSplineStart(SplineStart data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.itemList;
		ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

		int len = 46 + getItemsSize(items) + getItemsSize(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 165, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		// A, B and C go in at 8-byte spacing without the unit handling used for X and Y.
		writeDouble(bytes, 18, data.getA().getValue());
		writeDouble(bytes, 26, data.getB().getValue());
		writeDouble(bytes, 34, data.getC().getValue());
		// The cast keeps only a 16-bit value, so a D outside -32768..32767 does not round-trip,
		// and any fraction is dropped.
		System.arraycopy(ByteConverter.getBytes((short)data.getD().getValue()), 0, bytes, 42, 2);
		bytes[44] = 1;
		bytes[45] = computeSplineStartFlags(data);

		int offset = 46;
		offset = writeItems(bytes, offset, fieldTexts);
		writeItems(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeSplineStartFlags(SplineStart data)
	{
		byte flags = 63;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());
		boolean bHasF = hasText(data.getB().getUfe().getF());
		boolean cHasF = hasText(data.getC().getUfe().getF());
		boolean dHasF = hasText(data.getD().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;
		if (bHasF) flags &= (byte)0xF7;
		if (cHasF) flags &= (byte)0xEF;
		if (dHasF) flags &= (byte)0xDF;

		return flags;
	}

	static BinaryRecord buildSplineKnot(SplineKnot data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.itemList;
		ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

		int len = 28 + getItemsSize(items) + getItemsSize(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 166, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeDouble(bytes, 18, data.getA().getValue());
		bytes[26] = 1;
		bytes[27] = computeSplineKnotFlags(data);

		int offset = 28;
		offset = writeItems(bytes, offset, fieldTexts);
		writeItems(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeSplineKnotFlags(SplineKnot data)
	{
		// Only X, Y and A are flagged, so just the three low bits start set.
		byte flags = 7;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;

		return flags;
	}

	static BinaryRecord buildPolylineTo(PolylineTo data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.itemList;
		ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

		int len = 10 + 19 + getItemsSize(items) + getItemsSize(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 193, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		// These constant bytes are written for every record, whatever the data; buildNurbsTo does
		// the same at 50..52.
		bytes[18] = (byte)233;
		bytes[19] = (byte)139;
		bytes[20] = 2;
		// -1 means no index, and bytes 23..26 are then left zero.
		if (data.dataIndex != -1)
		{
			System.arraycopy(ByteConverter.getBytes(data.dataIndex), 0, bytes, 23, 4);
		}
		bytes[27] = 1;
		bytes[28] = computePolylineToFlags(data);

		int offset = 29;
		offset = writeItems(bytes, offset, fieldTexts);
		writeItems(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computePolylineToFlags(PolylineTo data)
	{
		byte flags = 7;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;

		return flags;
	}

	static BinaryRecord buildNurbsTo(NURBSTo data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.itemList;
		ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

		int len = 61 + getItemsSize(items) + getItemsSize(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 195, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeDouble(bytes, 18, data.getA().getValue());
		writeDouble(bytes, 26, data.getB().getValue());
		writeDouble(bytes, 34, data.getC().getValue());
		writeDouble(bytes, 42, data.getD().getValue());
		bytes[50] = (byte)233;
		bytes[51] = (byte)138;
		bytes[52] = 2;
		if (data.dataIndex != -1)
		{
			System.arraycopy(ByteConverter.getBytes(data.dataIndex), 0, bytes, 55, 4);
		}
		bytes[59] = 1;
		bytes[60] = computeNurbsToFlags(data);

		int offset = 61;
		offset = writeItems(bytes, offset, fieldTexts);
		writeItems(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeNurbsToFlags(NURBSTo data)
	{
		// Seven cells, X through E, so the seven low bits start set.
		byte flags = 127;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());
		boolean bHasF = hasText(data.getB().getUfe().getF());
		boolean cHasF = hasText(data.getC().getUfe().getF());
		boolean dHasF = hasText(data.getD().getUfe().getF());
		boolean eHasF = hasText(data.getE().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;
		if (bHasF) flags &= (byte)0xF7;
		if (cHasF) flags &= (byte)0xEF;
		if (dHasF) flags &= (byte)0xDF;
		if (eHasF) flags &= (byte)0xBF;

		return flags;
	}

	static BinaryRecord buildRawRecord(RecordSource src, int vsdId, short ic)
	{
		BinaryRecord rec = new BinaryRecord();
		// The header length is fixed at 16 whatever the source bytes, and no suffix is set, unlike
		// the other builders.
		rec.setHeader(new RecordHeader(vsdId, 16, 66, 0, ic, (short)84));
		rec.setPayload(src.toByteArray());
		return rec;
	}

    static BinaryRecord buildField(Field data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.itemList;
        ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

        int len = 27 + 27 + getItemsSize(items) + getItemsSize(fieldTexts);

        // Value and Format may also be encoded as separate blobs tagged 0 and 2. A null result
        // adds nothing to the length, and nothing is appended for it.
        byte[] baScene = encodeValue(data.getValue(), 0);
        if (baScene != null)
        {
            len += baScene.length;
        }

        byte[] baString = encodeStr2Value(data.getFormat(), 2);
        if (baString != null)
        {
            len += baString.length;
        }

        rec.setHeader(new RecordHeader(vsdId, len, 161, 0, ic, (short)85));

        byte[] bytes = new byte[len];

        writeValue(bytes, 8, data.getValue());
        // Enum values are narrowed to one byte, so only their low 8 bits are kept.
        bytes[16] = (byte)data.getEditMode().getValue();
        writeStr2Value(bytes, 18, data.getFormat());
        bytes[26] = (byte)data.getType().getValue();
        bytes[28] = (byte)data.getUICat().getValue();
        bytes[29] = (byte)data.getUICod().getValue();
        bytes[30] = (byte)data.getUIFmt().getValue();
        bytes[31] = (byte)data.getCalendar().getValue();
        bytes[46] = (byte)data.getObjectKind().getValue();
        bytes[51] = 1;
        bytes[52] = computeFieldFlags(data);
        bytes[53] = computeFieldExtraFlags(data);

        int offset = 54;
        offset = writeItems(bytes, offset, fieldTexts);
        offset = writeItems(bytes, offset, items);
        // After the fixed 54 bytes the layout is field texts, items, the value blob, then the
        // format blob. The length above already counts all four, so the buffer ends exactly at the
        // last one.
        if (baScene != null)
        {
            System.arraycopy(baScene, 0, bytes, offset, baScene.length);
            offset += baScene.length;
        }
        if (baString != null)
        {
            System.arraycopy(baString, 0, bytes, offset, baString.length);
            offset += baString.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);

        return rec;
    }

    private static byte computeFieldFlags(Field data)
    {
        // Eight cells fill the whole byte, Value in bit 0 through Calendar in bit 7. Formulas on
        // Format and Type give 0xFF & 0xFB & 0xF7 = 0xF3.
        byte flags = (byte) 0xFF;

        boolean valueHasF = hasText(data.getValue().getUfev().getF());
        boolean editModeHasF = hasText(data.getEditMode().getUfe().getF());
        boolean formatHasF = hasText(data.getFormat().getUfev().getF());
        boolean typeHasF = hasText(data.getType().getUfe().getF());
        boolean uiCatHasF = hasText(data.getUICat().getUfe().getF());
        boolean uiCodHasF = hasText(data.getUICod().getUfe().getF());
        boolean uiFmtHasF = hasText(data.getUIFmt().getUfe().getF());
        boolean calendarHasF = hasText(data.getCalendar().getUfe().getF());

        if (valueHasF) flags &= (byte) 0xFE;
        if (editModeHasF) flags &= (byte) 0xFD;
        if (formatHasF) flags &= (byte) 0xFB;
        if (typeHasF) flags &= (byte) 0xF7;
        if (uiCatHasF) flags &= (byte) 0xEF;
        if (uiCodHasF) flags &= (byte) 0xDF;
        if (uiFmtHasF) flags &= (byte) 0xBF;
        if (calendarHasF) flags &= (byte) 0x7F;

        return flags;
    }

    private static byte computeFieldExtraFlags(Field data)
    {
        // Only bit 2 is used, for ObjectKind. The byte is 4 without a formula and 0 with one.
        byte flags = 4;

        boolean objectKindHasF = hasText(data.getObjectKind().getUfe().getF());
        if (objectKindHasF) flags &= (byte) 0xFB;

        return flags;
    }

    static BinaryRecord buildAct(Act data, int vsdId, short ic) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.itemList;
        ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

        int len = 15 + 42 + getItemsSize(items) + getItemsSize(fieldTexts);

        rec.setHeader(new RecordHeader(vsdId, len, 169, 0, ic, (short)84));

        byte[] bytes = new byte[len];

        writeStrValue(bytes, 0, data.getMenu());
        writeOptionalDouble(bytes, 13, data.getAction().getUfe().getUnit(), data.getAction().getValue(), Integer.MIN_VALUE);
        writeBoolFlag(bytes, 21, data.getChecked().getValue());
        writeBoolFlag(bytes, 22, data.getDisabled().getValue());
        bytes[23] = buildActFlags(data);
        writeStrValue(bytes, 24, data.getTagName());
        writeStrValue(bytes, 28, data.getButtonFace());
        writeStrValue(bytes, 32, data.getSortKey());
        bytes[52] = 1;
        bytes[53] = computeActFlags(data);
        bytes[54] = computeActExtraFlags(data);

        // The fixed part is 57 bytes (15 + 42). Bytes 55 and 56 are never written and stay zero.
        int offset = 57;
        offset = writeItems(bytes, offset, fieldTexts);
        writeItems(bytes, offset, items);

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte computeActFlags(Act data)
    {
        // 0xF8 sets bits 3..7 for Action, Checked, Disabled, ReadOnly and Invisible. Bits 0..2 are
        // always zero in this byte.
        byte flags = (byte) 0xF8;

        boolean actionHasF = hasText(data.getAction().getUfe().getF());
        boolean checkedHasF = hasText(data.getChecked().getUfe().getF());
        boolean disabledHasF = hasText(data.getDisabled().getUfe().getF());
        boolean readOnlyHasF = hasText(data.getReadOnly().getUfe().getF());
        boolean invisibleHasF = hasText(data.getInvisible().getUfe().getF());

        if (actionHasF) flags &= (byte) 0xF7;
        if (checkedHasF) flags &= (byte) 0xEF;
        if (disabledHasF) flags &= (byte) 0xDF;
        if (readOnlyHasF) flags &= (byte) 0xBF;
        if (invisibleHasF) flags &= (byte) 0x7F;

        return flags;
    }

    private static byte computeActExtraFlags(Act data)
    {
        // Bit 0 is BeginGroup and bit 1 is FlyoutChild. Both start set and are cleared by formula
        // text.
        byte flags = 3;

        boolean beginGroupHasF = hasText(data.getBeginGroup().getUfe().getF());
        boolean flyoutChildHasF = hasText(data.getFlyoutChild().getUfe().getF());

        if (beginGroupHasF) flags &= (byte) 0xFE;
        if (flyoutChildHasF) flags &= (byte) 0xFD;

        return flags;
    }

    static BinaryRecord buildHyperlink(Hyperlink data, int vsdId, short ic) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.itemList;
        ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);
        int len = 46 + getItemsSize(items) + getItemsSize(fieldTexts);

        byte[] descBytes = encodeTextBytes(data.getDescription(), 0);
        if (descBytes != null)
        {
            len += descBytes.length;
        }

        byte[] addrBytes = encodeTextBytes(data.getAddress(), 1);
        if (addrBytes != null)
        {
            len += addrBytes.length;
        }

        byte[] subBytes = encodeTextBytes(data.getSubAddress(), 2);
        if (subBytes != null)
        {
            len += subBytes.length;
        }

        byte[] infoBytes = encodeTextBytes(data.getExtraInfo(), 3);
        if (infoBytes != null)
        {
            len += infoBytes.length;
        }

        byte[] frameBytes = encodeTextBytes(data.getFrame(), 4);
        if (frameBytes != null)
        {
            len += frameBytes.length;
        }

        byte[] sortKeyBytes = encodeTextBytes(data.getSortKey(), 15);
        if (sortKeyBytes != null)
        {
            len += sortKeyBytes.length;
        }

        rec.setHeader(new RecordHeader(vsdId, len, 196, 0, ic, (short)84));

        byte[] bytes = new byte[len];
        // Five 4-byte text slots run from 0 to 16, then come the flag byte at 20 and the sort-key
        // slot at 34.
        writeStrValue(bytes, 0, data.getDescription());
        writeStrValue(bytes, 4, data.getAddress());
        writeStrValue(bytes, 8, data.getSubAddress());
        writeStrValue(bytes, 12, data.getExtraInfo());
        writeStrValue(bytes, 16, data.getFrame());
        bytes[20] = buildHyperlinkFlags(data);
        writeStrValue(bytes, 34, data.getSortKey());
        bytes[42] = 1;
        bytes[43] = computeHyperlinkFlags(data);
        bytes[44] = computeHyperlinkExtraFlags(data);

        // The fixed part is 46 bytes. Byte 45 is never written and stays zero.
        int offset = 46;
        offset = writeItems(bytes, offset, fieldTexts);
        offset = writeItems(bytes, offset, items);

        // The text blobs follow in the same order their lengths were added, with ascending tags 0,
        // 1, 2, 3, 4 and 15.
        if (descBytes != null)
        {
            System.arraycopy(descBytes, 0, bytes, offset, descBytes.length);
            offset += descBytes.length;
        }

        if (addrBytes != null)
        {
            System.arraycopy(addrBytes, 0, bytes, offset, addrBytes.length);
            offset += addrBytes.length;
        }

        if (subBytes != null)
        {
            System.arraycopy(subBytes, 0, bytes, offset, subBytes.length);
            offset += subBytes.length;
        }

        if (infoBytes != null)
        {
            System.arraycopy(infoBytes, 0, bytes, offset, infoBytes.length);
            offset += infoBytes.length;
        }

        if (frameBytes != null)
        {
            System.arraycopy(frameBytes, 0, bytes, offset, frameBytes.length);
            offset += frameBytes.length;
        }

        if (sortKeyBytes != null)
        {
            System.arraycopy(sortKeyBytes, 0, bytes, offset, sortKeyBytes.length);
            offset += sortKeyBytes.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte computeHyperlinkFlags(Hyperlink data)
    {
        // Only bit 5 (NewWindow) and bit 7 (Default) are used, so the byte is 0xA0, 0x80, 0x20 or
        // 0x00.
        byte flags = (byte) 0xA0;

        boolean newWindowHasF = hasText(data.getNewWindow().getUfe().getF());
        boolean defaultHasF = hasText(data.getDefault().getUfe().getF());

        if (newWindowHasF) flags &= (byte) 0xDF;
        if (defaultHasF) flags &= (byte) 0x7F;

        return flags;
    }

    private static byte computeHyperlinkExtraFlags(Hyperlink data)
    {
        // A single bit 0 for Invisible: 1 without formula text, 0 with it.
        byte flags = 1;

        boolean invisibleHasF = hasText(data.getInvisible().getUfe().getF());
        if (invisibleHasF) flags &= (byte) 0xFE;

        return flags;
    }

    static BinaryRecord buildReviewer(Reviewer data, int vsdId, short ic, Diagram v) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        int len = 4 + 34 + 0;

        byte[] baName = encodeTextBytes(data.getName(), 0);
        if (baName != null)
        {
            len += baName.length;
        }

        byte[] baInitials = encodeTextBytes(data.getInitials(), 1);
        if (baInitials != null)
        {
            len += baInitials.length;
        }

        rec.setHeader(new RecordHeader(vsdId, len, 197, 0, ic, (short)84));

        byte[] bytes = new byte[len];

        writeStrValue(bytes, 0, data.getName());
        writeStrValue(bytes, 4, data.getInitials());
        String color = data.getColor().getValue();

        String color2 = resolveColorValue(color, v);
        // When indexOf returns -1, the byte cast below stores 0xFF.
        int index = v.getColors().indexOf(color2);
        byte[] temp = ByteReader.colorToBytes(color2);
        // The color bytes start at 9, and the reviewer ID is written at 12 afterwards, so only up
        // to three color bytes survive.
        System.arraycopy(temp, 0, bytes, 9, temp.length);
        bytes[8] = (byte)index;
        // The ID and current index are stored as 16-bit values. Values outside the short range do
        // not survive the cast.
        System.arraycopy(ByteConverter.getBytes((short)data.getReviewerID().getValue()), 0, bytes, 12, 2);
        System.arraycopy(ByteConverter.getBytes((short)data.getCurrentIndex().getValue()), 0, bytes, 16, 2);
        bytes[34] = 1;
        bytes[35] = 24;

        // Reviewer has no field-text or item lists. Its two text blobs follow the 38-byte fixed
        // part directly, name first.
        int offset = 38;
        if (baName != null)
        {
            System.arraycopy(baName, 0, bytes, offset, baName.length);
            offset += baName.length;
        }
        if (baInitials != null)
        {
            System.arraycopy(baInitials, 0, bytes, offset, baInitials.length);
            offset += baInitials.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    static BinaryRecord buildAnnotation(Annotation data, int vsdId, short ic, FormulaCompiler fc) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList fieldTexts = buildAnnotationDates(fc, data);

        int len = 25 + 36 + getItemsSize(fieldTexts);

        byte[] baComment = encodeTextBytes(data.getComment(), 5);
        if (baComment != null)
        {
            len += baComment.length;
        }
        rec.setHeader(new RecordHeader(vsdId, len, 198, 0, ic, (short)84));
        byte[] bytes = new byte[len];

        writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
        writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
        System.arraycopy(ByteConverter.getBytes((short)data.getReviewerID().getValue()), 0, bytes, 18, 2);
        System.arraycopy(ByteConverter.getBytes((short)data.getMarkerIndex().getValue()), 0, bytes, 22, 2);
        writeOptionalDouble(bytes, 25, data.getDate().getUfe().getUnit(), data.getDate().getValue(), 40);
        writeStrValue(bytes, 33, data.getComment());
        System.arraycopy(ByteConverter.getBytes((short)data.getLangID().getValue()), 0, bytes, 37, 2);
        System.arraycopy(ByteConverter.getBytes(data.getShapeID()), 0, bytes, 39, 4);
        bytes[57] = 1;
        bytes[58] = (byte)207;
        // The fixed part is 61 bytes (25 + 36). Bytes 59 and 60 stay zero.
        int offset = 61;
        offset = writeItems(bytes, offset, fieldTexts);
        if (baComment != null)
        {
            System.arraycopy(baComment, 0, bytes, offset, baComment.length);
            offset += baComment.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static ArrayList buildAnnotationDates(FormulaCompiler fc, Annotation shp) throws Exception
    {
        ArrayList fieldDates = new ArrayList();
        // The Date entry is tagged 4 either way. It holds the compiled formula when formula text
        // is present, otherwise a formula built from the stored date value.
        if (shp.getDate().getUfe().getF() != null && shp.getDate().getUfe().getF().length() > 0)
        {
            String f1 = shp.getDate().getUfe().getF();
            compileFormula(fc, fieldDates, f1, 4);
        }
        else
        {
            byte[] temp1 = encodeDateTime(shp.getDate().getValue(), 4);
            CollectionUtils.add(fieldDates, temp1);
        }
        return fieldDates;
    }

    private static byte[] encodeDateTime(DateTime v, int index) throws Exception
    {
        DataNode root = new DataNode();
        DateTimeFunction func = new DateTimeFunction();
        root.setValue(func);
        root.getValue().setArgumentCount(1);

        DataNode arg1 = new DataNode();
        // The date enters the formula as its serial number, so the generated text holds a plain
        // numeric argument.
        NumberValue numVal = new NumberValue(v.toSerialNumber());
        arg1.setValue(numVal);
        CollectionUtils.add(root.getChildren(), arg1);

        return encodeTextBytes(root.toText(), index);
    }

    static BinaryRecord buildConnection(Connection data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.itemList;
        ArrayList fieldTexts = ListToBytesConverter.convert(data.fieldTextSource);

        int len = 31 + 17 + getItemsSize(items) + getItemsSize(fieldTexts);

        rec.setHeader(new RecordHeader(vsdId, len, 153, 0, ic, (short)85));

        byte[] bytes = new byte[len];

        writeOptionalDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
        writeOptionalDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
        writeOptionalDouble(bytes, 19, data.getDirX().getUfe().getUnit(), data.getDirX().getValue(), 64);
        writeOptionalDouble(bytes, 28, data.getDirY().getUfe().getUnit(), data.getDirY().getValue(), 64);
        bytes[36] = (byte)data.getType().getValue();
        writeBoolFlag(bytes, 37, data.getAutoGen().getValue());
        writeStrValue(bytes, 38, data.getPrompt());
        bytes[44] = 1;
        bytes[45] = buildConnectionFlags(data);

        // The fixed part is 48 bytes (31 + 17). Bytes 46 and 47 are never written and stay zero.
        int offset = 48;
        offset = writeItems(bytes, offset, fieldTexts);
        writeItems(bytes, offset, items);

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);

        return rec;
    }
}
