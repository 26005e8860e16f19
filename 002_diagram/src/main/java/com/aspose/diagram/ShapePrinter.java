/*
 * Prints a page by drawing the stored PageCanvas through the stored GraphicsRenderer onto the
 * printer's graphics.
 */
package com.aspose.diagram;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class ShapePrinter implements Printable {

 
	com.aspose.diagram.pdf.GraphicsRenderer renderer;
	com.aspose.diagram.pdf.PageCanvas document;
	
	ShapePrinter(com.aspose.diagram.pdf.PageCanvas document, com.aspose.diagram.pdf.GraphicsRenderer renderer){
	 	this.document = document;
	 	this.renderer = renderer;
	}
	
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
	Graphics2D g2d = (Graphics2D)graphics;
	
	// Scales all later drawing by 0.75, so a 100-unit length covers 75 units on the printed page.
	g2d.scale(0.75, 0.75); 
	BufferedImage image = new BufferedImage(1000,1000, BufferedImage.TYPE_INT_RGB );
	try
	{
		renderer.renderScaled(document, g2d, null);
	}
	catch(Exception ex)
	{	
		
	}
	// Returned for every pageIndex passed in.
	return Printable.PAGE_EXISTS;
	}
}
