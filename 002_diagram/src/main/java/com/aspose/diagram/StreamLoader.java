package com.aspose.diagram;

/**
 * Base of the document loaders and savers: load reads a document into the diagram and save
 * writes the diagram out. A loader overrides read, a saver overrides write.
 */
abstract class StreamLoader {
    public void load() throws Exception {
        read();
    }

    public void save() throws Exception {
        write();
    }

    public void read() throws Exception {
    }

    public void write() throws Exception {
    }
}
