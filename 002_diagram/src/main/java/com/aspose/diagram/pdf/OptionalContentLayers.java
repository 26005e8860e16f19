package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The optional content groups (layers) of the document, in the order they were added.
 */
public class OptionalContentLayers
{
	private final List<OptionalContentGroup> groups = new ArrayList<OptionalContentGroup>();

	public OptionalContentLayers(RenderContext context)
	{
	}

	public void addGroup(OptionalContentGroup group)
	{
		groups.add(group);
	}
}
