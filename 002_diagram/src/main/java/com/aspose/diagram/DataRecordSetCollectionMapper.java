/*
 * Loads the NextID and ActiveRecordsetID attributes of a data recordset collection's element into
 * that collection; when an attribute is absent, the collection's current value is kept.
 */
package com.aspose.diagram;

class DataRecordSetCollectionMapper extends AbstractElementLoader {

	private DataRecordSetCollection collection;

	public DataRecordSetCollectionMapper(DataRecordSetCollection collection, BinaryRecordBase context) throws Exception {
		super(collection.getNode(), context);
		this.collection = collection;
	}

	@Override
	protected void loadBody() {
		collection.setNextId(getReader().getIntAttribute("NextID", collection.getNextId()));
		collection.setActiveRecordsetId(getReader().getIntAttribute("ActiveRecordsetID", collection.getActiveRecordsetId()));
	}
}
