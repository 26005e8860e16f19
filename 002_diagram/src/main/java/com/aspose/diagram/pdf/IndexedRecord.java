package com.aspose.diagram.pdf;

/**
 * An entry of a metafile's object table (font, region, pen, brush, ...): its record type and the
 * index the table files it under.
 */
public interface IndexedRecord
{
	int getRecordType();

	int getIndex();

	void setIndex(int index);
}
