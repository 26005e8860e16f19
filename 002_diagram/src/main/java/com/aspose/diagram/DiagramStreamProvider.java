package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DirectoryHelper;
import com.aspose.diagram.platform.system.io.FontNameMapper;
import com.aspose.diagram.runtime.system.io.FileHelper;

/**
 * Implementation of the {@link IStreamProvider} interface that opens the stream
 * for the path given in the options.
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
		// The directory step runs on the resolved path before the stream is opened. The opened
		// stream is kept in options for closeStream.
		DirectoryHelper.create(FontNameMapper.resolve(options.path));
		options.stream = FileHelper.open(options.path);
	}
	
	/**
	 * Closes the specified stream.
	 * @param options      Allows to specify data stream initialization options
	 */
	@Override
	public void closeStream(StreamProviderOptions options) throws Exception
	{
		// A null stream, for example when opening failed, leaves nothing to close.
		if (options.stream != null)
		{
			options.stream.close();
		}
	}
}
