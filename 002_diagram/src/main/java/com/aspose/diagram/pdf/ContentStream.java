/*
 * Collects PDF content operators as text and bytes in an in-memory buffer through thin wrappers
 * over a ContentStreamWriter, then writeTo emits that buffer as a stream object. Compression is
 * chosen from the render context options and encryption comes from getEncryptor. The /Length entry
 * refers to a separate object whose value is filled in and written only after the stream data,
 * once the final byte count is known.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.graphics.PointF;

public class ContentStream extends FontElement
{
    private final ByteArrayStream buffer = new ByteArrayStream();
    private final ContentStreamWriter writer = new ContentStreamWriter(buffer);
    private LengthObject lengthField;

    public ContentStream(RenderContext context) throws Exception {

        super(context);
    }

    public DiagramModel getBuffer() {

        return buffer;
    }

    public ContentStreamWriter getWriter() {

        return writer;
    }

    public void writeToken(String token) throws Exception {

        writer.writeString(token);
    }

    public void writeString(String value) throws Exception {

        writer.writeLine(value);
    }

    public void writeTwoOperands(String a, String operator) throws Exception {

        writer.writeLineFormatted(a,  operator);
    }

    public void writeThreeOperands(String a, String b, String operator) throws Exception {

        writer.writeLineFormatted3(a, b, operator);
    }

    public void writeOperator(String operator) throws Exception {

        writer.writeToken(operator);
    }

    /**
     * Operator and operands are followed by a space so the next token stays separate; writePoint
     * below adds no trailing separator.
     */
    public void writeOperatorLine(String operator, String operands) throws Exception {

        writer.writeFormatted(operator, operands);
        writer.writeSpace();
    }

    public void writeOperatorLine(String operator, String start, String end) throws Exception {

        writer.writeFormatted3(operator, start, end);
        writer.writeSpace();
    }

    public void writeBytes(byte[] value, int start, int count) throws Exception {

        writer.writeBytes(value, start, count);
    }

    public void writeByte(final byte value) throws Exception
    {
        writer.writeByte(value);
    }

    public void writePoint(PointF value) throws Exception {
        writer.writeFloat(value.getX());
        writer.writeSpace();
        writer.writeFloat(value.getY());
    }

    public void writeFloats(final float[] values) throws Exception {

        writer.writeArray(values);
    }

    /**
     * Writes the matrix, then the given name, each followed by a space.
     */
    public void writeResource(AffineMatrix matrix,  String images) throws Exception {

        writer.writeMatrix(matrix);
        writer.writeSpace();
        writer.writeString(images);
        writer.writeSpace();
    }

    /**
     * Empty hook called by writeTo between opening the dictionary and the /Length entry, so an
     * override can add its own dictionary entries.
     */
    public void writeExtras(PdfFileWriter destination) throws Exception
    {
    }

    @Override
    public void writeTo(PdfFileWriter writer)throws Exception
    {
        ByteArrayStream buff = buffer;
        PdfFilter filter = createCompressionFilter();

        if (filter != null) {
            buff = filter.filter(buffer);
        }

        // Output order is the object header, the dictionary with extras, the /Length reference and
        // filter parameters, the raw bytes between stream and endstream, then the length object.
        writer.beginObject(this);
        writer.beginDictionary();

        this.lengthField = new LengthObject(context);

        writeExtras(writer);

        writer.writeEntry("/Length", this.lengthField.getReference());

        if (filter != null) {
            filter.writeParams(writer);
        }

        writer.endDictionary();
        writer.writeLine("stream");

        final PdfEncryptor encryptor = getEncryptor();

        // The buffer is copied from its start.
        buff.seek(0L, 0);
        buff.copyTo(encryptor != null ? encryptor.openStream(writer.getStream()) : writer.getStream());
        writer.writeNewline();

        // The length is taken from the filtered buffer, so it counts the compressed bytes; both
        // buffers are disposed here, making this the last use of the collected content.
        final long length = buff.getLength();
        buffer.dispose();

        buff.dispose();

        writer.writeString("endstream");
        writer.endObject();

        this.lengthField.setObjectLength((int) length);
        this.lengthField.writeTo(writer);
    }

    public PdfFilter createCompressionFilter() throws Exception
    {
        if (context.isCompressionDisabled()) {
            return null;
        }
        // Streams under 200 bytes are left uncompressed; otherwise the option picks none (0),
        // run-length (1), LZW (2) or Flate (3), and any other value throws.
        if (buffer.getLength() < 200) {
            return null;
        }
        switch (context.getOptions().getTextCompression()) {
            case 0:
                return null;

            case 1:
                return new RunLengthFilter();

            case 2:
                return new LzwFilter();

            case 3:
                return new FlateStreamFilter();

            default:
                throw new IllegalStateException("Unknown text compression filter type.");
        }
    }
}
