/*
 * Base for PDF function streams; subclasses supply the function type number. The constructor
 * validates the domain and range arrays against the input and output counts. writeExtras writes
 * /FunctionType, /Domain and /Range before the inherited stream entries.
 */
package com.aspose.diagram.pdf;

abstract class PdfFunction extends ContentStream {
    private final int inputCount;
    private final int outputCount;
    private final float[] domain;
    private final float[] range;

    protected abstract int getFunctionType();

    public PdfFunction(RenderContext context, int inputCount, int outputCount, float[] domain, float[] range) throws Exception {
        super(context);
        this.inputCount = inputCount;
        this.outputCount = outputCount;

        // Each array is checked before it is stored, so a bad array stops construction with
        // IllegalArgumentException.
        checkRanges(domain, getInputCount());
        this.domain = domain;

        checkRanges(range, getOutputCount());
        this.range = range;
    }

    /**
     * The length must be a multiple of count and hold at least two values per dimension, and each
     * min must not exceed its max. With count 2, {0,1,0,1} passes, {0,1,0} fails on length and
     * {1,0,0,1} fails on the first pair.
     */
    private static void checkRanges(float[] ranges, int count) {
        // Check dimension
        if ((ranges.length % count) != 0 || ranges.length < count * 2) {
            throw new IllegalArgumentException("Incorrect array dimension.");
        }

        // Check values
        for (int i = 0; i < count; ++i) {
            if (ranges[i * 2] > ranges[i * 2 + 1]) {
                throw new IllegalArgumentException("Min is greater than Max.");
            }
        }
    }

    @Override
    public void writeExtras(PdfFileWriter writer) throws Exception {
        writer.writeEntry("/FunctionType", getFunctionType());
        writer.writeEntry("/Domain", domain);
        writer.writeEntry("/Range", range);
        super.writeExtras(writer);
    }

    public float[] getDomain() {
        return domain;
    }

    public float[] getRange() {
        return range;
    }

    public int getInputCount() {
        return inputCount;
    }

    public int getOutputCount() {
        return outputCount;
    }
}
