/*
 * Fills a DocumentSettings from the fixed-layout binary content of a shape node. Each field is
 * read at its own byte offset, and the snap angles are read as a run of 8-byte doubles whose count
 * comes from a single byte.
 */
package com.aspose.diagram;

class DocumentSettingsBinaryReader extends ElementProcessor
{
	private DocumentSettings settings;


	public DocumentSettingsBinaryReader(DocumentSettings documentSettings, ShapeNode shapeNode) throws Exception
	{
		super(documentSettings.getContext(), shapeNode);
		this.settings = documentSettings;
	}

	/** 
	 Execute processing command.
	 
	*/
	@Override
	protected void execute() throws Exception
	{
		byte[] doccontent = getNode().getContent().getBytes();

		settings.setTopPage(ByteReader.getInt32(doccontent, 12));
		settings.setDefaultTextStyle(ByteReader.getInt32(doccontent, 24));
		settings.setDefaultLineStyle(ByteReader.getInt32(doccontent, 28));
		settings.setDefaultFillStyle(ByteReader.getInt32(doccontent, 32));
		settings.setDefaultGuideStyle(ByteReader.getInt32(doccontent, 36));
		settings.setGlueSettings(ByteReader.getInt32(doccontent, 40));

		// The mask keeps bits 0 to 19 except bit 6 (0x40), so the stored word loses that bit and
		// everything above bit 19.
		settings.setSnapSettings(ByteReader.getInt32(doccontent, 44) & 0xFFFBF);
		settings.setSnapExtensions(ByteReader.getInt32(doccontent, 48));
		// Each flag becomes a tri-state code, 2 for true and 1 for false, so none of these is left
		// at 0 after this read.
		settings.setDynamicGridEnabled(ByteReader.getBoolean(doccontent, 133) ? 2 : 1);

		settings.setProtectStyles(ByteReader.getBoolean(doccontent, 144) ? 2 : 1);
		settings.setProtectShapes(ByteReader.getBoolean(doccontent, 145) ? 2 : 1);
		settings.setProtectMasters(ByteReader.getBoolean(doccontent, 146) ? 2 : 1);
		settings.setProtectBkgnds(ByteReader.getBoolean(doccontent, 147) ? 2 : 1);
		// The count is an unsigned byte, 0 to 255. With a count of 3, doubles are read at offsets
		// 52, 60 and 68 and appended after any angles already in the list.
		int count = doccontent[132] & 0xFF;
		java.util.ArrayList angles = settings.getSnapAngles();

		int offset = 52;

		for (int i = 0; i < count; i++)
		{
			double angle = ByteReader.getDouble(doccontent, offset);
			offset += 8;
			angles.add(angle);
		}
	}
}
