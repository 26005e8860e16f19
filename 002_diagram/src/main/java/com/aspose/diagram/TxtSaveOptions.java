package com.aspose.diagram;

/**
 * Options for saving the text of the shapes.
 */
public class TxtSaveOptions extends SaveOptions {

    public TxtSaveOptions() {
        super(21);
    }
}
