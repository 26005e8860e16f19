package com.aspose.diagram;

/**
 * DISTTOPATH constant, defined only by the values passed to ConstantBase.
 */
class DistToPathField extends ConstantBase
{
	public DistToPathField()
	{
		super(3, "DISTTOPATH", 1073742066);
	}
}
