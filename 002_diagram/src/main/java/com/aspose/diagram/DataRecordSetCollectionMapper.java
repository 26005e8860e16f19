package com.aspose.diagram;

/**
 * Reads only the NextID and ActiveRecordsetID attributes; when either is absent, the collection
 * keeps its current value.
 */
class DataRecordSetCollectionMapper extends AbstractElementLoader {

	private DataRecordSetCollection collection;

	public DataRecordSetCollectionMapper(DataRecordSetCollection collection, ReaderContext context) throws Exception {
		super(collection.getContext(), context);
		this.collection = collection;
	}

	@Override
	protected void loadBody() {
		collection.setNextId(getShape2().readAttribute("NextID", collection.getNextId()));
		collection.setActiveRecordsetId(getShape2().readAttribute("ActiveRecordsetID", collection.getActiveRecordsetId()));
	}
}
