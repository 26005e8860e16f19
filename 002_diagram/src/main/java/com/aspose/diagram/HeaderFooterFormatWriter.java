/*
 * Packs a header/footer's margins, font description and color into a fixed 244-byte block, writes
 * it to the stream in one call, then flushes. Fields sit at fixed offsets: margins at 123 and 132,
 * font metrics from 140, the face name from 168 and the RGB bytes from 232. Integer.MIN_VALUE
 * marks an unset value throughout. Unset fields either get a default or are left as zero bytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class HeaderFooterFormatWriter {
	private HeaderFooter headerFooter;
	private StreamWrapper stream;

	public HeaderFooterFormatWriter(HeaderFooter headerFooter, StreamWrapper stream) {
		this.headerFooter = headerFooter;
		this.stream = stream;
	}

	void write() throws Exception {
		byte[] data = new byte[244];
		// An unset margin unit falls back to the code 73 before encoding; the footer unit below
		// follows the same rule.
		int headerUnit = this.headerFooter.getHeaderMargin().getUfe().getUnit() == Integer.MIN_VALUE ? 73
				: this.headerFooter.getHeaderMargin().getUfe().getUnit();
		int footerUnit = this.headerFooter.getFooterMargin().getUfe().getUnit() == Integer.MIN_VALUE ? 73
				: this.headerFooter.getFooterMargin().getUfe().getUnit();
		ShapeRecordEncoder.writeUnitDouble(data, 123, headerUnit, this.headerFooter.getHeaderMargin().getValue(),
				Integer.MIN_VALUE);
		ShapeRecordEncoder.writeUnitDouble(data, 132, footerUnit, this.headerFooter.getFooterMargin().getValue(),
				Integer.MIN_VALUE);
		int pos = 140;
		int height = this.headerFooter.getHeaderFooterFont().getHeight();
		// An unset height becomes -16, while every other unset metric below is simply left as
		// zeros, because a new buffer starts zeroed.
		if (this.headerFooter.getHeaderFooterFont().getHeight() == Integer.MIN_VALUE) {
			height = -16;
		}

		System.arraycopy(ByteConverter.getBytes(height), 0, data, pos, 4);
		pos += 4;
		if (this.headerFooter.getHeaderFooterFont().getWidth() != Integer.MIN_VALUE) {
			System.arraycopy(ByteConverter.getBytes(this.headerFooter.getHeaderFooterFont().getWidth()), 0, data, pos,
					4);
		}

		pos += 4;
		if (this.headerFooter.getHeaderFooterFont().getEscapement() != Integer.MIN_VALUE) {
			System.arraycopy(ByteConverter.getBytes(this.headerFooter.getHeaderFooterFont().getEscapement()), 0, data,
					pos, 4);
		}

		pos += 4;
		if (this.headerFooter.getHeaderFooterFont().getOrientation() != Integer.MIN_VALUE) {
			System.arraycopy(ByteConverter.getBytes(this.headerFooter.getHeaderFooterFont().getOrientation()), 0, data,
					pos, 4);
		}

		pos += 4;
		if (this.headerFooter.getHeaderFooterFont().getWeight() != Integer.MIN_VALUE) {
			System.arraycopy(ByteConverter.getBytes(this.headerFooter.getHeaderFooterFont().getWeight()), 0, data, pos,
					4);
		}

		pos += 4;
		// Italic, underline and strike-out take one byte each, at 160, 161 and 162. A zero flag is
		// skipped because the byte is already zero.
		if (this.headerFooter.getHeaderFooterFont().getItalic() != 0) {
			ShapeRecordEncoder.writeBoolFlag(data, pos, this.headerFooter.getHeaderFooterFont().getItalic());
		}

		++pos;
		if (this.headerFooter.getHeaderFooterFont().getUnderline() != 0) {
			ShapeRecordEncoder.writeBoolFlag(data, pos, this.headerFooter.getHeaderFooterFont().getUnderline());
		}

		++pos;
		if (this.headerFooter.getHeaderFooterFont().getStrikeOut() != 0) {
			ShapeRecordEncoder.writeBoolFlag(data, pos, this.headerFooter.getHeaderFooterFont().getStrikeOut());
		}

		++pos;
		// The five single-byte font fields, at 163 to 167, keep only the low 8 bits of each value.
		data[pos] = (byte) (255L & this.headerFooter.getHeaderFooterFont().getCharSet());
		++pos;
		data[pos] = (byte) (255L & this.headerFooter.getHeaderFooterFont().getOutPrecision());
		++pos;
		data[pos] = (byte) (255L & this.headerFooter.getHeaderFooterFont().getClipPrecision());
		++pos;
		data[pos] = (byte) (255L & this.headerFooter.getHeaderFooterFont().getQuality());
		++pos;
		data[pos] = (byte) (255L & this.headerFooter.getHeaderFooterFont().getPitchAndFamily());
		// Pitch and family lands at 167, so the face name starts directly after it.
		pos = 168;
		// An empty face name falls back to a default name. Bytes 168–231 leave room for 32
		// two-byte characters, the last of them the terminating zero the reader stops at.
		String faceName = this.headerFooter.getHeaderFooterFont().getFaceName().length() == 0 ? "Calibri"
				: this.headerFooter.getHeaderFooterFont().getFaceName();
		// The copy is capped at 62 bytes (31 characters), so bytes 230 and 231 stay zero as the
		// terminator even for long names.
		System.arraycopy(Encoding.getUnicode().getBytes(faceName), 0, data, pos, Math.min(2 * faceName.length(), 62));
		pos = 232;
		int nextPos = pos + 1;
		// Red, green and blue go to 232, 233 and 234; bytes 235 to 243 stay zero.
		data[pos] = (byte) this.headerFooter.getHeaderFooterColor().getR();
		pos = nextPos + 1;
		data[nextPos] = (byte) this.headerFooter.getHeaderFooterColor().getG();
		data[pos++] = (byte) this.headerFooter.getHeaderFooterColor().getB();
		this.stream.write(data, 0, data.length);
		this.stream.flush();
	}
}
