package com.aspose.diagram;

/**
 * Bounds record that is never locked or hidden and reports size 0.
 */
class FixedFlagRecord extends BoundsBase 
{
	public FixedFlagRecord(int appearance, int centerX)
	{
		// appearance is stored as the right bound and centerX as the top bound.
		setRight(appearance);
		setTop(centerX);
	}

	@Override
	public boolean isLocked() { return false; }

	static boolean defaultEnabled = true;
	@Override
	public int getSize(){ return 0; }
	@Override
	public boolean isHidden() {return false;}
}
