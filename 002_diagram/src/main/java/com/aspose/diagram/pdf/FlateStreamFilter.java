package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Represents the value of a FlateDecode stream filter. This class inherits PdfFilter class.
 */
public class FlateStreamFilter extends PdfFilter {

	/*
	 * Wraps the given stream in a Flate encoder.
	 * 
	 * @param input The stream to encode.
	 * @return The encoding stream.
	 */
	@Override
	public DiagramModel encode(DiagramModel input) throws Exception {
		// Each call wraps input in a new encoder.
		return new FlateStreamEncoder(input);
	}
	
	/*
	 * Writes the FlateDecode filter entry.
     * 
     * @param writer Object of the PdfFileWriter.
     */
	@Override
	public void writeParams(PdfFileWriter writer) throws Exception {		
		// Only the /Filter name is written; no decode parameters follow.
		writer.writeEntry("/Filter", "/FlateDecode");
	}
}
