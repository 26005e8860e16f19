/*
 * Serializes a data record set collection as a DataRecordSets XML element through the XmlWriter it
 * is given. write() starts the root, adds the collection's NextID and ActiveRecordsetID, then
 * writes one DataRecordSet element per set in index order. Each set holds its own attributes, a
 * Rel element, a DataColumns block, its PrimaryKey elements and its RowMap elements. Each method
 * closes every element it opens, so the nesting follows the call order in writeRecordSet. Writing
 * also changes the model: a record set with no relationship ID gets one here.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/// <summary>
/// Utility class for writing data record sets
/// </summary>
class DataRecordSetsWriter
{

	private DataRecordSetCollection recordSets;
	private XmlWriter xmlWriter;
	private SectionWriter helper;

	DataRecordSetsWriter(DataRecordSetCollection recordSets, com.aspose.diagram.XmlWriter writer)
	{
		this.recordSets = recordSets;
		this.xmlWriter = writer;
		helper = new SectionWriter(writer);
	}

	/// <summary>
	/// Writes the data record sets
	/// </summary>
	void write() throws Exception
	{
		xmlWriter.writeXmlDeclaration(false);
		xmlWriter.writeStartElement("DataRecordSets");
		// These are attributes of the root, so they have to be written before any child element
		// starts.
		xmlWriter.writeIntAttribute("NextID", recordSets.getNextId());
		xmlWriter.writeIntAttribute("ActiveRecordsetID", recordSets.getActiveRecordsetId());
		// Called after the root attributes and before the first child element.
		SectionWriter.writeNamespaces(xmlWriter);
		writeRecordSets();
		xmlWriter.closeElement();
	}

	private void writeRecordSets() throws Exception
	{
		// The loop index is passed down so a missing relationship ID can be derived from the set's
		// position.
		for (int i = 0; i < recordSets.getCount(); i++)
		{
			DataRecordSet rs = recordSets.get(i);
			writeRecordSet(rs, i);
		}
	}

	private void writeRecordSet(DataRecordSet recordSet, int index)
			throws Exception
	{
		xmlWriter.writeStartElement("DataRecordSet");
		// Attributes come first because starting the Rel child element ends the DataRecordSet
		// start tag.
		writeRecordSetProperties(recordSet);
		writeRelationship(recordSet, index);
		writeDataColumns(recordSet.getDataColumns());
		writePrimaryKeys(recordSet.getPrimaryKeys());
		writeRowMaps(recordSet.getRowMaps());
		xmlWriter.closeElement();
	}

	private void writeRecordSetProperties(DataRecordSet recordSet)
			throws Exception
	{
		// Masking to 32 bits writes the value as unsigned, so an ID of -1 is written as
		// 4294967295; the same applies to the other masked attributes.
		xmlWriter.writeLongAttribute("ID", recordSet.getID() & 0xFFFFFFFFL);
		xmlWriter.writeLongAttribute("ConnectionID", recordSet.getConnectionID() & 0xFFFFFFFFL);
		xmlWriter.writeAttribute("TimeRefreshed", recordSet.getTimeRefreshed());
		xmlWriter.writeLongAttribute("NextRowID", recordSet.getNextRowID() & 0xFFFFFFFFL);
		xmlWriter.writeLongAttribute("Checksum", recordSet.getChecksum() & 0xFFFFFFFFL);
		// Command uses the if-not-empty variant, while the numeric attributes above are always
		// written.
		xmlWriter.writeAttributeIfNotEmpty("Command", recordSet.getCommand());
	}

	private void writeRelationship(DataRecordSet recordSet, int index) throws Exception {
		xmlWriter.writeStartElement("Rel");

		// The fallback ID is one-based on position, so index 0 gives "rId1" and index 2 gives
		// "rId3". It is stored on the set, so later writes reuse it.
		if (recordSet.getRelId() == null){
			recordSet.setRelId("rId" + (index + 1));
		}
		xmlWriter.writeAttributeIfNotEmpty("r:id", recordSet.getRelId());
		xmlWriter.closeElement();
	}

	void writeDataColumns(DataColumnCollection dataColumns) throws Exception
	{
		xmlWriter.writeStartElement("DataColumns");
		// The DataColumns wrapper is written even when there are no columns.
		Iterator iterator = dataColumns.iterator();
		while (iterator.hasNext()) {
			writeDataColumn((DataColumn) iterator.next());
		}
		xmlWriter.closeElement();
	}

	void writeDataColumn(DataColumn column) throws Exception
	{
		xmlWriter.writeStartElement("DataColumn");
		xmlWriter.writeAttributeIfNotEmpty("ColumnNameID", column.getColumnNameID());
		xmlWriter.writeAttributeIfNotEmpty("Name", column.getName());
		xmlWriter.writeAttributeIfNotEmpty("Label", column.getLabel());
		xmlWriter.writeAttributeIfNotEmpty("LangID",
				LanguageIdConverter.format((int) column.getLangID()));
		// DataType and Currency are written as unsigned 16-bit values, so -1 becomes 65535.
		xmlWriter.writeIntAttribute("DataType", column.getDataType() & 0xFFFF);
		xmlWriter.writeIntAttribute("Currency", column.getCurrency() & 0xFFFF);
		xmlWriter.writeIntAttribute("DisplayWidth", column.getDisplayWidth());
		xmlWriter.writeIntAttribute("DisplayOrder", column.getDisplayOrder());
		xmlWriter.closeElement();
	}

	void writePrimaryKeys(ArrayList<String> primaryKeys) throws Exception
	{
		// There is no wrapper element, so each key becomes a PrimaryKey element directly inside
		// DataRecordSet, and an empty list writes nothing.
		for (String primaryKey : primaryKeys)
		{
			xmlWriter.writeStartElement("PrimaryKey");
			xmlWriter.writeAttributeIfNotEmpty("ColumnNameID", primaryKey);
			xmlWriter.closeElement();
		}
	}

	void writeRowMaps(RowCollection rowMaps) throws Exception
	{
		// Like the primary keys, the row maps have no wrapper, and each Row becomes one RowMap
		// element.
		for (Row rowMap : rowMaps) {
			xmlWriter.writeStartElement("RowMap");
			xmlWriter.writeIntAttribute("RowID", rowMap.getRowID());
			xmlWriter.writeIntAttribute("PageID", rowMap.getPageID());
			xmlWriter.writeIntAttribute("ShapeID", rowMap.getShapeID());
			xmlWriter.closeElement();
		}
	}
}
