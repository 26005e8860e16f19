/*
 * Pairs a Diagram with a BinaryDocumentReader that starts out null.
 */
package com.aspose.diagram;

class DiagramContext {
	BinaryDocumentReader context = null;
	Diagram diagram;

	DiagramContext(Diagram diagram) {
		this.diagram = diagram;
	}
}
