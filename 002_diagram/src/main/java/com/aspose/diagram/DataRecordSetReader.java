/*
 * Loads one data record set element into a DataRecordSet. readAttributes copies the element's
 * attributes onto the record set. readElements then walks the child elements and maps each name
 * through a fixed hash index to a handler. Rel, AutoLinkComparison and DataColumns update
 * sub-objects that already exist, while each DataColumn, PrimaryKey, RefreshConflict or RowMap
 * child appends a new entry to a collection. registerHandlers also binds each child name to a
 * named ElementHandler through getHandlers().
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class DataRecordSetReader extends BaseReader
{
	/**
	 * The base reader is given the record set's owner, not the diagram; the diagram passed in is
	 * kept separately in a field.
	 */
	public DataRecordSetReader(Diagram context, DataRecordSet recordSet, ReaderContext readerContext)
	{
		super(recordSet.getOwner(), readerContext);

		this.diagram = context;
		this.recordSet = recordSet;
	}

	private Diagram diagram;
	private DataRecordSet recordSet;
	
	@Override
	protected void readElements() throws Exception 
	{
		ElementCursor fieldName = new ElementCursor();
		fieldName.setValue("");
	    // The loop runs while readCellOrSectionName finds another child name inside this node's
	    // element, and each name is placed in fieldName.
	    while (reader.readCellOrSectionName(fieldName, getNode().getPathNodeName()))
	    {
	        // Case numbers are positions in fieldIndex, so DataColumn is 3 and RowMap is 6.
	        // Reordering the index arguments would send elements to the wrong reader, and a name
	        // with no matching case passes through without effect.
	        switch (fieldIndex.indexOf(fieldName.getValue()))
	        {
	            case 0: 
	            	readRelId();
	                break;
	            case 1: 
	            	readAutoLinkComparison();
	                break;
	            case 2: 
	            	readDataColumns();
	                break;
	            case 3: 
	            	readDataColumn();
	                break;
	            case 4: 
	            	readPrimaryKey();
	                break;
	            case 5: 
	            	readRefreshConflict();
	                break;
	            case 6: 
	            	readRowMap();
	                break;
	        }
	    }
	}

	@Override
	protected void registerHandlers() throws Exception 
	{
		getHandlers().register("Rel", 
				new ElementHandler[]
		{ 
			new ElementHandler(this, "ReadRelId")
		});
				
		getHandlers().register("AutoLinkComparison",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "ReadAutoLinkComparison")
		});
		
		getHandlers().register("DataColumns",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "ReadDataColumns")
		});
		
		getHandlers().register("DataColumn",
				new ElementHandler[]
		{ 
			new ElementHandler(this, "ReadDataColumn")
		});
		
		getHandlers().register("PrimaryKey",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "ReadPrimaryKey")
		});
		
		getHandlers().register("RefreshConflict",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "ReadRefreshConflict")
		});
		
		getHandlers().register("RowMap",
				new ElementHandler[]
		{
			new ElementHandler(this, "ReadRowMap")
		});
	}

	/**
	 * Each attribute falls back to the record set's current value, so an attribute missing from
	 * the element leaves the existing setting as it is.
	 */
	@Override
	protected void readAttributes() throws Exception 
	{
		recordSet.setID(getReader().getIntAttribute("ID", recordSet.getID()));
	    recordSet.setConnectionID(getReader().getIntAttribute("ConnectionID", recordSet.getConnectionID()));
	    recordSet.setCommand(getReader().getStringAttribute("Command", recordSet.getCommand()));
	    recordSet.setOptions(getReader().getIntAttribute("Options", recordSet.getOptions()));
	    recordSet.setTimeRefreshed(getReader().getStringAttribute("TimeRefreshed", recordSet.getTimeRefreshed()));
	    recordSet.setNextRowID(getReader().getIntAttribute("NextRowID", recordSet.getNextRowID()));
	    recordSet.setName(getReader().getStringAttribute("Name", recordSet.getName()));
	    recordSet.setRowOrder(getReader().getTriStateAttribute("RowOrder", recordSet.getRowOrder()));
	    recordSet.setRefreshOverwriteAll(getReader().getTriStateAttribute("RefreshOverwriteAll", recordSet.getRefreshOverwriteAll()));
	    recordSet.setRefreshNoReconciliationUI(getReader().getTriStateAttribute("RefreshNoReconciliationUI", recordSet.getRefreshNoReconciliationUI()));
	    recordSet.setRefreshInterval(getReader().getIntAttribute("RefreshInterval", recordSet.getRefreshInterval()));
	    recordSet.setReplaceLinks(getReader().getIntAttribute("ReplaceLinks", recordSet.getReplaceLinks()));
	    recordSet.setChecksum(getReader().getIntAttribute("Checksum", recordSet.getChecksum()));
	}

	/**
	 * The argument order here defines the case numbers in readElements, from Rel at 0 through
	 * RowMap at 6.
	 */
	private static final PerfectHashIndex fieldIndex = 
			new PerfectHashIndex("Rel", "AutoLinkComparison", "DataColumns", "DataColumn", "PrimaryKey", "RefreshConflict", "RowMap");

	public void readRelId() {
		// A missing r:id sets the relationship id to the empty string, unlike most fields here,
		// which keep their previous value.
		recordSet.setRelId(getReader().getStringAttribute("r:id", ""));
	}
	
	public void readAutoLinkComparison() {
		AutoLinkComparison autoLinkComparison = recordSet.getAutoLinkComparison();
	    autoLinkComparison.setColumnName(getReader().getStringAttribute("ColumnName", autoLinkComparison.getColumnName()));
	    autoLinkComparison.setContextType(getReader().getIntAttribute("ContextType", autoLinkComparison.getContextType()));
	    autoLinkComparison.setContextTypeLabel(getReader().getStringAttribute("ContextTypeLabel", autoLinkComparison.getContextTypeLabel()));
	}
	
	public void readDataColumns() {
		DataColumnCollection dataColumns = recordSet.getDataColumns();
	    dataColumns.setSortColumn(getReader().getStringAttribute("SortColumn", dataColumns.getSortColumn()));
	    dataColumns.setSortAsc(getReader().getTriStateAttribute("SortAsc", dataColumns.getSortAsc()));
	}
	
	public void readDataColumn() {
		// A new column is created for every DataColumn element and appended only after all its
		// attributes are read, so duplicate elements produce duplicate columns.
		DataColumn dataColumn = new DataColumn(recordSet.getDataColumns().getOwner());
	    
	    dataColumn.setColumnNameID(getReader().getStringAttribute("ColumnNameID", dataColumn.getColumnNameID()));
	    dataColumn.setName(getReader().getStringAttribute("Name", dataColumn.getName()));
	    dataColumn.setLabel(getReader().getStringAttribute("Label", dataColumn.getLabel()));
	    dataColumn.setOrigLabel(getReader().getStringAttribute("OrigLabel", dataColumn.getOrigLabel()));
	    // LangID is read as a string, with the empty string when absent, and handed to
	    // LanguageIdConverter to parse.
	    dataColumn.setLangID(LanguageIdConverter.parse(getReader().getStringAttribute("LangID", "")));
	    dataColumn.setCalendar(getReader().getIntAttribute("Calendar", dataColumn.getCalendar()));
	    dataColumn.setDataType(getReader().getIntAttribute("DataType", dataColumn.getDataType()));
	    dataColumn.setUnitType(getReader().getStringAttribute("UnitType", dataColumn.getUnitType()));
	    dataColumn.setCurrency(getReader().getIntAttribute("Currency", dataColumn.getCurrency()));
	    dataColumn.setDegree(getReader().getIntAttribute("Degree", dataColumn.getDegree()));
	    dataColumn.setDisplayWidth(getReader().getIntAttribute("DisplayWidth", dataColumn.getDisplayWidth()));
	    dataColumn.setDisplayOrder(getReader().getIntAttribute("DisplayOrder", dataColumn.getDisplayOrder()));
	    dataColumn.setMapped(getReader().getTriStateAttribute("Mapped", dataColumn.getMapped()));
	    dataColumn.setHyperlink(getReader().getTriStateAttribute("Hyperlink", dataColumn.getHyperlink()));
	    recordSet.getDataColumns().add(dataColumn);
	}
	
	public void readPrimaryKey() {
		String tmp = getReader().getStringAttribute("ColumnNameID", "");
	    // An empty or missing ColumnNameID is skipped, so only non-empty ids reach the primary key
	    // list; repeated ids are not filtered.
	    if (!ValueConverter.isNullOrEmpty(tmp))
	        recordSet.getPrimaryKeys().add(tmp);
	}
	
	public void readRefreshConflict() {
		recordSet.getRefreshConflicts().add(loadCell());
	}
	
	public void readRowMap() {
		recordSet.getRowMaps().add(loadCell());
	}
	
	/**
	 * Builds the Row used by both RefreshConflict and RowMap elements from its RowID, ShapeID and
	 * PageID attributes. Each value defaults to the new row's initial value when the attribute is
	 * absent.
	 */
	public Row loadCell() {
		Row row = new Row(recordSet.getOwner());
		row.setRowID(getReader().getIntAttribute("RowID", row.getRowID()));
	    row.setShapeID(getReader().getIntAttribute("ShapeID", row.getShapeID()));
	    row.setPageID(getReader().getIntAttribute("PageID", row.getPageID()));
	    return row;
	}
}
