package com.aspose.diagram;

class EffectStyleList extends Collection
{
	private PathNode context;

	EffectStyleList(PathNode parent)
	{
		context = new EffectStyleContext(this, parent);
	}

	PathNode getContext()
	{
		return context;
	}

	String getXmlName()
	{
		return "effectStyleLst";
	}

	/** 
	 Adds the effect style to the list.
	 
	 @param x the effect style
	 @return the index of the added style
	*/
	public int addEffectStyle(EffectStyle x)
	{
		// The style is re-parented to this list's context before it is stored. The returned index
		// is its position, so the first add returns 0.
		x.getNode().setParent(getContext());
		getInnerList().add(x);
		return getInnerList().size() - 1;
	}

	@Override
	public int add(Object value)
	{
		// A value that is not an EffectStyle throws ClassCastException. A null value passes the
		// cast and then fails on getNode.
		return addEffectStyle(EffectStyle.class.cast(value));
	}

	class EffectStyleContext extends PathNode
	{
		private EffectStyleList owner;

		EffectStyleContext(EffectStyleList owner, PathNode parent)
		{
			super(owner.getXmlName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isValid()
		{
			return owner.isValid();
		}
	}

	/**
	 * True while the list holds no style; its element is then left out.
	 */
	boolean isValid()
	{
		return getCount() == 0;
	}
}
