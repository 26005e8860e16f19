/*
 * Holds the settings of a gradient fill and links it into the path tree. The constructor wraps the
 * parent node in a GradientBase named after getColorName. getColorValue returns that node, and the
 * colour list is built on it. GradientBase's path adds the owner's index, so the path tells which
 * fill of the kind it is.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

/**
Specifies gradient fill element properties.
*/
class GradientFillStyle extends FillStyleItem {

	private PathNode styleBase;
	private int flipMode;
	private int rotWithShape;
	private GuideList colors;
	private LinearScale direction;

	public GradientFillStyle(PathNode styleBase) {
		this.styleBase = new GradientBase(this, styleBase);
		// This must come after styleBase is set, since getColorValue returns that node; in the
		// other order the GuideList would get null.
		this.colors = new GuideList(getColorValue());
	}

	public void setFlipMode(int value) {
		this.flipMode = value;
	}

	public void setRotWithShape(int value) {
		this.rotWithShape = value;
	}

	public GuideList getColors() {
		return colors;
	}

	/**
	Specifies gradient directions.
	*/
	public LinearScale getDirection() {
		return direction;
	}

	public void setDirection(LinearScale value) {
		this.direction = value;
	}

	/*internal override*/ @Override
	boolean isPlaceholder() {
		return false;
	}

	/*internal override*/ @Override
	PathNode getColorValue() {
		return styleBase;
	}

	/*internal override*/ @Override
	String getColorName() {
		return "gradFill";
	}

	class GradientBase extends PathNode {

		private GradientFillStyle owner;

		GradientBase(GradientFillStyle owner, PathNode parent) {
			super(owner.getColorName(), parent);
			this.owner = owner;
		}

		/*internal override*/ @Override
		boolean isValid() {
			return owner.isPlaceholder();
		}

		/*internal override*/ @Override
		protected String buildPath() {
			String result = super.buildPath();
			// Appends the owner's index in square brackets to the inherited path.
			result += CharRepeater.format("[{0}]", new Object[] {Integer.valueOf(owner.getIndex())});
			return result;
		}

	}

}
