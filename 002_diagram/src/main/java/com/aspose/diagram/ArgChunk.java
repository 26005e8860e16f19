package com.aspose.diagram;

/**
 * Both constructors must pass the same name and id so that parsed and newly built chunks match.
 */
class ArgChunk extends ConstantWithIdBase
{
	public ArgChunk(byte[] buff, int offset) throws Exception
	{
		super(buff, offset, "ARG", 1073742055);
	}

	public ArgChunk()
	{
		super("ARG", 1073742055);
	}
}
