package com.aspose.diagram;

// The class used to create a part of the zipped file.

class PackageContentTypes extends ShapeTransformBase
{

	private Diagram diagram;
	
	private SheetContainer parts;

	public PackageContentTypes(Diagram diagram, SheetContainer parts)
	{
		this.diagram = diagram;
		this.parts = parts;
	}
	
	
	/**
	 * Defaults map a file extension to a content type; overrides map one absolute part name and
	 * take precedence over the default for that part.
	 */
	@Override
	 public void begin()
	{
		//The following file types will be registered to the default.

		//Adding default png content type.
		addDefault("png", "image/png");
		//Adding default rels content type.
		addDefault("rels", "application/vnd.openxmlformats-package.relationships+xml");
		//Adding default xml content type.
		addDefault("xml", "application/xml");
		//Adding default xaml content type.
		addDefault("xaml", "text/xml");

		//The following files will be overwritten the default setting and adds as an override.

		//Adding app.xml content type override.
		addOverride(com.aspose.diagram.StringHelper.format("/{0}/{1}", new Object[] {"docProps","app.xml"}),
		"application/vnd.openxmlformats-officedocument.extended-properties+xml");

		//Adding core.xml content type override.
		addOverride(com.aspose.diagram.StringHelper.format("/{0}/{1}", new Object[] {"docProps", "core.xml"}),
		"application/vnd.openxmlformats-package.core-properties+xml");

		//Adding overrides according to the documents page count.
		for (int i = 0; i < diagram.getPages().getCount(); i++)
		{
			
			// Part numbers are one-based, so page index 0 yields
			// /Documents/1/Pages/ShapeInfo1.xml. Each page adds three overrides, and a diagram
			// with no pages adds none.
			addOverride(
			com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}/{3}", "Documents", "1", "Pages",
			com.aspose.diagram.StringHelper.format("ShapeInfo{0}.xml", new Object[]{i + 1})),
			"text/xml");

			addOverride(
			com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}/{3}", "Documents", "1", "Pages",
			com.aspose.diagram.StringHelper.format("ShapeTextBinding{0}.xml", new Object[]{i + 1})),
			"text/xml");

			addOverride(
			com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}/{3}", "Documents", "1", "Pages",
			com.aspose.diagram.StringHelper.format("ShapeOutline{0}.xml", new Object[]{i + 1})),
			"text/xml");
		}

		//Adding DataConnection.xml override.
		addOverride(
		com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}", "Documents", "1", "DataConnection.xml"),
		"text/xml");

		//Adding DataBinding.xml override.
		addOverride(
		com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}", "Documents", "1", "DataBinding.xml"),
		"text/xml");

		//Adding DataGraphicDefinition.xml override.
		addOverride(
		com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}", "Documents", "1", "DataGraphicDefinition.xml"),
		"text/xml");

		//Adding DataGraphic.xml override.
		addOverride(
		com.aspose.diagram.StringHelper.format("/{0}/{1}/{2}", "Documents", "1", "DataGraphic.xml"),
		"text/xml");


	} //begin()

	/**
	 * Extension defaults go to the cells list and part overrides go to the sections list of the
	 * same container. Duplicates are not checked here.
	 */
	private void addDefault(String extension, String contentType)
	{
		StringPair cell = new StringPair(extension, contentType);
		parts.getCells().add(cell);
	}

	private void addOverride(String partName, String contentType)
	{
		NameValuePair section = new NameValuePair(partName, contentType);
		parts.getSections().add(section);
	}

	
} //PackageContentTypes
