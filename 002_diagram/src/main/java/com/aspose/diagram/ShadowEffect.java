/*
 * Outer shadow settings for one effect style, attached to a path node typed outerShdw. Offsets and
 * rotation are stored as integers and converted back when read, while sizes are stored as given.
 * The node reports itself valid only when grouped, which this class never is.
 */
package com.aspose.diagram;

class ShadowEffect {
	private PathNode node;
	private SchemeColor styleInfo;
	private Color color;

	private int level;

	/**
	 * Shadows start visible with depth 0 unless they are set otherwise.
	 */
	boolean visible = true;

	/**
	 * Stored as integers; getOffsetX and getOffsetY convert them to inches.
	 */
	int offsetX;
	int offsetY;
	private int distance;

	private int blurRadius;
	private double sizeX;
	private double sizeY;
	int depth = 0;
	int rotation;
	
	String getTypeName() {
		return "outerShdw";
	}

	PathNode getNode() {
		return this.node;
	}

	public ShadowEffect(PathNode parentNode) {
		// The node must exist before the scheme color is created, because that color takes this
		// node as its parent.
		this.node = new ShadowNode(this, parentNode);
		this.styleInfo = new SchemeColor(this.getNode());
	}

	public SchemeColor getStyleInfo() {
		return this.styleInfo;
	}

	public Color getColor() {
		return this.color;
	}

	public void setColor(Color value) {
		this.color = value;
	}

	public void setLevel(int value) {
		this.level = value;
	}

	public double getOffsetX() {
		return UnitConverter.intToInches(this.offsetX);
	}

	public double getOffsetY() {
		return UnitConverter.intToInches(this.offsetY);
	}

	public double getRotation() {
		return UnitConverter.intToUnits(this.rotation);
	}

	boolean isVisible() {
		return this.visible;
	}

	void setVisible(boolean value) {
		this.visible = value;
	}

	int getDepth() {
		return this.depth;
	}

	void setDepth(int value) {
		this.depth = value;
	}

	void setBlurRadius(double value) {
		// The inch value is converted to integer units here. Distance is handled the same way.
		this.blurRadius = UnitConverter.inchesToUnits(value);
	}

	void setDistance(double value) {
		this.distance = UnitConverter.inchesToUnits(value);
	}

	void setSizeX(double value) {
		this.sizeX = (double) value;
	}

	void setSizeY(double value) {
		this.sizeY = (double) value;
	}

	boolean isGrouped() {
		return false;
	}

	class ShadowNode extends PathNode {
		private ShadowEffect effect;

		ShadowNode(ShadowEffect e, PathNode parentNode) {
			super(e.getTypeName(), parentNode);
			this.effect = e;
		}

		@Override
		boolean isValid() {
			return this.effect.isGrouped();
		}
	}
}
