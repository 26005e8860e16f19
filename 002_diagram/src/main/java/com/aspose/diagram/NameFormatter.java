package com.aspose.diagram;

/**
 * Labels a revision by its name, passed through ValueConverter.passThrough.
 */
class NameFormatter implements LabelProvider
{

	@Override
	public String format(NamedRevision rev)
	{
		return ValueConverter.passThrough(rev.getName());
	}

}
