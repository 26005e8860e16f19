/*
 * Implements PDF function type 0, the sampled function. create takes rows of samples, with the
 * input values first and the outputs after them. It takes the domain and range from each column's
 * minimum and maximum. If the input steps are uneven, it resamples to an even 256-point grid.
 * writeTo then quantizes the output columns to 8-bit values within the range before the base class
 * writes the function.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.MathHelper;

class SampledFunction extends PdfFunction
{
	/**
	 * Eight bits matches the 255 maximum used when quantizing in writeTo.
	 */
	private final int bitsPerSample = 8;
	private final float[][] samples;
	private final int size;

	private SampledFunction(RenderContext ctx, int inputCount, int outputCount, int size, float[][] samples, float[] domain, float[] range) throws Exception
	{
		super(ctx, inputCount, outputCount, domain, range);
		this.samples = samples;
		this.size = size;
	}

	@Override
	protected int getFunctionType()
	{
		return 0;
	}

	/**
	 * N is the number of rows used from samples. For {{0,10},{0.5,20},{1,15}} with one input and
	 * one output, the domain is [0,1] and the range is [10,20]. The even steps of 0.5 mean the
	 * rows are kept and size stays 3.
	 */
	public static SampledFunction create(RenderContext ctx, float[][] samples, int N, int inputCount, int outputCount) throws Exception
	{
		int numVars = inputCount + outputCount;
		float[] min = new float[numVars];
		float[] max = new float[numVars];
		for (int j = 0; j < numVars; j++)
		{
			min[j] = Float.POSITIVE_INFINITY;
			max[j] = Float.NEGATIVE_INFINITY;
		}
		for (int i = 0; i < N; i++)
		{
			for (int j = 0; j < numVars; j++)
			{
				if (min[j] > samples[i][j])
					min[j] = samples[i][j];
				if (max[j] < samples[i][j])
					max[j] = samples[i][j];
			}
		}

		// Each variable gets a min,max pair. Input columns fill domain and output columns fill
		// range.
		float[] domain = new float[inputCount * 2];
		float[] range = new float[outputCount * 2];
		for (int j = 0; j < numVars; j++)
		{
			if (j < inputCount)
			{
				domain[(j * 2) + 0] = min[j];
				domain[(j * 2) + 1] = max[j];
			}
			else
			{
				range[((j - inputCount) * 2) + 0] = min[j];
				range[((j - inputCount) * 2) + 1] = max[j];
			}
		}

		// resample returns the new size through this one-element array.
		int[] sizeWrapper = new int[1];
		sizeWrapper[0] = N;
		samples = resample(samples, domain, range, sizeWrapper, inputCount, outputCount);
		int size = sizeWrapper[0];

		return new SampledFunction(ctx, inputCount, outputCount, size, samples, domain, range);
	}

	// Resamples to 256 evenly spaced inputs by linear interpolation when the input steps are uneven.
	private static float[][] resample(float[][] samples, float[] domain, float[] range, int[] sizeWrapper, int inputCount, int outputCount)
	{
		// Only a single input is handled. Any other count throws before any sampling is done.
		if (inputCount != 1)
		{
			throw new UnsupportedOperationException("Only support functions with one input variable.");
		}

		int newSize = 256;
		float[][] newSamples = samples;

		float[] steps = new float[inputCount];
		if (needsResampling(samples, sizeWrapper[0], inputCount, steps))
		{
			// The 256-point grid starts at the domain start. With domain 0..1 the step is 1/256 and
			// the last x is 255/256.
			steps[0] = (domain[1] - domain[0]) / newSize;
			newSamples = new float[newSize][];
			for (int j = 0; j < newSize; j++)
			{
				newSamples[j] = new float[inputCount + outputCount];
			}

			// current is the sample at the right end of the segment being interpolated, and last
			// is the one to its left. Before the first sample, the left end is taken as (0, 0).
			int current = 0;
			int last = -1;
			for (int i = 0; i < newSize; i++)
			{
				newSamples[i][0] = domain[0] + i * steps[0];
				
				float toX = samples[current][0];
				float fromX = last >= 0 ? samples[last][0] : 0;
				
				for (int j = inputCount; j < inputCount + outputCount; j++)
				{
					float toY = samples[current][j];
					float fromY = last >= 0 ? samples[last][j] : 0;

					// For a vertical segment with equal x, the value is taken directly from the
					// right end.
					if ((toX - fromX) != 0)
					{
						float t = (toY - fromY) / (toX - fromX);
						newSamples[i][j] = (t * (newSamples[i][0] - fromX)) + fromY;

						// The interpolated value is clamped to the output's min and max.
						if (newSamples[i][j] < range[((j - inputCount) * 2) + 0])
							newSamples[i][j] = range[((j - inputCount) * 2) + 0];
						if (newSamples[i][j] > range[((j - inputCount) * 2) + 1])
							newSamples[i][j] = range[((j - inputCount) * 2) + 1];
					}
					else
					{
						newSamples[i][j] = toY;
					}
				}
				// Once the grid x reaches the right sample, the next grid point uses the following
				// segment. This moves at most one sample per grid point.
				if (newSamples[i][0] >= samples[current][0])
				{
					current++;
					last++;
				}
			}

			sizeWrapper[0] = newSize;
		}

		return newSamples;
	}

	// Stores the smallest step per input and reports whether the steps differ.
	private static boolean needsResampling(float[][] samples, int N, int dims, float[] steps)
	{
		// If N is 0 or 1, nothing is compared and the result is false.
		boolean needsSampling = false;
		for (int j = 0; j < dims; j++)
		{
			steps[j] = Float.POSITIVE_INFINITY;
		}

		for (int i = 1; i < N; i++)
		{
			for (int j = 0; j < dims; j++)
			{
				float step = samples[i][j] - samples[i - 1][j];
				// The comparison is exact floating-point inequality, so steps that differ only by
				// rounding still trigger resampling.
				if (step != steps[j] && steps[j] != Float.POSITIVE_INFINITY)
				{
					needsSampling = true;
				}
				if (step < steps[j])
				{
					steps[j] = step;
				}
			}
		}

		return needsSampling;
	}

	@Override
	public void writeExtras(PdfFileWriter pw) throws Exception
	{
		super.writeExtras(pw);
		// These entries are added after the base class's entries.
		pw.writeEntry("/Size", new int[]
		{ this.size });
		pw.writeEntry("/BitsPerSample", bitsPerSample);
	}

	@Override
	public void writeTo(PdfFileWriter pw) throws Exception
	{
		byte[][] sampleBytes = new byte[this.size][];
		for (int i = 0; i < this.size; i++)
		{
			sampleBytes[i] = new byte[this.getInputCount() + this.getOutputCount()];
		}
		for (int j = 0; j < this.getInputCount() + this.getOutputCount(); j++)
		{
			double low;
			double high;
			if (j < this.getInputCount())
			{
				low = this.getDomain()[(j * 2) + 0];
				high = this.getDomain()[(j * 2) + 1];
			}
			else
			{
				low = this.getRange()[((j - this.getInputCount()) * 2) + 0];
				high = this.getRange()[((j - this.getInputCount()) * 2) + 1];
			}

			int maxBitsValue = 255;
			// Values map linearly onto 0..255. A column whose low equals high uses scale 1, so
			// every value becomes 0.
			double scale = high - low != 0 ? maxBitsValue / (high - low) : 1.0;
			
			for (int i = 0; i < this.size; i++)
			{
				double sample = samples[i][j];
				// For range [10,20], the value 12 maps to (12 − 10)·25.5 = 51. The cast to byte
				// keeps the low 8 bits, so values above 127 keep their bit pattern.
				sampleBytes[i][j] = (byte) (int) MathHelper.round((sample - low) * scale);
			}
		}
		
		// Only the output columns are emitted, one row after another.
		for (int i = 0; i < this.size; i++)
		{
			for (int j = this.getInputCount(); j < this.getInputCount() + this.getOutputCount(); j++)
			{
				writeByte(sampleBytes[i][j]);
			}
		}
		super.writeTo(pw);
	}
}
