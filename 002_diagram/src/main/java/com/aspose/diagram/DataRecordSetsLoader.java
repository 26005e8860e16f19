package com.aspose.diagram;

class DataRecordSetsLoader extends SheetLoader {
	private Diagram diagram;
	private DataRecordSetCollection recordSets;

	public DataRecordSetsLoader(Diagram diagram, DataRecordSetCollection recordSets, ReaderContext ctx) {
		super(diagram.getContext(), ctx);
		this.diagram = diagram;
		this.recordSets = recordSets;
	}

	@Override
	protected void readRecords() throws Exception {
		ElementCursor key = new ElementCursor();
		key.setValue("");
		while (elementReader.readNext(key, getReader().getDepth())) {
			// Only DataRecordSet children are loaded. Any other element name at this depth is
			// skipped.
			if ("DataRecordSet".equals(key.getValue())) {
				loadDataRecordSet();
			}
		}
	}

	@Override
	protected void registerLoaders() throws Exception {
		getHandlers().register("DataRecordSet", new ElementHandler[] { new ElementHandler(this, "LoadDataRecordSet") });
	}

	@Override
	protected void finishLoad() {
		// Both values fall back to what the collection already holds when the attribute is
		// missing.
		this.recordSets.setNextId(getReaderContext().readInt("NextID", this.recordSets.getNextId()));
		this.recordSets.setActiveRecordsetId(getReaderContext().readInt("ActiveRecordsetID", this.recordSets.getActiveRecordsetId()));
	}

	public void loadDataRecordSet() throws Exception {
		DataRecordSet dataRecordSet = new DataRecordSet(this.recordSets.getNode());
		new DataRecordSetReader(diagram, dataRecordSet, getReaderContext()).load();
		// Added only after its reader finishes, so an exception from load() leaves no partial
		// record set in the collection.
		this.recordSets.add(dataRecordSet);
	}
}
