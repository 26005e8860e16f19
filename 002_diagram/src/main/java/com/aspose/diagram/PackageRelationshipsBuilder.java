/*
 * Fills a package relationship collection with fixed entries for a diagram. Six come first,
 * pointing at Documents\1 data files and the docProps core and app parts. Then one ShapeGraphic
 * entry is added per page. Each entry gets an id derived from the collection's size at the moment
 * it is added. Targets are joined with backslashes.
 */
package com.aspose.diagram;
import com.aspose.diagram.pdf.PackageRelationship;

import com.aspose.diagram.StringHelper;

class PackageRelationshipsBuilder extends ShapeTransformBase
{
	private Diagram diagram;

	private PackageRelationshipCollection relationships;

	public PackageRelationshipsBuilder(Diagram diagram, PackageRelationshipCollection relationships)
	{
		this.diagram = diagram;
		this.relationships = relationships;
	}

	@Override
	public void begin()
	{
		// These six calls run in a fixed order, so in an empty collection they take ids rId1 to
		// rId6 in this order.
		this.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties",
				StringHelper.format("{0}\\{1}\\{2}", "Documents", "1", "DataGraphic.xml"));
		this.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties",
				StringHelper.format("{0}\\{1}\\{2}", "Documents", "1", "DataGraphicDefinition.xml"));
		this.addRelationship("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties",
				StringHelper.format("{0}\\{1}", "docProps", "core.xml"));
		this.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties",
				StringHelper.format("{0}\\{1}", "docProps", "app.xml"));
		this.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties",
				StringHelper.format("{0}\\{1}\\{2}", "Documents", "1", "DataBinding.xml"));
		this.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties",
				StringHelper.format("{0}\\{1}\\{2}", "Documents", "1", "DataConnection.xml"));

		// Page graphics are numbered from 1; with two pages and an empty starting collection they
		// become ShapeGraphic1.xaml as rId7 and ShapeGraphic2.xaml as rId8.
		for (int i = 0; i < this.diagram.getPages().getCount(); ++i)
		{
			String graphicName = StringHelper.format("ShapeGraphic{0}.xaml", Integer.valueOf(i + 1));
			this.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties",
					StringHelper.format("{0}\\{1}\\{2}", "Documents", "Pages", graphicName));
		}

	}

	private void addRelationship(String type, String target)
	{
		// The id is the current count plus one; a collection that already holds 3 entries gives
		// the next entry rId4.
		String id = StringHelper.format("rId{0}", Integer.valueOf(this.relationships.getCount() + 1));
		PackageRelationship relationship = new PackageRelationship(id, type, target);
		this.relationships.add(relationship);
	}
}
