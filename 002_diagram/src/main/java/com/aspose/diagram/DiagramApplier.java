/*
 * Exposes applyToDiagram, which accepts a diagram and, as written, changes nothing.
 */
package com.aspose.diagram;

class DiagramApplier {
	public void applyToDiagram(final Diagram diagram) throws Exception {
		
	}
}
