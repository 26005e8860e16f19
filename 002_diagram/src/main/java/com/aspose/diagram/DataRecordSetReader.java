package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads a DataRecordSet element: attributes onto the record set, then each known child element by
 * name.
 */
class DataRecordSetReader extends BaseReader
{
	public DataRecordSetReader(Diagram context, DataRecordSet recordSet, ReaderContext readerContext)
	{
		// The base reader gets the record set's owner, while the diagram passed in is only stored.
		super(recordSet.getOwner(), readerContext);

		this.diagram = context;
		this.recordSet = recordSet;
	}

	private Diagram diagram;
	private DataRecordSet recordSet;
	
	@Override
	protected void loadChildren() throws Exception 
	{
		ElementCursor fieldName = new ElementCursor();
		// fieldName is reused. Each readChild call overwrites it for as long as children remain
		// under the current node's name.
		fieldName.setValue("");
	    while (childReader.readChild(fieldName, getNode().getName()))
	    {
	        // Case numbers must match the position of each name in fieldIndex. A result outside 0
	        // to 6 matches no case and that child is skipped.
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
	protected void initHandlers() throws Exception 
	{
		// One load handler per child element, referenced by method name. The element names match
		// those in fieldIndex.
		getHandlers().register("Rel", 
				new ElementHandler[]
		{ 
			new ElementHandler(this, "LoadRelId")
		});
				
		getHandlers().register("AutoLinkComparison",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "LoadAutoLinkComparison")
		});
		
		getHandlers().register("DataColumns",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "LoadDataColumns")
		});
		
		getHandlers().register("DataColumn",
				new ElementHandler[]
		{ 
			new ElementHandler(this, "LoadDataColumn")
		});
		
		getHandlers().register("PrimaryKey",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "LoadPrimaryKey")
		});
		
		getHandlers().register("RefreshConflict",
				new ElementHandler[] 
		{ 
			new ElementHandler(this, "LoadRefreshConflict")
		});
		
		getHandlers().register("RowMap",
				new ElementHandler[]
		{
			new ElementHandler(this, "LoadRowMap")
		});
	}

	@Override
	protected void loadAttributes() throws Exception 
	{
		// Current values are passed as defaults, so an attribute absent from the element keeps
		// what the record set already holds.
		recordSet.setID(getAttributes().getIntAttribute("ID", recordSet.getID()));
	    recordSet.setConnectionID(getAttributes().getIntAttribute("ConnectionID", recordSet.getConnectionID()));
	    recordSet.setCommand(getAttributes().getAttribute("Command", recordSet.getCommand()));
	    recordSet.setOptions(getAttributes().getIntAttribute("Options", recordSet.getOptions()));
	    recordSet.setTimeRefreshed(getAttributes().getAttribute("TimeRefreshed", recordSet.getTimeRefreshed()));
	    recordSet.setNextRowID(getAttributes().getIntAttribute("NextRowID", recordSet.getNextRowID()));
	    recordSet.setName(getAttributes().getAttribute("Name", recordSet.getName()));
	    recordSet.setRowOrder(getAttributes().getBoolAttribute("RowOrder", recordSet.getRowOrder()));
	    recordSet.setRefreshOverwriteAll(getAttributes().getBoolAttribute("RefreshOverwriteAll", recordSet.getRefreshOverwriteAll()));
	    recordSet.setRefreshNoReconciliationUI(getAttributes().getBoolAttribute("RefreshNoReconciliationUI", recordSet.getRefreshNoReconciliationUI()));
	    recordSet.setRefreshInterval(getAttributes().getIntAttribute("RefreshInterval", recordSet.getRefreshInterval()));
	    recordSet.setReplaceLinks(getAttributes().getIntAttribute("ReplaceLinks", recordSet.getReplaceLinks()));
	    recordSet.setChecksum(getAttributes().getIntAttribute("Checksum", recordSet.getChecksum()));
	}

	/**
	 * The order of these names fixes the case numbers in loadChildren, so reorder both together.
	 */
	private static final PerfectHashIndex fieldIndex = 
			new PerfectHashIndex("Rel", "AutoLinkComparison", "DataColumns", "DataColumn", "PrimaryKey", "RefreshConflict", "RowMap");

	public void readRelId() {
		// The default here is an empty string, not the current value, so a missing r:id clears any
		// earlier relation id.
		recordSet.setRelId(getAttributes().getAttribute("r:id", ""));
	}
	
	public void readAutoLinkComparison() {
		AutoLinkComparison autoLinkComparison = recordSet.getAutoLinkComparison();
	    autoLinkComparison.setColumnName(getAttributes().getAttribute("ColumnName", autoLinkComparison.getColumnName()));
	    autoLinkComparison.setContextType(getAttributes().getIntAttribute("ContextType", autoLinkComparison.getContextType()));
	    autoLinkComparison.setContextTypeLabel(getAttributes().getAttribute("ContextTypeLabel", autoLinkComparison.getContextTypeLabel()));
	}
	
	public void readDataColumns() {
		DataColumnCollection dataColumns = recordSet.getDataColumns();
	    dataColumns.setSortColumn(getAttributes().getAttribute("SortColumn", dataColumns.getSortColumn()));
	    dataColumns.setSortAsc(getAttributes().getBoolAttribute("SortAsc", dataColumns.getSortAsc()));
	}
	
	public void readDataColumn() {
		// Each DataColumn element creates a fresh column. It is added to the collection only after
		// all its attributes are set.
		DataColumn dataColumn = new DataColumn(recordSet.getDataColumns().getOwner());
	    
	    dataColumn.setColumnNameID(getAttributes().getAttribute("ColumnNameID", dataColumn.getColumnNameID()));
	    dataColumn.setName(getAttributes().getAttribute("Name", dataColumn.getName()));
	    dataColumn.setLabel(getAttributes().getAttribute("Label", dataColumn.getLabel()));
	    dataColumn.setOrigLabel(getAttributes().getAttribute("OrigLabel", dataColumn.getOrigLabel()));
	    // LangID falls back to an empty string, not the column's current value, before
	    // LanguageIdConverter.parse.
	    dataColumn.setLangID(LanguageIdConverter.parse(getAttributes().getAttribute("LangID", "")));
	    dataColumn.setCalendar(getAttributes().getAttribute("Calendar", dataColumn.getCalendar()));
	    dataColumn.setDataType(getAttributes().getAttribute("DataType", dataColumn.getDataType()));
	    dataColumn.setUnitType(getAttributes().getAttribute("UnitType", dataColumn.getUnitType()));
	    dataColumn.setCurrency(getAttributes().getAttribute("Currency", dataColumn.getCurrency()));
	    dataColumn.setDegree(getAttributes().getAttribute("Degree", dataColumn.getDegree()));
	    dataColumn.setDisplayWidth(getAttributes().getAttribute("DisplayWidth", dataColumn.getDisplayWidth()));
	    dataColumn.setDisplayOrder(getAttributes().getAttribute("DisplayOrder", dataColumn.getDisplayOrder()));
	    dataColumn.setMapped(getAttributes().getBoolAttribute("Mapped", dataColumn.getMapped()));
	    dataColumn.setHyperlink(getAttributes().getBoolAttribute("Hyperlink", dataColumn.getHyperlink()));
	    recordSet.getDataColumns().add(dataColumn);
	}
	
	public void readPrimaryKey() {
		String tmp = getAttributes().getAttribute("ColumnNameID", "");
	    // A missing or empty ColumnNameID adds no primary key.
	    if (!UnitConverter3.isNullOrEmpty(tmp))
	        recordSet.getPrimaryKeys().add(tmp);
	}
	
	public void readRefreshConflict() {
		// Each RefreshConflict element adds a new Row built from RowID, ShapeID and PageID.
		recordSet.getRefreshConflicts().add(readRow());
	}
	
	public void readRowMap() {
		recordSet.getRowMaps().add(readRow());
	}
	
	public Row readRow() {
		// Attribute defaults come from the freshly created row.
		Row row = new Row(recordSet.getOwner());
		row.setRowID(getAttributes().getAttribute("RowID", row.getRowID()));
	    row.setShapeID(getAttributes().getAttribute("ShapeID", row.getShapeID()));
	    row.setPageID(getAttributes().getAttribute("PageID", row.getPageID()));
	    return row;
	}
}
