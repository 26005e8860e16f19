package com.aspose.diagram.pdf;

/**
 * Implementers supply an AffineMatrix through getFontFile and a GeometryList through getNameTable.
 */
public interface GraphicElement 
{
	AffineMatrix getFontFile();
	
	GeometryList getNameTable();
}
