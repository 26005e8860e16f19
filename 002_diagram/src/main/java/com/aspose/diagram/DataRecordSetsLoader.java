package com.aspose.diagram;

class DataRecordSetsLoader extends BaseReader
{
	///The DataRecordSetCollection
	private DataRecordSetCollection recordSets;

	///The diagram
	private Diagram diagram;
	/**
	 * 
	 * Creates a new instance of this object
	 * @param diagram The diagram
	 * @param recordSets The recordset collection
	 * @param ctx The reader context
	 */
	public DataRecordSetsLoader(Diagram diagram, DataRecordSetCollection recordSets, ReaderContext ctx)
	{
		super(recordSets.getNode(), ctx);
		
		this.diagram = diagram;
		this.recordSets = recordSets;
	}
	
	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cell = new ElementCursor();
		cell.setValue("");
		// Reads children until this node ends. Only DataRecordSets children are loaded; any other
		// name is passed over.
		while (reader.readCellOrSectionName(cell, getNode().getPathNodeName()))
		{
			if ("DataRecordSets".equals(cell.getValue()))
				loadDataRecordSets();
		}
	}
	
	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("DataRecordSets", new ElementHandler[]{new ElementHandler(this, "LoadDataRecordSets")});
	}
	
	/**
	 * Nothing is left to do here, because each DataRecordSets child is loaded as it is read.
	 */
	@Override
	protected void readAttributes()
	{
	}
	
	/**
	 * Load the DataRecordSets list
	 * @throws Exception 
	 */
	public void loadDataRecordSets() throws Exception
	{
		// A new list reader is made for each DataRecordSets child, and all of them fill the same
		// recordSets collection.
		new DataRecordSetListReader(diagram, recordSets, getReader()).load();
	}
}
