package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

public class RunLengthFilter extends PdfFilter {
    
    @Override
    public DiagramModel encode(DiagramModel data) {
        return new RleEncoder(data);
    }

    @Override
    public void writeParams(PdfFileWriter w) throws Exception {
        // This filter name must match the RleEncoder used in encode.
        w.writeEntry("/Filter", "/RunLengthDecode");
    }
}
