/*
 * Serializes a ForeignData object as a ForeignData XML element: attributes for type, object size,
 * mapping, extents and compression, then an optional Rel child carrying the r:id relationship.
 * Nothing is written when the object is null or has neither image nor object data. The element is
 * opened, given its attributes, given its child and closed on the shared XmlWriter in that order,
 * so attributes always come before the Rel child.
 */
package com.aspose.diagram;

class ForeignDataXmlWriter {
	private ForeignData foreignData;
	private XmlWriter writer;

	ForeignDataXmlWriter(ForeignData foreignData, XmlWriter writer) {
		this.foreignData = foreignData;
		this.writer = writer;
	}

	void writeForeignData() throws Exception {
		if ((foreignData == null) || ((foreignData.getImageData() == null)
				&& (foreignData.getObjectData() == null))) {
			return;
		}
		writer.writeStartElement("ForeignData");
		writeForeignAttributes();
		writeRelationship();
		writer.closeElement();
	}

	protected void writeForeignAttributes() throws Exception {
		writer.writeAttributeIfNotEmpty("ForeignType", ValueConverter.formatMetaType(foreignData.getForeignType()));
		writer.writeIntAttribute("ObjectType", foreignData.getObjectType());
		writer.writeBoolAttribute("ShowAsIcon", foreignData.getShowAsIcon());
		writer.writeDoubleAttribute("ObjectWidth", foreignData.getObjectWidth());
		writer.writeDoubleAttribute("ObjectHeight", foreignData.getObjectHeight());
		writer.writeIntAttribute("MappingMode", foreignData.getMappingMode());
		writer.writeDoubleAttribute("ExtentX", foreignData.getExtentX());
		writer.writeDoubleAttribute("ExtentY", foreignData.getExtentY());
		// A compression code of zero omits the attribute. Any other code is written through
		// ValueConverter.formatImageFormat.
		if (foreignData.getCompressionType() != 0) {
			writer.writeAttributeIfNotEmpty("CompressionType",
					ValueConverter.formatImageFormat(foreignData.getCompressionType()));
		}
		writer.writeDoubleAttribute("CompressionLevel", foreignData.getCompressionLevel());
	}

	private void writeRelationship() throws Exception {
		// A null relationship id writes no Rel child at all.
		if (foreignData.getRelId() == null) {
			return;
		}
		writer.writeStartElement("Rel");
		writer.writeAttributeIfNotEmpty("r:id", foreignData.getRelId());
		writer.closeElement();
	}
}
