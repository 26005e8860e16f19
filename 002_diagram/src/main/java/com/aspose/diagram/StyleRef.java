/*
 * Holds a style reference: primary and secondary named entries, a count (starting at 1), a label
 * (starting at null) and flags (starting at 0).
 */
package com.aspose.diagram;

class StyleRef implements Cloneable
{
	private NamedEntry primary;
    private NamedEntry secondary;
    private int count = 1;
    private String label = null;
    private int flags;

	public NamedEntry getPrimary()
	{
		return primary;
	}

	public void setPrimary(NamedEntry primary)
	{
		this.primary = primary;
	}

	public NamedEntry getSecondary()
	{
		return secondary;
	}

	public void setSecondary(NamedEntry secondary)
	{
		this.secondary = secondary;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	/**
	 * A shallow copy: the copy shares the same primary and secondary NamedEntry objects, so
	 * changing one of those changes it for both.
	 */
	@Override
	public Object clone()
	{
		final StyleRef copy = new StyleRef();
		copy.setPrimary(this.getPrimary());
		copy.setSecondary(this.getSecondary());
		copy.setCount(this.getCount());
		copy.setLabel(this.getLabel());
		copy.setFlags(this.getFlags());
		return copy;
	}
}
