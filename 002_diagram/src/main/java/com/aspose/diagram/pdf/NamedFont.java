/*
 * Treats the font name as a file path: openStream opens that file for reading, and isEncoded
 * reports whether the file exists, returning false for a null name.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileHelper;

public class NamedFont extends FilterableStream {

    private final String name;

    public String getName() {
        return name;
    }

    public NamedFont(String name) {
        this.name = name;
    }

    @Override
    public DiagramModel openStream() throws Exception {
        return FileHelper.openRead(getName());
    }

    @Override
    public boolean isEncoded() {
        if (getName() == null) {
            return false;
        } else {
            return FileHelper.exists(getName());
        }
    }
}
