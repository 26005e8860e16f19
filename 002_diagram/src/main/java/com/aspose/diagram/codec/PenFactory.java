/*
 * Converts pens between the pdf Pen and the graphics Pen, with the brush going through
 * ImageFactory.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.pdf.Pen;

public class PenFactory
{

    //Convert to drawing pen
	public static com.aspose.diagram.graphics.Pen createPen(Pen pen)
	{
            // A null pen gives null rather than a default pen.
            if (pen == null){
                return null;            
            }else{
		com.aspose.diagram.graphics.Pen result = new com.aspose.diagram.graphics.Pen(ImageFactory.toLibraryFill(pen.getBrush()));
		// Width is scaled by 72: 0.5 becomes 36.
		result.setWidth(pen.getWidth() * 72);
                // Each setter takes the getter paired with it below; fromLibraryFont uses the same
                // pairs in reverse, so a change to one pairing needs the matching change there.
                result.setCapRaw(pen.getLineJoin());
                result.setJoinStyle(pen.getEndCap());
                result.setCapStyle(pen.getDashCap());
                result.setMiterLimit(pen.getMiterLimit());
                result.setDashLength(pen.getDashOffset());
                result.setArrowType(pen.getStartCap());
                result.setLineEnd(pen.getFlags());
                result.setDashType(pen.getDashStyle());
                // The custom pattern is copied only for dash style 5.
                if (pen.getDashStyle() == 5){
                    result.setDashPattern(pen.getDashPattern());
                }
                // Copied only when non-empty and the line end is not 1; getCompoundArray() must
                // not return null here, as its length is read directly.
                if (pen.getCompoundArray().length > 0 && result.getLineEnd() != 1){
                    result.setCompoundArray(pen.getCompoundArray());
                }                    
		return result;
            }            
	}

    //Convert from drawing pen
	public static Pen fromLibraryFont(com.aspose.diagram.graphics.Pen pen) throws Exception {
            // fromLibraryFill returns null for fills it does not convert, so the new pen's brush
            // may be null.
            Pen result = new Pen(ImageFactory.fromLibraryFill(pen.getBrush()));
            result.setWidth(pen.getWidth());
            result.setLineJoin(pen.getCapRaw());         
            result.setEndCap(pen.getJoinStyle());           
            result.setDashCap(pen.getCapStyle());            
            result.setMiterLimit(pen.getMiterLimit());            
            result.setDashOffset(pen.getDashLength());            
            result.setStartCap(pen.getArrowType());            
            result.setFlags(pen.getLineEnd());           
            result.setDashStyle(pen.getDashType());            
            if (result.getDashStyle() == 5){
                result.setDashPattern(pen.getDashPattern());
            }            
            if (pen.getCompoundArray() != null && pen.getCompoundArray().length > 0 && result.getFlags() != 1){
                result.setCompoundArray(pen.getCompoundArray());
            }            
            return result;
	}
}
