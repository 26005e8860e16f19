/*
 * Writes the fonts and images gathered in the resource store out as separate files under a base
 * folder, with one pair of stream provider calls per resource. finish fills in a default provider
 * and options when none were set, and returns early when there is nothing to write. It then reuses
 * the single options object for every file, replacing its path before each initStream and writing
 * to its stream before closeStream.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.DiagramStreamProvider;
import com.aspose.diagram.IStreamProvider;
import com.aspose.diagram.StreamProviderOptions;
import com.aspose.diagram.runtime.system.io.DirectoryHelper;
import com.aspose.diagram.platform.system.io.FontNameMapper;

import java.util.Iterator;

public class ExternalStreamWriter extends ResourceStore
{
    private final String basePath2;

    private IStreamProvider streamProvider;
    private StreamProviderOptions streamOptions;

    public IStreamProvider nextImageId() {
        return streamProvider;

    }

    public void setStreamProvider(IStreamProvider callback){
        streamProvider = callback;
    }

    public StreamProviderOptions getStreamOptions() {
        return streamOptions;
    }

    public void setStreamOptions(StreamProviderOptions streamOptions)
    {
        this.streamOptions = streamOptions;
    }

    public ExternalStreamWriter(final String basePath2, final String baseDestPath)
    {
        super(baseDestPath);

        this.basePath2 = basePath2;
    }

    /**
     * This form writes files into baseDestPath itself, while the other constructor keeps a
     * separate target folder.
     */
    public ExternalStreamWriter(final StreamProviderOptions streamOptions, IStreamProvider streamProviderCallback, final String baseDestPath)
    {
        super(baseDestPath);

        this.basePath2 = baseDestPath;
        setStreamProvider(streamProviderCallback);
        setStreamOptions(streamOptions);
    }

    @Override
    public void finish() throws Exception {

        if(nextImageId() == null) {
            setStreamProvider(new DiagramStreamProvider());
        }
        if(getStreamOptions() == null) {
            setStreamOptions(new StreamProviderOptions());
        }

        // Defaults are set before this check, so they are in place even when no resource exists.
        if (getNames().getCount() <= 0 && getImagesByHash().size() <= 0) {
            return;
        }

        // An empty or null base path skips folder creation.
        if(basePath2 != null){
            if(basePath2.length() >0){
                if(!DirectoryHelper.exists(basePath2)){
                    DirectoryHelper.createDirectory(basePath2);
                }
            }
        }

        Iterator names =  getNames().getKeys().iterator();

        // Fonts are written under the file name taken from their key, using the font's own writeTo
        // on the provider's stream.
        while (names.hasNext()) {
            String name = (String) names.next();

            FontNameMapper.combine(basePath2, FontNameMapper.getFileName(name));

            FontResource face = (FontResource) getNames().get(name);

            getStreamOptions().path = FontNameMapper.combine(basePath2, FontNameMapper.getFileName(name));

            nextImageId().initStream(getStreamOptions());

            face.writeTo(getStreamOptions().stream, true, false);

            nextImageId().closeStream(getStreamOptions());
        }

        Iterator  images = getImagesByHash().values().iterator();

        // Images are written as their raw data bytes and named from the image's own name; the
        // order follows the hash map's values.
        while (images.hasNext()) {
            LoadedImage image = (LoadedImage) images.next();

            getStreamOptions().path = FontNameMapper.combine(basePath2, FontNameMapper.getFileName(image.getName()));


            nextImageId().initStream(getStreamOptions());

            getStreamOptions().stream.write(image.getData(), 0, image.getData().length);

            nextImageId().closeStream(getStreamOptions());
        }
    }
}
