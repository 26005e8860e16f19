package com.aspose.diagram;

/** 
	Holds a shape together with its visibility, label, width and height.
*/
class ShapeSettings {
	private PointSerializer shape;
	private boolean visible;
	private String label;
	private float width;
	private float height;

	// ---- Methods
	public ShapeSettings(PointSerializer shape, boolean visible, String label, float width, float height) {
		// Assignment goes through the setters, so any check added to a setter also applies at
		// construction.
		setShape(shape);
		setVisible(visible);
		setLabel(label);
		setWidth(width);
		setHeight(height);
	}

	/**
		Gets the shape of settings.
		@return Shape type.
	*/
	public PointSerializer getShape() {
		// Returns the stored reference itself, so changes to it show through these settings.
		return this.shape;
	}

	/** 
		Sets the shape of settings.
		@param value
	*/
	public void setShape(PointSerializer value) {
		this.shape = value;
	}

	/**
		Gets the flag value that indicate visible or invisible settings.
		@return Value visible flag.
	*/
	public boolean isVisible() { 
		return this.visible;
	}

	/**
		Sets the flag value that indicate visible or invisible settings.
		@param value Value visible flag.
	*/
	public void setVisible(boolean value) {
		// Only stores the flag; nothing in this class acts on it.
		this.visible = value;
	}

	/** 
		Sets the label of settings.
		@param value Shape label.
	*/
	public void setLabel(String value) {
		this.label = value;
	}

	/** 
		Gets the width of settings.
		@return Shape width.
	*/
	public float getWidth() { 
		return this.width;
	}

	/**
		Sets the width of settings.
		@param value Shape width.
	*/
	public void setWidth(float value) { 
		// Width and height are floats and are stored without any range check.
		this.width = value;
	}

	/** 
		Gets the height of settings.
		@return Shape height.
	*/
	public float getHeight() {
		return this.height;
	}

	/**
		Sets the height of settings.
		@param value Shape height.
	*/
	public void setHeight(float value) {
		this.height = value;
	}
}
