package com.aspose.diagram.pdf;

/**
 * A painted element with its own transform (getLineStyle) and clip geometry (getFillStyle); either
 * may be null.
 */
public interface GraphicElement 
{
	AffineMatrix getLineStyle();
	
	GeometryList getFillStyle();
}
