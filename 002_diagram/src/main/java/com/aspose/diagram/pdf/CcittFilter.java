/*
 * Encodes image data for the CCITT fax filter and writes the matching decode parameters.
 * Compression kind 7 selects predictor 3 and /K 0, and kind 8 selects predictor 4 and /K -1.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

public class CcittFilter extends  PdfFilter
{
    public CcittFilter(int compression, ScaledRect src) {
		super();
		this.compression = compression;
		this.src = src;
	}

	/// <summary>
    /// CCITT compression kind (7 or 8)
    /// </summary>
    private final int compression;

    /// <summary>
    /// Source image of the CCITT data
    /// </summary>
    private final ScaledRect src;

    @Override
    public DiagramModel encode(DiagramModel streamData) {
        // Any kind other than 7, not only 8, maps to predictor 4.
        int predictor = compression == 7 ? 3 : 4;

        return new PredictorFilterStream(streamData, predictor, (float)src.getScaleX(), src.getWidth());
    }

    @Override
    public void writeParams(PdfFileWriter writer) throws Exception {
        writer.writeEntry("/Filter", "/CCITTFaxDecode");
        writer.writeLine("/DecodeParms <<");
        // For a kind other than 7 or 8, getK throws after /Filter and the opening of /DecodeParms
        // have already been written.
        writer.writeEntry("/K", getK());
        writer.writeEntry("/Columns", src.getWidth());
        writer.writeEntry("/Rows", src.getHeight());
        writer.writeLine(">>");
    }

    private int getK() {
        switch (compression) {
            case 7:
                return 0;
            case 8:
                return -1;
            default:
                throw new IllegalStateException("Unexpected compression.");
        }
    }
	
}
