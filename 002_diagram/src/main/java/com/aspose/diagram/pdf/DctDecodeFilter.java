package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * The filter of a stream that already holds JPEG data: the bytes pass through unchanged and the
 * dictionary names /DCTDecode, so the reader decodes the JPEG.
 */
public class DctDecodeFilter extends PdfFilter
{
	@Override
	public DiagramModel encode(DiagramModel streamData)
	{
		return new WriteRejectingDelegate(streamData);
	}

	@Override
	public void writeParams(PdfFileWriter writer) throws Exception
	{
		writer.writeEntry("/Filter", "/DCTDecode");
	}
}
