/*
 * Wraps the message in a DiagramException and throws it, so a call never returns normally.
 */
package com.aspose.diagram;
import com.aspose.diagram.codec.DiagramException;

class ExceptionThrower
{

	public static void throwDiagramError(String error) throws Exception {
		throw new DiagramException(error);
		
	}

}
