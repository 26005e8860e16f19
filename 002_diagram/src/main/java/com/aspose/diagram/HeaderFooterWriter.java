/*
 * Serializes the six header and footer strings of a HeaderFooter into one byte block, writes it to
 * the stream and flushes. Each string takes two bytes per char and comes after a two-byte slot
 * that is never filled, so the slot stays zero. Two more zero bytes close the block.
 */
package com.aspose.diagram;

class HeaderFooterWriter
{
	private HeaderFooter headerFooter;
	private StreamWrapper stream;

	public HeaderFooterWriter(HeaderFooter headerFooter, StreamWrapper stream)
	{
		this.headerFooter = headerFooter;
		this.stream = stream;
	}

	void writeHeaderFooter() throws Exception
	{
		// Each string needs (length + 1) * 2 bytes and the block adds 2 more. With six empty
		// strings that is 6 * 2 + 2 = 14 bytes, and a HeaderLeft of "ab" adds 4 to make 18. No
		// getter may return null, since length() is called on each one.
		int size = 0;
		size += (headerFooter.getHeaderLeft().length() + 1) * 2;
		size += (headerFooter.getHeaderCenter().length() + 1) * 2;
		size += (headerFooter.getHeaderRight().length() + 1) * 2;
		size += (headerFooter.getFooterLeft().length() + 1) * 2;
		size += (headerFooter.getFooterCenter().length() + 1) * 2;
		size += (headerFooter.getFooterRight().length() + 1) * 2;
		size += 2;
		byte[] data = new byte[size];
		int pos = 0;
		pos += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(headerFooter.getHeaderLeft()), 0, data, pos, headerFooter.getHeaderLeft().length() * 2);
		pos += headerFooter.getHeaderLeft().length() * 2;
		pos += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(headerFooter.getHeaderCenter()), 0, data, pos, headerFooter.getHeaderCenter().length() * 2);
		pos += headerFooter.getHeaderCenter().length() * 2;
		pos += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(headerFooter.getHeaderRight()), 0, data, pos, headerFooter.getHeaderRight().length() * 2);
		pos += headerFooter.getHeaderRight().length() * 2;
		pos += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(headerFooter.getFooterLeft()), 0, data, pos, headerFooter.getFooterLeft().length() * 2);
		pos += headerFooter.getFooterLeft().length() * 2;
		pos += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(headerFooter.getFooterCenter()), 0, data, pos, headerFooter.getFooterCenter().length() * 2);
		pos += headerFooter.getFooterCenter().length() * 2;
		pos += 2;
		System.arraycopy(Encoding.getUnicode().getBytes(headerFooter.getFooterRight()), 0, data, pos, headerFooter.getFooterRight().length() * 2);
		pos += headerFooter.getFooterRight().length() * 2;
		pos += 2;
		stream.write(data, 0, data.length);
		stream.flush();
	}
}
