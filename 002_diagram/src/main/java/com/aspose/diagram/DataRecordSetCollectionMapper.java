package com.aspose.diagram;

/**
 * Reads only the NextID and ActiveRecordsetID attributes; when either is absent, the collection
 * keeps its current value.
 */
class DataRecordSetCollectionMapper extends AbstractElementLoader {

	private DataRecordSetCollection collection;

	public DataRecordSetCollectionMapper(DataRecordSetCollection collection, BinaryRecordBase context) throws Exception {
		super(collection.getContext(), context);
		this.collection = collection;
	}

	@Override
	protected void loadBody() {
		collection.setNextId(getReader().getStringAttribute("NextID", collection.getNextId()));
		collection.setActiveRecordsetId(getReader().getStringAttribute("ActiveRecordsetID", collection.getActiveRecordsetId()));
	}
}
