package com.aspose.diagram;

/**
 * Shared style accessors. The style id can only be read and the label can only be set.
 */
interface StyleProperties {
	Color getFillColor();

	void setFillColor(Color value);

	Color getLineColor();

	void setLineColor(Color value);

	float getWidth();

	void setWidth(float value);

	float[] getDashes();

	void setDashes(float[] value);

	int getStyleId();

	int getPattern();

	void setPattern(int value);

	String getFontName();

	void setFontName(String value);

	float getOpacity();

	void setOpacity(float value);

	int getAlign();

	void setAlign(int value);

	int getCap();

	void setCap(int value);

	void setLabel(String value);
}
