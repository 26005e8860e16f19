package com.aspose.diagram;

/**
 * Style of an SVG node: fill, stroke and font. The stroke line cap and join can only be read, the
 * fill rule can only be set, and setLabel reads an inline style string.
 */
interface StyleProperties {
	Color getFillColor();

	void setFillColor(Color value);

	Color getStrokeColor();

	void setStrokeColor(Color value);

	float getStrokeWidth();

	void setStrokeWidth(float value);

	float[] getStrokeDashArray();

	void setStrokeDashArray(float[] value);

	int getStrokeLineCap();

	int getStrokeLineJoin();

	void setFillRule(int value);

	String getFontFamily();

	void setFontFamily(String value);

	float getFontSize();

	void setFontSize(float value);

	int getFontStyle();

	void setFontStyle(int value);

	int getTextAnchor();

	void setTextAnchor(int value);

	void setLabel(String value);
}
