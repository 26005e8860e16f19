package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;

/**
 * Represents a shading data of the PDF.
 */
public abstract class ShadingData
{
	/**
	 * All three fields stay null until something assigns them.
	 */
	protected byte[] function;
	
	protected byte[] domain;
	
	protected Color[] colorStops;
}
