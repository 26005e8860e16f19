package com.aspose.diagram;

/**
 * CONTAINERCOUNT constant with id 16630, parsed from data or created empty.
 */
class ContainerCountField extends ConstantWithDataBase
{
	public ContainerCountField(byte[] data, int idx)
	{
		super(data, idx, "CONTAINERCOUNT", 16630);
	}

	public ContainerCountField()
	{
		super("CONTAINERCOUNT", 16630);
	}
}
