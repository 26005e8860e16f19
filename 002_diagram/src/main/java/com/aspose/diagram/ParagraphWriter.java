package com.aspose.diagram;

/**
 * Writes a paragraph Row. Attributes and cells appear in the order writeParagraph() calls them.
 */
class ParagraphWriter
{
	private XmlWriter writer;
	private Para para;

	/**
	 * Initializes new instance of ParagraphWriter class
	 * @param para
	 * @param writer
	 */
	ParagraphWriter(Para para, XmlWriter writer)
	{
		this.para = para;
		this.writer = writer;
	}

	/**
	 * Writes Paragraph
	 */
	void writeParagraph() throws Exception
	{
		//<Row/>
		writer.writeStartElement("Row");
		// IX must be written before the other values of the row.
		writer.writeIntAttribute("IX", para.getIX()); // Paragraph index
		this.writeIndFirst();
		this.writeIndLeft();
		this.writeIndRight();
		this.writeSpLine();
		this.writeSpBefore();
		// HorzAlign is written between SpBefore and SpAfter, not next to the other alignment
		// values.
		this.writeHorzAlign();
		this.writeSpAfter();
		this.writeBullet();
		this.writeBulletStr();
		this.writeBulletFont();
		this.writeBulletFontSize();
		// BulletColor never appears in the output.
		this.skipBulletColor();
		this.writeTextPosAfterBullet();
		this.writeFlags();
		writer.closeElement();
	}

	/**
	 * Serializes IndFirst
	 */
	void writeIndFirst() throws Exception
	{
		writer.writeDoubleCell("IndFirst", para.getIndFirst());
	}

	/**
	 * Serializes IndLeft
	 */
	void writeIndLeft() throws Exception
	{
		writer.writeDoubleCell("IndLeft", para.getIndLeft());
	}

	/**
	 * Serializes IndRight
	 */
	void writeIndRight() throws Exception
	{
		writer.writeDoubleCell("IndRight", para.getIndRight());
	}

	/**
	 * Serializes SpLine
	 */
	void writeSpLine() throws Exception
	{
		writer.writeDoubleCell("SpLine", para.getSpLine());
	}

	/**
	 * Serializes SpBefore
	 */
	void writeSpBefore() throws Exception
	{
		writer.writeDoubleCell("SpBefore", para.getSpBefore());
	}

	/**
	 * Serializes SpAfter
	 */
	void writeSpAfter() throws Exception
	{
		writer.writeDoubleCell("SpAfter", para.getSpAfter());
	}

	/**
	 * Serializes HorzAlign
	 */
	void writeHorzAlign() throws Exception
	{
		//<HorzAlign F=""/>
		writer.writeIntCell("HorzAlign", para.getHorzAlign().getUfe(), para.getHorzAlign().getValue());
	}

	/**
	 * Serializes Bullet
	 */
	void writeBullet() throws Exception
	{
		//<Bullet F=""/>
		writer.writeIntCell("Bullet", para.getBullet().getUfe(), para.getBullet().getValue());
	}

	/**
	 * Serializes BulletStr
	 */
	void writeBulletStr() throws Exception
	{
		// Written without an empty check, unlike the IfNotEmpty writes in HeaderFooterXmlWriter.
		writer.writeStrCell("BulletStr",para.getBulletStr());
	}

	/**
	 * Serializes BulletFont
	 */
	void writeBulletFont() throws Exception
	{
		writer.writeStrCell("BulletFont", para.getBulletFont());
	}

	/**
	 * BulletColor is not written
	 */
	public void skipBulletColor() 
	{
	}

	/**
	 * Serializes BulletFontSize
	 */
	void writeBulletFontSize() throws Exception
	{
		writer.writeDoubleCell("BulletFontSize", para.getBulletFontSize());
	}

	/**
	 * Serializes TextPosAfterBullet
	 */
	void writeTextPosAfterBullet() throws Exception
	{
		writer.writeDoubleCell("TextPosAfterBullet", para.getTextPosAfterBullet());
	}

	/**
	 * Serializes Flags
	 */
	void writeFlags() throws Exception
	{
		writer.writeIntValueCell("Flags", para.getFlags());
	}

}
