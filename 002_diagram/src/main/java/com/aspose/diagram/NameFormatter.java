package com.aspose.diagram;

/**
 * Labels a revision by its name, passed through UnitConverter3.passThrough.
 */
class NameFormatter implements LabelProvider
{

	@Override
	public String format(NamedRevision rev)
	{
		return UnitConverter3.passThrough(rev.getName());
	}

}
