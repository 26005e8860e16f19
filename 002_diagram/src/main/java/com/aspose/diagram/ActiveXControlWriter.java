package com.aspose.diagram;

import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

class ActiveXControlWriter
{
	private ByteArrayStream output;
	private int offset;
	private ActiveXControl control;
	private java.util.ArrayList pendingChunks;
	private java.util.ArrayList blobs;
	private byte[][] padding;

	ActiveXControlWriter(ActiveXControl control)
	{
		this.control = control;
	}

	byte[] serialize() throws Exception
	{
		RecordSource nodeId = new RecordSource(control.classId);

		OleStorage stream = new OleStorage(nodeId);
		byte[] header = buildHeader();
		ByteArrayStream src = new ByteArrayStream();
		src.write(header, 0, header.length);
		stream.putStream("\u0001CompObj", src);
		src = new ByteArrayStream();
		byte[] content = buildContent();
		src.write(content, 0, content.length);
		stream.putStream("contents", src);

		CompoundStreamWriter cs = new CompoundStreamWriter(stream);
		ByteArrayStream result = new ByteArrayStream();
		cs.save(result);
		result.setPosition(0);
		return result.toArray();
	}

	private byte[] buildContent() throws Exception
	{
		output = new ByteArrayStream();

		switch (control.getType())
		{
			case 0:
			case 7:
				writeBaseProperties();
				break;

			case 1:
			case 2:
			case 4:
			case 6:
			case 9:
				writeBasicProperties();
				break;

			case 3:
				writeSimpleProperties();
				break;

			case 5:
			case 10:
				writeExtendedProperties();
				break;

			case 8:
				writeFormProperties();
				break;
		}

		output.flush();
		return output.toArray();
	}

	private void writeBasicProperties() throws Exception
	{
		SettingsBase settings = control.properties;
		TextFormatProperties settings2 = (TextFormatProperties) control.properties;

		writeStreamStart();

		int propertyMask = control.propertyMask;
		int mask = TextFormatProperties.toBitMask(41);
		boolean hasIgemName = (propertyMask & mask) != 0;

		if (hasIgemName)
			propertyMask &= ~mask;

		writeInt(propertyMask);
		writeInt(hasIgemName ? 1 : 0);

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);
		if (control.hasProperty(4))
			writeInt(settings.backColor);
		if (control.hasProperty(3))
			writeInt(settings.foreColor);
		if (control.hasProperty(1))
			writeInt(settings.borderStyle);
		if (control.hasProperty(26))
			writeInt(settings2.scrollBars);

		if (control.hasProperty(27))
			writeInt(settings2.verticalAlign & 0xFF);

		if (control.hasProperty(5))
			writeInt(settings.mousePointer);
		if (control.hasProperty(8))
			queueChildIds();
		if (control.hasProperty(12))
			writeInt(settings.picturePosition);
		if (control.hasProperty(2))
			writeInt(settings.borderColor);
		if (control.hasProperty(7))
			writeInt(settings.specialEffect & 0xFF);
		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		if (control.hasProperty(9))
			queueBlob(settings.picture);

		if (control.hasProperty(0))
			writeShort((short) settings.accelerator);

		writeInt(0x80000001);

		alignPadding();

		writeInt(0x8000000A);

		flushChunks();

		if ("1".equals(settings2.fontName))
			writeInt(0x31);
		else
			writeInt(0x30);

		if (control.hasProperty(16))
		{
			writeString(settings.caption);
			writeInt(0);
		}

		writeTrailer();
		writeBlobs();

		writeGeometryBlockA();

