/*
 * Runs each written block through a new PredictorEncoder set to one colour, no optimization and no
 * flushing. The encoder gets the predictor, quality and column count given at construction and
 * writes to the wrapped stream.
 */
package com.aspose.diagram.pdf;

public class PredictorFilterStream extends WriteRejectingDelegate
{
	private final int predictor;
	private final float quality;
	private final int columns;

	public PredictorFilterStream(com.aspose.diagram.runtime.system.io.DiagramModel wrappedStream, int predictor, float quality, int columns)
	{
		super(wrappedStream);
		this.predictor = predictor;
		this.quality = quality;
		this.columns = columns;
	}

	@Override
	public void write(byte[] data, int offset, int length) throws Exception
	{
		PredictorEncoder encoder = new PredictorEncoder();
		encoder.setColors(1);
		encoder.setOptimized(false);
		encoder.setFlushed(false);
		// Because each call uses a fresh encoder, every write is encoded independently;
		// copyOfRange passes only the requested slice.
		encoder.encode(java.util.Arrays.copyOfRange(data, offset, offset + length), predictor, quality, columns, delegate);
	}
}
