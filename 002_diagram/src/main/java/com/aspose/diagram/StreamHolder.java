/*
 * Holds one DiagramModel stream, either supplied directly or opened as a FileStream on a file name
 * with mode arguments 3, 1, 3; setStream can replace it later.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileStream;

class StreamHolder {


    private DiagramModel stream;

    public DiagramModel getStream()
    {
        return stream;
    }

    public void setStream(DiagramModel stream)
    {
        this.stream = stream;
    }

    public StreamHolder(String fileName) throws Exception
    {
        setStream(new FileStream(fileName, 3, 1, 3));
    }

    public StreamHolder(DiagramModel stream)
    {
        setStream(stream);
    }
}
