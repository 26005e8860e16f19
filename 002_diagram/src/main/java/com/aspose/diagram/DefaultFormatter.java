/*
 * Labels a revision by passing its name through ValueConverter.passThrough.
 */
package com.aspose.diagram;

class DefaultFormatter implements LabelProvider
{
	@Override
	public String format(NamedRevision revision)
	{
		return ValueConverter.passThrough(revision.getName());
	}
}
