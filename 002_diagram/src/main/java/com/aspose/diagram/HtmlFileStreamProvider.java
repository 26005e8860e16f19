/*
 * A stream provider that writes each output straight to options.path. initStream creates the
 * parent directory and a new file there and records the same path as resolved, and closeStream
 * closes the stream if one was opened.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DirectoryHelper;
import com.aspose.diagram.runtime.system.io.FileHelper;
import com.aspose.diagram.platform.system.io.FontNameMapper;

class HtmlFileStreamProvider implements IStreamProvider {

    @Override
    public void initStream(StreamProviderOptions options) throws Exception {
        DirectoryHelper.createDirectory(FontNameMapper.getDirectoryName(options.path));

        options.stream = FileHelper.create(options.path);
        options.resolvedPath = options.path;
    }

    @Override
    public void closeStream(StreamProviderOptions options) throws Exception {
        if (options.stream != null) {
            options.stream.close();
        }
    }
}
