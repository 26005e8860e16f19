package com.aspose.diagram;

import com.aspose.diagram.internal.system.io.DirectoryCreator;
import com.aspose.diagram.internal.system.io.FontNameMapper;
import com.aspose.diagram.internal.system.io.StreamOpener;

/**
 * Implementation of the {@link IStreamProvider} interface that opens the stream
 * for the source given in the options.
 */
public class DiagramStreamProvider implements IStreamProvider
{
	/**
	 * Initializes a data stream given the specified options.
	 * @param options      Allows to specify data stream initialization options
	 */
	@Override
	public void initStream(StreamProviderOptions options) throws Exception
	{
		// The directory step runs on the resolved source before the stream is opened. The opened
		// handle is kept in options for closeStream.
		DirectoryCreator.create(FontNameMapper.resolve(options.source));
		options.handle = StreamOpener.open(options.source);
	}
	
	/**
	 * Closes the specified stream.
	 * @param options      Allows to specify data stream initialization options
	 */
	@Override
	public void closeStream(StreamProviderOptions options) throws Exception
	{
		// A null handle, for example when opening failed, leaves nothing to close.
		if (options.handle != null)
		{
			options.handle.close();
		}
	}
}
