/*
 * Reads the record set list into the document's collection: first its NextID and ActiveRecordsetID
 * attributes, then each DataRecordSet child element, which a DataRecordSetReader fills from the
 * same XML reader before it is appended in document order.
 */
package com.aspose.diagram;

class DataRecordSetListReader extends BaseReader {
	private Diagram diagram;
	private DataRecordSetCollection recordSets;

	public DataRecordSetListReader(Diagram diagram, DataRecordSetCollection recordSets, ReaderContext ctx) {
		super(diagram.getContext(), ctx);
		this.diagram = diagram;
		this.recordSets = recordSets;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor key = new ElementCursor();
		key.setValue("");
		int startDepth = getReader().getDepth();
		while (reader.readElementUntil(key, startDepth)) {
			if ("DataRecordSet".equals(key.getValue())) {
				loadDataRecordSet();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("DataRecordSet", new ElementHandler[] { new ElementHandler(this, "LoadDataRecordSet") });
	}

	@Override
	protected void readAttributes() {
		// The collection's current value is passed as the fallback for each attribute.
		this.recordSets.setNextId(getReader().getIntAttribute("NextID", this.recordSets.getNextId()));
		this.recordSets.setActiveRecordsetId(getReader().getIntAttribute("ActiveRecordsetID", this.recordSets.getActiveRecordsetId()));
	}

	public void loadDataRecordSet() throws Exception {
		DataRecordSet dataRecordSet = new DataRecordSet(this.recordSets.getNode());
		// The set is added only after its reader returns, so a read that throws leaves the
		// collection unchanged.
		new DataRecordSetReader(diagram, dataRecordSet, getReader()).load();
		this.recordSets.add(dataRecordSet);
	}
}
