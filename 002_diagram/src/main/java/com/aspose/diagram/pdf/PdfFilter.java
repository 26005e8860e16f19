package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/// <summary>
/// Object which is able to encode streams, as well as write the filter
/// parameters to a dictionary
/// </summary>
public abstract class PdfFilter
{
   /// <summary>
    /// Wraps the stream with this filter's encoder
    /// </summary>
    /// <param name="streamData">The stream data.</param>
    /// <returns></returns>
    public abstract DiagramModel encode(DiagramModel streamData) throws Exception;

    /// <summary>
    /// Writes the filter parameters.
    /// </summary>
    /// <param name="writer">The writer.</param>
    public abstract  void writeParams(PdfFileWriter writer) throws Exception;

    /// <summary>
    /// Encodes the specified stream data.
    /// </summary>
    /// <param name="streamData">The stream data.</param>
    /// <returns></returns>
    public ByteArrayStream filter(ByteArrayStream streamData)
            throws Exception {
        ByteArrayStream buffer = new ByteArrayStream();
        // encode must return a WriteRejectingDelegate here; any other type fails this cast.
        WriteRejectingDelegate filtered = (WriteRejectingDelegate) encode(buffer);
        // The whole input, from its start, goes through the encoder, and its output lands in
        // buffer.
        streamData.seek(0L, 0);
        streamData.copyTo(filtered);

        // Closing ends the encoding, so the encoder's last bytes reach buffer before the result
        // is built from it.
        filtered.close();

        // copy the encoded bytes out of the buffer
        ByteArrayStream result = new ByteArrayStream(buffer.getBuffer(), 0, (int) buffer.getLength());

        return result;
    }	
}
