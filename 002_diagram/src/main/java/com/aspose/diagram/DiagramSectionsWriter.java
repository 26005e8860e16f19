/*
 * Writes a diagram's output by running five writers in a fixed order: document info from the
 * styles part, package relationships, content types, themes, and last the pages, which get the
 * whole source model.
 */
package com.aspose.diagram;

class DiagramSectionsWriter extends ShapeTransformBase 
{
	private DocumentModel source;
	private Diagram diagram;

	public DiagramSectionsWriter(Diagram diagram, DocumentModel source)
	{
		this.diagram = diagram;
		this.source = source;
	}
	
	@Override
	public void begin()
	{
		new DocumentInfoWriter(diagram, source.getStylesPart()).begin();

        new PackageRelationshipsBuilder(diagram, source.getRelationships()).begin();

		new PackageContentTypes(diagram, source.getContentTypes()).begin();

        new ThemesWriter(diagram, source.getThemes()).begin();

        new PagesWriter(diagram, source).begin();
	}
}