		writeOptionalBlock();
	}

	private void writeSimpleProperties() throws Exception
	{
		SettingsBase settings = control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);
		writeInt(0);

		writeInt(0x0203);
		writeInt(2540);
		writeInt(2540);

		if (control.hasProperty(3))
		{
		}

		if (control.hasProperty(4))
		{
		}

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);

		if (control.hasProperty(16))
			writeNullableString(settings.caption);

		if (control.hasProperty(12))
			writeInt(settings.picturePosition);

		if (control.hasProperty(8))
			queueChildIds();

		if (control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.getType() == 7)
		{
			if (control.hasProperty(2))
				writeInt(settings.borderColor);

			if (control.hasProperty(1))
				writeShort((short)(settings.borderStyle & 0xFF));

			if (control.hasProperty(7))
				writeShort((short)(settings.specialEffect & 0xFF));
		}

		if (control.hasProperty(9))
			queueBlob(settings.picture);

		if (control.hasProperty(0))
			writeShort((short) settings.accelerator);	

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();

		writeGeometryBlockB();
	}

	private void writeExtendedProperties() throws Exception
	{
		FlagsRecord settings = (FlagsRecord)control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);
		writeInt(0x541C);

		if (control.hasProperty(3))
			writeInt(settings.foreColor);

		if (control.hasProperty(4))
			writeInt(settings.backColor);

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);

		if (control.hasProperty(8))
			queueChildIds();

		if ((control.getType() == 10) && control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.hasProperty(43))
			writeInt(settings.min);

		if (control.hasProperty(44))
			writeInt(settings.max);

		if (control.hasProperty(45))
		{
		}

		if (control.hasProperty(46))
			writeInt(settings.prevEnabled);

		if (control.hasProperty(47))
			writeInt(settings.nextEnabled);

		if (control.hasProperty(48))
			writeInt(settings.smallChange);

		if ((control.getType() == 10) && control.hasProperty(49))
			writeInt(settings.largeChange);

		if (control.hasProperty(50))
			writeInt(settings.orientation == 3 ? -1 : settings.orientation & 0xFF);

		if ((control.getType() == 10) && control.hasProperty(51))
			writeShort((short) settings.proportionalThumb);

		if (control.hasProperty(52))
			writeInt(settings.delay);

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		if ((control.getType() == 5) && control.hasProperty(5))
			writeInt(settings.mousePointer);

		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();

		writeGeometryBlockB();
	}

	private void writeFormProperties() throws Exception
	{
		SettingsBase settings = control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);

		if (control.hasProperty(2))
			writeInt(settings.borderColor);

		if (control.hasProperty(4))
			writeInt(settings.backColor);

		if (control.hasProperty(1))
			writeInt(settings.borderStyle);

		if (control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.hasProperty(6))
			writeInt(settings.pictureSizeMode);

		if (control.hasProperty(7))
			writeInt(settings.specialEffect);

		if (control.hasProperty(8))
			queueChildIds();

		if (control.hasProperty(9))
			queueBlob(settings.picture);

		if (control.hasProperty(10))
			writeInt(settings.pictureAlignment);

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();
	}

	private void writeBaseProperties() throws Exception
	{
		SettingsBase settings = control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);

		if (control.hasProperty(3))
		{
		}

		if (control.hasProperty(4))
		{
		}

		if (control.hasProperty(16))
			writeNullableString(settings.caption);

		if (control.hasProperty(12))
			writeInt(settings.picturePosition);

		if (control.hasProperty(8))
			queueChildIds();

		if (control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.getType() == 7)
		{
			if (control.hasProperty(2))
				writeInt(settings.borderColor);

			if (control.hasProperty(1))
			{
			}

			if (control.hasProperty(7))
				writeShort((short)(settings.specialEffect & 0xFF));
		}

		if (control.hasProperty(9))
			queueBlob(settings.picture);

		if (control.hasProperty(0))
			writeShort((short) settings.accelerator);	

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();

		writeGeometryBlockB();
	}

	private byte[] buildHeader() throws Exception
	{
		// Unknown controls keep their raw data.
		if (control.getType() == 11)
			return ((UnknownControl) control).getData();

		output = new ByteArrayStream();
		pendingChunks = new java.util.ArrayList();
		blobs = new java.util.ArrayList();

		padding = new byte[4][];
		padding[1] = new byte[1];
		padding[2] = new byte[2];
		padding[3] = new byte[3];

		output.write(BitUtil.controlHeader, 0, 12);
		output.write(control.classId, 0, 16);

		switch (control.getType())
		{
			case 0:
			case 7:
				writeBaseHeader();
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 9:
				writeBasicHeader();
				break;

			case 5:
			case 10:
				writeExtendedHeader();
				break;
			case 8:
				writeFormHeader();
				break;
		}

		output.flush();
		return output.toArray();
	}

	private void writeBaseHeader() throws Exception
	{
		SettingsBase settings = control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);

		if (control.hasProperty(3))
			writeInt(settings.foreColor);

		if (control.hasProperty(4))
			writeInt(settings.backColor);

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);

		if (control.hasProperty(16))
			writeNullableString(settings.caption);

		if (control.hasProperty(12))
			writeInt(settings.picturePosition);

		if (control.hasProperty(8))
			queueChildIds();

		if (control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.getType() == 7)
		{
			if (control.hasProperty(2))
				writeInt(settings.borderColor);

			if (control.hasProperty(1))
				writeShort((short)(settings.borderStyle & 0xFF));

			if (control.hasProperty(7))
				writeShort((short)(settings.specialEffect & 0xFF));
		}

		if (control.hasProperty(9))
			queueBlob(settings.picture);

		if (control.hasProperty(0))
			writeShort((short) settings.accelerator);	

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();
		writeGeometryBlockB();
	}

	private void writeBasicHeader() throws Exception
	{
		TextFormatProperties settings2 = (TextFormatProperties) control.properties;

		writeStreamStart();

		int propertyMask = control.propertyMask;
		int mask = TextFormatProperties.toBitMask(41);
		boolean hasIgemName = (propertyMask & mask) != 0;

		if (hasIgemName)
			propertyMask &= ~mask;

		writeInt(propertyMask);
		writeInt(hasIgemName ? 1 : 0);

		if (control.hasProperty(14))
			writeInt(settings2.variousPropertyBits);


		if (control.hasProperty(4))
			writeInt(settings2.backColor);


		if (control.hasProperty(3))
			writeInt(settings2.foreColor);


		if (control.hasProperty(25))
			writeInt(settings2.maxLength);


		if (control.hasProperty(1))
			writeInt(settings2.borderStyle);

		if (control.hasProperty(26))
			writeInt(settings2.scrollBars);


		if (control.hasProperty(5))
			writeInt(settings2.mousePointer);

		if (control.hasProperty(28))
			writeShort((short) settings2.passwordChar);

		if (control.hasProperty(29))
			writeInt(settings2.listWidth);

		if (control.hasProperty(30))
			writeShort((short) settings2.boundColumn);

		if (control.hasProperty(31))
			writeShort((short) settings2.textColumn);

		if (control.hasProperty(32))
			writeShort((short) settings2.columnCount);

		if (control.hasProperty(33))
			writeShort((short) settings2.listRows);

		if (control.hasProperty(34))
			writeShort((short) settings2.columnInfoCount);

		if (control.hasProperty(35))
			writeInt(settings2.matchEntry);

		if (control.hasProperty(36))
			writeInt(settings2.listStyle);

		if (control.hasProperty(37))
			writeInt(settings2.showDropButtonWhen);

		if (control.hasProperty(38))
			writeInt(settings2.dropButtonStyle);

		if (control.hasProperty(39))
			writeInt(settings2.multiSelect);

		if (control.hasProperty(40))
			writeNullableString(settings2.fontName);

		if (control.hasProperty(16))
			writeNullableString(settings2.caption);


		if (control.hasProperty(12))
			writeInt(settings2.picturePosition);


		if (control.hasProperty(2))
			writeInt(settings2.borderColor);


		if (control.hasProperty(7))
			writeInt(settings2.specialEffect & 0xFF);

		if (control.hasProperty(15))
			queueBlob(settings2.mouseIcon);


		if (control.hasProperty(9))
			queueBlob(settings2.picture);


		if (control.hasProperty(0))
			writeShort((short) settings2.accelerator);

		if (control.hasProperty(41))
			writeNullableString(settings2.groupName);


		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();

		writeOptionalBlock();
	}

	private void writeOptionalBlock() throws Exception
	{
		TextFormatProperties settings2 = (TextFormatProperties) control.properties;

		if (settings2.bookmarkId == -1 || !settings2.hasFlag(42))
			return;

		writeStreamStart();

		writeInt(settings2.flags);
		writeInt(settings2.bookmarkId);

		writeTrailer();
	}

	private void writeFormHeader() throws Exception
	{
		SettingsBase settings = control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);

		if (control.hasProperty(2))
			writeInt(settings.borderColor);

		if (control.hasProperty(4))
			writeInt(settings.backColor);

		if (control.hasProperty(1))
			writeInt(settings.borderStyle);

		if (control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.hasProperty(6))
			writeInt(settings.pictureSizeMode);

		if (control.hasProperty(7))
			writeInt(settings.specialEffect);

		if (control.hasProperty(8))
			queueChildIds();

		if (control.hasProperty(9))
			queueBlob(settings.picture);

		if (control.hasProperty(10))
			writeInt(settings.pictureAlignment);

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		alignPadding();
		flushChunks();
		writeTrailer();

		writeBlobs();
	}

	private void writeExtendedHeader() throws Exception
	{
		FlagsRecord settings = (FlagsRecord)control.properties;

		writeStreamStart();

		writeInt(control.propertyMask);

		if (control.hasProperty(3))
			writeInt(settings.foreColor);

		if (control.hasProperty(4))
			writeInt(settings.backColor);

		if (control.hasProperty(14))
			writeInt(settings.variousPropertyBits);

		if (control.hasProperty(8))
			queueChildIds();

		if ((control.getType() == 10) && control.hasProperty(5))
			writeInt(settings.mousePointer);

		if (control.hasProperty(43))
			writeInt(settings.min);

		if (control.hasProperty(44))
			writeInt(settings.max);

		if (control.hasProperty(45))
			writeInt(settings.position);

		if (control.hasProperty(46))
			writeInt(settings.prevEnabled);

		if (control.hasProperty(47))
			writeInt(settings.nextEnabled);

		if (control.hasProperty(48))
			writeInt(settings.smallChange);

		if ((control.getType() == 10) && control.hasProperty(49))
			writeInt(settings.largeChange);

		if (control.hasProperty(50))
			writeInt(settings.orientation == 3 ? -1 : settings.orientation & 0xFF);

		if ((control.getType() == 10) && control.hasProperty(51))
			writeShort((short) settings.proportionalThumb);

		if (control.hasProperty(52))
			writeInt(settings.delay);

		if (control.hasProperty(15))
			queueBlob(settings.mouseIcon);

		if ((control.getType() == 5) && control.hasProperty(5))
			writeInt(settings.mousePointer);

		alignPadding();
		flushChunks();
		writeTrailer();
		writeBlobs();

		writeGeometryBlockB();
	}

	private void writeGeometryBlockA() throws Exception
	{
		TextFont settings2 = control.getFont();

		writeStreamStart();

		int controlOne = 0;

		writeInt(0x35);

		writeInt(control.properties.borderColor);

		controlOne |= BitUtil.bitMask(17);
		int fontStyle = 0;

		if (settings2.isItalic())
		{
			fontStyle |= 1;
		}

		if (settings2.isBold())
		{
			fontStyle |= 2;
		}

		if (settings2.isUnderlined())
		{
			fontStyle |= 4;
		}

		if (settings2.isStrikethrough())
		{
			fontStyle |= 8;
		}


		if (fontStyle != 0)
		{
			writeInt(fontStyle);
			controlOne |= BitUtil.bitMask(18);
		}

		if (settings2.getSize() > 0f)
		{
			writeInt((int) (settings2.getSize() / 2.42));
			controlOne |= BitUtil.bitMask(19);
		}

		if (control.properties.fontCharSet != 0)
		{
			writeInt(control.properties.fontCharSet);
			controlOne |= BitUtil.bitMask(22);
		}

		if (settings2.isItalic())
		{
			writeShort((short) 400);
			controlOne |= BitUtil.bitMask(23);
		}

		alignPadding();
		flushChunks();

		writeInt(0x30200);

		writeString(settings2.getFamilyName());

		writeShort((short) 0);

		// write block length
		output.seek(-(offset - 2), 1);
		output.write(ByteConverter.getBytes((short)(offset - 4)), 0, 2);

		output.seek(offset - 4, 1);
	}

	private void writeGeometryBlockB() throws Exception
	{
		TextFont settings2 = control.getFont();

		writeStreamStart();

		int controlOne = 0;
		writeInt(0x75);

		writeInt(control.properties.borderColor);

		controlOne |= BitUtil.bitMask(17);

		int fontStyle = 0;

		if (settings2.isItalic())
		{
			fontStyle |= 1;
		}

		if (settings2.isBold())
		{
			fontStyle |= 2;
		}
		if (settings2.isUnderlined())
		{
			fontStyle |= 4;
		}

		if (settings2.isStrikethrough())
		{
			fontStyle |= 8;
		}

		if (fontStyle != 0)
		{
			writeInt(fontStyle);
			controlOne |= BitUtil.bitMask(18);
		}

		if (settings2.getSize() > 0f)
		{
			writeInt((int) settings2.getSize());
			controlOne |= BitUtil.bitMask(19);
		}

		if (control.properties.fontCharSet != 0)
		{
			writeInt(control.properties.fontCharSet);
			controlOne |= BitUtil.bitMask(22);
		}

		if (settings2.isItalic())
		{
			writeShort((short) 400);
			controlOne |= BitUtil.bitMask(23);
		}

		alignPadding();
		flushChunks();

		writeInt(0x30200);

		writeString(settings2.getFamilyName());

		writeShort((short) 0);

		// write block length
		output.seek(-(offset - 2), 1);
		output.write(ByteConverter.getBytes((short)(offset - 4)), 0, 2);

		output.seek(offset - 4, 1);
	}

	private void writeStreamStart() throws Exception
	{
		output.writeByte((byte) 0);
		output.writeByte((byte) 2);

		// leave room for the block size
		output.seek(0x02, 1);
		offset = 4;
	}

	private void writeTrailer() throws Exception
	{
		// go back to the block size field
		output.seek(-(offset - 2), 1);

		// write the block size and move back to the end of the block
		output.write(ByteConverter.getBytes((short)(offset - 4)), 0, 2);
		output.seek(offset - 4, 1);
	}

	private void queueChildIds()
	{
		CollectionUtils.addAndGetIndex(pendingChunks, ByteConverter.getBytes(control.properties.width));
		CollectionUtils.addAndGetIndex(pendingChunks, ByteConverter.getBytes(control.properties.height));
	}

	private void queueBlob(byte[] data) throws Exception
	{
		writeShort((short) 0xFFFF);
		CollectionUtils.addAndGetIndex(blobs, data);
	}

	private void writeBlobs() throws Exception
	{
		for (byte[] chunk : (java.util.ArrayList<byte[]>) blobs)
		{
			// Write blob header.
			output.write(BitUtil.blobHeader, 0, 16);

			// Write the type of blob.
			output.write(ByteConverter.getBytes(0x746C), 0, 4);

			// Write the length of the blob chunk.
			output.write(ByteConverter.getBytes(chunk.length), 0, 4);

			// Write the blob.
			output.write(chunk, 0, chunk.length);
		}
		blobs.clear();
	}

	private void flushChunks() throws Exception
	{
		for (byte[] chunk : (java.util.ArrayList<byte[]>) pendingChunks)
		{
			if (chunk == null)
				continue;

			output.write(chunk, 0, chunk.length);
			offset += chunk.length;
		}
		pendingChunks.clear();
	}

	private void writeInt(int val) throws Exception
	{
		int bytesToPad = BitUtil.getPadding(offset, 4);
		if (bytesToPad != 0)
		{
			// pad to word boundary
			output.seek(bytesToPad, 1);
			offset += bytesToPad;
		}

		output.write(ByteConverter.getBytes(val), 0, 4);
		offset += 4;
	}

	private void alignPadding() throws Exception
	{
		int bytesToPad = BitUtil.getPadding(offset, 4);
		if (bytesToPad == 0)
			return;

		// pad to word boundary
		output.seek(bytesToPad, 1);
		offset += bytesToPad;
	}

	private void writeShort(short val) throws Exception
	{
		// Pad the number to the word boundary
		int bytesToPad = BitUtil.getPadding(offset, 2);
		if (bytesToPad != 0)
		{
			// pad to word boundary
			output.seek(bytesToPad, 1);
			offset += bytesToPad;
		}

		output.write(ByteConverter.getBytes(val), 0, 2);
		offset += 2;
	}

	private void writeByte(byte val) throws Exception
	{
		output.writeByte(val);
		offset += 1;
	}

	private void writeString(String value) throws Exception
	{
		byte[] content = TextEncoder.encode(value);

		boolean isLatin = (content.length == value.length());

		output.write(content, 0, content.length);
		offset += content.length;
	}

	private void writeNullableString(String value) throws Exception
	{
		if (value == null)
			return;

		byte[] content = TextEncoder.encode(value);

		boolean isLatin = (content.length == value.length());

		// write the byte count, with the high bit set when the string is compressed
		writeInt(isLatin ? content.length | 0x80000000 : content.length);

		output.write(content, 0, content.length);
		offset += content.length;
	}
}
