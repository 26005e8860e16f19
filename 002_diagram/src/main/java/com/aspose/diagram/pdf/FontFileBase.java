/*
 * Content stream base whose subclasses name their font descriptor key.
 */
package com.aspose.diagram.pdf;

public abstract class FontFileBase extends ContentStream
{
    protected FontFileBase(RenderContext context) throws Exception {
		super(context);
	}

	public abstract String getFileKey();
}
