package com.aspose.diagram;

class ThemeAttributeWriter {
	private ThemeProps source;

	private XmlWriter writer;

	/**
	 * Constructor of the {@link ThemeAttributeWriter}.
	 * 
	 * @param source
	 *            Source parameters.
	 * @param writer
	 *            Document writer.
	 */
	ThemeAttributeWriter(final ThemeProps source, final XmlWriter writer) {
		this.source = source;
		this.writer = writer;
	}

	/**
	 * Writes all properties.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeAll() throws Exception {
		// Each call writes one value cell, named by its string, in this fixed order. Reordering
		// the calls changes the written sequence.
		this.writeThemeIndex();
		this.writeColorSchemeIndex();
		this.writeConnectorSchemeIndex();
		this.writeEffectSchemeIndex();
		this.writeFontSchemeIndex();
		this.writeQuickStyleLineColor();
		this.writeQuickStyleFillColor();
		this.writeQuickStyleShadowColor();
		this.writeQuickStyleFontColor();
		this.writeQuickStyleLineMatrix();
		this.writeQuickStyleFillMatrix();
		this.writeQuickStyleEffectsMatrix();
		this.writeQuickStyleFontMatrix();
		this.writeQuickStyleType();
		this.writeQuickStyleVariation();
		this.writeVariationColorIndex();
		this.writeVariationStyleIndex();
		this.writeSketchSeed();
		this.writeSketchAmount();
		this.writeSketchEnabled();
		this.writeSketchLineWeight();
		this.writeSketchLineChange();
		this.writeSketchFillChange();
	}

	/**
	 * Writes Theme Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeThemeIndex() throws Exception {
		// The value written is whatever the named getter of the source returns, passed through
		// unchanged.
		this.writer.writeIntValueCell("ThemeIndex", this.source.getFillColor());
	}

	/**
	 * Writes Color Scheme Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeColorSchemeIndex() throws Exception {
		this.writer.writeIntValueCell("ColorSchemeIndex", this.source.getLineColor());
	}

	/**
	 * Writes Connector Scheme Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeConnectorSchemeIndex() throws Exception {
		this.writer.writeIntValueCell("ConnectorSchemeIndex", this.source.getFillPattern());
	}

	/**
	 * Writes Effect Scheme Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeEffectSchemeIndex() throws Exception {
		this.writer.writeIntValueCell("EffectSchemeIndex", this.source.getLinePattern());
	}

	/**
	 * Writes Font Scheme Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeFontSchemeIndex() throws Exception {
		this.writer.writeIntValueCell("FontSchemeIndex", this.source.getTextColor());
	}

	/**
	 * Writes Quick Style Line Color attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleLineColor() throws Exception {
		this.writer.writeIntValueCell("QuickStyleLineColor", this.source.getTextPattern());
	}

	/**
	 * Writes Quick Style Fill Color attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleFillColor() throws Exception {
		this.writer.writeIntValueCell("QuickStyleFillColor", this.source.getShadowColor());
	}

	/**
	 * Writes Quick Style Shadow Color attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleShadowColor() throws Exception {
		this.writer.writeIntValueCell("QuickStyleShadowColor", this.source.getShadowPattern());
	}

	/**
	 * Writes Quick Style Font Color attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleFontColor() throws Exception {
		this.writer.writeIntValueCell("QuickStyleFontColor", this.source.getShadowOffsetX());
	}

	/**
	 * Writes Quick Style Line Matrix attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleLineMatrix() throws Exception {
		this.writer.writeIntValueCell("QuickStyleLineMatrix", this.source.getShadowOffsetY());
	}

	/**
	 * Writes Quick Style Fill Matrix attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleFillMatrix() throws Exception {
		this.writer.writeIntValueCell("QuickStyleFillMatrix", this.source.getGlowColor());
	}

	/**
	 * Writes Quick Style Effects Matrix attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleEffectsMatrix() throws Exception {
		this.writer.writeIntValueCell("QuickStyleEffectsMatrix", this.source.getGlowRadius());
	}

	/**
	 * Writes Quick Font Matrix attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleFontMatrix() throws Exception {
		this.writer.writeIntValueCell("QuickStyleFontMatrix", this.source.getReflectionAlpha());
	}

	/**
	 * Writes Quick Style Type attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleType() throws Exception {
		this.writer.writeIntValueCell("QuickStyleType", this.source.getReflectionOffset());
	}

	/**
	 * Writes Quick Style Variation attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeQuickStyleVariation() throws Exception {
		this.writer.writeIntValueCell("QuickStyleVariation", this.source.getBevelSize());
	}

	/**
	 * Writes Variation Color Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeVariationColorIndex() throws Exception {
		this.writer.writeIntValueCell("VariationColorIndex", this.source.getBevelDepth());
	}

	/**
	 * Writes Variation Style Index attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeVariationStyleIndex() throws Exception {
		this.writer.writeIntValueCell("VariationStyleIndex", this.source.getLightAngle());
	}

	/**
	 * Writes Sketch Seed attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeSketchSeed() throws Exception {
		this.writer.writeIntValueCell("SketchSeed", this.source.getLightIntensity());
	}

	/**
	 * Writes Sketch Amount attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeSketchAmount() throws Exception {
		this.writer.writeIntValueCell("SketchAmount", this.source.getShadowType());
	}

	/**
	 * Writes Sketch Enabled attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeSketchEnabled() throws Exception {
		this.writer.writeBoolCell("SketchEnabled", this.source.getShadowEnabled());
	}

	/**
	 * Writes Sketch Line Weight attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeSketchLineWeight() throws Exception {
		this.writer.writeDoubleCell("SketchLineWeight", this.source.getShadowScale());
	}

	/**
	 * Writes Sketch Line Change attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeSketchLineChange() throws Exception {
		this.writer.writeBoolCell("SketchLineChange", this.source.getLightingEnabled());
	}

	/**
	 * Writes Sketch Fill Change attribute.
	 * 
	 * @throws Exception
	 *             If any error occurs.
	 */
	void writeSketchFillChange() throws Exception {
		this.writer.writeBoolCell("SketchFillChange", this.source.getReflectionEnabled());
	}
}
