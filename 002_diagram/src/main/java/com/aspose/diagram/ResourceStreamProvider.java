/*
 * Opens a stream from the options' path and later closes it through the same options object.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.StreamUtil;

class ResourceStreamProvider implements IStreamProvider {
	public ResourceStreamProvider()
	{
	}

	@Override
	public void initStream(StreamProviderOptions options) throws Exception
	{
		options.stream = StreamUtil.open(options.path);
	}

	@Override
	public void closeStream(StreamProviderOptions options) throws Exception
	{
		options.close();
	}
}
