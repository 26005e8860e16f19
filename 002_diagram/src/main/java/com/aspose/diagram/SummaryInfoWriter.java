package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

class SummaryInfoWriter {
	private FormatId siSection;
	private FormatId dsiSection;

	private static final DateTime epoch = new DateTime(1601, 1, 1);

	void write(DocumentProperties docProps, OleStorage tempStorage) throws Exception {
		PropSetEntry si = new PropSetEntry();
		siSection = new FormatId(FormatId.SUMMARY_INFORMATION);
		CollectionUtils.addAndGetIndex(si.getProperties(), siSection);

		PropSetEntry dsi = new PropSetEntry();
		dsiSection = new FormatId(FormatId.DOCUMENT_SUMMARY_INFORMATION);
		CollectionUtils.addAndGetIndex(dsi.getProperties(), dsiSection);

		writeSummaryProperties(si, docProps);
		writeDocumentSummary(dsi, docProps);

		ByteArrayStream siStream = new ByteArrayStream();
		si.writeTo(siStream);
		tempStorage.putStream("\u0005SummaryInformation", siStream);

		ByteArrayStream dsiStream = new ByteArrayStream();
		dsi.writeTo(dsiStream);
		tempStorage.putStream("\u0005DocumentSummaryInformation", dsiStream);
	}

	private void writeSummaryProperties(PropSetEntry si, DocumentProperties docProps) throws Exception {
		CollectionUtils.addAndGetIndex(siSection.getProperties(), new PropertyValue(2, null, docProps.getTitle()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(), new PropertyValue(3, null, docProps.getSubject()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(), new PropertyValue(4, null, docProps.getCreator()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(), new PropertyValue(5, null, docProps.getKeywords()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(), new PropertyValue(6, null, docProps.getDesc()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(), new PropertyValue(7, null, docProps.getTemplate()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(),
				new PropertyValue(12, null, docProps.getTimeCreated()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(),
				new PropertyValue(9, null, docProps.getBuildNumberEdited()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(),
				new PropertyValue(11, null, docProps.getTimePrinted()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(),
				new PropertyValue(13, null, docProps.getTimeSaved()));

		CollectionUtils.addAndGetIndex(siSection.getProperties(),
				new PropertyValue(10, null, docProps.getTimeEdited()));

	}

	private void writeDocumentSummary(PropSetEntry dsi, DocumentProperties docProps) throws Exception {
		CollectionUtils.addAndGetIndex(dsiSection.getProperties(),
				new PropertyValue(2, null, docProps.getCategory()));

		CollectionUtils.addAndGetIndex(dsiSection.getProperties(),
				new PropertyValue(14, null, docProps.getManager()));

		CollectionUtils.addAndGetIndex(dsiSection.getProperties(),
				new PropertyValue(15, null, docProps.getCompany()));

	}
}
